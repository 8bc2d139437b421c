/*
 * BasePhpBean subclass carrying a single string data field, serializable.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserDelUserCollection extends BasePhpBean implements Serializable {
    public String data;
}
