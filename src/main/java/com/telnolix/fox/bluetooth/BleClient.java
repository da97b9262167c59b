/*
 * Wraps Bluetooth LE scanning and connection for one activity. Callers set the device name and the
 * service and characteristic UUIDs, call init with an activity, and then call startScan. The scan
 * callback waits for a device whose name equals bluetoothName and binds BleService, whose
 * connection callback hands over the listeners and UUIDs and starts the connect. A delayed Handler
 * message posted at scan start reports a timeout unless a match removes it first. Writes and state
 * queries go to the bound service, and close tears down the receiver, binding, pending timeout and
 * scan, and drops the activity.
 */
package com.telnolix.fox.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.telnolix.fox.serial.SerialDataUtils;
import com.telnolix.fox.utils.Util;

import java.util.ArrayList;
import java.util.UUID;

public class BleClient {

    /**
     * Delay in milliseconds for the timeout message posted by startScan(); startScan(long) takes
     * its own value instead.
     */
    public final static long DEFAULT_SCAN_TIMEOUT = 8000;
    public static String NONSUPPORT_BLE = "不支持ble";
    public static String NONSUPPORT_BLUETOOTH = "不支持蓝牙";
    public static String SYSTEM_VERSION_IS_TOO_LOW = "不支持ble";
    /**
     * Passed to requestPermissions so the activity's permission result can be matched to this
     * prompt.
     */
    public final static int LOCATION_REQUEST_CODE = 2184;
    /**
     * Passed to startActivityForResult when checkScanStatus asks the user to turn Bluetooth on.
     */
    public static int BLE_ACTIVITY_REQUEST_CODE = 2457;

    private Activity activity;
    private String bluetoothName = null;
    private BluetoothAdapter bluetoothAdapter;
    private String secondBluetoothName = null;
    /**
     * Address that onServiceConnected passes to BleService.connect; set by connectBleDevice or by
     * a scan match, and reported as "" by getDeviceAddress while null.
     */
    private String mDriveAddress = null;
    /**
     * Set only once the binding completes; while null, writes are dropped and
     * isConnecting/isConnected fall back to the local flag or false.
     */
    private BleService mBleService;
    /**
     * Keeps startBluetoothBroadCast from registering twice; close clears it after unregistering.
     */
    private boolean isStartBroadCast = false;
    private BluetoothReceiver bluetoothReceiver = null;
    /**
     * When false, a scan match is only reported to scanResultListener and no binding is made.
     */
    private boolean autoConnect = true;
    private UUID serviceUUID;
    private UUID characteristicUUID;
    /**
     * While either flag is set, checkScanStatus refuses a new scan; the timeout, a binding, a
     * service loss, close and Bluetooth turning on all clear both.
     */
    private boolean isScanning;
    private boolean isConnecting;

    private OnBleListener bleLinstener;
    /**
     * Held here only until the service binds; onServiceConnected then passes it on.
     */
    private OnBleRSSIListener rssiListener;
    private OnScanResultListener scanResultListener;

    public interface OnBleListener {
        void onScanOvertime();

        void onConnected();

        void onDisconnect();

        void onResponse(byte[] data);
    }

    public interface OnBleRSSIListener {
        void onRSSI(int rssi);
    }

    public interface OnScanResultListener {
        void onScanResult(BluetoothDevice device);
    }

