/*
 * Serializable set of seven int status fields whose names follow message kinds; nothing here
 * limits their values.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class FlagNewMessageStatus implements Serializable {
    public int commt_ment_Status;
    public int newstatus;
    public int normalStatus;
    public int fansStatus;
    public int mentionStatus;
    public int shopmallStatus;
    public int thumbsStatus;
}
