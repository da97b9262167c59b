package com.telnolix.fox.serial;

/**
 * These are Handler message codes. The values are hex, so MSG_20010 is 0x210 (528) and MSG_20011
 * is 0x211, not the decimal the names suggest. Codes sent to the same handler must stay distinct.
 * 0x0xx is start, 0x1xx connect and 0x2xx work.
 */
public class MessageData {

    /************ Start->UI，开工阶段消息 ***************/
    public static final int MSG_00001 = 0x001;//显示第几次获取气象站气象数据

    public static final int MSG_00002 = 0x002;//显示开工模式（定额、定时、连续）

	/************ Start->UI，连接阶段消息 ***************/
    public static final int MSG_10001 = 0x101;//查询周围是否有蓝牙设备

    public static final int MSG_10002 = 0x102;//连接蓝牙

    public static final int MSG_10003 = 0x103;//连接上蓝牙

    public static final int MSG_10004 = 0x104;//正登录手机APP

    public static final int MSG_10005 = 0x105;//成功登录手机APP

    public static final int MSG_10006 = 0x106;//没有发现可连接设备，提示用户要做什么

    public static final int MSG_10007 = 0x107;//读取版本号/定位完成

    public static final int MSG_10008 = 0x108;//正在连接蓝牙

	/************ End->UI，连接阶段消息 ***************/


	/************ Start->UI，工作阶段消息 ***************/

    public static final int MSG_20000 = 0x200;//系统默认状态

    public static final int MSG_20001 = 0x201;//系统正在运行

    public static final int MSG_20002 = 0x202;//系统温度异常

    public static final int MSG_20003 = 0x203;//系统液位异常

	public static final int MSG_20004 = 0x204;//蓝牙触发，水位正常

    public static final int MSG_20005 = 0x205;//蓝牙触发 工作按钮被按下

    public static final int MSG_20006 = 0x206;//蓝牙触发 停止按钮被按下

    public static final int MSG_20007 = 0x207;//收到温度数据

    public static final int MSG_20008 = 0x208;//温湿度定时器

    public static final int MSG_20009 = 0x209;//地址获取成功

    public static final int MSG_20010 = 0x210;

    public static final int MSG_20011 = 0x211;//系统温度过高或者液位过高


	/************ End -> UI，工作阶段消息 ***************/

    
}
