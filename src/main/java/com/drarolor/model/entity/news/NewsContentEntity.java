/*
 * Holds one news item's body text, publish time and subject, filled by the Simple XML framework
 * from an element named EntList. Because strict is false, unknown child elements are skipped, and
 * because every field has required=false, any element missing from the XML leaves its field null.
 */
package com.drarolor.model.entity.news;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Element names are matched exactly as written, so the body text is read only from a child spelled
 * "Countent" with that capitalisation.
 */
@Root(name = "EntList", strict = false)
public class NewsContentEntity implements Serializable {

    /**
     * 文本内容
     */
    @Element(name = "Countent", required = false)
    private String Countent;

    /**
     * 发布时间
     */
    @Element(name = "PublishTime", required = false)
    private String PublishTime;

    /**
     * 标题
     */
    @Element(name = "Subject", required = false)
    private String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getCountent() {
        return Countent;
    }

    public void setCountent(String countent) {
        Countent = countent;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }
}
