/*
 * Holds one enterprise-detail answer: its status, its errorMessage and a list of
 * EnterpriseInfoTypeEntity, all set through plain setters rather than read through XML annotations
 * as the GeneralEntity subclasses are.
 */
package com.drarolor.model;

import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;

import java.util.List;

/**
 * 企业详细信息，由 ServiceTemplate.parseInfo 解析填充
 */
public class EnterpriseInfoModel extends BaseResponseModel {

    private String status;
    private String errorMessage;
    /**
     * Stays null until set, since nothing here gives it an empty default as the EntList fields of
     * the XML entities have.
     */
    private List<EnterpriseInfoTypeEntity> enterpriseInfoTypeEntities;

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

    public List<EnterpriseInfoTypeEntity> getEnterpriseInfoTypeEntities() {
        return enterpriseInfoTypeEntities;
    }

    public void setEnterpriseInfoTypeEntities(List<EnterpriseInfoTypeEntity> enterpriseInfoTypeEntities) {
        this.enterpriseInfoTypeEntities = enterpriseInfoTypeEntities;
    }
}
