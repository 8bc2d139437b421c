/*
 * Data holder for one power reading sent by a device, keyed by its Bluetooth address.
 */
package com.peltafen.kaoyan.bean;

/**
 * 设备上传的功率：time 为连接后经过的秒数(文本)，power 为功率
 */
public class PowerInfo {
    /**
     * 蓝牙地址
     */
    private String address;
    /**
     * Held as text, so a caller must parse it before doing arithmetic on the seconds.
     */
    private String time;
    private double power;

    public double getPower() {
        return power;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
