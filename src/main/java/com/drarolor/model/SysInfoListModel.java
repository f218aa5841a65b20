package com.drarolor.model;

import com.drarolor.model.entity.enterprise.SysInfoListEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 查询企业分支机构根据公司名或者公司注册号
 */
@Root(name = "string", strict = false)
public class SysInfoListModel extends BaseResponseModel {
    /**
     * DraroLor must be present, since required is left at its default. Other elements are dropped
     * because strict is false.
     */
    @Element(name = "DraroLor")
    private SysInfoListEntity sysInfoListEntity;

    public SysInfoListEntity getSysInfoListEntity() {
        return sysInfoListEntity;
    }

    public void setSysInfoListEntity(SysInfoListEntity sysInfoListEntity) {
        this.sysInfoListEntity = sysInfoListEntity;
    }
}
