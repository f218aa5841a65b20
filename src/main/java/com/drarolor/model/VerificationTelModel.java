package com.drarolor.model;

import com.drarolor.model.entity.user.VerificationTelEntity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 验证码
 */
@Root(name = "string", strict = false)
public class VerificationTelModel extends BaseResponseModel {
    /**
     * Mandatory DraroLor element. Missing it fails the parse, while unknown siblings are tolerated
     * since strict is off.
     */
    @Element(name = "DraroLor")
    private VerificationTelEntity verificationTelEntity;

    public VerificationTelEntity getVerificationTelEntity() {
        return verificationTelEntity;
    }

    public void setVerificationTelEntity(VerificationTelEntity verificationTelEntity) {
        this.verificationTelEntity = verificationTelEntity;
    }
}
