package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.CollectionInfo;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

/**
 * Click events from a collection item. onAt and onTopic receive the text-span models (UserModel,
 * TopicModel), not the CollectionInfo the other methods get.
 */
public interface CollectionCallBack {

    /**
     * 图片点击回调
     *
     * @param bannerInfo
     */
    void onCollectionClick(CollectionInfo bannerInfo);

    /**
     * 头像点击回调
     *
     * @param bannerInfo
     */
    void onAvatarClick(CollectionInfo bannerInfo);

    /**
     * 点赞
     *
     * @param bannerInfo
     */
    void onCheckClick(CollectionInfo bannerInfo);

    /**
     * 关注
     *
     * @param bannerInfo
     */
    void onAttention(CollectionInfo bannerInfo);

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

}
