package com.telnolix.fox.serial;

public class FogTemWindUtils {

    /**
     * 获取温度
     * @param oldTemVal 原始温度值
     * @return 返回到页面的结果
     */
    public static int getTemperatureValue(int oldTemVal){

        // Linear map, rounded half up: raw 250 gives 60.
        return (int) Math.round(oldTemVal/8.33333 + 30.0);
    }

    /**
     * 获取风速
     * @param oldWindVal 原始风速值
     * @return 返回到页面的结果
     */
    public static int getWindValue(int oldWindVal){

        return (int) Math.round(oldWindVal/2.5+30);
    }

    /**
     * 获取雾量
     * @param oldFogVal 原始雾量值
     * @return 返回到页面的结果
     */
    public static int getFogValue(int oldFogVal){

        // Raw 100 gives 100 here, and raw 25 gives 40 in getWindValue.
        return (int) Math.round(oldFogVal/1.66667 + 40.0);
    }
}
