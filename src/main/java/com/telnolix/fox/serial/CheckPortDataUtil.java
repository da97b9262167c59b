/*
 * Checks one received frame, given as hex text, and turns it into UI events. Spaces are removed
 * and the length and trailing check value are verified. The frame is then compared in full against
 * the fixed frames in SerialData. Each match posts one MessageData code to the handler of the
 * static WorkFragment instance. Temperature and firmware frames are matched by their first eight
 * bytes instead. Their data byte is stored in static HomeActivity fields first, so the handler can
 * read it. A frame that fails a check or matches nothing is dropped without notice.
 */
package com.telnolix.fox.serial;

import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.fragments.WorkFragment;
import com.telnolix.fox.utils.Util;
import com.telnolix.fox.views.actionbar.HomeActivity;

public class CheckPortDataUtil {

    /**
     * Expects the whole frame in one string. A null argument throws from the space stripping,
     * which runs before the try block.
     */
    public static void checkPort(String serialData) {
        serialData = serialData.replace(" ","");
        Util.showLog("TAG", "要解析的数据：" + serialData);
        try {
            // Guards the substring below, which needs the first six characters to reach the third
            // byte.
            if (serialData.length() < 6){//数据不合法，丢掉
                return;
            }

            int dataLen = 10;

            String dataLenStr = serialData.substring(4,6);
            int len = SerialDataUtils.HexToInt(dataLenStr);

            // A length byte of 06 gives 10 + 12 = 22 characters, which are the eleven bytes of the
            // SerialData frames.
            dataLen += len * 2;//10代表数据包的头部长度

            if (serialData.length() != dataLen){//数据不合法，丢掉
                return;
            }

            // The check value covers the length byte up to the last two bytes, but not the two
            // leading bytes. It is compared with plain equals, so the helper's output must match
            // the frame text in case and width.
            String checkStr = serialData.substring(dataLen - 4,dataLen);

            String crcCode = serialData.substring(4,dataLen - 4);

            String checkStrCRC16 = CRC16.getCRCString_02(crcCode);

            if (!checkStr.equals(checkStrCRC16)){//数据不合法
                Util.showLog("TAG", "------------ CRC校验出错");
                return;
            }


            // The constants still contain spaces, so they are stripped on every call before
            // comparing.
            if ((SerialData.GET_THE_SYSTEM_RUNS_NORMALLY.replace(" ","")).equals(serialData)) {//系统运行正常

                // Events are posted only while the fragment's static instance exists; otherwise
                // they are lost, not queued.
                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20001);
                }

            } else if ((SerialData.GET_TEMPERATURE_ANOMALY_01.replace(" ","")).equals(serialData)
                    || (SerialData.GET_TEMPERATURE_ANOMALY_02.replace(" ","")).equals(serialData)) {//系统温度异常

                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20002);
                }

            } else if ((SerialData.GET_WATER_LEVEL_ANOMALY_01.replace(" ","")).equals(serialData)
                    || (SerialData.GET_WATER_LEVEL_ANOMALY_02.replace(" ","")).equals(serialData)) {//系统液位异常

                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20003);
                }

            } else if ((SerialData.GET_TEM_AMD_WATER_ANOMALY_01.replace(" ","")).equals(serialData)
                    || (SerialData.GET_TEM_AMD_WATER_ANOMALY_02.replace(" ","")).equals(serialData)) {//温度水位过高

                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20011);
                }

            }else if ((SerialData.GET_NORMAL_WATER_LEVEL.replace(" ","")).equals(serialData)) {//蓝牙触发 水位正常

                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20004);
                }

            }else if ((SerialData.GET_START.replace(" ","")).equals(serialData)) {//蓝牙触发 工作按钮被按下

                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20005);
                }

            }else if ((SerialData.GET_STOP.replace(" ","")).equals(serialData)) {//蓝牙触发 停止按钮被按下

                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20006);
                }

            }else if ("55AA06000B310108".equalsIgnoreCase(serialData.substring(0, 16))){//温度

                // Reached only when no whole frame matched. A frame shorter than 16 characters
                // makes the substring throw, and the catch below absorbs it.
                int temperature = SerialDataUtils.HexToInt(serialData.substring(16, 18));
                // Stored before posting MSG_20007 so the handler finds the new value when it runs.
                HomeActivity.Temperature = temperature;
                if (WorkFragment.workFragment != null){
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20007);
                }

            }else if ("55AA06000B330118".equalsIgnoreCase(serialData.substring(0, 16))) {//读取固件版本
//            55AA 06 00 0B 33 01 18 XX CC CC (XX:版本号 CC:CRC校验)

                int SP = SerialDataUtils.HexToInt(serialData.substring(16, 18));//版本号，单位：0.1
                // The byte counts tenths: a value of 15 becomes 1.5f and is stored as "1.5".
                float softVersionFloat = SP / 10.0f;
                HomeActivity.FirmwareVersion = String.valueOf(softVersionFloat);

                if (LoginNowFragment.INSTENCE != null) {
                    LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10007);
                }
            }

        } catch (Exception e) {
            // Any exception from parsing or dispatch ends here, and the caller is not told.
            e.printStackTrace();
        }

    }

}
