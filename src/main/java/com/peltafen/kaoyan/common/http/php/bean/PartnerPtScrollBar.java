/*
 * Response wrapper extending BasePhpBean carrying an array of ScrollBarList entries in data.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtScrollBar extends BasePhpBean implements Serializable{
    public ScrollBarList[] data;
}
