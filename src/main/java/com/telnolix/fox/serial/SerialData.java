/*
 * Holds fixed frames as space-separated hex text. Incoming frames are matched against these with
 * spaces removed, and only after their trailing check bytes pass. An edited constant therefore
 * needs matching check bytes, or it can never match.
 */
package com.telnolix.fox.serial;

public class SerialData {

    public static final String READ_VERSION = "55 AA 05 00 0B 33 02 18 0F F3";//读取固件版本

    public static final String START = "55 AA 06 00 0B 31 02 02 01 5D B7";
    public static final String STOP = "55 AA 06 00 0B 31 02 02 00 9D 76";
    public static final String START_STATUS = "55 AA 06 00 0B 33 02 19 00 D5 7D";

    public static final String GET_TIME = "55 AA 08 00 0B 33 02 80 00 00 00 33 82";//主板校准时间

    /**
     * This is a partial byte run rather than a full frame, so CheckPortDataUtil's whole-frame
     * comparisons cannot match it.
     */
    public static final String HEARD_TIME = "08 00 0B 32 02 80";

    public static final String GET_START = "55 AA 06 00 0B 31 01 02 01 5D 47";//蓝牙触发 工作按钮被按下
    public static final String GET_STOP = "55 AA 06 00 0B 31 01 02 00 9D 86";//蓝牙触发 停止按钮被按下

    public static final String GET_NORMAL_WATER_LEVEL = "55 AA 06 00 0B 32 01 19 00 29 8C";//水位正常


    public static final String SET_HEAD_06 = "06 00 0B 31 02";


    public static final String GET_THE_SYSTEM_RUNS_NORMALLY = "55 AA 06 00 0B 33 01 19 00 D5 8D";

    /**
     * CheckPortDataUtil maps both variants of each pair to the same event.
     */
    public static final String GET_TEMPERATURE_ANOMALY_01 = "55 AA 06 00 0B 33 01 19 01 15 4C";
    public static final String GET_TEMPERATURE_ANOMALY_02 = "55 AA 06 00 0B 32 02 19 01 E9 BD";

    public static final String GET_WATER_LEVEL_ANOMALY_01 = "55 AA 06 00 0B 33 01 19 02 14 0C";
    public static final String GET_WATER_LEVEL_ANOMALY_02 = "55 AA 06 00 0B 32 02 19 02 E8 FD";

    public static final String GET_TEM_AMD_WATER_ANOMALY_01 = "55 AA 06 00 0B 33 01 19 03 D4 CD";
    public static final String GET_TEM_AMD_WATER_ANOMALY_02 = "55 AA 06 00 0B 32 02 19 03 28 3C";
}
