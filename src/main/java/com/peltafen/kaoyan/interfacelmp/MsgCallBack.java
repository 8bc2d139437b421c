/*
 * Callbacks for a message list item. Each one receives the MsgInfo behind the tapped message,
 * follow button, avatar, comment or reply.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.MsgInfo;

public interface MsgCallBack {

    /**
     * 用户消息点击回调
     *
     * @param bannerInfo
     */
    void onMsg(MsgInfo bannerInfo);

    /**
     * 关注
     *
     * @param bannerInfo
     */
    void onAttention(MsgInfo bannerInfo);

    void onAvatarClick(MsgInfo bannerInfo);

    /**
     * 评论点击
     *
     * @param msgInfo
     */
    void onCommentClick(MsgInfo msgInfo);

    void onReplyClick(MsgInfo msgInfo);


}
