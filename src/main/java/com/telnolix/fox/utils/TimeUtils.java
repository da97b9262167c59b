/*
 * Converts second counts into clock strings, and packs hours, minutes and seconds into hex for
 * Bluetooth frames. The secToTime-style methods share one path. Non-positive input gives zeros,
 * and times under a minute or an hour get fixed leading zero fields. From 100 hours upward the
 * result is capped at "99:59:59". String overloads check the text with RegExpUtils.isInt first and
 * return zeros when it fails. unitFormat and unitHourFormat supply the padding.
 */
package com.telnolix.fox.utils;

import java.text.SimpleDateFormat;

public class TimeUtils {

    //秒数格式化为 时:分:秒
    public static String makeMS2Format(long s) {
        // There is no cap or wrap: 3725 gives "01:02:05" and 360000 gives "100:00:00".
        long minutes = s / 60;
        return String.format("%02d", minutes / 60) + ":" + String.format("%02d", minutes % 60) + ":"
                + String.format("%02d", s % 60);
    }

    /**
     * 秒转时间格式化
     * @param second 秒数
     * @return
     */
    public static String secToTime(int second) {
        if (second <= 0) {
            return "00:00:00";
        } else {
            if (second < 60) {
                return "00:00:" + unitFormat(second);
            } else {
                int min = second / 60;
                if (min < 60) {
                    second = second % 60;
                    return "00:" + unitFormat(min) + ":" + unitFormat(second);
                } else {
                    int hour = min / 60;
                    // 360000 seconds is 100 hours and hits this cap. 359999 works out to 99 h, 59
                    // min and 59 s, giving the same text by calculation.
                    if (hour > 99)
                        return "99:59:59";
                    min = min % 60;
                    // Equals second % 60; for 3725 it is 3725 - 3600 - 120 = 5.
                    second = second - hour * 3600 - min * 60;
                    return unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(second);
                }
            }
        }
    }

    /**
     * 字符串转时间格式化
     * @param seconds 秒数
     * @return
     */
    private static String secStringToTime(String seconds) {

        //RegExpUtils 是常用的正则表达式
        if (RegExpUtils.isInt(seconds))
            return secToTime(Integer.parseInt(seconds));
        else
            return "00:00:00";

    }

    //0-9 前补0
    private static String unitFormat(int i) {
        String retStr = null;
        // Negative values skip the padding and come back as-is. The time methods never pass them,
        // because non-positive input returns early.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }


    /**
     * 格式化小时
     * @param i
     * @return
     */
    private static String unitHourFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else if (i >= 10 && i < 100) {
            retStr = "" + Integer.toString(i);
        } else if (i >= 100 && i < 1000) {
            retStr = "" + Integer.toString(i);
        } else if (i >= 1000 && i < 10000) {
            retStr = "" + Integer.toString(i);
        }
        // Returns null below 0 or from 10000 up. The callers cap hours at 99, so only the first
        // two branches are reached from them.
        return retStr;
    }

    /**
     * 秒转为时间 23:59:59
     * @param second
     * @return
     */
    public static String secToTime(String second) {
        int seconds = -1;
        //RegExpUtils 是常用的正则表达式
        if (RegExpUtils.isInt(second)) {
            // Parsing runs only after RegExpUtils.isInt accepts the text; any other text has
            // already returned zeros.
            seconds = Integer.parseInt(second);
        } else
            return "00:00:00";  //不是数字，显示零时

        if (seconds <= 0) {
            return "00:00:00";
        } else {
            if (seconds < 60) {
                return "00:00:" + unitFormat(seconds);
            } else {
                int min = seconds / 60;
                if (min < 60) {
                    seconds = seconds % 60;
                    return "00:" + unitFormat(min) + ":" + unitFormat(seconds);
                } else {
                    int hour = min / 60;
                    if (hour > 99)
                        return "99:59:59";
                    min = min % 60;
                    seconds = seconds - hour * 3600 - min * 60;
                    return unitHourFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(seconds);
                }
            }
        }
    }

