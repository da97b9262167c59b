/*
 * Collects constants for the network layer: string keys, fixed identifiers, request codes and the
 * base addresses that CreateRetrofit gives to Retrofit.
 */
package com.telnolix.fox.managers.networkapi;

/**
 * Api管理
 * The base addresses can be pointed elsewhere with the system properties fox.service.url,
 * fox.user.service.url and fox.wechat.url; the addresses written here are the defaults.
 */

public class ApiManager {

    /**
     * Apart from the three request codes, these fields are static but not final, so any caller can
     * reassign them at runtime.
     */
    public static String TEST_USER = "testUser";
    public static String TEST_PWD = "testPwd";

    public static String UNIONID = "unionId";
    /**
     * System.getProperty runs once, when the class is initialized, so setting the property after
     * ApiManager is first used does not change this value.
     */
    static String TEST_URL = System.getProperty("fox.service.url", "http://service.example");
    public static String BUYNUM = "buyNum";

    //用户接口
    static String TEST_USER_URL = System.getProperty("fox.user.service.url", "https://user-service.example");

    public static String OPENID = "openId";
    public static String CONDITION = "condition";
    public static String PATIENTID = "patientId";

    public static String CODE = "DMQ1-1";
    public static String VERSION = "DMQ1-1";
    public static String DEVICEID = "grthtyetreata46s5";

    //患者基本信息
    public static String NUMBER = "number";
    public static String USERNAME = "userName";
    public static String PATIENTNAME = "patientName";
    public static String CREATE_DATE = "createDate";
    public static String USERID = "userId";
    public static String SEX = "sex";

    public static String FILE_NAME_USER = "user";
    public static String FILE_NAME_DOCUMENT = "document";

    public static final int REQ_CODE_PERMISSION = 0x1111;
    public static final int REFRESH_REQUEST_CODE = 0x0000c;
    public static final int REFRESH_RESULT_CODE = 0x000015;

    //微信登录接口
    public static String WECHAT_URL = System.getProperty("fox.wechat.url", "https://api.weixin.qq.com");
    /**
     * Unlike the other base addresses, this one has no system property override.
     */
    public static String WEICHATPAY_URL = "https://api.mch.weixin.qq.com";
    public static String LAODDOCUMENTINFO = "laodDocumentInfo";

    public static String INSTRUMENTNUMBER = "instrumentnumber";

    //登出
    public static int LOG_OUT_STATUS = -1;
}
