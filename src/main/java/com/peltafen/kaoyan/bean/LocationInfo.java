/*
 * Serializable data holder for a chosen place, so the whole object can travel as a single Intent
 * extra.
 */
package com.peltafen.kaoyan.bean;

import java.io.Serializable;

/**
 * 发布动态时选择的位置，通过 Intent 的 "name" 回传，所以必须可序列化
 */
public class LocationInfo implements Serializable {
    /**
     * A fixed id keeps serialization from depending on the default id computed from the class's
     * members.
     */
    private static final long serialVersionUID = 3897346697865668650L;
    /**
     * 地点名称
     */
    private String name;
    /**
     * 详细地址
     */
    private String address;
    private String city;
    private String province;
    /**
     * false 表示"不显示位置"这一项
     */
    private boolean show;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    /**
     * A new instance has show false, so it means "don't show location" until setShow(true) is
     * called.
     */
    public boolean isShow() {
        return show;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
