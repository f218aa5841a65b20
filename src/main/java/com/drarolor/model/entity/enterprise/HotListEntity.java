/*
 * Hot-word answer: each EntList element directly under the DraroLor root becomes a HotEntity
 * holding its KeyWord, kept in document order beside the inherited status fields.
 */
package com.drarolor.model.entity.enterprise;

import com.drarolor.model.GeneralEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 热门搜索词列表
 */
@Root(name = "DraroLor", strict = false)
public class HotListEntity extends GeneralEntity {

    /**
     * Stays empty when the answer holds no EntList.
     */
    @ElementList(inline = true, name = "EntList", required = false)
    private List<HotEntity> hotEntities = new ArrayList<HotEntity>();

    public List<HotEntity> getHotEntities() {
        return hotEntities;
    }
}
