/*
 * Converts between the device's hex text and bytes and computes the checksums it uses. One is a
 * reflected CRC16 over a byte array. The other is a plain byte sum reduced to one byte by
 * IntToHex2.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

/**
 * CRC16 校验与十六进制转换工具
 */
public class CRC16 {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * CRC16(多项式 0xA001 反序, 初值 0xFFFF)
     *
     * @param data 数据
     * @param len  参与计算的字节数
     * @return 16 位校验值
     */
    public static int CrcCal(byte[] data, int len) {
        int crc = 0xFFFF;
        // len must not exceed data.length, or indexing data[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF turns the signed byte into 0-255, so a negative byte does not
            // sign-extend into the high bits of crc.
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    // Shifts right and folds in 0xA001 when the bit shifted out was 1; each input
                    // byte takes eight such steps.
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * 取低字节, 转为两位十六进制文本(帧内只带一个字节的校验)
     */
    public static String IntToHex2(int value) {
        // Only the low byte is kept: 0x1234 gives 0x34, which prints as "34".
        int b = value & 0xFF;
        return new String(new char[]{HEX[b >> 4], HEX[b & 0x0F]});
    }

    /**
     * 累加和校验: 各字节相加取低字节, 两位十六进制
     */
    public static String crcHexSum(String hex) {
        byte[] bytes = hexStringToBytes(hex);
        int sum = 0;
        for (byte b : bytes) {
            // For example, "FF01" sums 255 + 1 = 256, and IntToHex2 keeps the low byte, giving
            // "00".
            sum += b & 0xFF;
        }
        return IntToHex2(sum);
    }

    /**
     * 十六进制文本转为整数, 如 "0055" 为 85
     */
    public static int hexToInt(String hex) {
        // trim drops surrounding whitespace; non-hex text throws NumberFormatException.
        return Integer.parseInt(hex.trim(), 16);
    }

    /**
     * 十六进制文本转字节数组, 忽略空格, 不区分大小写
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        hexString = hexString.replace(" ", "").toUpperCase();
        // An odd-length string drops its last digit: "ABC" yields the single byte 0xAB.
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexString.charAt(pos)) << 4 | charToByte(hexString.charAt(pos + 1)));
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 字节数组转为连续的大写十六进制文本
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // Masking after the shift is needed because b >> 4 on a negative byte keeps the sign
            // bits; byte -1 prints as "FF".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
