/*
 * Serializable holder with two arrays of the same SchHistory type, schHistory and schHot.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchHistoryHot implements Serializable{
    public SchHistory[] schHistory;
    public SchHistory[] schHot;
}
