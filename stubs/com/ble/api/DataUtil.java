// Stand-in for the vendor BLE library's DataUtil (com.ble.api): byte/hex text helper.
package com.ble.api;

public class DataUtil {

    /** Bytes as upper-case hex pairs separated by one space, e.g. "FE 81 A0". */
    public static String byteArrayToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
