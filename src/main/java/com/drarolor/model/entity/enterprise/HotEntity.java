/*
 * One hot search word: the text of an EntList element's KeyWord child, or null when that child is
 * missing.
 */
package com.drarolor.model.entity.enterprise;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 热门搜索词
 */
@Root(name = "EntList", strict = false)
public class HotEntity implements Serializable {

    @Element(name = "KeyWord", required = false)
    private String name;

    public String getName() {
        return name;
    }
}
