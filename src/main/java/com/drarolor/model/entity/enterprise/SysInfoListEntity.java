package com.drarolor.model.entity.enterprise;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 查询企业分支机构根据公司名或者公司注册号
 */
@Root(name = "DraroLor", strict = false)
public class SysInfoListEntity implements Serializable {
    /**
     * status and errorMessage are attributes on the DraroLor element, not child elements.
     */
    @Attribute(name = "status", required = false)
    private String status;
    @Attribute(name = "errorMessage", required = false)
    private String errorMessage;
    /**
     * With inline set, each EntList sits directly under DraroLor with no wrapper element. When
     * none appear, the field stays null, not empty.
     */
    @ElementList(inline = true, name = "EntList", required = false)
    private List<SysInfoEntity> sysInfoEntities;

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

    /**
     * May return null, so check before iterating.
     */
    public List<SysInfoEntity> getSysInfoEntities() {
        return sysInfoEntities;
    }

    public void setSysInfoEntities(List<SysInfoEntity> sysInfoEntities) {
        this.sysInfoEntities = sysInfoEntities;
    }
}
