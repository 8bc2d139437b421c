/*
 * Tree-shaped data holder for smoking statistics. Each node carries display strings, counts and a
 * chart percentage, and holds child nodes of the same type in dataList, so one class serves every
 * level of records.
 */
package com.peltafen.kaoyan.bean;

import java.util.List;

/**
 * 吸烟统计：一条日/周/月记录或一段吸烟时段，dataList 为其下一级记录
 */
public class StatisticsInfo {
    private String name;
    private String title;
    private String subtitle;
    private String date;
    /**
     * 吸烟时段，如 "10:21-10:25"
     */
    private String timePeriod;
    /**
     * 次数
     */
    private int num;
    /**
     * 时长
     */
    private int duration;
    /**
     * 柱状图百分比
     */
    private int percentage;
    /**
     * 达标天数
     */
    private int standardDay;
    private int type;
    /**
     * Null until set; a caller that walks the children must check for null.
     */
    private List<StatisticsInfo> dataList;

    public List<StatisticsInfo> getDataList() {
        return dataList;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the caller's list by reference, not a copy.
     */
    public void setDataList(List<StatisticsInfo> dataList) {
        this.dataList = dataList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setStandardDay(int standardDay) {
        this.standardDay = standardDay;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
