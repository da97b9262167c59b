package com.telnolix.fox.managers.networkapi;

import com.telnolix.fox.modules.BindBean;
import com.telnolix.fox.modules.DMQPayOrderBean;
import com.telnolix.fox.modules.DMQValidationDTO;
import com.telnolix.fox.modules.FindDiseaseListEntry;
import com.telnolix.fox.modules.FindInstrumentEntry;
import com.telnolix.fox.modules.FindPatientByIdDTO;
import com.telnolix.fox.modules.FindUserByOpenIdEntry;
import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.NewUpdateRecordByIdBean;
import com.telnolix.fox.modules.RecordDTO;
import com.telnolix.fox.modules.RefreshTokenBean;
import com.telnolix.fox.modules.SaveOrUpdateEntry;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;
import com.telnolix.fox.modules.SavePatientDTO;
import com.telnolix.fox.modules.UnitPriceDTO;
import com.telnolix.fox.modules.UpdateInstrumentBuyNumEntry;
import com.telnolix.fox.modules.UpdatePatientDTO;
import com.telnolix.fox.modules.UsageCountDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.VerificationConsumableNumberDTO;
import com.telnolix.fox.modules.WeChatLoginBean;
import com.telnolix.fox.modules.WeChatUserInfoBean;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 拼装api集合类
 */
public interface ApiServer {


    /**
     * 查询疾病列表
     */
    @GET("/disease/findDiseaseList")
    Observable<FindDiseaseListEntry> findDiseaseList();

    /**
     * 患者个人信息
     *
     * @param condition 等同于name
     *
     */
    @GET("/userCenter/UserAPPIndex")
    Observable<UserAppIndexEntry> UserAPPIndex(@Query("unionId") String unionId,
                                               @Query("condition") String condition,
                                               @Query("currentPage") int currentPage);

    /**
     * 更新患者信息
     */
    @POST("/patient/saveOrUpdatePatient")
    Observable<SaveOrUpdateEntry> UpdatePatient(@Body UpdatePatientDTO updatePatientDTO);

    /**
     * 保存或更新用户
     */
    @POST("/user/saveOrUpdateUser")
    Observable<SaveOrUpdateEntry> saveOrUpdateUser(@Body SaveOrUpdateUserDTO saveOrUpdateUserDTO);

    /**
     * 保存患者信息
     */
    @POST("/patient/saveOrUpdatePatient")
    Observable<SaveOrUpdateEntry> savePatient(@Body SavePatientDTO savePatientDTO);

    /**
     * 通过手机号和密码登录（表单提交，密码不进地址）
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/appLogin/appUserLogin")
    Observable<LoginDTO> appUserLogin(@Field("phone") String phone, @Field("pwd") String pwd);


    /**
     * 根据授权的微信号查询用户
     *
     * @param openId
     * @return
     */
    @GET("/user/findUserByOpenId")
    Observable<FindUserByOpenIdEntry> findUserByOpenId(@Query("openId") String openId);

    /**
     * 根据仪器号查询仪器
     *
     * @param instrumentNumber
     * @param openId
     * @return
     */
    @GET("/instrument/findInstrument")
    Observable<FindInstrumentEntry> findInstrument(@Query("instrumentNumber") String instrumentNumber,
                                                   @Query("openId") String openId);

    /**
     * 根据id查询患者信息
     *
     * @param id
     * @return
     */
    @GET("/patient/findPatientById")
    Observable<FindPatientByIdDTO> findPatientById(@Query("id") long id);

    /**
     * 绑定设备
     * @return
     */
    @GET("/Power/newBindDevice")
    Observable<BindBean> bindDevice(@Query("uuid") String uuid,
                                    @Query("longitude") String longitude,
                                    @Query("latitude") String latitude,
                                    @Query("code") String code,
                                    @Query("address") String address,
                                    @Query("hardwareVersion") String hardwareVersion,
                                    @Query("androidVersion") String androidVersion);


    /**
     * 获取询问消耗品编号是否有效
     *
     * @param consumableNumber
     * @return
     */
    @GET("/Facility/verificationConsumableNumber")
    Observable<VerificationConsumableNumberDTO> verificationConsumableNumber(@Query("consumableNumber") String consumableNumber);

    /**
     * 扫码后将仪器号更新到数据库和补传记录
     *
     * @param instrumentNumber
     * @param buyNum
     * @return
     */
    @POST("/instrument/updateInstrumentBuyNum")
    Observable<UpdateInstrumentBuyNumEntry> updateInstrumentBuyNum(
            @Query("instrumentNumber") String instrumentNumber,
            @Query("buyNum") int buyNum);

