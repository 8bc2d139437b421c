// Stand-in for the TTC Bluetooth device (the e-cigarette the app binds). The real one can't be had,
// so this plain simulation sits behind the BLE library's stand-in (com.ble.ble.BleService): it is
// found by a scan, accepts one link, answers each command frame the app writes and reports its
// own events (work start/end, charging start/end, new smoke records) as notifications.
//
// Frames are hex bytes: head FE, flag, command, then
//   app -> device:   data, check byte                     (flag 82)
//   device -> app:   length (2 bytes), data, check byte   (flag 80, or 82 when the app must ack)
//   device answers:  81 A0 0002 <command> <code> <check>  (code 80 ok, 81 fail, 84 not charging,
//                                                          85 not working)
// The check byte is the low byte of a CRC-16 (poly 0xA001 reflected, init 0xFFFF) over everything
// between the head and the check byte. Firmware chunks (FE 82 44 <16 bytes>) carry no check byte.
//
// Hook for tests and the start (all on the main thread):
//   DeviceStandIn.install(context)   a fresh device, powered on and advertising to BLE scans
//   DeviceStandIn.get()              the installed device (or null)
//   DeviceStandIn.installSecond(ctx) a second device beside it, with its own state ("device 2 on")
//   DeviceStandIn.command(ctx, text) the start's "device ..." step; returns the device's state
//   device.addRecord() / addRecord(endMillis), startWork() / stopWork(), startCharging() /
//   stopCharging(), setBattery(n), setVersion("1.0.2"), powerOn() / powerOff(), receive(frame)
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceStandIn {

    public static final String DEFAULT_ADDRESS = "C0:FF:EE:12:34:56";
    public static final String DEFAULT_NAME = "TTC-3456";
    public static final String SECOND_ADDRESS = "C0:FF:EE:65:43:21";
    public static final String SECOND_NAME = "TTC-4321";
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /** One notification carries at most this many bytes; longer frames come in pieces. */
    private static final int MTU = 20;
    private static final int RSSI = -58;
    /** How often the device advertises while it is on and not connected. */
    private static final long ADVERTISING_MS = 1000;

    // command codes (the app's BleConstant holds the same values)
    private static final String ANSWER = "A0";
    private static final String WAKE = "30";
    private static final String TIME = "31";
    private static final String WORK_TIME = "32";
    private static final String MODE = "33";
    private static final String CLOSE = "34";
    private static final String TARGET = "35";
    private static final String FIND = "36";
    private static final String CHECK_WORK = "37";
    private static final String CHECK_CHARGING = "38";
    private static final String VERSION = "39";
    private static final String INIT = "3A";
    private static final String POWER = "41";
    private static final String RECORDS = "42";
    private static final String BATTERY = "43";
    private static final String FW_CHUNK = "44";
    private static final String UPGRADE = "45";
    private static final String FW_CHECK = "46";
    private static final String WORK_START = "51";
    private static final String WORK_END = "52";
    private static final String CHARGING_START = "53";
    private static final String CHARGING_END = "54";
    private static final String OK = "80";
    private static final String FAIL = "81";
    private static final String NOT_CHARGING = "84";
    private static final String NOT_WORKING = "85";

    /** The BLE side of the link the device is connected through. */
    public interface Link {
        void notifyValue(byte[] value);

        void lost();
    }

    private static DeviceStandIn sDevice;
    private static DeviceStandIn sSecond;

    private final String address;
    private final String name;
    private boolean poweredOn = true;
    private int battery = 80;
    private boolean charging;
    private boolean working;
    private boolean finding;
    private boolean targetSet;
    private int sessionMinutes = 4;
    private int mode = 2;
    private int[] version = {1, 0, 2};
    private long clockOffset;
    private long workStart;
    private final LinkedList<String> records = new LinkedList<>();
    private int recordsSent;
    private StringBuilder firmware;
    private boolean powerOffAfterAnswer;
    private Link link;
    private Handler handler;

    private final Runnable sessionEnd = new Runnable() {
        @Override
        public void run() {
            stopWork();
        }
    };

    public DeviceStandIn(String address, String name) {
        this.address = address;
        this.name = name;
    }

    // ---------------------------------------------------------------- hook

    /**
     * Installs a fresh device and makes it visible: the phone's Bluetooth is on, BLE is a system
     * feature, and while it is on and not connected the device advertises: every running BLE scan
     * (BluetoothLeScanner through Robolectric's shadows) hears its name and advertising record
     * once per advertising interval, after startScan has returned, as from a radio. Real bound
     * services are switched on so that bindService(BleService) hands LeProxy the library's binder.
     */
    public static synchronized DeviceStandIn install(Context context) {
        if (sDevice != null) {
            sDevice.handler().removeCallbacks(sDevice.advertise);
        }
        sDevice = show(context, new DeviceStandIn(DEFAULT_ADDRESS, DEFAULT_NAME));
        return sDevice;
    }

    /** A second device, made visible the same way, beside the installed one. */
    public static synchronized DeviceStandIn installSecond(Context context) {
        sSecond = show(context, new DeviceStandIn(SECOND_ADDRESS, SECOND_NAME));
        return sSecond;
    }

    private static DeviceStandIn show(Context context, DeviceStandIn device) {
        System.setProperty("robolectric.bindRealServices", "true");
        shadowCall(context.getPackageManager(), "setSystemFeature", PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice remote = adapter.getRemoteDevice(device.address);
        shadowCall(remote, "setName", device.name);
        device.handler().postDelayed(device.advertise, ADVERTISING_MS);
        return device;
    }

    /** One advertisement to the scans running now (their callbacks, on the main thread). */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            handler().postDelayed(this, ADVERTISING_MS);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!poweredOn || link != null || !adapter.isEnabled()) {
                return;
            }
            Object scans = shadowCall(adapter.getBluetoothLeScanner(), "getActiveScans");
            if (!(scans instanceof List)) {
                return;
            }
            ScanResult result = new ScanResult(adapter.getRemoteDevice(address),
                    ScanRecord.parseFromBytes(scanRecord()), RSSI, SystemClock.elapsedRealtimeNanos());
            for (Object scan : new ArrayList<>((List<?>) scans)) {
                Object callback = call(scan, "scanCallback");
                if (callback instanceof ScanCallback) {
                    ((ScanCallback) callback).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
    };

    public static synchronized DeviceStandIn get() {
        return sDevice;
    }

    /** The installed device with this address, for the BLE library. */
    public static synchronized DeviceStandIn find(String address) {
        for (DeviceStandIn device : new DeviceStandIn[]{sDevice, sSecond}) {
            if (device != null && device.address.equalsIgnoreCase(address)) {
                return device;
            }
        }
        return null;
    }

    /**
     * The start's "device ..." step: on | off | record [n] | work on|off | charge on|off |
     * battery n | version x.y.z | state. "on" installs the device the first time. Led by "2", a
     * step goes to the second device ("device 2 on" installs it).
     */
    public static String command(Context context, String text) {
        String[] args = text.trim().split("\\s+");
        boolean second = args[0].equals("2") && args.length > 1;
        if (second) {
            args = Arrays.copyOfRange(args, 1, args.length);
        }
        DeviceStandIn device = second ? sSecond : get();
        if (device == null) {
            if (!args[0].equals("on")) {
                return "no device: use \"device " + (second ? "2 " : "") + "on\" first";
            }
            return (second ? installSecond(context) : install(context)).state();
        }
        String arg = args.length > 1 ? args[1] : "";
        switch (args[0]) {
            case "on":
                device.powerOn();
                break;
            case "off":
                device.powerOff();
                break;
            case "record":
                int n = arg.isEmpty() ? 1 : Integer.parseInt(arg);
                long now = device.now();
                for (int i = n - 1; i >= 0; i--) {
                    device.addRecord(now - i * (device.sessionMinutes + 1) * 60000L);
                }
                break;
            case "work":
                if (arg.equals("off")) {
                    device.stopWork();
                } else {
                    device.startWork();
                }
                break;
            case "charge":
                if (arg.equals("off")) {
                    device.stopCharging();
                } else {
                    device.startCharging();
                }
                break;
            case "battery":
                device.setBattery(Integer.parseInt(arg));
                break;
            case "version":
                device.setVersion(arg);
                break;
            case "state":
                break;
            default:
                return "device steps: [2] on | off | record [n] | work on|off | charge on|off | battery n | version x.y.z | state";
        }
        return device.state();
    }

    public String state() {
        return name + " " + address + (poweredOn ? " on" : " off") + (link != null ? ", connected" : "")
                + ", battery " + battery + "%" + (charging ? ", charging" : "") + (working ? ", working" : "")
                + (finding ? ", beeping" : "") + ", session " + sessionMinutes + " min, mode " + mode
                + ", target " + (targetSet ? "on" : "off") + ", version " + getVersion()
                + ", records " + records.size();
    }

    /** A smoke session that ended at endMillis (device clock) waits in the queue for the app. */
    public void addRecord(long endMillis) {
        records.add(new SimpleDateFormat("MMddHHmmss", Locale.US).format(endMillis));
        pushRecords();
    }

    public void addRecord() {
        addRecord(now());
    }

    /** Heating starts; the session ends by itself after the session length. */
    public void startWork() {
        if (working || !poweredOn) {
            return;
        }
        working = true;
        finding = false;
        workStart = SystemClock.uptimeMillis();
        send(frame("80", WORK_START, ""));
        handler().postDelayed(sessionEnd, sessionMinutes * 60000L);
    }

    /** The session ends and is queued as a smoke record. */
    public void stopWork() {
        if (!working) {
            return;
        }
        working = false;
        handler().removeCallbacks(sessionEnd);
        send(frame("80", WORK_END, ""));
        addRecord();
    }

    public void startCharging() {
        if (charging) {
            return;
        }
        charging = true;
        send(frame("80", CHARGING_START, ""));
    }

    public void stopCharging() {
        if (!charging) {
            return;
        }
        charging = false;
        send(frame("80", CHARGING_END, ""));
    }

    public void setBattery(int percent) {
        battery = Math.max(0, Math.min(100, percent));
    }

    public void setVersion(String versionName) {
        String[] parts = versionName.split("\\.");
        version = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    public void powerOn() {
        poweredOn = true;
    }

    /** Switched off: the session stops and the link drops. */
    public void powerOff() {
        poweredOn = false;
        working = false;
        finding = false;
        handler().removeCallbacks(sessionEnd);
        if (link != null) {
            Link lost = link;
            link = null;
            lost.lost();
        }
    }

    public boolean isPoweredOn() {
        return poweredOn;
    }

    public boolean isConnected() {
        return link != null;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getBattery() {
        return battery;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isWorking() {
        return working;
    }

    public boolean isFinding() {
        return finding;
    }

    public boolean isTargetSet() {
        return targetSet;
    }

    public int getSessionMinutes() {
        return sessionMinutes;
    }

    public int getMode() {
        return mode;
    }

    public String getVersion() {
        return version[0] + "." + version[1] + "." + version[2];
    }

    /** Smoke records not yet acknowledged by the app. */
    public int getRecordCount() {
        return records.size();
    }

    /** The device clock: the phone's time after a time sync. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---------------------------------------------------------------- link (BLE library side)

    public boolean connect(Link newLink) {
        if (!poweredOn || link != null) {
            return false;
        }
        link = newLink;
        return true;
    }

    public void disconnect() {
        link = null;
        finding = false;
    }

    /** A write from the app: the answers go back as notifications. */
    public void write(byte[] data) {
        for (byte[] answer : receive(data)) {
            send(answer);
        }
        if (powerOffAfterAnswer) {
            powerOffAfterAnswer = false;
            handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    powerOff();
                }
            }, 1000);
        }
    }

    // ---------------------------------------------------------------- protocol

    /** Handles one frame written by the app and returns the frames the device sends back. */
    public List<byte[]> receive(byte[] data) {
        List<byte[]> out = new ArrayList<>();
        String hex = toHex(data);
        if (!hex.startsWith("FE82") || hex.length() < 8) {
            return out;
        }
        String cmd = hex.substring(4, 6);
        if (cmd.equals(FW_CHUNK)) {
            if (firmware != null) {
                firmware.append(hex.substring(6));
            }
            return out;
        }
        if (cmd.equals(FW_CHECK)) {
            out.add(answer(FW_CHECK, checkFirmware(hex.substring(6, 8)) ? OK : FAIL));
            return out;
        }
        String body = hex.substring(2, hex.length() - 2);
        if (!crcHex(body).equals(hex.substring(hex.length() - 2))) {
            out.add(answer(cmd, FAIL));
            return out;
        }
        String arg = hex.substring(6, hex.length() - 2);
        switch (cmd) {
            case WAKE:
                out.add(answer(cmd, OK));
                break;
            case INIT:
                sessionMinutes = 4;
                mode = 2;
                targetSet = false;
                out.add(answer(cmd, OK));
                break;
            case TIME:
                out.add(answer(cmd, syncTime(arg) ? OK : FAIL));
                break;
            case WORK_TIME:
                int minutes = decimal(arg);
                if (minutes > 0) {
                    sessionMinutes = minutes;
                }
                out.add(answer(cmd, minutes > 0 ? OK : FAIL));
                break;
            case MODE:
                int newMode = decimal(arg);
                if (newMode >= 0) {
                    mode = newMode;
                }
                out.add(answer(cmd, newMode >= 0 ? OK : FAIL));
                break;
            case CLOSE:
                if (decimal(arg) == 0) {
                    powerOffAfterAnswer = true;
                }
                out.add(answer(cmd, OK));
                break;
            case TARGET:
                targetSet = !arg.equals("00");
                out.add(answer(cmd, OK));
                break;
            case FIND:
                if (arg.equals("00")) {
                    finding = false;
                    out.add(answer(cmd, OK));
                } else if (working || charging) {
                    out.add(answer(cmd, FAIL));
                } else {
                    finding = true;
                    out.add(answer(cmd, OK));
                }
                break;
            case CHECK_WORK:
                out.add(answer(cmd, working ? OK : NOT_WORKING));
                break;
            case CHECK_CHARGING:
                out.add(answer(cmd, charging ? OK : NOT_CHARGING));
                break;
            case VERSION:
                out.add(frame("80", VERSION, String.format(Locale.US, "%02X%02X%02X", version[0], version[1], version[2])));
                break;
            case BATTERY:
                out.add(frame("80", BATTERY, String.format("%02X", battery)));
                break;
            case POWER:
                if (working) {
                    long seconds = (SystemClock.uptimeMillis() - workStart) / 1000;
                    int watts = 12 + 3 * Math.min(mode, 4);
                    out.add(frame("80", POWER, String.format("%04X%04X", seconds & 0xFFFF, (watts * 4096 + 29) / 30)));
                } else {
                    out.add(answer(cmd, NOT_WORKING));
                }
                break;
            case RECORDS:
                if (arg.equals(OK)) {
                    // the app got the records sent last: they leave the queue
                    for (int i = 0; i < recordsSent && !records.isEmpty(); i++) {
                        records.removeFirst();
                    }
                    recordsSent = 0;
                } else {
                    out.add(recordsFrame());
                }
                break;
            case UPGRADE:
                if (working || charging) {
                    out.add(answer(cmd, FAIL));
                } else {
                    firmware = new StringBuilder();
                    out.add(answer(cmd, OK));
                }
                break;
            default:
                out.add(answer(cmd, FAIL));
                break;
        }
        return out;
    }

    /**
     * After an update the device runs the next firmware (patch number + 1). The check must match
     * the firmware data received since the upgrade command; with none received it is refused.
     */
    private boolean checkFirmware(String crc) {
        if (firmware == null || firmware.length() == 0) {
            return false;
        }
        String data = firmware.toString();
        firmware = null;
        // the last chunk was filled up with F to 32 characters
        for (int cut = 0; cut < 32 && cut <= data.length(); cut++) {
            if (cut > 0 && data.charAt(data.length() - cut) != 'F') {
                break;
            }
            if (crcHex(data.substring(0, data.length() - cut)).equals(crc)) {
                version[2]++;
                return true;
            }
        }
        return false;
    }

    /** yyMMdd + day of week + HHmmss, written as decimal digits. */
    private boolean syncTime(String arg) {
        if (arg.length() != 14) {
            return false;
        }
        try {
            long time = new SimpleDateFormat("yyMMddHHmmss", Locale.US)
                    .parse(arg.substring(0, 6) + arg.substring(8)).getTime();
            clockOffset = time - System.currentTimeMillis();
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private byte[] recordsFrame() {
        StringBuilder sb = new StringBuilder();
        for (String record : records) {
            sb.append(record);
        }
        recordsSent = records.size();
        return frame(records.isEmpty() ? "80" : "82", RECORDS, sb.toString());
    }

    /** New records go to the app at once while it is connected. */
    private void pushRecords() {
        if (link != null) {
            send(recordsFrame());
        }
    }

    private void send(byte[] frame) {
        if (link == null) {
            return;
        }
        for (int i = 0; i < frame.length; i += MTU) {
            link.notifyValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + MTU)));
        }
    }

    private Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private byte[] answer(String cmd, String code) {
        String body = "81" + ANSWER + "0002" + cmd + code;
        return toBytes("FE" + body + crcHex(body));
    }

    private static byte[] frame(String flag, String cmd, String data) {
        String body = flag + cmd + String.format("%04X", data.length() / 2) + data;
        return toBytes("FE" + body + crcHex(body));
    }

    /** 02 01 06 flags; manufacturer data (test company FFFF) starting with the TTC mark 54 43; name. */
    private byte[] scanRecord() {
        byte[] nameBytes = name.getBytes();
        String hex = "020106" + "07FFFFFF5443" + "0100"
                + String.format("%02X", nameBytes.length + 1) + "09" + toHex(nameBytes);
        return toBytes(hex);
    }

    private static int decimal(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String crcHex(String hex) {
        byte[] bytes = toBytes(hex);
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return String.format("%02X", crc & 0xFF);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static byte[] toBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * Calls a method of Robolectric's shadow of target and returns its result; does nothing (null)
     * outside Robolectric.
     */
    private static Object shadowCall(Object target, String method, Object... args) {
        try {
            Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
            return call(shadowApi.getMethod("extract", Object.class).invoke(null, target), method, args);
        } catch (ReflectiveOperationException | LinkageError e) {
            // not under Robolectric: a real adapter finds the device by itself
            return null;
        }
    }

    private static Object call(Object target, String method, Object... args) {
        try {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // not under Robolectric
        }
        return null;
    }
}
