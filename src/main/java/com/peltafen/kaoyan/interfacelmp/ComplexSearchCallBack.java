package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.bean.UserInfo;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

/**
 * Callback for mixed search results. The first eight methods match SquareCallBack's signatures, so
 * a post row handler can serve both lists.
 */
public interface ComplexSearchCallBack {

    /**
     * 图片点击回调
     *
     * @param bannerInfo
     */
    void onSquare(SquareInfo bannerInfo);

    /**
     * 头像点击回调
     *
     * @param bannerInfo
     */
    void onAvatarClick(SquareInfo bannerInfo);

    /**
     * 点赞
     *
     * @param bannerInfo
     */
    void onLike(SquareInfo bannerInfo);

    /**
     * 关注
     *
     * @param bannerInfo
     */
    void onAttention(SquareInfo bannerInfo);

    /**
     * 评论
     *
     * @param bannerInfo
     */
    void onComment(SquareInfo bannerInfo);

    /**
     * 视频点击
     *
     * @param bannerInfo
     */
    void onVideo(SquareInfo bannerInfo);

    /**
     * AT用户
     *
     * @param bannerInfo
     */
    void onAt(UserModel bannerInfo);

    /**
     * 内容点击回调
     *
     * @param topicModel
     */
    void onTopic(TopicModel topicModel);

    /**
     * User and topic rows in the same result list report with UserInfo and TopicInfo instead of
     * SquareInfo.
     */
    void onUserAttention(UserInfo userInfo);

    void onUserClick(UserInfo userInfo);

    void onTopicClick(TopicInfo userInfo);
}
