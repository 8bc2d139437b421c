/*
 * Holds an int is_switch and a FlagNewMessageStatus in statusDetail.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class FlagNewMessage implements Serializable {
    public int is_switch;
    public FlagNewMessageStatus statusDetail;
}
