package com.peltafen.kaoyan.utils.config;

/**
 * 状态常量
 */
public class StateConstant {
    /**
     * View状态
     */
    //正常状态
    public static final int VIEW_STATUS_NORMAL = 0x0001;
    //加载进行中
    public static final int VIEW_STATUS_LOADING = 0x0002;
    //空布局
    public static final int VIEW_STATUS_EMPTY = 0x0003;
    //回调错误
    public static final int VIEW_STATUS_ERROR = 0x0004;
    //无网络
    public static final int VIEW_STATUS_NO_NETWORK =0x0005;
    //为连接状态
    public static final int VIEW_STATUS_BLE_CLOSE = 0x0006;
    //设备离线
    public static final int VIEW_STATUS_DEV_CLOSE = 0x0007;
    //设备未绑定
    public static final int VIEW_STATUS_DEV_UNBIND = 0x0008;
    //检测设备唤醒（返回后还是离线则显示设备状态）
    public static final int VIEW_STATUS_DEV_WAKE = 0x0009;
    //设备升级
    public static final int VIEW_STATUS_DEV_UPDATE_IN = 0x0010;
    //图片上传状态
    public static final int VIEW_PICTURE_UPLOAD = 0x0011;
    /**
     * 动态状态页选择
     */
    //展示正常界面
    public static final int SQUARE_NORMAL = 0x0021;
    //展示空布局界面
    public static final int SQUARE_EMPTY = 0x0020;
}
