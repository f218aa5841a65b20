/*
 * Builds the query part of a server request. Each setter appends one percent-encoded "&key=value"
 * pair to params and keeps the raw value in a field, and getParams returns the text built so far,
 * with pairs in call order. The industry, date, type and department setters send an empty value
 * when the input is empty or starts with "不限". setEntType first maps the shown type label to the
 * server's value through two parallel arrays from FilterDataSource.
 */
package com.drarolor.command;

import android.text.TextUtils;

import com.drarolor.utils.MyView.filter.FilterDataSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 访问服务器接口命令
 */
public class CommandBuilder {

    /**
     * Query fragment built in call order. Every setter appends "&key=value", the value
     * percent-encoded, so calling one setter twice adds its key twice.
     */
    private String params = "";
    /**
     * Each field holds the unencoded value its setter last received; a filter setter that sends an
     * empty value leaves its field unchanged.
     */
    private String Recodrid;
    private String Tel;
    private String Pwd;
    private String User;
    private String Name;
    private String UserID;
    private String EntId;
    private String IPAddre;

    private String RecordID;
    private String code;
    private String ipPhone;
    private String isRegister;

    private String UserId;
    private String Contact;
    private String Title;
    private String Comments;
    private String Content;

    private String Area;
    private String DataTime;
    private String EntType;
    private String IndName;
    private String sEnterpriseCode;
    private String DeptName;
    private String sNameKey;

    private String EntName;
    private String EntRegNO;
    private String EntOrgCode;

    public void setIndName(String IndName) {
        // Empty input, or any text starting with "不限", sends the key with no value, giving
        // "&IndName=".
        if (TextUtils.isEmpty(IndName) || IndName.startsWith("不限")) {
            //  如果为空或不限
            this.params += "&IndName=";
        } else {
            this.params += "&IndName=" + encode(IndName);
            this.IndName = IndName;
        }


    }

    public void setDataTime(String DataTime) {
        // Same rule as setIndName: empty or "不限…" input gives "&DataTime=".
        if (TextUtils.isEmpty(DataTime) || DataTime.startsWith("不限")) {
            //  如果为空或不限
            this.params += "&DataTime=";
        } else {
            this.params += "&DataTime=" + encode(DataTime);
            this.DataTime = DataTime;
        }

    }

    public void setEntType(String EntType) {
        // The arrays are parallel: the label at index i of Entype maps to the server value at
        // index i of toEntype, so both must keep the same length and order.
        String toEntype[] = FilterDataSource.createtoEntTypeFilterItems();
        String Entype[] = FilterDataSource.createEntTypeFilterItems();
        String str = "";
        if (TextUtils.isEmpty(EntType) || EntType.startsWith("不限")) {
            //  如果为空或不限
            this.params += "&EntType=";

        } else {
            // 将显示的企业类型转为接口使用的企业类型
            for (int i = 0; i < Entype.length; i++) {
                // There is no break, so a label listed twice takes its last match. A label with no
                // match leaves str as "", which sends an empty value.
                if (EntType.equals(Entype[i]))
                    str = toEntype[i];
            }
            this.params += "&EntType=" + encode(str);
            // Stores the mapped server value, not the label passed in.
            this.EntType = str;
        }

    }

    public void setDeptName(String DeptName) {
        // Same rule as setIndName for the department filter.
        if (TextUtils.isEmpty(DeptName) || DeptName.startsWith("不限")) {
            //  如果为空或不限
            this.params += "&DeptName=";

        } else {
            this.params += "&DeptName=" + encode(DeptName);
            this.DeptName = DeptName;
        }

    }

    public void setArea(String Area) {
        // No empty check here: a null Area appends the text "null".
        this.params += "&Area=" + encode(Area);
        this.Area = Area;
    }

