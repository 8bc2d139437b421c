/*
 * Holds an AES/CBC/NoPadding Cipher prepared from a 16-character key string and IV string, plus
 * static helpers for an uppercase hex MD5 digest and for converting between byte arrays and
 * lowercase hex strings. The instance fields are filled once in the constructor, while the static
 * helpers need no instance.
 */
package com.peltafen.gjhylibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
一、什么是AES加密？

AES 加密数据块分组长度必须为 128 比特，密钥长度可以是 128 比特、192 比特、256 比特中的任意一个。AES 加密有很多工作模式，包括：

    电码本模式（Electronic Codebook Book (ECB)）
    密码分组链接模式（Cipher Block Chaining (CBC)）
    计算器模式（Counter (CTR)）
    密码反馈模式（Cipher FeedBack (CFB)）
    输出反馈模式（Output FeedBack (OFB)）
*/
public class EncryUtil {

    /**
     * 解密需要的向量参数（16个字符）
     */
    private String ivString = "YOUR_IV_16_BYTES";
    /**
     * 解密需要的密钥（16个字符）
     */
    private String SecretKey = "YOUR_KEY_16BYTES";


    private IvParameterSpec ivspec;
    private SecretKeySpec keyspec;

    /**
     * 解密需要的Cipher工具类
     */
    private Cipher cipher;
    public EncryUtil() {
        // getBytes uses the platform default charset. AES needs a 16-byte IV and a 16, 24 or
        // 32-byte key, so the strings must encode to those lengths or cipher init will reject
        // them.
        ivspec = new IvParameterSpec(ivString.getBytes());
        keyspec = new SecretKeySpec(SecretKey.getBytes(),"AES");
        try {
            // If the transformation is unavailable, the exception is only printed and cipher stays
            // null. With NoPadding, data passed to this cipher must be a multiple of 16 bytes.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }


    /**
     * MD5加密(32位)
     * @param str 待加密的字符串
     * @return 大写的十六进制摘要, 出错时返回 null
     */
    public static final String MD5(String str) {
        char[] md5String = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // A null str throws inside the try block, so null is returned. getBytes uses the
            // default charset, so non-ASCII input can hash differently between platforms.
            byte[] strTemp = str.getBytes();
            //使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byteNew = md[i];
                // The byte is promoted to int before >>>, so the 0xf mask keeps only the high
                // nibble. Byte 0xAB gives 'A' then 'B'.
                buf[k++] = md5String[byteNew >>> 4 & 0xf];
                buf[k++] = md5String[byteNew & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }




    /**
     * 将二进制转化为16进制字符串
     *
     * @param b
     *            二进制字节数组
     * @return String
     */
    public static String bytesToHex(byte[] b) {

        String hs = "";

        if (b == null) {
            return null;
        }
        for (int n = 0; n < b.length; n++) {
            // & 0xff maps negative bytes to 0-255, and values below 0x10 get a leading zero so
            // each byte yields two characters: 0x0f gives "0f".
            if ((b[n] & 0xff) < 0x10) {
                hs = hs + "0";
            }
            hs = hs + Integer.toHexString(b[n] & 0xff);
        }
        return hs;
    }

    /**
     * 将16进制转换为二进制
     *
     * @param hexStr
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexStr) {

        if (hexStr == null) {
            return null;
        }
        if (hexStr.length() < 2) {
            return null;
        }
        // An odd length drops the last character, so "abc" gives the single byte 0xab. A non-hex
        // pair throws NumberFormatException.
        byte[] b = new byte[hexStr.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int j = i * 2;
            b[i] = (byte) Integer.parseInt(hexStr.substring(j, j + 2), 16);
        }

        return b;

    }

}
