/*
 * Hosts the app's fragments and owns the BLE link to the FOX device. onCreate binds the views and
 * stores this instance, its FragmentManager and a dialog builder in static fields. On first
 * creation it adds LoginNowFragment, then configures BleClient and starts a scan. Incoming
 * notifications are put back together into 55AA frames and passed to CheckPortDataUtil. Connection
 * changes set or clear DeviceID and FirmwareVersion and are reported to LoginNowFragment and
 * WorkFragment through their handlers. Outgoing commands go through send, which queues them on one
 * background thread with an 80 ms wait before each write.
 */
package com.telnolix.fox.views.actionbar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnolix.fox.R;
import com.telnolix.fox.bluetooth.BleClient;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.fragments.WorkFragment;
import com.telnolix.fox.managers.PermissionsCheckerMgr;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.serial.CheckPortDataUtil;
import com.telnolix.fox.serial.MessageData;
import com.telnolix.fox.serial.SerialData;
import com.telnolix.fox.serial.SerialDataUtils;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.utils.Util;
import com.telnolix.fox.views.base.BaseActivity;
import com.telnolix.fox.views.base.BaseDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity";

    @BindView(R.id.base_fragment)
    public FrameLayout viewPager;

    public BleClient bleClient;

    /**
     * Bluetooth address of the connected device with its colons removed and letters upper-cased,
     * for example AA:bb:CC:dd:EE:ff becomes AABBCCDDEEFF; empty while disconnected.
     */
    public static String DeviceID = "";
    public static String FirmwareVersion = "";
    public static int Temperature = 0;//温度

    /**
     * Set in onCreate and nulled in onDestroy; other screens reach homeHandler through it, so it
     * is null before creation and after destruction.
     */
    public static HomeActivity HOME;
    public static FragmentManager manager;

    /**
     * Created in onCreate with this activity as its context and reused for every Bluetooth tips
     * dialog.
     */
    public static BaseDialog.Builder builder;

    /**
     * The Bluetooth tips dialog now shown, or null once either of its buttons has closed it.
     */
    public static BaseDialog dialog;

    LoginNowFragment mLoginNowFragment;

    SharedPreferencesMgr shared;

    //1：提示是否打开蓝牙  2：切换到登录界面
    public Handler homeHandler = new Handler(Looper.getMainLooper()) {
        // The handler runs on the main looper, so callers on any thread can send 1 or 2 and the
        // dialog or fragment change still happens on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    // The exception is caught so that a dialog that fails to show does not crash
                    // the main thread.
                    bluetoothTipsDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (msg.what == 2) {
                // Repeated switches reuse one LoginNowFragment instance; commitAllowingStateLoss
                // lets the swap run even after state has been saved, but the change can be lost if
                // the activity is later restored.
                if (mLoginNowFragment == null) {
                    mLoginNowFragment = new LoginNowFragment();
                    manager.beginTransaction().replace(R.id.base_fragment, mLoginNowFragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().replace(R.id.base_fragment, mLoginNowFragment).commitAllowingStateLoss();
                }
            }
        }
    };

    /**
     * Called at start-up, from the dialog's positive button and after the user turns on Bluetooth.
     * It starts a scan and, if LoginNowFragment exists, sends it MSG_10005.
     */
    public void ScanBleStart() {
        bleClient.startScan();

        if (LoginNowFragment.INSTENCE != null) {
            LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10005);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        HOME = this;
        //====设置屏幕常亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PermissionsCheckerMgr.getPermissions(this);
        manager = getSupportFragmentManager();
        shared = new SharedPreferencesMgr(HomeActivity.this, ApiManager.FILE_NAME_DOCUMENT);
        builder = new BaseDialog.Builder(HomeActivity.this);
        //初始化第一个fragment（重建时由FragmentManager恢复原来的fragment）
        if (savedInstanceState == null) {
            if (mLoginNowFragment == null) {
                mLoginNowFragment = new LoginNowFragment();
                manager.beginTransaction().add(R.id.base_fragment, mLoginNowFragment).commitAllowingStateLoss();
            } else {
                manager.beginTransaction().replace(R.id.base_fragment, mLoginNowFragment).commitAllowingStateLoss();
            }
        }

        // The client gets its name, UUIDs and listener here, before ScanBleStart runs at the end
        // of onCreate.
        bleClient = new BleClient();
        bleClient.init(HomeActivity.this);
        bleClient.setBluetoothName("FOX");//广播名称


        //UUID配置 不正确不能连接
        bleClient.initUUID("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb");

        //监听连接回调
        bleClient.setOnBleListener(new BleClient.OnBleListener() {
            @Override
            public void onResponse(byte[] value) {
                // A frame starts with 55AA on a byte boundary and its byte 2 counts the bytes after
                // the first 5, so it is 10 hex chars plus 2 per counted byte. Whole frames are
                // checked; the start of an unfinished one waits in lastString for the next
                // notification.
                String data = SerialDataUtils.ByteArrToHex(value).trim();
                Util.showLog("TAG", "  收到蓝牙消息  " + data);
                String strData = lastString + data.replace(" ", "");
                int start = 0;
                // Reading the 55AA marker and the count byte needs at least 6 hex chars; with
                // fewer, the loop stops and the rest is kept for the next notification.
                while (start + 6 <= strData.length()) {
                    if (!strData.startsWith("55AA", start)) {
                        // Bytes that do not start a frame are skipped one byte at a time and are
                        // dropped, because lastString keeps only what comes after start.
                        start += 2;
                        continue;
                    }
                    // Example: a frame 55 AA 03 followed by five more bytes has count 3, so end =
                    // start + 10 + 6 = start + 16 hex chars, which is 8 bytes.
                    int end = start + 10 + SerialDataUtils.HexToInt(strData.substring(start + 4, start + 6)) * 2;
                    if (end > strData.length()) {
                        // An incomplete frame stops the loop with start still on its 55AA, so the
                        // whole partial frame is carried over.
                        break;
                    }
                    CheckPortDataUtil.checkPort(strData.substring(start, end));
                    start = end;
                }
                lastString = strData.substring(start);
            }

            @Override
            public void onDisconnect() {
                Util.showLog("TAG", "---已断开");
                // Clearing these statics marks the device as gone for any screen that reads them.
                FirmwareVersion = "";
                DeviceID = "";

                try {
                    if (LoginNowFragment.INSTENCE != null) {
                        LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10002);
                    }
                    // The prompt to turn on Bluetooth appears only while WorkFragment has an
                    // instance; on the login screen only MSG_10002 is sent.
                    if (WorkFragment.workFragment != null) {
                        if (WorkFragment.workFragment.mHandler != null) {
                            WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20009);
                        }
                        bluetoothTipsDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion);//提示是否打开蓝牙
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanOvertime() {
                Util.showLog("TAG", "---连接超时");
            }

            @Override
            public void onConnected() {
                Util.showLog("TAG", "---连接成功");
                //=====连接上后   发送指令
                send(SerialData.READ_VERSION);

                DeviceID = bleClient.getDeviceAddress().replace(":", "").toUpperCase();

                if (LoginNowFragment.INSTENCE != null) {
                    LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10001);
                    // LoginNowFragment gets MSG_10001 and then MSG_10006, in that order, on its
                    // handler.
                    LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10006);
                }

                //==连接成功后  通知设备连接状态
                if (WorkFragment.workFragment != null) {
                    if (WorkFragment.workFragment.mHandler != null) {
                        WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20008);
                    }
                }
                ToastUtil.show(HomeActivity.this, "连接成功", 1500);
            }
        });

        ScanBleStart();
    }

    /**
     * Changed only by onResponse and not reset on disconnect, so leftover bytes from one
     * connection come before the next connection's data.
     */
    String lastString = "";

    /**
     * One writer thread for all frames, so they go out in the order they were sent.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    /**
     * Spaces are stripped and the hex is converted on the writer thread, so the 80 ms wait in
     * writeSerialData never blocks the caller.
     */
    public void send(final String s) {
        // After onDestroy has shut the writer down, execute throws RejectedExecutionException, and
        // this catch only logs it.
        try {
            writer.execute(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    String hex = s.replace(" ", "");
                    Util.showLog("写入串口数据", hex);
                    byte[] bytes = SerialDataUtils.HexToByteArr(hex);
                    writeSerialData(bytes);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void writeSerialData(byte[] data) {
        try {
            Thread.sleep(80);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bleClient.writeData(data);
    }

    /**
     * A dialog already showing is dismissed first, so only one tips dialog is visible at a time;
     * inside this method the Gravity parameter hides the imported Gravity class.
     */
    private void bluetoothTipsDialogShow(int Gravity, int style) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialog = builder.setViewId(R.layout.dialog_bluetooth_tips)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(Gravity)
                    .setAnimation(style)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_bluetooth_positive, new View.OnClickListener() {
                        // The positive button scans again and drops the dialog reference, so the
                        // next prompt builds a new dialog.
                        @Override
                        public void onClick(View view) {
                            ScanBleStart();
                            dialog.close();
                            dialog = null;
                        }
                    })
                    .builder();

            dialog.show();

            // The negative listener is set on the built dialog's view after show; like the
            // positive button, it closes the dialog and nulls the field.
            Button negative = dialog.getView(R.id.btn_bluetooth_negative);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.close();
                    dialog = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BLE connection and the writer thread, and clears HOME and the shared
        // dialog builder so other screens stop reaching this instance.
        bleClient.close();
        writer.shutdown();
        HOME = null;
        builder = null;
        dialog = null;
    }

    /**
     * Time of the last Back press that showed the exit hint; 0 means there has been none.
     */
    private long mPressedTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown; exit decides whether the activity leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        try {
            // While WorkFragment has a handler, Back is passed to it as MSG_20010 and the exit
            // check is skipped.
            if (WorkFragment.workFragment != null) {
                if (WorkFragment.workFragment.mHandler != null) {
                    WorkFragment.workFragment.mHandler.sendEmptyMessage(MessageData.MSG_20010);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long mNowTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint and records that time; a press at 11500 ms
        // (1500 ms later) calls onBackPressed, but a press at 12500 ms would show the hint again.
        if ((mNowTime - mPressedTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //==打开蓝牙返回
        if (requestCode == BleClient.BLE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            ScanBleStart();
        }
        if (requestCode == BleClient.BLE_ACTIVITY_REQUEST_CODE && resultCode != RESULT_OK && LoginNowFragment.INSTENCE != null) {
            LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10006);
        }
        if (requestCode == BleClient.BLE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            Log.i("info", "用户拒绝打开蓝牙");
        }
    }
}