    public void setsNameKey(String sNameKey) {
        // Only emptiness is checked here, not the "不限" prefix. The key goes out as "sNamekey" with
        // a lowercase k.
        if (TextUtils.isEmpty(sNameKey)) {
            //  如果为空
            this.params += "&sNamekey=";

        } else {
            this.params += "&sNamekey=" + encode(sNameKey);
            this.sNameKey = sNameKey;
        }

    }

    public void setsEnterpriseCode(String sEnterpriseCode) {
        // This setter and the ones below send whatever value they get, with no empty check.
        this.params += "&sEnterpriseCode=" + encode(sEnterpriseCode);
        this.sEnterpriseCode = sEnterpriseCode;
    }

    public void setRecodrid(String recodrid) {
        this.params += "&Recodrid=" + encode(recodrid);
        Recodrid = recodrid;
    }


    public void setTel(String tel) {
        this.params += "&Tel=" + encode(tel);
        this.Tel = tel;
    }


    public void setPwd(String pwd) {
        this.params += "&Pwd=" + encode(pwd);
        this.Pwd = pwd;
    }

    public void setName(String name) {
        this.params += "&Name=" + encode(name);
        this.Name = name;

    }

    public void setUser(String user) {
        this.params += "&User=" + encode(user);
        this.User = user;

    }


    public void setRecordID(String RecordID) {

        this.params += "&RecordID=" + encode(RecordID);
        this.RecordID = RecordID;
    }


    public void setCode(String code) {
        this.params += "&code=" + encode(code);
        this.code = code;
    }

    public void setUserID(String userID) {
        this.params += "&UserID=" + encode(userID);
        this.UserID = userID;
    }

    public void setIpPhone(String ipPhone) {
        this.params += "&ipPhone=" + encode(ipPhone);
        this.ipPhone = ipPhone;
    }

    public void setEntId(String EntId) {
        this.params += "&EntId=" + encode(EntId);
        this.EntId = EntId;
    }

    public void setIsRegister(String isRegister) {
        this.params += "&isRegister=" + encode(isRegister);
        this.isRegister = isRegister;
    }

    public void setTitle(String Title) {
        // The key goes out in lowercase as "title".
        this.params += "&title=" + encode(Title);
        this.Title = Title;
    }

    public void setContent(String Content) {
        this.params += "&Content=" + encode(Content);
        this.Content = Content;
    }

    public void setContact(String Contact) {
        this.params += "&Contact=" + encode(Contact);
        this.Contact = Contact;
    }

    public void setIPAddre(String IPAddre) {
        this.params += "&IPAddre=" + encode(IPAddre);
        this.IPAddre = IPAddre;
    }

    public void setComments(String Comments) {
        this.params += "&Comments=" + encode(Comments);
        this.Comments = Comments;
    }

    public void setUserId(String UserId) {
        // Appends "UserId", a different key from the "UserID" that setUserID appends.
        this.params += "&UserId=" + encode(UserId);
        this.UserId = UserId;
    }

    public void setEntName(String entName) {
        this.params += "&EntName=" + encode(entName);
        this.EntName = entName;
    }

    public void setEntRegNO(String EntRegNO) {
        this.params += "&EntRegNO=" + encode(EntRegNO);
        this.EntRegNO = EntRegNO;
    }

    public void setEntOrgCode(String entOrgCode) {
        this.params += "&EntOrgCode=" + encode(entOrgCode);
        this.EntOrgCode = entOrgCode;
    }


    /**
     * UTF-8 percent-encodes a value, so that "&", "=", "+" and spaces in it stay part of it. A null
     * value is sent as the text "null".
     */
    private static String encode(String value) {
        try {
            // URLEncoder writes a space as "+". Any "+" already in the input has become "%2B" by
            // then, so the replace changes only spaces; for example, "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new RuntimeException(e);
        }
    }

    public String getParams() {
        // Returns every pair appended so far, starting with "&" if any setter ran, or "" if none;
        // reading it does not reset the builder.
        return params;
    }


}
