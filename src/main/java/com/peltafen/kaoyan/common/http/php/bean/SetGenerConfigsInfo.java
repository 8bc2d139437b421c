/*
 * Serializable holder of two nested objects, susGd of type sus and popupGd of type pop.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SetGenerConfigsInfo implements Serializable {
    public sus susGd;
    public pop popupGd;
}
