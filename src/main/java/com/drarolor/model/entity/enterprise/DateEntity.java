/*
 * Answer that adds to the status fields one optional EntList element read as a DateInfoEntity,
 * null when that element is absent.
 */
package com.drarolor.model.entity.enterprise;

import com.drarolor.model.GeneralEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 数据更新时间及关注状态
 */
@Root(name = "DraroLor", strict = false)
public class DateEntity extends GeneralEntity {

    @Element(name = "EntList", required = false)
    private DateInfoEntity dateInfoEntity;

    public DateInfoEntity getDateInfoEntity() {
        return dateInfoEntity;
    }
}
