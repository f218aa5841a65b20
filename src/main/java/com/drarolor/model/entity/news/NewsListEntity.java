package com.drarolor.model.entity.news;

import com.drarolor.model.GeneralEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 新闻列表，可放入 Intent 传给 NewsListActivity
 */
@Root(name = "DraroLor", strict = false)
public class NewsListEntity extends GeneralEntity {

    /**
     * Stays empty when the answer holds no EntList.
     */
    @ElementList(inline = true, name = "EntList", required = false)
    private List<NewsEntity> newsEntities = new ArrayList<NewsEntity>();

    public List<NewsEntity> getNewsEntities() {
        return newsEntities;
    }
}
