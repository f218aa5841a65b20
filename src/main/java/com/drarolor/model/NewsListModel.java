package com.drarolor.model;

import com.drarolor.model.entity.news.NewsListEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 新闻列表
 */
@Root(name = "string", strict = false)
public class NewsListModel extends BaseResponseModel {

    /**
     * The DraroLor child is mandatory here. Any other content under the string root is ignored.
     */
    @Element(name = "DraroLor")
    private NewsListEntity newsListEntity;

    public NewsListEntity getNewsListEntity() {
        return newsListEntity;
    }

    public void setNewsListEntity(NewsListEntity newsListEntity) {
        this.newsListEntity = newsListEntity;
    }
}
