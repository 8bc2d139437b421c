/*
 * Serializable page of MessageList entries with an integer totals count.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class dataInfoDetail implements Serializable {
    public MessageList[] messages;
    public int totals;
}
