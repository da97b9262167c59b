/*
 * Runs a single location request through the Baidu client and publishes the result in static
 * fields. myLocation creates the client once, applies the options from initLocation, starts it and
 * registers a listener. The listener copies address, coordinates and region names into the fields.
 * It then posts MSG_10007 and MSG_10008 to the login screen's handler. The fields stay null until
 * the first result arrives, and can be read directly or through the getters.
 */
package com.telnolix.fox.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.serial.MessageData;

public class BDLocationUtils {

    /**
     * Kept for the life of the process; nothing in this class sets it back to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static LocationClient mLocationClient = null;

    public static String address;

    public static String longitude;

    public static String latitude ;

    public static String province;

    public static String city;

    public static String district;

    public static void myLocation(Context context) {
        // The client is never cleared, so every call after the first returns here and does not
        // start a new request.
        if (mLocationClient != null)
            return;
        mLocationClient = new LocationClient(context);
        // Must follow the constructor, because initLocation writes its options into this client
        // and would throw on a null one.
        initLocation();
        mLocationClient.start();

        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // String.valueOf turns a missing address or region name into the text "null", so a
                // null check on these fields will not catch it.
                setAddress(String.valueOf(location.getAddrStr()));
                setLongitude(String.valueOf(location.getLongitude()));
                setLatitude(String.valueOf(location.getLatitude()));
                setProvince(String.valueOf(location.getProvince()));
                setCity(String.valueOf(location.getCity()));
                setDistrict(String.valueOf(location.getDistrict()));
                Log.i("info", "定位信息为----------------------" + location.getAddrStr()
                        + "----getLongitude=" + location.getLongitude()
                        + "----getLatitude = " + location.getLatitude());
                Log.i("info", "省市区：------------------------" +location.getProvince() + " -- "+ location.getCity()+ " -- "+ location.getDistrict());

                // Results are stored even when the login screen is gone; only the two
                // notifications are skipped.
                if (LoginNowFragment.INSTENCE != null) {
                    LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10007);
                    LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10008);
                }
            }
        });
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        BDLocationUtils.address = address;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        BDLocationUtils.longitude = longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        BDLocationUtils.latitude = latitude;
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        BDLocationUtils.province = province;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        BDLocationUtils.city = city;
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String district) {
        BDLocationUtils.district = district;
    }

    /**
     * 初始化定位SDK
     * 通过LocationClientOption对象客户端参数选项进行设置
     */
    public static void initLocation() {
        LocationClientOption option = new LocationClientOption();
        /**
         * 设置定位模式为高精度
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /**
         *  设置定位结果的坐标类型：bd09ll(百度加密经纬度坐标系)
         */
        option.setCoorType("bd09ll");

        /**
         *  设置发起定位请求的间隔，0代表单次定位
         */
        option.setScanSpan(0);

        /**
         *  需要地址信息
         */
        option.setIsNeedAddress(true);

        /**
         * 使用GPS
         */
        option.setOpenGps(true);

        /**
         *  GPS有效时按照1S/1次频率输出GPS结果
         */
        option.setLocationNotify(true);

        /**
         *  需要位置描述信息
         */
        option.setIsNeedLocationDescribe(true);

        // 设置是否需要返回poi位置信息
        option.setIsNeedLocationPoiList(true);

        //设置是否在stop的时候杀死定位服务进程
        option.setIgnoreKillProcess(false);

        //设置是否收集Crash信息
        option.SetIgnoreCacheException(false);

        //模拟GPS
        option.setEnableSimulateGps(false);

        // Uses the shared client, so calling initLocation before myLocation has created it throws
        // NullPointerException.
        mLocationClient.setLocOption(option);
    }
}
