/*
 * Formats second counts as zero-padded clock strings and millisecond timestamps as dates. Each
 * date method builds a new SimpleDateFormat, which uses the device's default time zone and locale.
 */
package com.telnolix.fox.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CountDownTimerUtil {


    /**
     * 格式化秒数,返回时分秒
     *
     * @param second
     * @return
     */
    public static String formateTimer(long second) {
        int h = 0;  //time
        int d = 0;  //min
        int s = 0;  //sec

        String h1;
        String d1;
        String s1;

        // For example, 3725 seconds gives 62 minutes and 5 seconds here. The step below then makes
        // that 1 hour and 2 minutes, returning "01:02:05". Hours are not capped and grow wider
        // past 99.
        if (second >= 60) {
            d = (int) (second / 60);
            s = (int) (second - d * 60);
        } else {
            // Negative input stays in seconds and keeps its sign, so -5 gives "00:00:-5".
            s = (int) second;
        }

        if (d >= 60) {
            h = d / 60;
            d %= 60;
        }

        h1 = formateNumber(h);
        d1 = formateNumber(d);
        s1 = formateNumber(s);

        return h1 + ":" + d1 + ":" + s1;
    }

    /**
     * 格式化秒数,返回分秒
     *
     * @param second
     * @return
     */
    public static String formateTimers(long second) {
        int d = 0;  //min
        int s = 0;  //sec

        String d1;
        String s1;

        if (second >= 60) {
            d = (int) (second / 60);
            s = (int) (second - d * 60);
        } else {
            s = (int) second;
        }

        // Hours are discarded, so 3725 seconds yields "02:05", the same as 125.
        if (d >= 60) {
            d %= 60;
        }

        d1 = formateNumber(d);
        s1 = formateNumber(s);

        return d1 + ":" + s1;
    }

    /**
     * 格式化数字,如果小于10,转换09,分秒
     *
     * @param number
     * @return
     */
    public static String formateNumber(int number) {
        String buffer;
        buffer = String.format("%02d", number);
        return buffer;
    }



    /**
     * 获取系统当前毫秒数
     * @return
     */
    public static long getSystemTime(){
        return System.currentTimeMillis();
    }

    /**
     * 获取当前日期
     * @return
     */
    public static String getDate(){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf1.format(new Date());
    }

    /**
     * 把时间毫秒数转为yyyy-MM-dd的格式
     * @param time
     * @return
     */
    public static String makeDateToFormat01(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format accepts the long as a Number and treats it as epoch milliseconds.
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
     * 把时间毫秒数转为yyyyMMdd的格式
     * @param time
     * @return
     */
    public static String makeDateToFormat03(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(time);
    }
    /**
     * 把时间毫秒数转为yyyy-MM-dd HH:mm:ss的格式
     * @param time
     * @return
     */
    public static String makeDateToFormat04(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
}
