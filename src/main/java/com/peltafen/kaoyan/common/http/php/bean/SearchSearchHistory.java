/*
 * Response wrapper extending BasePhpBean whose data field holds one SearchHistoryHot object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchSearchHistory extends BasePhpBean implements Serializable{
    public SearchHistoryHot data;
}
