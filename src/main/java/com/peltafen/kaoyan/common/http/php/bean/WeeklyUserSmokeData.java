/*
 * BasePhpBean subclass wrapping one WeeklyUserSmokeDataDetail in data.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class WeeklyUserSmokeData extends BasePhpBean implements Serializable {
    public WeeklyUserSmokeDataDetail data;
}
