/*
 * Acts as a single shared entry point to a BleService. setBleService must receive the service's
 * LocalBinder first. After that, connect, disconnect, send and getConnectedDevices pass straight
 * through, and each is silently skipped while no service is set. Service callbacks become local
 * broadcasts whose actions are the ACTION_ constants, each with the device address in
 * EXTRA_ADDRESS. Characteristic changes also carry the UUID text and the raw value bytes.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ble.ble.BleCallBack;
import com.ble.ble.BleService;
import com.peltafen.gjhylibrary.utils.Gjlog;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙业务代理(单例): 通过 BleService 连接、断开、发送数据,
 * 并把连接状态和设备数据以本地广播发给各页面
 */
public class LeProxy {

    private static final String TAG = "LeProxy";

    /**
     * The action strings start with a dot and have no package prefix, so receivers must register
     * with these constants exactly as written.
     */
    public static final String ACTION_GATT_CONNECTED = ".LeProxy.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = ".LeProxy.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_CONNECT_ERROR = ".LeProxy.ACTION_CONNECT_ERROR";
    public static final String ACTION_CONNECT_TIMEOUT = ".LeProxy.ACTION_CONNECT_TIMEOUT";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";

    public static final String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";
    public static final String EXTRA_UUID = ".LeProxy.EXTRA_UUID";
    public static final String EXTRA_DATA = ".LeProxy.EXTRA_DATA";

    private static LeProxy mInstance;

    private BleService mBleService;

    private LeProxy() {
    }

    /**
     * synchronized so that two threads calling at once on first use still share one instance.
     */
    public static synchronized LeProxy getInstance() {
        if (mInstance == null) {
            mInstance = new LeProxy();
        }
        return mInstance;
    }

    /**
     * 绑定服务后传入 binder
     */
    public void setBleService(IBinder binder) {
        // Any other binder, including null, is only logged, and a service set earlier stays in
        // place.
        if (!(binder instanceof BleService.LocalBinder)) {
            Gjlog.d(TAG, "setBleService binder = " + binder);
            return;
        }
        mBleService = ((BleService.LocalBinder) binder).getService();
        // No connection or data broadcasts are sent until this callback is registered.
        mBleService.setBleCallBack(mBleCallBack);
    }

    /**
     * With no service bound, nothing happens and no error is reported.
     */
    public void connect(String address, boolean autoConnect) {
        if (mBleService != null) {
            mBleService.connect(address, autoConnect);
        }
    }

    public void disconnect(String address) {
        if (mBleService != null) {
            mBleService.disconnect(address);
        }
    }

    public void send(String address, byte[] data) {
        if (mBleService != null) {
            mBleService.send(address, data);
        }
    }

    /**
     * 已连接的设备, 服务未绑定时为空列表
     */
    public List<BluetoothDevice> getConnectedDevices() {
        if (mBleService == null) {
            // Returns a fresh empty list, so callers can iterate without checking for null.
            return new ArrayList<>();
        }
        return mBleService.getConnectedDevices();
    }

    private void updateBroadcast(String action, String address) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, address);
        // The service serves as the Context. Callbacks only arrive after setBleService, so
        // mBleService is set whenever this runs.
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    private final BleCallBack mBleCallBack = new BleCallBack() {
        @Override
        public void onConnected(String address) {
            updateBroadcast(ACTION_GATT_CONNECTED, address);
        }

        @Override
        public void onConnectTimeout(String address) {
            updateBroadcast(ACTION_CONNECT_TIMEOUT, address);
        }

        @Override
        public void onConnectionError(String address, int error) {
            Gjlog.d(TAG, "onConnectionError address = " + address + " error = " + error);
            updateBroadcast(ACTION_CONNECT_ERROR, address);
        }

        @Override
        public void onDisconnected(String address) {
            updateBroadcast(ACTION_GATT_DISCONNECTED, address);
        }

        @Override
        public void onServicesDiscovered(String address) {
            updateBroadcast(ACTION_GATT_SERVICES_DISCOVERED, address);
        }

        @Override
        public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_ADDRESS, address);
            intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
            // Sends the bytes held at callback time; receivers read them with
            // getByteArrayExtra(EXTRA_DATA).
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
        }
    };
}
