/*
 * Int codes for push notification types, grouped by hundreds: 1xx for 练家子文化, 2xx for shop, 3xx for
 * orders, 4xx for health warnings and 5xx for square reports. Every value in the class is
 * distinct, so one code maps to one type.
 */
package com.peltafen.kaoyan.utils.config;

public class PushNotifConstant {
    /**************************
     *   商品推送   20 0开头
     **************************/
    public static final int PUSH_SHOP = 201;//商城商品信息
    public static final int PUSH_SHOP_COUPONS = 202;//优惠券信息
    /**************************
     * 练家子文化    10开头
     **************************/
    public static final int PUSH_PT_OPEN_TITLE = 101;           //术语解析
    public static final int PUSH_PT_BIND_NEW = 102;             //新人绑定设备
    public static final int PUSH_PT_CW = 103;                   //退款取消
    public static final int PUSH_PT_REFUND = 104;               //退款申请
    public static final int PUSH_PT_CF = 105;                   //充返信息
    public static final int PUSH_PT_WD = 106;                   //练家子佣金
    public static final int PUSH_FX_RECORD = 107;               //分销商等级调整
    /**************************
     *    体测预警   40 0开头
     **************************/
    public static final int PUSH_SMOKE_EXCESSIVE = 401;        //健康过量预警
    public static final int PUSH_SMOKE_WARN = 402;             //健康危险预警
    /**************************
     *   订单推送   30 0开头
     **************************/
    public static final int PUSH_ORDER_PAY = 301;               //已支付
    public static final int PUSH_ORDER_OVERDUE = 302;           //快递超时未处理预警
    public static final int PUSH_ORDER_DELIVERY = 303;          //快递发货
    public static final int PUSH_ORDER_RECEIPT = 304;           //快递已收货
    public static final int PUSH_ORDER_REFUND = 305;            //退款信息

    /**************************
     * 广场   50开头
     **************************/
    public static final int PUSH_REPORT_PERSONAL = 502;        //个人动态被举报
    /**
     * The value is 501 even though it is declared after 502. Matching goes by value, so
     * declaration order has no effect.
     */
    public static final int PUSH_REPORT_SQUARE = 501;          //首页动态被举报
    public static final int PUSH_SYS_VIOLATION = 503;          //系统违规信息
}
