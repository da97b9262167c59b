package com.telnolix.fox.modules;

/**
 * WeChat's answer to renewing an access_token (sns/oauth2/refresh_token). Field names are
 * WeChat's documented keys; the other keys of the answer are not read.
 */
public class RefreshTokenBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
