package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.SquareInfo;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

/**
 * Feed item actions. onLike and onPraise are separate methods with the same argument, so every
 * implementer must supply both even if they do the same thing.
 */
public interface SquareCallBack {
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
     * 删除回答
     *
     * @param bannerInfo
     */
    void onDeleteSquare(SquareInfo bannerInfo);

    /**
     * 点赞
     *
     * @param bannerInfo
     */
    void onPraise(SquareInfo bannerInfo);
}
