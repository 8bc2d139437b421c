/*
 * Serializable entry with image, title and an int type, held as an array in
 * ClientParamsDetail.share.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class AppShare implements Serializable {

    public String image;
    public String title;
    public int type;
}