    /**
     * 获取二维码
     *
     * @param paymethod
     * @param paytype
     * @param deviceid
     * @param price
     * @param number
     * @param adminId
     * @return
     */
    @GET("/FacilityPay/DMQPayOrder")
    Observable<DMQPayOrderBean> DMQPayOrder(@Query("paymethod") int paymethod,
                                            @Query("paytype") int paytype,
                                            @Query("deviceid") String deviceid,
                                            @Query("price") String price,
                                            @Query("number") int number,
                                            @Query("adminId") int adminId);


    /**
     * 查询补传记录
     */
    @GET("/Facility/DMQValidation")
    Observable<DMQValidationDTO> DMQValidation(@Query("consumableNumber") String consumableNumber);

    /**
     * 上传wifi服务器的数据
     * 上传数据
     *
     * @return Observable 返回信息
     */
    @POST("/record/newSaveGestationRecord")
    Observable<RecordDTO> newSaveGestationRecord(
            @Query("customerID") String customerID,
            @Query("ordernumber") String ordernumber,
            @Query("optionname") String optionname,
            @Query("opid") String opid,
            @Query("clientname") String clientname,
            @Query("shopid") String shopid,
            @Query("number") String number,
            @Query("time") String time,
            @Query("date") String date,
            @Query("power") String power,
            @Query("temperature") String temperature,
            @Query("temperatureRecord") String temperatureRecord,
            @Query("deviceid") String deviceid,
            @Query("devicecode") String devicecode,
            @Query("powerRecord") String powerRecord,
            @Query("pressureRecord") String pressureRecord,
            @Query("puissance") String puissance);

    /**
     * 上传wifi服务器的数据
     *
     * @return Observable 返回信息
     */
    @POST("/record/newUpdateRecordById")
    Observable<NewUpdateRecordByIdBean> newUpdateRecordById(
            @Query("cid") String cid,
            @Query("customerID") String customerID,
            @Query("ordernumber") String ordernumber,
            @Query("optionname") String optionname,
            @Query("opid") String opid,
            @Query("clientname") String clientname,
            @Query("shopid") String shopid,
            @Query("number") String number,
            @Query("time") String time,
            @Query("date") String date,
            @Query("power") String power,
            @Query("temperature") String temperature,
            @Query("temperatureRecord") String temperatureRecord,
            @Query("deviceid") String deviceid,
            @Query("devicecode") String devicecode,
            @Query("powerRecord") String powerRecord,
            @Query("pressureRecord") String pressureRecord,
            @Query("puissance") String puissance,
            @Query("LogTag") String LogTag,
            @Query("LogEndTag") String LogEndTag);

    /**
     * 获取单价和下载固件地址
     *
     * @param code
     * @param version
     * @return
     */
    @GET("/Facility/getIOTCaseByDevIdVersion")
    Observable<UnitPriceDTO> getIOTCaseByDevIdVersion(@Query("code") String code,
                                                      @Query("version") String version);


    /**
     * 获取监护仪使用次数
     *
     * @param deviceid
     * @return
     */
    @GET("/Facility/getUsagecount")
    Observable<UsageCountDTO> getUsagecount(@Query("deviceid") String deviceid);

    /**
     * 用户授权登录，获取access_token和openid
     *
     * @param appid      公众平台id
     * @param secret     公众平台密匙
     * @param code       授权码
     * @param grant_type 默认为authorization_code
     * @return Observable<WeChatLoginBean> 返回访问凭证信息
     */
    @GET("/sns/oauth2/access_token")
    Observable<WeChatLoginBean> getAccessToken(@Query("appid") String appid,
                                               @Query("secret") String secret,
                                               @Query("code") String code,
                                               @Query("grant_type") String grant_type);

    /**
     * 微信登录
     * 用户授权登录
     * 刷新token
     *
     * @param appid         公众平台id
     * @param grant_type    固定为refresh_token
     * @param refresh_token 填写access_token取得到的refresh_token
     * @return Observable<RefreshTokenBean> 返回访问凭证信息
     */
    @GET("/sns/oauth2/refresh_token")
    Observable<RefreshTokenBean> refreshToken(@Query("appid") String appid,
                                              @Query("grant_type") String grant_type,
                                              @Query("refresh_token") String refresh_token);


    /**
     * 通过用户验证码获取用户信息
     *
     * @param access_token 用户验证码
     * @param openid       公众平台id
     * @return Observable<WeChatUserInfoBean>返回用户信息
     */
    @GET("/sns/userinfo")
    Observable<WeChatUserInfoBean> getUserInfo(@Query("access_token") String access_token,
                                               @Query("openid") String openid);

}
