/*
 * Response wrapper extending BasePhpBean whose data is a SearchKeyWordTopicInfo array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchSearchTopicByKeyword extends BasePhpBean implements Serializable{
    public SearchKeyWordTopicInfo[] data;
}
