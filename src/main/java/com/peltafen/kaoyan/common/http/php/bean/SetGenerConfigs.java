/*
 * Response wrapper extending BasePhpBean whose data field holds one SetGenerConfigsInfo object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SetGenerConfigs extends BasePhpBean implements Serializable {
    public SetGenerConfigsInfo data;
}
