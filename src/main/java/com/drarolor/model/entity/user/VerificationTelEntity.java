package com.drarolor.model.entity.user;

import com.drarolor.model.GeneralEntity;

import org.simpleframework.xml.Root;

/**
 * 手机验证码应答
 */
@Root(name = "DraroLor", strict = false)
public class VerificationTelEntity extends GeneralEntity {
}
