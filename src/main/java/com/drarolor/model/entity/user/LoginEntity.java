/*
 * Login answer body: the inherited status and errorMessage plus one optional EntList element read
 * as a LoginInfoEntity, null when that element is missing.
 */
package com.drarolor.model.entity.user;

import com.drarolor.model.GeneralEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 登录应答，成功时带一条用户信息
 */
@Root(name = "DraroLor", strict = false)
public class LoginEntity extends GeneralEntity {

    @Element(name = "EntList", required = false)
    private LoginInfoEntity loginInfoEntity;

    public LoginInfoEntity getLoginInfoEntity() {
        return loginInfoEntity;
    }
}
