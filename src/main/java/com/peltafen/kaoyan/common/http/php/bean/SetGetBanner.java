/*
 * Response wrapper extending BasePhpBean whose data is an array of BannerList.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SetGetBanner extends BasePhpBean implements Serializable {
    public BannerList[] data;
}
