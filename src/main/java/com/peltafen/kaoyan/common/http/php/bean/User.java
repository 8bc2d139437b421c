/*
 * Wraps one UserDetail in a serializable BasePhpBean subclass.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class User extends BasePhpBean implements Serializable {
    public UserDetail user;
}
