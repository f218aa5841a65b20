/*
 * News detail answer: one optional EntList element read as a NewsContentEntity, null when absent,
 * beside the inherited status and errorMessage.
 */
package com.drarolor.model.entity.news;

import com.drarolor.model.GeneralEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 新闻详情
 */
@Root(name = "DraroLor", strict = false)
public class NewsInfoEntity extends GeneralEntity {

    @Element(name = "EntList", required = false)
    private NewsContentEntity newsContentEntity;

    public NewsContentEntity getNewsContentEntity() {
        return newsContentEntity;
    }
}
