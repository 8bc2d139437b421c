/*
 * BasePhpBean subclass whose data field holds an array of CollectionDataInfo.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserGetUserCollection extends BasePhpBean implements Serializable {
    public CollectionDataInfo[] data;
}
