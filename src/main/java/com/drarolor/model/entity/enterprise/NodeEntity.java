/*
 * A single name-value field of a record, filled through setters; both parts stay null until set
 * and are shown as plain strings.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;

/**
 * 一个字段：名称和值
 */
public class NodeEntity implements Serializable {

    private String nodeName;
    private String nodeValue;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    public void setNodeValue(String nodeValue) {
        this.nodeValue = nodeValue;
    }
}
