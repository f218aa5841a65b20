/*
 * Holds two optional values read from an EntList element: QTime into dateTimeNow and IsF into IsF.
 * A missing element leaves its field null, and both are kept as raw strings without parsing.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 企业列表日期
 */
@Root(name="EntList",strict = false)
public class DateInfoEntity implements Serializable{
    //代表当前日期
    @Element(name="QTime",required = false)
    private String dateTimeNow;
    //表示总数
    @Element(name="IsF",required = false)
    private String IsF;

    public String getDateTimeNow() {
        return dateTimeNow;
    }

    public void setDateTimeNow(String dateTimeNow) {
        this.dateTimeNow = dateTimeNow;
    }

    public String getIsF() {
        return IsF;
    }

    public void setIsF(String isF) {
        IsF = isF;
    }
}
