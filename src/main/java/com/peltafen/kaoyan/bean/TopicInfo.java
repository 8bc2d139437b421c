/*
 * Serializable holder for one topic's id, name, image and three counters, plus an isShow display
 * flag that only the setter changes. Fields are filled either by the full constructor or by the
 * empty one followed by setters, and toString prints every field, the flag included.
 */
package com.peltafen.kaoyan.bean;

import java.io.Serializable;

public class TopicInfo implements Serializable{
    private int topicId;
    private String topicName;
    private String img;
    private int joinNums;
    private int readNums;
    private int squareNums;


    /**
     * Package-private and left out of the full constructor, so it stays false until setShow is
     * called; isShow() and toString read this same field.
     */
    boolean isShow;

    public TopicInfo() {

    }

    /**
     * Takes topicName before topicId, which is the reverse of the field order, so positional
     * callers must pass the name first.
     */
    public TopicInfo(String topicName, int topicId, String img, int joinNums, int readNums, int squareNums) {
        this.topicName = topicName;
        this.topicId = topicId;
        this.img = img;
        this.joinNums = joinNums;
        this.readNums = readNums;
        this.squareNums = squareNums;
    }

    public String getImg() {
        return img;
    }

    public int getJoinNums() {
        return joinNums;
    }

    public int getReadNums() {
        return readNums;
    }

    public int getSquareNums() {
        return squareNums;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJoinNums(int joinNums) {
        this.joinNums = joinNums;
    }

    public void setReadNums(int readNums) {
        this.readNums = readNums;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSquareNums(int squareNums) {
        this.squareNums = squareNums;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        // Prints isShow as well as the constructor fields, so two objects built with the same
        // arguments can print differently once one has had setShow(true).
        return "TopicInfo{" +
                "topicId=" + topicId +
                ", topicName='" + topicName + '\'' +
                ", img='" + img + '\'' +
                ", joinNums=" + joinNums +
                ", readNums=" + readNums +
                ", squareNums=" + squareNums +
                ", isShow=" + isShow +
                '}';
    }
}