    /**
     * 秒转为时间 59:59
     * @param second
     * @return
     */
    public static String secToTime2(String second) {
        int seconds = -1;
        //RegExpUtils 是常用的正则表达式
        if (RegExpUtils.isInt(second)) {
            seconds = Integer.parseInt(second);
        } else
            return "00:00";  //不是数字，显示零时

        if (seconds <= 0) {//小于0秒的情况
            return "00:00";
        } else {
            if (seconds < 60) {
                return "00:" + unitFormat(seconds);
            } else {
                // Below an hour the result has two fields, such as "02:05" for 125. From an hour
                // on it has three fields, such as "01:02:05", and so does the cap string. Callers
                // therefore get strings of varying width.
                int min = seconds / 60;
                if (min < 60) {
                    seconds = seconds % 60;
                    return unitFormat(min) + ":" + unitFormat(seconds);
                } else {
                    int hour = min / 60;
                    if (hour > 99)
                        return "99:59:59";
                    min = min % 60;
                    seconds = seconds - hour * 3600 - min * 60;
                    return unitHourFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(seconds);
                }
            }
        }
    }

    /**
     * 秒转为时间 59:59
     * @param second
     * @return
     */
    public static String secToTime2(int second) {

        if (second <= 0) {//小于0秒的情况
            return "00:00";
        } else {
            if (second < 60) {
                return "00:" + unitFormat(second);
            } else {
                int min = second / 60;
                if (min < 60) {
                    second = second % 60;
                    return unitFormat(min) + ":" + unitFormat(second);
                } else {
                    int hour = min / 60;
                    if (hour > 99)
                        return "99:59:59";
                    min = min % 60;
                    second = second - hour * 3600 - min * 60;
                    return unitHourFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(second);
                }
            }
        }
    }


    /**
     * 把时间毫秒数转为yyyy-MM-dd的格式
     * @param time
     * @return
     */
    public static String makeDateToFormat01(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }

    /**
     * 把时间毫秒数转为yyyy.MM.dd的格式
     * @param time
     * @return
     */
    public static String makeDateToFormat02(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(time);
    }

    /**
     * 用于蓝牙转化，时、分、秒各转为两位16进制
     * @param seconds
     * @return
     */
    public static String getCRCtimeString(int seconds) {
        // Hours do not wrap at 24: 45296 gives 12, 34 and 56, which return as "0C2238". Each part
        // is padded only below 16, so 256 hours or more adds a third hex digit.
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = (seconds % 3600) % 60;


        String hourHex = Integer.toHexString(hour).toUpperCase();
        String minuteHex = Integer.toHexString(minute).toUpperCase();
        String secondHex = Integer.toHexString(second).toUpperCase();
        hourHex = hour < 16 ? "0" + hourHex : hourHex;
        minuteHex = minute < 16 ? "0" + minuteHex : minuteHex;
        secondHex = second < 16 ? "0" + secondHex : secondHex;
        return hourHex + minuteHex + secondHex;
    }

    /**
     * 秒转视频播放时间
     * @param second 秒数
     * @return
     */
    public static String secToVideoTime(int second) {

        // Produces the same results as secToTime2(int): "mm:ss" under an hour and "hh:mm:ss" from
        // an hour on.
        if (second <= 0) {
            return "00:00";
        } else {
            if (second < 60) {
                return "00:" + unitFormat(second);
            } else {
                int min = second / 60;
                if (min < 60) {
                    second = second % 60;
                    return unitFormat(min) + ":" + unitFormat(second);
                } else {
                    int hour = min / 60;
                    if (hour > 99)
                        return "99:59:59";
                    min = min % 60;
                    second = second - hour * 3600 - min * 60;
                    return unitHourFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(second);
                }
            }
        }
    }
}
