/*
 * Pairs two int status fields with their matching MessageestDetatil tip objects, one shopmall and
 * one normal.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class NoticeMessageStatus implements Serializable {
    public int shopmallStatus;
    public int normalStatus;
    public MessageestDetatil shopmalltip;
    public MessageestDetatil normaltip;
}
