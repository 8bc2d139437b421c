/*
 * Plain data holder for one function item on the discovery page, filled through setters and read
 * back through getters.
 */
package com.peltafen.kaoyan.bean;

/**
 * 发现页功能项：id 决定点击后的动作，type 为 1 时表示选中
 */
public class FunctionInfo {
    private int id;
    private String name;
    private String describe;
    private int type;

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
