/*
 * Response wrapper extending BasePhpBean whose data field holds one SearchByKewWordData object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchSearchByKeyword extends BasePhpBean implements Serializable{
    public SearchByKewWordData data;
}
