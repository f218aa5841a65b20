/*
 * Groups a type name with a list of EnterpriseNodeEntity items and a separate count. Nothing ties
 * count to the list size, so callers must set both.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * 预览信息分类
 */
public class EnterpriseInfoTypeEntity implements Serializable {
    private String typeName;
    /**
     * Starts null, not empty, until setEnterpriseNodeEntities is called. The setter stores the
     * given list reference itself.
     */
    private List<EnterpriseNodeEntity> enterpriseNodeEntities;
    private int count;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<EnterpriseNodeEntity> getEnterpriseNodeEntities() {
        return enterpriseNodeEntities;
    }

    public void setEnterpriseNodeEntities(List<EnterpriseNodeEntity> enterpriseNodeEntities) {
        this.enterpriseNodeEntities = enterpriseNodeEntities;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
