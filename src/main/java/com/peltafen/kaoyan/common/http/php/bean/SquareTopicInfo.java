/*
 * Serializable holder nesting a Shelp as sharehelp and a TopicDetailInfo as detail.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareTopicInfo  implements Serializable{
    public Shelp sharehelp;
   public TopicDetailInfo detail;
}
