/*
 * Extends BasePhpBean but names its SmokeTarget array smoke_targets rather than data.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SmokeTargets extends BasePhpBean implements Serializable {
    public SmokeTarget[] smoke_targets;
}
