/*
 * News image answer: each EntList element directly under the DraroLor root becomes a
 * NewsImageEntity, in document order, beside the inherited status and errorMessage.
 */
package com.drarolor.model.entity.news;

import com.drarolor.model.GeneralEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 新闻图片列表
 */
@Root(name = "DraroLor", strict = false)
public class NewsImageListEntity extends GeneralEntity {

    /**
     * Stays empty when the answer holds no EntList.
     */
    @ElementList(inline = true, name = "EntList", required = false)
    private List<NewsImageEntity> newsImageEntities = new ArrayList<NewsImageEntity>();

    public List<NewsImageEntity> getNewsImageEntities() {
        return newsImageEntities;
    }
}
