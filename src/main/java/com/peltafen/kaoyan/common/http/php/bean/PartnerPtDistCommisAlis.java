/*
 * Response wrapper extending BasePhpBean that nests a single PartnerPtDistCommisAlisDetail under
 * its data field.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtDistCommisAlis extends BasePhpBean implements Serializable {
    public PartnerPtDistCommisAlisDetail data;
}
