/*
 * Collects the partner-programme requests as static final methods. Each method forwards its
 * arguments, unchanged and in order, to one Protocol Send together with a PHPCallBack. These cover
 * earnings records, withdrawal lists and details, account binding, ranking, the scroll bar and the
 * home page. There is no state or validation here, and every result is delivered through the
 * callback because the methods return nothing.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolGetWithdrawal;
import com.peltafen.kaoyan.common.http.php.ProtocolGetWithdrawals;
import com.peltafen.kaoyan.common.http.php.ProtocolPtDistCommis;
import com.peltafen.kaoyan.common.http.php.ProtocolPtDistCommisAlis;
import com.peltafen.kaoyan.common.http.php.ProtocolPtDistRecords;
import com.peltafen.kaoyan.common.http.php.ProtocolPtIndex;
import com.peltafen.kaoyan.common.http.php.ProtocolPtJoin;
import com.peltafen.kaoyan.common.http.php.ProtocolPtRank;
import com.peltafen.kaoyan.common.http.php.ProtocolPtScrollBar;
import com.peltafen.kaoyan.common.http.php.ProtocolPtSettltBinded;
import com.peltafen.kaoyan.common.http.php.ProtocolPtWithdrawRecord;

public class PartnerRequest {

    //获取提现详情
    public final static void getPtdistributionRecord(Object date, Object type, Object withdrawStatus, PhpHttpBuild.PHPCallBack callBack) {
        // This takes date ahead of type and withdrawStatus, while getPtdistribution takes userId
        // last instead. Since every parameter is Object, mixing up the two signatures still
        // compiles.
        ProtocolPtDistRecords.Send(date, type, withdrawStatus, callBack);
    }
    //获取合伙人-推广成功用户列表
    public final static void getPtdistribution(Object type, Object withdrawStatus, Object userId, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolPtDistCommis.Send(type, withdrawStatus, userId, callBack);
    }
    //获取合伙人-提现记录详情
    public final static void getWithdrawalsDet(Object withdrawalId, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetWithdrawal.Send(withdrawalId, callBack);
    }
    //获取合伙人-提现列表
    public final static void getWithdrawalsList(Object type, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetWithdrawals.Send(type, callBack);
    }
    //获取合伙人-提现记录列表
    public final static void getWithdrawalsStatus(PhpHttpBuild.PHPCallBack callBack) {
        // This sends only the callback, whereas getWithdrawalsList also forwards a type value.
        ProtocolPtWithdrawRecord.Send(callBack);
    }

    //获取合伙人-绑定支付宝/银行卡
    public final static void getPtSettltBindedInfo(Object type, Object account, Object zdcode, Object acccode, PhpHttpBuild.PHPCallBack callBack) {
        // account, zdcode and acccode are handed over exactly as given, and no format or length
        // check happens in this method.
        ProtocolPtSettltBinded.Send(type, account, zdcode, acccode, callBack);
    }
    //获取合伙人滚动条
    public final static void getPtScrollBar(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolPtScrollBar.Send(callBack);
    }
    //获取合伙人升级说明标题
    public final static void getPtTitle(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolPtJoin.Send(callBack);
    }
    //获取合伙人邀请排行榜
    public final static void getPtRank(Object type, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolPtRank.Send(type, callBack);
    }
    //获取合伙人首页信息
    public final static void getPtIndex( PhpHttpBuild.PHPCallBack callBack) {
        ProtocolPtIndex.Send(callBack);
    }
    //获取合伙人-绑定支付宝/银行卡列表
    public final static void getPtDistCommisAlis( Object type, Object withdrawStatus, PhpHttpBuild.PHPCallBack callBack) {
        // This forwards the same type and withdrawStatus pair as getPtdistribution but without a
        // userId, through ProtocolPtDistCommisAlis.
        ProtocolPtDistCommisAlis.Send(type, withdrawStatus, callBack);
    }
}
