package com.drarolor.model;

import com.drarolor.model.entity.news.NewsInfoEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取新闻信息
 */
@Root(name = "string", strict = false)
public class NewsInfoModel extends BaseResponseModel {

    /**
     * Required element: if DraroLor is absent, parsing fails instead of leaving this field null.
     */
    @Element(name = "DraroLor")
    private NewsInfoEntity newsInfoEntity;

    public NewsInfoEntity getNewsInfoEntity() {
        return newsInfoEntity;
    }

    public void setNewsInfoEntity(NewsInfoEntity newsInfoEntity) {
        this.newsInfoEntity = newsInfoEntity;
    }
}