    /**
     * Handles the timeout message (what 0). Both flags are cleared first, so a later scan is
     * allowed even when Bluetooth is off; onScanOvertime and stopLeScan happen only while the
     * adapter is enabled.
     */
    private Handler bluetoothHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BleClient.this.isScanning = false;
            BleClient.this.isConnecting = false;
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                return;
            }
            if (bleLinstener != null)
                bleLinstener.onScanOvertime();

            if (leScanCallback != null)
                bluetoothAdapter.stopLeScan(leScanCallback);
        }
    };

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string; the value is read
     * only when the service binds, so it must be set before connecting.
     */
    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = UUID.fromString(serviceUUID);
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public void setCharacteristicUUID(String characteristicUUID) {
        this.characteristicUUID = UUID.fromString(characteristicUUID);
    }

    public void setCharacteristicUUID(UUID characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
    }

    public void initUUID(String serviceUUID, String characteristicUUID) {
        this.serviceUUID = UUID.fromString(serviceUUID);
        this.characteristicUUID = UUID.fromString(characteristicUUID);
    }

    public void initUUID(UUID serviceUUID, UUID characteristicUUID) {
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setScondBluetoothName(String scondBluetoothName) {
        this.secondBluetoothName = scondBluetoothName;
    }

    /**
     * Must be called before scanning, connecting or enable/disable, since checkBluetooth and
     * bindService use the activity directly.
     */
    public void init(Activity context) {
        this.activity = context;
    }

    /**
     * Returns true when the permission is already granted or the SDK is below 23; otherwise it
     * shows the system prompt and returns false, so the current scan is abandoned and has to be
     * started again after the grant.
     */
    public boolean requestLocationPermissions(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_REQUEST_CODE);

                return false;
            }
        }
        return true;
    }

    /**
     * A bound service gets the listener at once; otherwise it is kept for onServiceConnected.
     */
    public void setOnRssiListener(OnBleRSSIListener rssiListener) {
        if (mBleService != null)
            mBleService.initRssiListener(rssiListener);
        else
            this.rssiListener = rssiListener;
    }

    public void setOnRssiListener(OnBleRSSIListener rssiListener, long timeover) {
        if (mBleService != null)
            mBleService.initRssiListener(rssiListener);
        else
            this.rssiListener = rssiListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setOnBleListener(OnBleListener bleLinstener) {
        this.bleLinstener = bleLinstener;
    }

    /**
     * Sets the listener and the auto-connect choice together.
     */
    public void setOnScanResultListener(OnScanResultListener resultLinstener, boolean autoConnect) {
        this.autoConnect = autoConnect;
        this.scanResultListener = resultLinstener;
    }

    /**
     * Checks in order: the BLE feature, the default adapter (fetched once and cached), SDK 18 or
     * higher, and location permission. Each failure except the last shows a toast.
     */
    private boolean checkBluetooth() {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(activity, NONSUPPORT_BLE, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Toast.makeText(activity, NONSUPPORT_BLUETOOTH, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Toast.makeText(activity, SYSTEM_VERSION_IS_TOO_LOW, Toast.LENGTH_SHORT).show();
            return false;
        }
        return requestLocationPermissions(activity);
    }

    /**
     * Returns false when Bluetooth is off (after asking the user to turn it on), when a scan or
     * connect is flagged locally, or when a bound service reports connecting or connected; with no
     * service bound, only the first two checks apply.
     */
    private boolean checkScanStatus() {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (activity != null) {
                activity.startActivityForResult(enableBtIntent, BLE_ACTIVITY_REQUEST_CODE);
            }
            return false;
        }
        if(isScanning || isConnecting)
            return false;

        return mBleService == null ? true : (!mBleService.isConnected() && !mBleService.isConnecting());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startScan() {
        if (!checkBluetooth())
            return;

        // Registered before the status check, so when the user turns Bluetooth on from the enable
        // prompt, the STATE_ON branch starts the refused scan again.
        startBluetoothBroadCast();

        if (!checkScanStatus())
            return;

        isScanning = true;
        // Posted before scanning starts; a match removes it, otherwise after 8000 ms the handler
        // stops the scan and reports onScanOvertime.
        bluetoothHandler.sendEmptyMessageDelayed(0, DEFAULT_SCAN_TIMEOUT);
        bluetoothAdapter.startLeScan(leScanCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startScan(long timeover) {
        if (!checkBluetooth())
            return;

        startBluetoothBroadCast();

        if (!checkScanStatus())
            return;

        isScanning = true;
        bluetoothHandler.sendEmptyMessageDelayed(0, timeover);
        bluetoothAdapter.startLeScan(leScanCallback);
    }

    /**
     * Connects by address without scanning: binding triggers onServiceConnected, which connects to
     * mDriveAddress. Binding failures are only printed.
     */
    public void connectBleDevice(String address) {
        if(isConnecting)
            return;
        isScanning = false;
        mDriveAddress = address;
        Intent gattServiceIntent = new Intent(activity, BleService.class);
        try {
            activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for every advertisement seen during the scan; bluetoothName must be set beforehand,
     * since equals is called on it for each result.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     final byte[] scanRecord) {
                    // The name must match exactly. The first match stops the scan and cancels the
                    // timeout, so onScanOvertime is not reported. The match goes to the scan result
                    // listener, and is connected only with auto-connect on.
                    if (bluetoothName.equals(device.getName())) {
                        isScanning = false;
                        bluetoothHandler.removeMessages(0);
                        if (bluetoothAdapter != null)
                            bluetoothAdapter.stopLeScan(leScanCallback);
                        if (scanResultListener != null)
                            scanResultListener.onScanResult(device);
                        if (!autoConnect)
                            return;
                        try {
                            // Stored for onServiceConnected, which runs after bindService has
                            // returned.
                            mDriveAddress = device.getAddress();
                            Intent gattServiceIntent = new Intent(activity, BleService.class);
                            activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

    /**
     * Takes the service from its local binder and hands it the activity, the listener, this
     * connection object and both UUIDs before connecting, so these must be set before the bind.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBleService = ((BleService.LocalBinder) service).getService();
            mBleService.initialize(activity, bleLinstener, mServiceConnection, serviceUUID, characteristicUUID);
            if (rssiListener != null)
                mBleService.initRssiListener(rssiListener);

            // Marked connecting before connect is called, so isConnecting() reports true and
            // checkScanStatus refuses a new scan while the connection is pending.
            mBleService.setConnecting(true);
            mBleService.setConnected(false);
            isScanning = false;
            isConnecting = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                mBleService.connect(mDriveAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isScanning = false;
            isConnecting = false;
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeData(ArrayList<byte[]> sendData) {
        if (mBleService != null && sendData.size() > 0) {
            int sum = 0;
            byte[] fullContent;

            for (int i = 0; i < sendData.size(); i++) {
                sum += sendData.get(i).length;
            }

            fullContent = new byte[sum];

            // 依次拼接所有分包
            int offset = 0;
            for (int i = 0; i < sendData.size(); i++) {
                System.arraycopy(sendData.get(i), 0, fullContent, offset, sendData.get(i).length);
                offset += sendData.get(i).length;
            }

            mBleService.writeData(fullContent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeData(String dat) {
        if (mBleService != null)
            mBleService.writeData(dat);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeData(byte[] dat) {
        if (mBleService != null)
            mBleService.writeData(dat);
    }

    /**
     * Strips spaces, converts the text with SerialDataUtils.HexToByteArr, and writes from a new
     * thread so the caller never waits for the pause in writeSerialData.
     */
    public void send(final String cmd){
        try {
            new Thread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    byte[] mSendArr = SerialDataUtils.HexToByteArr(cmd.replace(" ", ""));

                    writeSerialData(mSendArr);
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void send(final byte[] data){
        try {
            new Thread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    writeSerialData(data);
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized void writeSerialData(byte[] cmd) {
        try {
            Thread.sleep(80);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        writeData(cmd);
    }

    /**
     * The cache refresh and unbind need mBleService, so they run before it is cleared. Afterwards
     * init must be called again before scanning, and checkBluetooth fetches the adapter anew. An
     * exception stops the remaining steps and is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void close() {
        try {
            isScanning = false;
            isConnecting = false;
            rfreshCache();
            if (activity != null && isStartBroadCast && bluetoothReceiver != null)
                activity.unregisterReceiver(bluetoothReceiver);
            isStartBroadCast = false;

            // An idle service has unbound itself on the drop (BleService), so only a connecting or
            // connected one is unbound here.
            if(mBleService != null) {
                mBleService.close();
                if (activity != null && (mBleService.isConnecting() || mBleService.isConnected()))
                    activity.unbindService(mServiceConnection);
                mBleService = null;
            }

            if (bluetoothHandler != null)
                bluetoothHandler.removeMessages(0);

            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
                bluetoothAdapter = null;
            }

            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void disconnect() {
        if(mBleService != null) {
            Util.showLog("TAG", "断开蓝牙连接");
            mBleService.disconnect();
        }
    }

    /**
     * Goes through checkBluetooth, so a missing permission or feature stops it, and the permission
     * prompt may appear.
     */
    public void enable(){
        if (!checkBluetooth())
            return;

        bluetoothAdapter.enable();
    }

    public void disable(){
        if (!checkBluetooth())
            return;

        bluetoothAdapter.disable();
    }

    /**
     * Returns false when any checkBluetooth step fails, not only when the adapter is off.
     */
    public boolean isEnable(){
        if (!checkBluetooth())
            return false;

        return bluetoothAdapter.isEnabled();
    }

    public void rfreshCache(){
        if(mBleService != null)
            mBleService.refreshDeviceCache();
    }

    public boolean isScanning(){
        return isScanning;
    }

    public boolean isConnecting(){
        // Once a service is bound, its state takes precedence over the local flag.
        return mBleService != null ? mBleService.isConnecting() : isConnecting;
    }

    public boolean isConnected(){
        return mBleService != null ? mBleService.isConnected() : false;
    }

    public String getDeviceName() {
        return bluetoothName;
    }

    public String getDeviceAddress() {
        if (mDriveAddress == null)
            return "";
        return mDriveAddress;
    }

    /**
     * Registers at most once until close; the flag is set before registering. Nothing is
     * registered without an activity.
     */
    public void startBluetoothBroadCast() {
        if (activity == null) {
            return;
        }
        if (!isStartBroadCast) {
            try {
                isStartBroadCast = true;
                bluetoothReceiver = new BluetoothReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                activity.registerReceiver(bluetoothReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turning Bluetooth off cancels the pending timeout, so onScanOvertime is not reported;
     * turning it on clears both flags and starts a new scan with the default timeout. The state
     * extra defaults to 0, which matches neither case.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                        if (bluetoothHandler != null) {
                            bluetoothHandler.removeMessages(0);
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        isScanning = false;
                        isConnecting = false;
                        startScan();
                        break;
                }
            }
        }
    }
}
