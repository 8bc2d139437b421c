/*
 * Data holder for one smoking record. The nine-argument constructor covers the stored columns,
 * from id through createDate. title and description are only set through setters, for display. A
 * null id marks a record that has not been inserted yet.
 */
package com.peltafen.kaoyan.bean;

/**
 * 描述：设备上传的一次吸烟记录(本地表 SMOK_INFO)
 * status 200 为未上传，100 为已上传。title 与 description 只用于提示列表，不入库。
 */
public class SmokInfo {
    /**
     * Boxed, so it stays null until the row is inserted.
     */
    private Long id;
    /**
     * Primitive, so a record built with the no-arg constructor has userId 0.
     */
    private int userId;
    /**
     * 蓝牙地址
     */
    private String address;
    /**
     * Start and end are kept as strings; their format is decided by whoever fills them.
     */
    private String startTime;
    private String endTime;
    /**
     * 吸烟根数
     */
    private int smokeNum;
    /**
     * 吸烟口数
     */
    private int mouthNum;
    /**
     * Defaults to 0 in a no-arg instance, which is neither 200 nor 100, so it has to be set
     * explicitly before use.
     */
    private int status;
    /**
     * 创建时间
     */
    private String createDate;

    /**
     * Not part of either constructor, so it stays null unless set.
     */
    private String title;
    private String description;

    /**
     * Leaves every field null or 0, including id, which stays null until insert.
     */
    public SmokInfo() {
    }

    /**
     * Arguments follow the field order. startTime and endTime are both Strings, so swapping them
     * still compiles without warning.
     */
    public SmokInfo(Long id, int userId, String address, String startTime, String endTime,
                    int smokeNum, int mouthNum, int status, String createDate) {
        // Passing null lets the database assign the id on insert.
        this.id = id;
        this.userId = userId;
        this.address = address;
        this.startTime = startTime;
        this.endTime = endTime;
        this.smokeNum = smokeNum;
        this.mouthNum = mouthNum;
        this.status = status;
        this.createDate = createDate;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public int getMouthNum() {
        return mouthNum;
    }

    public int getSmokeNum() {
        return smokeNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMouthNum(int mouthNum) {
        this.mouthNum = mouthNum;
    }

    public void setSmokeNum(int smokeNum) {
        this.smokeNum = smokeNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
