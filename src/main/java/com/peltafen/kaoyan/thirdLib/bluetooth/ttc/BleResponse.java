/*
 * Carries the values parsed from one device frame. A field that is never set keeps its default:
 * null for strings and 0 for ints. A frame that holds several records can put each record in its
 * own BleResponse inside dataList.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

import java.util.List;

/**
 * 设备返回包解析结果
 */
public class BleResponse {

    //命令(应答包为应答头)
    private String cmd;
    //应答包: 所应答的命令
    private String data;
    //上报包标志位
    private String answerFlag;
    //解析状态 BleConstant.CODE_OK / CODE_ERROR
    private int status;
    //应答码
    private int answerStatus;
    //电量
    private String batteryLevel;
    private String batteryStatus;
    //功率(原始值)
    private String curPower;
    private String timestamp;
    //吸烟记录
    private String startTime;
    private String endTime;
    /**
     * Both counts read 0 when the frame carried no smoking record.
     */
    private int smokeNum;
    private int mouthNum;
    //固件版本
    private String versionName;
    //多条记录
    private List<BleResponse> dataList;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(String answerFlag) {
        this.answerFlag = answerFlag;
    }

    /**
     * Defaults to 0, which equals BleConstant.CODE_OK, until setStatus is called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Compared against the BleConstant.ANWER_CODE_* values, for example 80 for success and 85 for
     * not working.
     */
    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getCurPower() {
        return curPower;
    }

    public void setCurPower(String curPower) {
        this.curPower = curPower;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSmokeNum() {
        return smokeNum;
    }

    public void setSmokeNum(int smokeNum) {
        this.smokeNum = smokeNum;
    }

    public int getMouthNum() {
        return mouthNum;
    }

    public void setMouthNum(int mouthNum) {
        this.mouthNum = mouthNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up here. It is
     * null until setDataList is called.
     */
    public List<BleResponse> getDataList() {
        return dataList;
    }

    /**
     * Keeps the reference exactly as given. A null list or an empty list is stored unchanged.
     */
    public void setDataList(List<BleResponse> dataList) {
        this.dataList = dataList;
    }
}
