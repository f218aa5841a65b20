/*
 * Holds one change-information answer, with a status, an errorMessage and a single
 * EnterpriseNodeEntity, all set through setters rather than read through XML annotations.
 */
package com.drarolor.model;

import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;

/**
 * 变更信息，由 ServiceTemplate.parseModifyInfo 解析填充
 */
public class ModifyModel extends BaseResponseModel {

    private String status;
    private String errorMessage;
    /**
     * Holds one node only, where EnterpriseInfoModel holds a list, and stays null until set.
     */
    private EnterpriseNodeEntity enterpriseNodeEntity;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public EnterpriseNodeEntity getEnterpriseNodeEntity() {
        return enterpriseNodeEntity;
    }

    public void setEnterpriseNodeEntity(EnterpriseNodeEntity enterpriseNodeEntity) {
        this.enterpriseNodeEntity = enterpriseNodeEntity;
    }
}
