/*
 * Forwards square actions to one Protocol Send each, through static methods with no shared state.
 * These cover likes, follows, saves, video-play reports, feed listing, publishing and follow-state
 * lookup. Arguments are passed unchanged and in declared order with the PHPCallBack, which is the
 * only path for a result.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolGetDynamList;
import com.peltafen.kaoyan.common.http.php.ProtocolGetFollowUserList;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaCumulaVideoPlay;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaFollow;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaPublish;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaStore;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaThumbsUp;

public class SquareRequest {
    //用户通过广场的接口
    public static void userSqaThumbs(Object type, Object targetId, Object model, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaThumbsUp.Send(type, targetId, model, callBack);
    }
    /**
     * targetId comes before type here, while userSqaThumbs and userSqaStores take type first. Each
     * order is kept in its Send call, and because all are Object a swap still compiles.
     */
    public static void userSqaFollow(Object targetId, Object type, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaFollow.Send(targetId, type, callBack);
    }
    public static void userSqaStores(Object type, Object targetId, Object model, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaStore.Send(type, targetId, model, callBack);
    }
    //上传广场视频播放完成
    public static void postSqaCumulaVideoPlay(Object videoId, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaCumulaVideoPlay.Send(videoId, callBack);
    }
    //获取广场动态列表
    public static void getDynamList(Object type,Object page,Object pageSize,Object squareId,Object topicId,Object dynamicType, PhpHttpBuild.PHPCallBack callBack) {
        // All six filters are passed positionally to ProtocolGetDynamList.Send, so every slot must
        // be filled even when a filter does not apply.
        ProtocolGetDynamList.Send(type, page, pageSize,squareId,topicId,dynamicType, callBack);
    }
    //发送广场动态
    public static void sendSquare(Object content, Object dynamType, Object imageCont, Object vid, Object location,Object classes,Object topicIds,Object warnIds,PhpHttpBuild.PHPCallBack callBack) {
        // Eight content fields go to ProtocolSqaPublish.Send in the same order. None is checked
        // here, so a swapped argument still compiles because all are Object.
        ProtocolSqaPublish.Send(content,dynamType,imageCont,vid,location,classes,topicIds,warnIds, callBack);
    }

    /**
     * 查看本页用户是否关注该人
     * */
    public static void getUserAttentionList(Object squareId, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetFollowUserList.Send(squareId, callBack);
    }

}
