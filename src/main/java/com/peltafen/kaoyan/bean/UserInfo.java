/*
 * Serializable bag of user account and profile data, filled through setters and read through
 * getters with no logic between them. No constructor is declared, so a new instance has every int
 * at 0 and every String at null until set. Three fields are public and also have accessors, so
 * code may write them either way; both paths change the same field.
 */
package com.peltafen.kaoyan.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private int attentionStatus;
    private String currDate;
    private int fansNumber;
    /**
     * Kept as a String, while smokeAlreadyNum is an int; the two are separate fields and nothing
     * here derives one from the other.
     */
    private String smokeNumber; // 吸了多少支
    private int msgStatus;
    private int sex; // 性别
    private int accountType;
    /**
     * Stored exactly as set; nothing in the class computes it from currDate or any other field.
     */
    private int registerDay; //注册了多长时间
    private String wechatUnionid;
    /**
     * Independent of the public id field; getUserId returns this one and getId returns id, so
     * setting one leaves the other unchanged.
     */
    private int userId; // 用户id
    private String userName;
    private String name;
    private int age;
    private String phone;
    private String sign;
    private String avatarLarge;
    private String nickName;
    private String countryCode;
    private String birthday;
    /**
     * Held as a String with no parsing or checks, unlike the int counters around it.
     */
    private String smokeAge; //吸烟年龄
    /**
     * Plain int with no link to smokeAlreadyNum; nothing here compares them or keeps one below the
     * other.
     */
    private int smokeGoalNum; // 目标
    private int smokeAlreadyNum;// 已经吸了多少支

    /**
     * Public, so assignments that skip setToken/setTipCt still change what getToken/getTipCt
     * return.
     */
    public String token;
    public String tipCt;

    /**
     * Public and separate from userId; an object that only had setUserId(5) called still returns 0
     * from getId.
     */
    public int id;
    public int getAccountType() {
        return accountType;
    }

    public int getAge() {
        return age;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrDate() {
        return currDate;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public int getId() {
        return id;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getSmokeAge() {
        return smokeAge;
    }

    public int getSmokeAlreadyNum() {
        return smokeAlreadyNum;
    }

    public int getSmokeGoalNum() {
        return smokeGoalNum;
    }

    public String getSmokeNumber() {
        return smokeNumber;
    }

    public String getTipCt() {
        return tipCt;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWechatUnionid() {
        return wechatUnionid;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmokeAge(String smokeAge) {
        this.smokeAge = smokeAge;
    }

    public void setSmokeAlreadyNum(int smokeAlreadyNum) {
        this.smokeAlreadyNum = smokeAlreadyNum;
    }

    public void setSmokeGoalNum(int smokeGoalNum) {
        this.smokeGoalNum = smokeGoalNum;
    }

    public void setSmokeNumber(String smokeNumber) {
        this.smokeNumber = smokeNumber;
    }

    public void setTipCt(String tipCt) {
        this.tipCt = tipCt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWechatUnionid(String wechatUnionid) {
        this.wechatUnionid = wechatUnionid;
    }
}
