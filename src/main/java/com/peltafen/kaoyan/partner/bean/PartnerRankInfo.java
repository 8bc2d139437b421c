/*
 * Plain data holder with a getter and a setter for each of its ten fields and no validation.
 * Fields not set keep Java defaults, so strings are null and price, postion, type and status are
 * 0.
 */
package com.peltafen.kaoyan.partner.bean;

public class PartnerRankInfo {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * without going through the accessors.
     */
    String name;
    String title;
    String level;
    String content;
    /**
     * Held as a double, so any arithmetic on it uses binary floating point, where values such as
     * 0.1 are not exact.
     */
    double price;
    int postion;
    String titleName;
    int type;
    String openDescription;
    int status;
    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOpenDescription() {
        return openDescription;
    }

    public int getPostion() {
        return postion;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenDescription(String openDescription) {
        this.openDescription = openDescription;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
