/*
 * Carries the three signing values and gives them out only through toString, which a request puts
 * ahead of its own parameters.
 */
package com.drarolor.model;

/**
 * 签名：ServiceTemplate.parseToken 通过反射调用 setter 填入三个字段
 */
public class TokenModel extends BaseResponseModel {

    private String signature;
    private String timestamp;
    private String nonce;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Placed before the request params, which start with "&".
     */
    @Override
    public String toString() {
        // An unset field prints as the text null, for example signature=s&timestamp=null&nonce=n.
        return "signature=" + signature + "&timestamp=" + timestamp + "&nonce=" + nonce;
    }
}
