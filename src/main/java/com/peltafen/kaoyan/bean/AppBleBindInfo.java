/*
 * Holds one record tying a user ID to a Bluetooth device's address, name, hardware version,
 * version code and model, together with date strings and two integer status codes. It implements
 * Serializable so an instance can be written or passed as a whole. The fixed serialVersionUID
 * keeps earlier serialized copies readable as long as the field layout stays compatible. The full
 * constructor fills every field except status, so callers set that one through setStatus
 * afterwards.
 */
package com.peltafen.kaoyan.bean;

import java.io.Serializable;

public class AppBleBindInfo implements Serializable {

    /**
     * Changing this value makes copies serialized before the change fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3897346697865668647L;
    /**
     * Boxed Long, so it can hold null, unlike the int fields, which read 0 when unset.
     */
    private Long id;

    private int userID;
    /**
     * 蓝牙地址
     */
    private String address;
    /**
     * 蓝牙名称
     */
    private String deviceName;
    /**
     * date, createDate and updateDate are kept as plain strings, and no format is checked or
     * parsed anywhere in this class.
     */
    private String date;
    /**
     * Not set by the full constructor, so it stays 0 until setStatus is called.
     */
    private int status;
    private int uploadStatus;
    /**
     * 蓝牙硬件版本
     */
    private String version;
    /**
     * 蓝牙版本编号
     */
    private String versionCode;
    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 更新时间
     */
    private String updateDate;

    public AppBleBindInfo() {
    }

    /**
     * Takes every field but status in a fixed order. Several neighbouring parameters share the
     * type String, such as version, versionCode and deviceModel, so swapping two of them compiles
     * silently. Callers must match this order exactly.
     */
    public AppBleBindInfo(Long id, int userID, String address, String deviceName,
                          String date, int uploadStatus, String version, String versionCode,
                          String deviceModel, String createDate, String updateDate) {
        this.id = id;
        this.userID = userID;
        this.address = address;
        this.deviceName = deviceName;
        this.date = date;
        this.uploadStatus = uploadStatus;
        this.version = version;
        this.versionCode = versionCode;
        this.deviceModel = deviceModel;
        this.createDate = createDate;
        this.updateDate = updateDate;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getDate() {
        return this.date;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Long getId() {
        return this.id;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public int getUserID() {
        return this.userID;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
