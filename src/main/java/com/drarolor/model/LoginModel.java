/*
 * Wraps the login answer: the root element is string, and its nested DraroLor element, which must
 * be present, is read as a LoginEntity.
 */
package com.drarolor.model;

import com.drarolor.model.entity.user.LoginEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 登录
 */
@Root(name = "string", strict = false)
public class LoginModel extends BaseResponseModel {

    @Element(name = "DraroLor")
    private LoginEntity loginEntity;

    public LoginEntity getLoginEntity() {
        return loginEntity;
    }
}
