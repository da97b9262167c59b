package com.telnolix.fox.modules;

import java.io.Serializable;

/**
 * WeChat's profile of the signed-in user (sns/userinfo). Field names are WeChat's documented
 * keys. Passed to UserInfoActivity as the "userinfo" extra, so it is Serializable.
 */
public class WeChatUserInfoBean implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    /**
     * WeChat's code: 1 male, 2 female, 0 unknown.
     */
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
