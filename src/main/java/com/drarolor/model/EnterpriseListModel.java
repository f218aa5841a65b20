package com.drarolor.model;

import com.drarolor.model.entity.enterprise.EnterpriseListEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取企业列表
 */
@Root(name = "string", strict = false)
public class EnterpriseListModel extends BaseResponseModel {
    /**
     * The DraroLor child must be present, since required defaults to true. Unknown siblings are
     * skipped because strict is off.
     */
    @Element(name = "DraroLor")
    private EnterpriseListEntity enterpriseListEntity;

    public EnterpriseListEntity getEnterpriseListEntity() {
        return enterpriseListEntity;
    }

    public void setEnterpriseListEntity(EnterpriseListEntity enterpriseListEntity) {
        this.enterpriseListEntity = enterpriseListEntity;
    }
}
