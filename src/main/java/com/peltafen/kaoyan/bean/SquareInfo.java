/*
 * Holds one square post. It carries the post's ids, author details, topic, text and time strings,
 * and counters for reads, collections, comments, likes and plays. It also holds location fields,
 * image and video URL strings, like, attention and collect states, kcoins and type codes, plus
 * lists of TopicInfo and UserInfo. It implements Serializable so a whole post, lists included, can
 * be serialized together; a non-null list serializes only if its elements are serializable. The
 * full constructor leaves tipCt, msgStatus, type and both lists at their defaults, so those need
 * their setters.
 */
package com.peltafen.kaoyan.bean;

import java.io.Serializable;
import java.util.List;

public class SquareInfo implements Serializable {

    /**
     * Changing this value breaks deserialization of copies written before the change.
     */
    private static final long serialVersionUID = 3897346697865668649L;
    /**
     * Boxed Long, so it can be null, whereas squareId is a public int that reads 0 when unset.
     */
    private Long id;
    /**
     * Public, so it can also be read and assigned directly without going through the accessors.
     */
    public int squareId;
    private int uid;
    private String nickName;
    private String iconUrl;
    private int topicId;
    private String topicName;
    private String content;
    private String timeDes;
    private int readNums;
    private int collectionNums;
    private int commentNums;
    private int likeNums;
    /**
     * Capitalised field name. setLocationName assigns it without "this." because its parameter,
     * locationName, differs by case. The constructor's parameter shares the exact name, which is
     * why it writes this.LocationName.
     */
    private String LocationName;
    private int likeStatus;
    private int kcoins;
    private String imgsUrl;
    private String videosUrl;
    private int attentionStatus;
    private int collectStatus;
    /**
     * 发布时间
     */
    public String sendTime;
    /**
     * 提示内容
     */
    private String tipCt;
    /**
     * Set only through setMsgStatus; neither constructor touches it, so it reads 0 by default.
     */
    private int msgStatus;

    /**
     * Null until setTopicInfos runs, because neither constructor creates it; code that iterates it
     * must handle null.
     */
    private List<TopicInfo> topicInfos;
    /**
     * Like topicInfos, this is null until setUserInfos runs, and the list is kept by reference.
     */
    private List<UserInfo> userInfos;
    private String atName;
    private String province;
    private String city;
    private int busiType;
    /**
     * type and squareType are separate int fields. The full constructor sets squareType and
     * busiType but not type.
     */
    private int type;
    private int squareType;
    private int playNums;

    public SquareInfo() {
    }

    /**
     * Takes 27 values in a fixed order that differs from the field order. sendTime follows
     * timeDes, and atName, province and city come before LocationName. Neighbouring parameters
     * often share a type, for example readNums, collectionNums, commentNums and likeNums, so
     * swapping two of them compiles without error and silently mislabels the counts.
     */
    public SquareInfo(Long id, int squareId, int uid, String nickName,
                      String iconUrl, int topicId, String topicName, String content,
                      String timeDes, String sendTime, int readNums, int collectionNums,
                      int commentNums, int likeNums, int likeStatus, int kcoins,
                      String atName, String province, String city, String LocationName,
                      String imgsUrl, String videosUrl, int attentionStatus,
                      int collectStatus, int busiType, int squareType, int playNums) {
        this.id = id;
        this.squareId = squareId;
        this.uid = uid;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
        this.topicId = topicId;
        this.topicName = topicName;
        this.content = content;
        this.timeDes = timeDes;
        this.sendTime = sendTime;
        this.readNums = readNums;
        this.collectionNums = collectionNums;
        this.commentNums = commentNums;
        this.likeNums = likeNums;
        this.likeStatus = likeStatus;
        this.kcoins = kcoins;
        this.atName = atName;
        this.province = province;
        this.city = city;
        this.LocationName = LocationName;
        this.imgsUrl = imgsUrl;
        this.videosUrl = videosUrl;
        this.attentionStatus = attentionStatus;
        this.collectStatus = collectStatus;
        this.busiType = busiType;
        this.squareType = squareType;
        this.playNums = playNums;
    }

    public String getAtName() {
        return atName;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public int getBusiType() {
        return busiType;
    }

    public String getCity() {
        return city;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public int getCollectionNums() {
        return collectionNums;
    }

    public int getCommentNums() {
        return commentNums;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getId() {
        return id;
    }

    public String getImgsUrl() {
        return imgsUrl;
    }

    public int getKcoins() {
        return kcoins;
    }

    public int getLikeNums() {
        return likeNums;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getLocationName() {
        return LocationName;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPlayNums() {
        return playNums;
    }

    public String getProvince() {
        return province;
    }

    public int getReadNums() {
        return readNums;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getSquareId() {
        return squareId;
    }

    public int getSquareType() {
        return squareType;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public String getTipCt() {
        return tipCt;
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to it changes this post's
     * topics.
     */
    public List<TopicInfo> getTopicInfos() {
        return topicInfos;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Returns the stored list itself; the result is null if setUserInfos was never called.
     */
    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setCollectionNums(int collectionNums) {
        this.collectionNums = collectionNums;
    }

    public void setCommentNums(int commentNums) {
        this.commentNums = commentNums;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgsUrl(String imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    public void setKcoins(int kcoins) {
        this.kcoins = kcoins;
    }

    public void setLikeNums(int likeNums) {
        this.likeNums = likeNums;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlayNums(int playNums) {
        this.playNums = playNums;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReadNums(int readNums) {
        this.readNums = readNums;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSquareId(int squareId) {
        this.squareId = squareId;
    }

    public void setSquareType(int squareType) {
        this.squareType = squareType;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public void setTipCt(String tipCt) {
        this.tipCt = tipCt;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Keeps the caller's list by reference, so any later change the caller makes to that list
     * shows through getTopicInfos.
     */
    public void setTopicInfos(List<TopicInfo> topicInfos) {
        this.topicInfos = topicInfos;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }
}
