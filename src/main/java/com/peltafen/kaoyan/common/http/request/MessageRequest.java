/*
 * Exposes the message-centre requests as static pass-throughs. Each method forwards its parameters
 * unchanged, in the same order, to one Protocol class's static Send, along with the PHPCallBack
 * that receives the reply. The class keeps no fields, so calls can be made in any order and add no
 * sequencing of their own. Several status reads take nothing but the callback, while the list
 * calls share a typs/page/pageSize or page/pageSize shape.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolIsNewMessage;
import com.peltafen.kaoyan.common.http.php.ProtocolMessageList;
import com.peltafen.kaoyan.common.http.php.ProtocolNewMessage;
import com.peltafen.kaoyan.common.http.php.ProtocolNewMessageFansList;
import com.peltafen.kaoyan.common.http.php.ProtocolNewMessageList;
import com.peltafen.kaoyan.common.http.php.ProtocolNewMessageMetionList;
import com.peltafen.kaoyan.common.http.php.ProtocolNoticeMessageStatus;
import com.peltafen.kaoyan.common.http.php.ProtocolRenewMessage;
import com.peltafen.kaoyan.common.http.php.ProtocolRenewMessages;
import com.peltafen.kaoyan.common.http.php.ProtocolRenewMsgAllStatus;
import com.peltafen.kaoyan.common.http.php.ProtocolRenewMsgStatus;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaReportInfo;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaViolatDynam;

public class MessageRequest {

    //获取全部消息列表
    public static void getMessageList(Object typs,Object page,Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
        // typs is forwarded as the first argument exactly as given, and no value or range is
        // checked here.
        ProtocolMessageList.Send(typs, page, pageSize, callBack);
    }

    //获取是新消息卡片的状态
    public static void getMessageStatus( PhpHttpBuild.PHPCallBack callBack) {
        ProtocolIsNewMessage.Send(callBack);
    }

    //获取评论总表消息状态
    public static void getMsgStatus( PhpHttpBuild.PHPCallBack callBack) {
        ProtocolNewMessage.Send(callBack);
    }
    //获取新消息-评论页列表
    public static void getNewCommentMessage(Object typs, Object page, Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
        // This has the same argument shape as getMessageList but goes through
        // ProtocolNewMessageList, so the two differ only in the protocol class they reach.
        ProtocolNewMessageList.Send(typs, page, pageSize, callBack);
    }

    //获取新消息-fans列表
    public static void getNewFansMessage(Object page, Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolNewMessageFansList.Send( page, pageSize, callBack);
    }

    //获取新消息-@今的列表
    public static void getNewMetionMessage(Object page, Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolNewMessageMetionList.Send( page, pageSize, callBack);
    }

    //获取通知消息状态
    public static void getNoticeMessageStatus(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolNoticeMessageStatus.Send(callBack);
    }

    //获取消息卡片信息消息状态
    public static void getRenewMsgAllStatus(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolRenewMsgAllStatus.Send(callBack);
    }
    //获取违规动态详情
    public static void getReportInfo(Object id,PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaReportInfo.Send(id,callBack);
    }
    //获取广场是否被删除和封禁
    public static void getSqaViolatDynam(Object id,PhpHttpBuild.PHPCallBack callBack) {
        ProtocolSqaViolatDynam.Send(id,callBack);
    }
    //更新全部消息
    public static void updateAllMsg(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolRenewMessages.Send(callBack);
    }
    //更新新消息页面的消息卡片的全部消息
    public static void updateMsgStatus(Object msgId,Object msgType,PhpHttpBuild.PHPCallBack callBack) {
        // msgId comes before msgType and that order is kept in the Send call. Because both are
        // Object, swapping them at a call site still compiles.
        ProtocolRenewMsgStatus.Send(msgId, msgType,callBack);
    }
    //更新单条消息
    public static void updateSingleMsg(Object id,PhpHttpBuild.PHPCallBack callBack) {
        // This takes a single id, unlike updateAllMsg, which sends no id and goes through
        // ProtocolRenewMessages.
        ProtocolRenewMessage.Send(id, callBack);
    }
}
