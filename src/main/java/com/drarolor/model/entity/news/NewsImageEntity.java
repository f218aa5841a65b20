/*
 * Maps an EntList element down to its NewsImages child only, ignoring every other child. The value
 * stays null when that child is absent.
 */
package com.drarolor.model.entity.news;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "EntList", strict = false)
public class NewsImageEntity implements Serializable {

    /**
     * 新闻图片
     */
    @Element(name = "NewsImages", required = false)
    private String NewsImages;

    public String getNewsImages() {
        return NewsImages;
    }

    public void setNewsImages(String newsImages) {
        NewsImages = newsImages;
    }
}
