package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.ble.api.DataUtil;
import com.ble.ble.BleService;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.bean.BleDevice;

import device.DeviceStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Frames built by TtcSendUtils go through the device stand-in and come back, in 20-byte
 * notifications, to TtcBleUtils with the values that were set.
 */
@RunWith(RobolectricTestRunner.class)
public class TtcDeviceTest {

    private Context context;
    private DeviceStandIn device;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        device = DeviceStandIn.install(context);
    }

    /** One command in, its answer joined from notifications the way the fragments do. */
    private BleResponse ask(String command) {
        List<byte[]> frames = device.receive(CRC16.hexStringToBytes(command));
        assertEquals(1, frames.size());
        byte[] frame = frames.get(0);
        StringBuilder readSb = new StringBuilder();
        for (int i = 0; i < frame.length; i += 20) {
            assertFalse(readSb.length() >= 8 && TtcBleUtils.isFullPackage(readSb.toString()));
            readSb.append(DataUtil.byteArrayToHex(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20))));
        }
        assertTrue(TtcBleUtils.isFullPackage(readSb.toString()));
        BleResponse response = TtcBleUtils.getPackage(readSb.toString());
        assertEquals(BleConstant.CODE_OK, response.getStatus());
        return response;
    }

    private void assertAnswer(String flag, int code, BleResponse response) {
        assertEquals(BleConstant.ANWER_HAED, response.getCmd());
        assertEquals(flag, response.getData());
        assertEquals(code, response.getAnswerStatus());
    }

    @Test
    public void commandsRoundTrip() {
        assertAnswer(BleConstant.FLAG_SYNCHRONIZATION_TIME, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getTime(ConversionUtils.getWeek())));
        assertAnswer(BleConstant.FLAG_SET_WORK_TIME, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getWorkTime(6)));
        assertEquals(6, device.getSessionMinutes());
        assertAnswer(BleConstant.FLAG_MODEL_TYPE, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getModelType(3)));
        assertEquals(3, device.getMode());
        assertAnswer(BleConstant.FLAG_SMOK_NUM, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getSmokeTargt()));
        assertTrue(device.isTargetSet());
        assertAnswer(BleConstant.FLAG_FIND_DEV, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getFindDev()));
        assertTrue(device.isFinding());
        assertAnswer(BleConstant.FLAG_FIND_DEV, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getFindDevEnd()));
        assertFalse(device.isFinding());

        assertEquals("1.0.2", ask(TtcSendUtils.getFindVersion()).getVersionName());
        device.setBattery(57);
        assertEquals("57", ask(TtcSendUtils.getFindElectricity()).getBatteryLevel());

        assertAnswer(BleConstant.FLAG_CHECK_CHARGING, BleConstant.ANWER_CODE_NO_CHARGING, ask(TtcSendUtils.getCheckCharging()));
        device.startCharging();
        assertAnswer(BleConstant.FLAG_CHECK_CHARGING, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getCheckCharging()));
        device.stopCharging();

        assertAnswer(BleConstant.FLAG_CHECK_WORK, BleConstant.ANWER_CODE_NO_WORK, ask(TtcSendUtils.getCheckWork()));
        device.startWork();
        assertAnswer(BleConstant.FLAG_CHECK_WORK, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getCheckWork()));
        BleResponse power = ask(TtcSendUtils.getFindPower());
        assertEquals(BleConstant.FLAG_UPLOAD_POWER, power.getCmd());
        assertEquals(21, (int) TtcBleUtils.CalculationPower(power.getDataList().get(0).getCurPower()));
        device.stopWork();

        device.addRecord();
        BleResponse smoke = ask(TtcSendUtils.getFindSmoke());
        assertEquals(BleConstant.FLAG_UPLOAD_SMOK_NUM, smoke.getCmd());
        assertEquals(BleConstant.FLAG_ANSWER_DATA, smoke.getAnswerFlag());
        assertEquals(2, smoke.getDataList().size());
        assertEquals(10, smoke.getDataList().get(0).getStartTime().length());
        assertTrue(device.receive(CRC16.hexStringToBytes(TtcSendUtils.getUploadSmoke())).isEmpty());
        assertEquals(0, device.getRecordCount());
        assertEquals(0, ask(TtcSendUtils.getFindSmoke()).getDataList().size());

        assertAnswer(BleConstant.FLAG_CLOSE_DEV, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getDeviceStatus(0)));
    }

    @Test
    public void firmwareUpdate() {
        assertAnswer(BleConstant.FLAG_UPGRADE, BleConstant.ANWER_CODE_SUCCESS, ask(TtcSendUtils.getUpdate()));
        StringBuilder firmware = new StringBuilder();
        for (int i = 0; i < 45; i++) {
            firmware.append(String.format("%02X", (i * 37) & 0xFF));
        }
        List<String> chunks = TtcSendUtils.getVerList(firmware.toString(), 32);
        for (int i = 0; i < chunks.size() - 1; i++) {
            assertTrue(device.receive(CRC16.hexStringToBytes(chunks.get(i))).isEmpty());
        }
        assertAnswer(BleConstant.FLAG_UPLAOD_DATA, BleConstant.ANWER_CODE_SUCCESS, ask(chunks.get(chunks.size() - 1)));
        assertEquals("1.0.3", device.getVersion());
    }

    @Test
    public void scanFindsTheDeviceAndLeProxyTalksToIt() {
        final List<ScanResult> results = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isEnabled());
        adapter.getBluetoothLeScanner().startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                results.add(result);
            }
        });
        assertEquals(1, results.size());
        assertTrue(TtcBleUtils.isTtcTargetDev(results.get(0).getScanRecord().getBytes()));
        BleDevice bleDevice = new BleDevice(results.get(0).getDevice(), results.get(0).getRssi());
        assertEquals(DeviceStandIn.DEFAULT_NAME, bleDevice.getmBleName());

        final List<Intent> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter(".LeProxy.ACTION_GATT_CONNECTED");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        BleService service = Robolectric.buildService(BleService.class).create().get();
        LeProxy leProxy = LeProxy.getInstance();
        leProxy.setBleService(service.onBind(new Intent(context, BleService.class)));

        leProxy.connect(bleDevice.getBleAddress(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(".LeProxy.ACTION_GATT_CONNECTED", broadcasts.get(0).getAction());
        assertEquals(bleDevice.getBleAddress(), broadcasts.get(0).getStringExtra(".LeProxy.EXTRA_ADDRESS"));
        assertEquals(1, leProxy.getConnectedDevices().size());

        leProxy.send(bleDevice.getBleAddress(), CRC16.hexStringToBytes(TtcSendUtils.getFindVersion()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent data = broadcasts.get(1);
        assertEquals(".LeProxy.ACTION_DATA_AVAILABLE", data.getAction());
        String hex = DataUtil.byteArrayToHex(data.getByteArrayExtra(".LeProxy.EXTRA_DATA"));
        assertEquals("1.0.2", TtcBleUtils.getPackage(hex).getVersionName());

        leProxy.disconnect(bleDevice.getBleAddress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".LeProxy.ACTION_GATT_DISCONNECTED", broadcasts.get(2).getAction());
        assertEquals(0, leProxy.getConnectedDevices().size());
    }
}
