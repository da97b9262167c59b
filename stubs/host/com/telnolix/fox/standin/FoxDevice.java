package com.telnolix.fox.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.telnolix.fox.serial.CRC16;
import com.telnolix.fox.serial.SerialData;
import com.telnolix.fox.serial.SerialDataUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the FOX therapy device and the phone's Bluetooth that reaches it, on Robolectric's
 * Bluetooth shadows. The phone's adapter is on, LE is supported and location (which Android asks
 * for LE scans) is allowed. The device (address A4:C1:38:F0:B2:01, so device id A4C138F0B201 as
 * in stubs/host/backend.json) advertises as "FOX" every 100 ms to every LE scan of the app while
 * it is not connected; it accepts the GATT connection with service 0000ffe0 and characteristic
 * 0000ffe1 (write, notify) and answers, by notification, each frame the app writes with a good
 * CRC: the firmware version (1.5) to the version request, its status to the status request
 * ("system runs normally" when no alarm is on), "start pressed" to start and "stop pressed" to
 * stop. An alarm raised or cleared is reported at once (32 02 19 0x, or 32 01 19 00 for normal
 * again) and in the status answers. Tests read {@link #written}, raise or clear alarms with
 * {@link #alarm(int)}, send any bytes with {@link #push(String)} and drop the connection with
 * {@link #drop()}. Not part of the app.
 */
public class FoxDevice {

    private static final String ADDRESS = "A4:C1:38:F0:B2:01";
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Every frame the app wrote, as spaced upper-case hex, in order. */
    public static final List<String> written = new CopyOnWriteArrayList<>();

    private static Handler main;
    private static BluetoothDevice device;
    private static BluetoothGatt gatt;
    private static BluetoothGattCallback app;
    private static BluetoothGattCharacteristic characteristic;
    /** Alarms on: 1 temperature, 2 water level. */
    private static int alarms;

    public static void install() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("FOX");
        shadowOf(device).setGattConnectionInterceptor(FoxDevice::accept);
        written.clear();
        gatt = null;
        alarms = 0;
        main = new Handler(Looper.getMainLooper());
        main.post(FoxDevice::advertise);
    }

    private static void advertise() {
        if (gatt == null) {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                scan.onLeScan(device, -50, new byte[0]);
            }
        }
        main.postDelayed(FoxDevice::advertise, 100);
    }

    /** A new connection: offers the service and hears the app's writes through its callback. */
    private static void accept(BluetoothGatt connection) {
        ShadowBluetoothGatt shadow = shadowOf(connection);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt = null;
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                String frame = SerialDataUtils.ByteArrToHex(c.getValue());
                written.add(frame);
                main.post(() -> answer(frame));
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }
        });
        gatt = connection;
        // connectGatt has not returned yet: the link comes up right after.
        main.post(() -> shadow.notifyConnection(ADDRESS));
    }

    private static void answer(String frame) {
        String body = frame.length() > 12 ? frame.substring(6, frame.length() - 6) : "";
        if (gatt == null || !frame.equals(CRC16.getCRCString(body))) {
            return;
        }
        if (frame.equals(SerialData.READ_VERSION)) {
            push(CRC16.getCRCString("06 00 0B 33 01 18 0F"));
        } else if (frame.equals(SerialData.START_STATUS)) {
            push(CRC16.getCRCString("06 00 0B 33 01 19 0" + alarms));
        } else if (frame.equals(SerialData.START)) {
            push(SerialData.GET_START);
        } else if (frame.equals(SerialData.STOP)) {
            push(SerialData.GET_STOP);
        }
    }

    /** Sets the alarms (1 temperature, 2 water level, 0 none) and reports them as the device does. */
    public static void alarm(int on) {
        alarms = on;
        push(on == 0 ? SerialData.GET_NORMAL_WATER_LEVEL : CRC16.getCRCString("06 00 0B 32 02 19 0" + on));
    }

    /** One notification with these bytes (hex, spaces allowed), on the main thread. */
    public static void push(String hex) {
        app.onCharacteristicChanged(gatt, characteristic, SerialDataUtils.HexToByteArr(hex.replace(" ", "")));
    }

    /** The device goes out of reach. */
    public static void drop() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }
}
