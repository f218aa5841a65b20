/*
 * Holds a mobile number and its Codes value read from an EntList element by Simple XML. Either
 * field is null when its element is missing.
 */
package com.drarolor.model.entity.user;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EntList", strict = false)
public class VerificationTelInfoEntity implements Serializable {

    /**
     * The lowercase element name "mobile" must match the XML exactly.
     */
    @Element(name = "mobile", required = false)
    private String mobile;

    @Element(name = "Codes", required = false)
    private String Codes;


    public String getCodes() {
        return Codes;
    }

    public void setCodes(String codes) {
        Codes = codes;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
