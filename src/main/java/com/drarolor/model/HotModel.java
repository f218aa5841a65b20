package com.drarolor.model;

import com.drarolor.model.entity.enterprise.HotListEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 冷门热门
 */
@Root(name = "string", strict = false)
public class HotModel extends BaseResponseModel {
    /**
     * The payload lives in DraroLor under the string root. It must be present, or deserialization
     * throws.
     */
    @Element(name = "DraroLor")
    private HotListEntity hotListEntity;

    public HotListEntity getHotListEntity() {
        return hotListEntity;
    }

    public void setHotListEntity(HotListEntity hotListEntity) {
        this.hotListEntity = hotListEntity;
    }
}
