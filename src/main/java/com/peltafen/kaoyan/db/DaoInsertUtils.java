/*
 * Inserts one entity per call through the DAOs of the application's greenDAO session.
 */
package com.peltafen.kaoyan.db;

import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.bean.SmokeDesInfo;
import com.peltafen.kaoyan.bean.SquareInfo;

/**
 * 数据库插入(greenDAO)
 */
public class DaoInsertUtils {

    /**
     * 插入绑定的蓝牙设备
     */
    public static void insertAppDevice(AppBleBindInfo info) {
        // A null id lets SQLite assign the row id, which greenDAO then writes back into the
        // entity. An id that already exists makes the insert fail with a constraint error.
        GjhyApplication.getDaoSession().getAppBleBindInfoDao().insert(info);
    }

    /**
     * 插入吸烟记录
     */
    public static void insertAppSmoke(SmokInfo info) {
        GjhyApplication.getDaoSession().getSmokInfoDao().insert(info);
    }

    /**
     * 插入通知消息
     */
    public static void insertMsgInfo(MsgInfo info) {
        GjhyApplication.getDaoSession().getMsgInfoDao().insert(info);
    }

    /**
     * 插入控烟目标描述
     */
    public static void insertSmokeDec(SmokeDesInfo info) {
        GjhyApplication.getDaoSession().getSmokeDesInfoDao().insert(info);
    }

    /**
     * 插入广场动态
     */
    public static void insertSquare(SquareInfo info) {
        GjhyApplication.getDaoSession().getSquareInfoDao().insert(info);
    }
}
