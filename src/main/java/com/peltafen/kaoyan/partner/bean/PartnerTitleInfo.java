/*
 * Holds one partner title as plain text and int fields, set and read through accessors.
 */
package com.peltafen.kaoyan.partner.bean;

/**
 * 合伙人头衔：name 头衔名，level 级别描述，status 为 1 表示已开通，type 1~4 决定图标
 */
public class PartnerTitleInfo {
    /**
     * Package-private fields, so code in com.peltafen.kaoyan.partner.bean can read or write them
     * directly without the accessors.
     */
    String name;
    String level;
    String tables;
    String describe;
    String content;
    /**
     * Stays 0 if setType is never called, which is outside the 1~4 range that picks an icon.
     */
    int type;
    int status;

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTables(String tables) {
        this.tables = tables;
    }

    public void setType(int type) {
        this.type = type;
    }
}
