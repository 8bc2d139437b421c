/*
 * Serializable identity-card record in which card_sex and card_status are ints and the birth date
 * and three image fields are strings. The same ten card_ fields appear on LoginUserDetail with
 * matching types, so a change to one class may need to be made in the other.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class IdentityCardDetail implements Serializable {
    /**
     * 证件ID
     */
    public String card_id;
    /**
     * 姓名
     */
    public String card_name;
    /**
     * 性别
     */
    public int card_sex;
    /**
     * 民族
     */
    public String card_nation;
    /**
     * 出生日期
     */
    public String card_birth;
    /**
     * 地址
     */
    public String card_address;
    /**
     * 证件正面
     */
    public String card_front_image;
    /**
     * 证件反面
     */
    public String card_back_image;
    /**
     * 手持证件
     */
    public String card_handheld_image;
    /**
     * 分销商账号状态
     */
    public int card_status;
}
