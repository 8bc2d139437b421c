// Stand-in for the vendor BLE library's BleService (com.ble.ble): a bound Service that keeps the
// GATT links to remote devices. There is no radio here: the remote end is the simulated TTC device
// (device.DeviceStandIn), reached by its address. Writes and notifications travel through the
// main looper as they would through the Bluetooth stack, so nothing arrives inside the call.
package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import device.DeviceStandIn;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BleService extends Service {

    /** A connect attempt to a device that does not answer ends after this long. */
    public static final long CONNECT_TIMEOUT_MS = 10000;
    private static final long CONNECT_DELAY_MS = 300;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DeviceStandIn> mLinks = new LinkedHashMap<>();
    private final Set<String> mConnecting = new HashSet<>();
    private BleCallBack mBleCallBack = new BleCallBack() {
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** The links close with the service, as GATT connections do. */
    @Override
    public void onDestroy() {
        for (DeviceStandIn device : mLinks.values()) {
            device.disconnect();
        }
        mLinks.clear();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setBleCallBack(BleCallBack callBack) {
        mBleCallBack = callBack;
    }

    /** Starts a connection; false when the address is already linked or being connected. */
    public boolean connect(String target, boolean autoConnect) {
        if (target == null) {
            return false;
        }
        final String address = target.toUpperCase(Locale.US);
        if (mLinks.containsKey(address) || mConnecting.contains(address)) {
            return false;
        }
        mConnecting.add(address);
        final DeviceStandIn device = DeviceStandIn.find(address);
        if (device == null || !device.isPoweredOn()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConnecting.remove(address);
                    mBleCallBack.onConnectTimeout(address);
                }
            }, CONNECT_TIMEOUT_MS);
            return true;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConnecting.remove(address);
                if (!device.connect(new Link(address))) {
                    mBleCallBack.onConnectionError(address, 133);
                    return;
                }
                mLinks.put(address, device);
                mBleCallBack.onConnected(address);
                mBleCallBack.onServicesDiscovered(address);
            }
        }, CONNECT_DELAY_MS);
        return true;
    }

    public void disconnect(String target) {
        final String address = target == null ? "" : target.toUpperCase(Locale.US);
        DeviceStandIn device = mLinks.remove(address);
        if (device == null) {
            return;
        }
        device.disconnect();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBleCallBack.onDisconnected(address);
            }
        });
    }

    /** Writes data to the device's write characteristic; false when not connected. */
    public boolean send(String address, final byte[] data) {
        final DeviceStandIn device = address == null ? null : mLinks.get(address.toUpperCase(Locale.US));
        if (device == null || data == null) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                device.write(data);
            }
        });
        return true;
    }

    public List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (String address : mLinks.keySet()) {
            devices.add(adapter.getRemoteDevice(address));
        }
        return devices;
    }

    /** The device's side of one link: notifications and a link lost from the device's end. */
    private class Link implements DeviceStandIn.Link {
        private final String address;

        Link(String address) {
            this.address = address;
        }

        @Override
        public void notifyValue(final byte[] value) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mLinks.containsKey(address)) {
                        return;
                    }
                    BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                            DeviceStandIn.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
                    characteristic.setValue(value);
                    mBleCallBack.onCharacteristicChanged(address, characteristic);
                }
            });
        }

        @Override
        public void lost() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLinks.remove(address) != null) {
                        mBleCallBack.onDisconnected(address);
                    }
                }
            });
        }
    }
}
