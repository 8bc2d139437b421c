/*
 * Holds is_switch and status ints plus a stuDetail in statusDetail.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class IsNewMessageInfo implements Serializable {
    public int is_switch;
    public int status;
    public stuDetail statusDetail;
}
