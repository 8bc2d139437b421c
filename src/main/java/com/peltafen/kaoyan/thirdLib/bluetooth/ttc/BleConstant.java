package com.peltafen.kaoyan.thirdLib.bluetooth.ttc;

/**
 * TTC 设备通讯协议常量
 *
 * 帧格式(十六进制文本, 每字节两位):
 * 下发指令: 包头 FE + 标志位 82 + 命令 + 数据 + 校验(1字节)
 * 设备上报: 包头 FE + 标志位(80 无需应答, 82 需要应答) + 命令 + 长度(2字节) + 数据 + 校验
 * 设备应答: 包头 FE + 81 + 应答头 + 长度 0002 + 所应答的命令 + 应答码 + 校验
 * 校验为包头之后、校验之前全部内容的 CRC16 低字节
 */
public class BleConstant {

    //包头
    public static final String DATA_HAED = "FE";
    //应答包标识(位于命令位置)
    public static final String ANWER_HAED = "A0";

    //设备上报数据需要应答的标志位
    public static final String FLAG_ANSWER_DATA = "82";

    //校准时间
    public static final String FLAG_SYNCHRONIZATION_TIME = "31";
    //设置工作时长
    public static final String FLAG_SET_WORK_TIME = "32";
    //切换模式(档位)
    public static final String FLAG_MODEL_TYPE = "33";
    //关闭设备
    public static final String FLAG_CLOSE_DEV = "34";
    //吸烟目标提醒
    public static final String FLAG_SMOK_NUM = "35";
    //查找设备
    public static final String FLAG_FIND_DEV = "36";
    //查询工作状态
    public static final String FLAG_CHECK_WORK = "37";
    //查询充电状态
    public static final String FLAG_CHECK_CHARGING = "38";
    //读取固件版本
    public static final String FLAG_FIND_VERSION = "39";

    //上报功率
    public static final String FLAG_UPLOAD_POWER = "41";
    //上报吸烟记录
    public static final String FLAG_UPLOAD_SMOK_NUM = "42";
    //上报电量
    public static final String FLAG_UPLOAD_ELECTRICITY = "43";
    //进入固件升级
    public static final String FLAG_UPGRADE = "45";
    //固件数据校验
    public static final String FLAG_UPLAOD_DATA = "46";

    //设备主动上报: 开始工作/结束工作/开始充电/结束充电
    public static final String FLAG_WORK_START = "51";
    public static final String FLAG_WORK_END = "52";
    public static final String FLAG_CHARGING_START = "53";
    public static final String FLAG_CHARGING_END = "54";

    //应答码, 与应答包中的应答字节同值
    public static final int ANWER_CODE_SUCCESS = 80;
    public static final int ANWER_CODE_FAIL = 81;
    public static final int ANWER_CODE_NO_CHARGING = 84;
    public static final int ANWER_CODE_NO_WORK = 85;

    //解析结果: 校验通过/校验失败
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = 1;

    //广播包第 8,9 字节的设备标识
    public static final String TTC_TARGET_FLAG = "5443";
    public static final String TTC_TARGET1_FLAG = "5431";
    public static final String TTC_TARGET2_FLAG = "5432";
    //按广播类型偏移读取的 3 字节标识
    public static final String TTC_TARGET_FLAG1 = "544343";
    public static final String YIKA_TARGET_FLAG = "594B41";

    //完整指令(含校验)
    //唤醒设备
    public static final String TTC_CMD_WAKE_DEV = "FE82300104";
    //设备初始化
    public static final String TTC_CMD_DEV_INIT = "FE823A0102";
    //查找设备
    public static final String TTC_CMD_FIND_DEV = "FE82360107";
    //结束查找设备
    public static final String TTC_CMD_FIND_DEV_END = "FE823600C6";
    //查询工作状态
    public static final String TTC_CMD_DEV_CHECK_WORK = "FE823700C7";
    //查询充电状态
    public static final String TTC_CMD_DEV_CHECK_CHARGING = "FE823800C2";
    //读取固件版本
    public static final String TTC_CMD_FIND_VERSION = "FE823900C3";
    //查询功率
    public static final String TTC_CMD_FIND_POWER = "FE824100E1";
    //通知设备上传吸烟记录
    public static final String TTC_CMD_NOTICE_UPLOAD_SMOKE = "FE82420120";
    //吸烟记录已收到
    public static final String TTC_CMD_UPLOAD_SMOKE = "FE824280E0";
    //查询电量
    public static final String TTC_CMD_FIND_ELECTRICITY = "FE824300E0";
    //开启吸烟目标提醒
    public static final String TTC_CMD_SMOKE_TARGT = "FE82350107";
    //进入固件升级
    public static final String TTC_CMD_UPDATE = "FE82450122";
    //固件数据校验指令头, 其后跟固件数据的校验
    public static final String TTC_CMD_CRC = "FE8246";
}
