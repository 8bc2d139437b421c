/*
 * Declares only private fields, with no methods: a user id, a date string, q, a status code and an
 * address.
 */
package com.peltafen.kaoyan.bean;

public class ChargeInfo {
    /**
     * 用户id
     */
    private int userId;
    /**
     * 充电时间
     */
    private String date;
    private String q;
    /**
     * 消耗状态
     */
    private int status;
    /**
     * 消耗地址
     */
    private String address;

}
