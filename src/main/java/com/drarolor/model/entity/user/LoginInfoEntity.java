/*
 * Carries a user's account record read from an EntList XML element by Simple XML. It covers the
 * id, password, unit, dates, status code, limit fields and contact details. Every field is a plain
 * String with required=false, so each absent element leaves null, and unknown elements are
 * ignored. Nothing here validates, converts or cross-checks the values, and the getters and
 * setters only read and write the fields.
 */
package com.drarolor.model.entity.user;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EntList", strict = false)
public class LoginInfoEntity implements Serializable {

    /**
     * 用户名
     */
    @Element(name = "UserID", required = false)
    private String UserID;

    /**
     * 密码
     */
    @Element(name = "Password", required = false)
    private String Password;

    /**
     * Stored exactly as it appears in the Unit element.
     */
    @Element(name = "Unit", required = false)
    private String Unit;

    /**
     * AddDate and LimitDate are kept as raw strings, and no date format is parsed or checked here.
     * Code that compares them has to parse them itself.
     */
    @Element(name = "AddDate", required = false)
    private String AddDate;


    /**
     * Like AddDate, this is only the element's text, or null if the element is missing.
     */
    @Element(name = "LimitDate", required = false)
    private String LimitDate;

    /**
     * 状态码
     */
    @Element(name = "StatusCode", required = false)
    private String StatusCode;


    /**
     * IP地址
     */
    @Element(name = "LimitIPAddr", required = false)
    private String LimitIPAddr;


    /**
     * Read from LimitPart as plain text, with no splitting or interpretation in this class.
     */
    @Element(name = "LimitPart", required = false)
    private String LimitPart;

    /**
     * 姓名
     */
    @Element(name = "UserName", required = false)
    private String UserName;

    /**
     * 手机
     */
    @Element(name = "PhoneNumber", required = false)
    private String PhoneNumber;

    /**
     * 邮箱
     */
    @Element(name = "EMail", required = false)
    private String EMail;

    /**
     * Taken verbatim from the LimitEntIDName element, or null when it is absent.
     */
    @Element(name = "LimitEntIDName", required = false)
    private String LimitEntIDName;


    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Returns the password field as it was parsed or set, with no transformation.
     */
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getLimitDate() {
        return LimitDate;
    }

    public void setLimitDate(String limitDate) {
        LimitDate = limitDate;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getLimitIPAddr() {
        return LimitIPAddr;
    }

    public void setLimitIPAddr(String limitIPAddr) {
        LimitIPAddr = limitIPAddr;
    }

    public String getLimitPart() {
        return LimitPart;
    }

    public void setLimitPart(String limitPart) {
        LimitPart = limitPart;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getLimitEntIDName() {
        return LimitEntIDName;
    }

    public void setLimitEntIDName(String limitEntIDName) {
        LimitEntIDName = limitEntIDName;
    }
}
