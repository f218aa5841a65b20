/*
 * Holds one EntList entry inside a SysInfoListEntity. TabType and TabContentNm are read as
 * optional strings and left null when their elements are missing. Nothing checks which TabType
 * value arrives.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 查询企业分支机构根据公司名或者公司注册号
 */
@Root(name = "EntList", strict = false)
public class SysInfoEntity implements Serializable {
    @Element(name = "TabType", required = false)
    private String TabType; //sub为分支机构edt 为变更事项
    @Element(name = "TabContentNm", required = false)
    private String TabContentNm;//公司名称或者id

    public String getTabContentNm() {
        return TabContentNm;
    }

    public void setTabContentNm(String tabContentNm) {
        TabContentNm = tabContentNm;
    }

    public String getTabType() {
        return TabType;
    }

    public void setTabType(String tabType) {
        TabType = tabType;
    }
}
