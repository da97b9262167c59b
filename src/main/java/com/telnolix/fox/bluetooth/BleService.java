package com.telnolix.fox.bluetooth;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Owns the GATT connection BleClient binds to. After connecting it discovers the services, enables
 * notifications on the configured characteristic and only then reports onConnected. Connection
 * events reach the listener on the main thread; notification bytes are passed on from the callback
 * thread. A drop closes the connection and unbinds, so the next bind starts a fresh service.
 */
public class BleService extends Service {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private Activity activity;
    private BleClient.OnBleListener bleListener;
    private BleClient.OnBleRSSIListener rssiListener;
    private ServiceConnection serviceConnection;
    private UUID serviceUUID;
    private UUID characteristicUUID;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCharacteristic;
    private boolean isConnecting;
    private boolean isConnected;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The connection is the one the activity bound with; it is unbound again when the device drops.
     */
    public void initialize(Activity activity, BleClient.OnBleListener bleListener, ServiceConnection serviceConnection,
                           UUID serviceUUID, UUID characteristicUUID) {
        this.activity = activity;
        this.bleListener = bleListener;
        this.serviceConnection = serviceConnection;
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
    }

    /**
     * The signal strength is read once each time the device is ready.
     */
    public void initRssiListener(BleClient.OnBleRSSIListener rssiListener) {
        this.rssiListener = rssiListener;
    }

    public void connect(String address) {
        mBluetoothGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .connectGatt(activity, false, mGattCallback);
    }

    /**
     * Bytes go out with the characteristic's own write type.
     */
    public void writeData(byte[] data) {
        if (mBluetoothGatt == null || mCharacteristic == null)
            return;
        mCharacteristic.setValue(data);
        mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    /**
     * Writes the text's bytes as they are, not as hex.
     */
    public void writeData(String data) {
        writeData(data.getBytes());
    }

    /**
     * The drop is reported through the callback.
     */
    public void disconnect() {
        if (mBluetoothGatt != null)
            mBluetoothGatt.disconnect();
    }

    /**
     * Closes the connection without any callback. The state is left as it was: BleClient unbinds
     * when it is still connecting or connected.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Clears the system's cache of the device's services through the hidden BluetoothGatt.refresh.
     */
    public boolean refreshDeviceCache() {
        if (mBluetoothGatt != null) {
            try {
                Method refresh = mBluetoothGatt.getClass().getMethod("refresh");
                return (Boolean) refresh.invoke(mBluetoothGatt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Callbacks use their gatt argument: they can arrive before connectGatt has returned.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                isConnecting = false;
                isConnected = false;
                mCharacteristic = null;
                gatt.close();
                mBluetoothGatt = null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.unbindService(serviceConnection);
                        if (bleListener != null)
                            bleListener.onDisconnect();
                    }
                });
            }
        }

        /**
         * A device without the service or characteristic is dropped.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(serviceUUID);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUUID);
            if (characteristic == null) {
                gatt.disconnect();
                return;
            }
            mCharacteristic = characteristic;
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                onReady(gatt);
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid()))
                onReady(gatt);
        }

        /**
         * Before API 33 the bytes are on the characteristic.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (bleListener != null)
                bleListener.onResponse(characteristic.getValue());
        }

        /**
         * From API 33 on the system calls this one; overriding it keeps the older one from being
         * called as well.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (bleListener != null)
                bleListener.onResponse(value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, int status) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rssiListener != null)
                        rssiListener.onRSSI(rssi);
                }
            });
        }
    };

    /**
     * Notifications are on, so the device can be talked to.
     */
    private void onReady(BluetoothGatt gatt) {
        isConnecting = false;
        isConnected = true;
        if (rssiListener != null)
            gatt.readRemoteRssi();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bleListener != null)
                    bleListener.onConnected();
            }
        });
    }
}
