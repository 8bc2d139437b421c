/*
 * Groups the comment and reply calls for square posts into static methods that hold no state. Each
 * method hands its arguments, in the order received, to one Protocol Send method together with the
 * caller's PHPCallBack. No method returns a value or checks its arguments, so any result can only
 * reach the caller through that callback.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolGetCommentList;
import com.peltafen.kaoyan.common.http.php.ProtocolGetDetailsInfo;
import com.peltafen.kaoyan.common.http.php.ProtocolGetReplyList;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaComment;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaReply;

public class CommentRequest {

    //获取回复点赞列表
    public static void getReplyCommentList(Object commentId, Object page, Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
        // commentId, page and pageSize are passed through untouched, so any paging rules live in
        // ProtocolGetReplyList rather than here.
        ProtocolGetReplyList.Send(commentId, page, pageSize, callBack);
    }
    //获取广场评论点赞列表
    public static void getSquareCommentList(Object dynamicId, Object page, Object pageSize,Object sortType, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetCommentList.Send(dynamicId, page, pageSize,sortType, callBack);
    }
    //获取广场-动态详情页
    public static void getSquareDetail(Object dynamicId, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetDetailsInfo.Send(dynamicId, callBack);
    }
    //评论广场动态
    public static void sqaComment(Object dynamicId, Object content, Object imageData, Object videoData, Object metionIds, PhpHttpBuild.PHPCallBack callBack) {
        // imageData, videoData and metionIds are typed Object, so the compiler accepts any value
        // and any format rules come from ProtocolSqaComment.Send.
        ProtocolSqaComment.Send(dynamicId, content, imageData, videoData, metionIds, callBack);
    }
    //评论回复接口
    public static void sqaReply(Object targetUserId, Object commentId, Object toUserId, Object content, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaReply.Send(targetUserId, commentId, toUserId, content, callBack);
    }
}
