/*
 * Response wrapper extending BasePhpBean whose data is a SearchSearchUserInfo array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchSearchUserByKeyword extends BasePhpBean implements Serializable{
    public SearchSearchUserInfo[] data;
}
