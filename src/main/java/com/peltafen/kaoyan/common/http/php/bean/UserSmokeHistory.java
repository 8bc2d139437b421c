/*
 * Serializable summary with a cigarette count, registered days and a summary string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserSmokeHistory implements Serializable {
    public int cigarette_count;
    public int register_days;
    public String summary;
}
