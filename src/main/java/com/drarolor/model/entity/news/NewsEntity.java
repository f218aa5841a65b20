/*
 * Holds one entry of a news list: record id, subject, publish time and image field, read from an
 * EntList element by Simple XML. Unknown children are ignored, and any missing child leaves its
 * field null.
 */
package com.drarolor.model.entity.news;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EntList", strict = false)
public class NewsEntity implements Serializable {

    /**
     * The id is kept as the raw text of the recordid element. It is not parsed as a number.
     */
    @Element(name = "recordid", required = false)
    private String recordid;
    /**
     * The element name here is lowercase "subject", while NewsContentEntity reads "Subject", so
     * the two classes need differently cased XML.
     */
    @Element(name = "subject", required = false)
    private String subject;
    /**
     * 发布时间
     */
    @Element(name = "PublishTime", required = false)
    private String PublishTime;
    /**
     * 新闻图片
     */
    @Element(name = "NewsImages", required = false)
    private String NewsImages;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getNewsImages() {
        return NewsImages;
    }

    public void setNewsImages(String newsImages) {
        NewsImages = newsImages;
    }
}
