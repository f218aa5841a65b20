package com.drarolor.model;

import com.drarolor.model.entity.enterprise.DateEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取当前服务器的时间
 */
@Root(name = "string", strict = false)
public class DateModel extends BaseResponseModel {
    /**
     * DraroLor is required by default, so a response without it fails to parse. Other elements are
     * ignored.
     */
    @Element(name = "DraroLor")
    private DateEntity dateEntity;

    public DateEntity getDateEntity() {
        return dateEntity;
    }

    public void setDateEntity(DateEntity dateEntity) {
        this.dateEntity = dateEntity;
    }
}
