/*
 * Response wrapper extending BasePhpBean whose data is an array of ListData.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchSearchDynamByKeyword extends BasePhpBean implements Serializable{
    public ListData[] data;
}
