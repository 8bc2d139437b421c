/*
 * Response wrapper extending BasePhpBean whose data field holds one PtWithdrawRecord object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtWithdrawRecord extends BasePhpBean implements Serializable{
   public PtWithdrawRecord data;
}
