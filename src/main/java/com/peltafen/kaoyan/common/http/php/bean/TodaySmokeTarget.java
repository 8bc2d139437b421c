/*
 * Extends BasePhpBean with a single int target_cigarette_count instead of a data field.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class TodaySmokeTarget extends BasePhpBean implements Serializable {
    public int target_cigarette_count;
}
