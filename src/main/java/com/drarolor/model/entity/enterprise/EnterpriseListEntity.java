/*
 * Enterprise list answer: each EntList element directly under the DraroLor root becomes one
 * EnterpriseEntity, in document order, next to the inherited status and errorMessage.
 */
package com.drarolor.model.entity.enterprise;

import com.drarolor.model.GeneralEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 企业列表
 */
@Root(name = "DraroLor", strict = false)
public class EnterpriseListEntity extends GeneralEntity {

    /**
     * Stays empty when the answer holds no EntList.
     */
    @ElementList(inline = true, name = "EntList", required = false)
    private List<EnterpriseEntity> entlist = new ArrayList<EnterpriseEntity>();

    public List<EnterpriseEntity> getEntlist() {
        return entlist;
    }
}
