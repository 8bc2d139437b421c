/*
 * Holds one collected post as it is shown in a list. It carries the collection and square ids, the
 * author's uid, nickname and icon, and the topic id and name. It also holds the text content,
 * city, location name, atName, an image URL string, a time description and an attention status.
 * All fields go through plain getters and setters with no validation, so any value a caller or
 * parser supplies is stored unchanged.
 */
package com.peltafen.kaoyan.bean;

public class CollectionInfo {

    /**
     * collectionId and squareId are public, so they can be assigned directly as well as through
     * their setters.
     */
    public int collectionId;
    public int squareId;
    private int uid;
    private String nickName;
    private String iconUrl;
    private int topicId;
    private String topicName;
    private String content;
    private String city;
    /**
     * Named with a capital L. setLocationName assigns it without "this." because its parameter,
     * locationName, differs by case and does not shadow the field.
     */
    private String LocationName;
    private String atName;
    private String imgsUrl;
    private String timeDes;
    /**
     * A plain int status that reads 0 when it is never set.
     */
    private int attentionStatus;

    public String getAtName() {
        return atName;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public String getCity() {
        return city;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgsUrl() {
        return imgsUrl;
    }

    public String getLocationName() {
        return LocationName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSquareId() {
        return squareId;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getUid() {
        return uid;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgsUrl(String imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSquareId(int squareId) {
        this.squareId = squareId;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
