/*
 * Response wrapper holding a LoginUserDetail in user, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class LoginUser extends BasePhpBean implements Serializable {
    public LoginUserDetail user;
}
