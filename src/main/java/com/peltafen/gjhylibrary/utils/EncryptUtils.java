/*
 * Decrypts with DES through a shared helper. The helper builds a SecretKeySpec and a javax.crypto
 * Cipher for the given transformation, initialises it with or without an IV, and runs doFinal in
 * one call. Empty input returns null, and any Throwable from the cipher work is printed and also
 * returns null.
 */
package com.peltafen.gjhylibrary.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description 加解密相关的方法
 */
public class EncryptUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private EncryptUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * DES 解密
     *
     * @param data           密文
     * @param key            8 字节密钥
     * @param transformation 如 "DES"、"DES/CBC/PKCS5Padding"
     * @param iv             向量, ECB 模式传 null
     * @return 明文, 出错时返回 null
     */
    public static byte[] decryptDES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return symmetricTemplate(data, key, "DES", transformation, iv, false);
    }

    private static byte[] symmetricTemplate(byte[] data, byte[] key, String algorithm,
                                            String transformation, byte[] iv, boolean isEncrypt) {
        // A null or empty data array or key returns null before any Cipher work.
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            // decryptDES passes false, so it always selects DECRYPT_MODE.
            int mode = isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            // A null or empty IV selects the init without parameters, which is what ECB
            // transformations use.
            if (iv == null || iv.length == 0) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
