/*
 * Response wrapper extending BasePhpBean whose data is a CommentList array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetCommentList extends BasePhpBean implements Serializable{
   public CommentList[] data;
}
