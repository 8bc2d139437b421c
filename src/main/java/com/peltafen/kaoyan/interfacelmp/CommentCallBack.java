package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.CommentInfo;
import com.wzn.textlib.CommentListTextView;

/**
 * 描述: 评论接口回调
 */

public interface CommentCallBack {

    /**
     * 回复
     *
     * @param commentInfo
     */
    void onReply(CommentInfo commentInfo);

    /**
     * 给评论点赞
     *
     * @param commentInfo
     */
    void onLikeClick(CommentInfo commentInfo);

    /**
     * 评论item点击回调
     *
     * @param commentInfo
     * @param otherCommentInfo
     */
    void onCommentItemClick(CommentInfo commentInfo, CommentListTextView.CommentInfo otherCommentInfo);

    /**
     * 点击其他条目
     *
     * @param commentInfo
     */
    void onOtherClick(CommentInfo commentInfo);

    /**
     * 点击头像
     *
     * @param commentInfo
     */
    void onAvatarClick(CommentInfo commentInfo);

    /**
     * 点击nickname
     *
     * @param commentInfo
     * @param otherCommentInfo
     */
    void onNickNameClick(CommentInfo commentInfo, CommentListTextView.CommentInfo otherCommentInfo);

    /**
     * 被@用户
     * @param commentInfo
     * @param otherCommentInfo
     */
    void onToNickNameClick(CommentInfo commentInfo, CommentListTextView.CommentInfo otherCommentInfo);



}
