package com.telnolix.fox.modules;

/**
 * WeChat's answer to exchanging the sign-in code (sns/oauth2/access_token). Field names are
 * WeChat's documented keys; the other keys of the answer are not read.
 */
public class WeChatLoginBean {

    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
