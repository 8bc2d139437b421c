/*
 * Serializable holder pairing an int myrank with an array of RankInfoDetail rows.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerRankDetail implements Serializable {
    public int myrank;
    public RankInfoDetail[] rankinfo;
}
