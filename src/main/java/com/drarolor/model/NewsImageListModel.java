package com.drarolor.model;

import com.drarolor.model.entity.news.NewsImageListEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 图片新闻列表
 */
@Root(name = "string", strict = false)
public class NewsImageListModel extends BaseResponseModel {
    /**
     * DraroLor must exist under the string root, because required defaults to true. Extra elements
     * pass through unmatched.
     */
    @Element(name = "DraroLor")
    private NewsImageListEntity newsImageListEntity;

    public NewsImageListEntity getNewsImageListEntity() {
        return newsImageListEntity;
    }

    public void setNewsImageListEntity(NewsImageListEntity newsImageListEntity) {
        this.newsImageListEntity = newsImageListEntity;
    }
}
