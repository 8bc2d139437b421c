/*
 * Response wrapper extending BasePhpBean whose data field holds one TodayUserSmokeDataDetail
 * object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class TodayUserSmokeData extends BasePhpBean implements Serializable {
    public TodayUserSmokeDataDetail data;
}
