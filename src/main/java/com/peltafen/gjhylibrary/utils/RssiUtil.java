package com.peltafen.gjhylibrary.utils;

/**
 * @Description 由蓝牙信号强度估算距离
 */
public class RssiUtil {

    /**
     * 距离1米时的信号强度绝对值
     */
    private static final double A_VALUE = 59;
    /**
     * 环境衰减因子
     */
    private static final double N_VALUE = 2.0;

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private RssiUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 估算距离(米): d = 10 ^ ((|rssi| - A) / (10 * n)), 如 -59 返回 1.0
     */
    public static double getDistance(int rssi) {
        int iRssi = Math.abs(rssi);
        double power = (iRssi - A_VALUE) / (10 * N_VALUE);
        return Math.pow(10, power);
    }
}
