/*
 * Carries one enterprise record read from an EntList element. Every field is an optional string,
 * so a missing child leaves that field null, and the text is kept as sent, with no parsing of
 * dates or codes. Four fields are bound to differently named XML elements (EntTypeCode, Addr,
 * LeRepName, EntStatusCode), so check the annotation rather than the accessor name when matching
 * server data. Getters and setters only read and write the fields.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 企业实体信息
 */
@Root(name = "EntList", strict = false)
public class EnterpriseEntity implements Serializable {

    //注册号
    @Element(name = "EntID", required = false)
    private String EntID;
    //企业类型
    @Element(name = "EntTypeCode", required = false)
    private String EntType;
    //法人代码
    @Element(name = "EntRegNo", required = false)
    private String EntRegNo;
    /**
     * Taken from the EntName element unchanged; nothing trims or validates it.
     */
    @Element(name = "EntName", required = false)
    private String EntName;
    /**
     * Bound to the Addr element, so the EntHouse accessors carry that value.
     */
    @Element(name = "Addr", required = false)
    private String EntHouse;
    /**
     * Bound to LeRepName; getEntRepresentative and setEntRepresentative read and write this value.
     */
    @Element(name = "LeRepName", required = false)
    private String EntRepresentative;
    //企业状态
    @Element(name = "EntStatusCode", required = false)
    private String EntStatus;
    //所属行业
    @Element(name = "Indname", required = false)
    private String Indname;
    //备案日期
    @Element(name = "EstDate", required = false)
    private String EstDate;
    //记录id
    @Element(name = "recordid", required = false)
    private String recordid;
    /**
     * Read from the lowercase deptname element, which, like recordid, is named in a different
     * style from the Ent-prefixed elements.
     */
    @Element(name = "deptname", required = false)
    private String deptname;

    //年度报告
    @Element(name = "ANCHEYEAR", required = false)
    private String ANCHEYEAR;
    //异常名录
    @Element(name = "ycml", required = false)
    private String ycml;
    //行政处罚
    @Element(name = "xzcf", required = false)
    private String xzcf;
    //被执行
    @Element(name = "bzx", required = false)
    private String bzx;

    //连锁备案
    @Element(name = "ljbm", required = false)
    private String ljbm;

    //企业动态
    @Element(name = "date", required = false)
    private String date;

    /**
     * Returns the text of the date element as received, so callers must parse it themselves if
     * they need a date value.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLjbm() {
        return ljbm;
    }

    public void setLjbm(String ljbm) {
        this.ljbm = ljbm;
    }

    public String getBzx() {
        return bzx;
    }

    public void setBzx(String bzx) {
        this.bzx = bzx;
    }

    public String getXzcf() {
        return xzcf;
    }

    public void setXzcf(String xzcf) {
        this.xzcf = xzcf;
    }

    public String getYcml() {
        return ycml;
    }

    public void setYcml(String ycml) {
        this.ycml = ycml;
    }

    public String getANCHEYEAR() {
        return ANCHEYEAR;
    }

    public void setANCHEYEAR(String ANCHEYEAR) {
        this.ANCHEYEAR = ANCHEYEAR;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getEstDate() {
        return EstDate;
    }

    public void setEstDate(String estDate) {
        EstDate = estDate;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getEntID() {
        return EntID;
    }

    /**
     * The parameter differs from the field only in letter case, so the plain assignment writes the
     * field. The other setters for capitalized fields follow the same pattern.
     */
    public void setEntID(String entID) {
        EntID = entID;
    }

    /**
     * Returns the value read from EntTypeCode; no field here is bound to an element named EntType.
     */
    public String getEntType() {
        return EntType;
    }

    public void setEntType(String entType) {
        EntType = entType;
    }

    public String getEntRegNo() {
        return EntRegNo;
    }

    public void setEntRegNo(String entRegNo) {
        EntRegNo = entRegNo;
    }

    public String getEntName() {
        return EntName;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public String getEntHouse() {
        return EntHouse;
    }

    public void setEntHouse(String entHouse) {
        EntHouse = entHouse;
    }

    public String getEntRepresentative() {
        return EntRepresentative;
    }

    public void setEntRepresentative(String entRepresentative) {
        EntRepresentative = entRepresentative;
    }

    /**
     * Returns the value read from EntStatusCode.
     */
    public String getEntStatus() {
        return EntStatus;
    }

    public void setEntStatus(String entStatus) {
        EntStatus = entStatus;
    }

    public String getIndname() {
        return Indname;
    }

    public void setIndname(String indname) {
        Indname = indname;
    }
}
