/*
 * Serializable holder combining a SearchTopicInfo array, one SearchUserInfo, and a ListData array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchByKewWordData implements Serializable{
   public SearchTopicInfo[] topicInfo;
   public SearchUserInfo userInfo;
   public ListData[] dynlist;
}
