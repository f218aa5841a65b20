/*
 * Base of the XML answers: Simple fills the optional status and errorMessage attributes of the
 * DraroLor root by reflection and leaves each null when missing, and strict=false skips any
 * element a class does not map.
 */
package com.drarolor.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * 通用应答：DraroLor 的 status 和 errorMessage 属性，其他应答实体在此之上加上各自的 EntList
 */
@Root(name = "DraroLor", strict = false)
public class GeneralEntity implements Serializable {

    @Attribute(name = "status", required = false)
    private String status;
    @Attribute(name = "errorMessage", required = false)
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
