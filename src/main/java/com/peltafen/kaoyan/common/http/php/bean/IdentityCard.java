/*
 * Response wrapper holding an IdentityCardDetail in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class IdentityCard extends BasePhpBean implements Serializable {
    public IdentityCardDetail data;
}
