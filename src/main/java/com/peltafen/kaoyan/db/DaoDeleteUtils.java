/*
 * Deletes rows through the DAOs of the application's greenDAO session, writing straight to the
 * database on each call.
 */
package com.peltafen.kaoyan.db;

import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.bean.SquareInfo;

import java.util.List;

/**
 * 数据库删除(greenDAO)
 */
public class DaoDeleteUtils {

    /**
     * 删除全部绑定设备
     */
    public static void deleteAllAppBle() {
        GjhyApplication.getDaoSession().getAppBleBindInfoDao().deleteAll();
    }

    /**
     * 删除全部控烟目标描述
     */
    public static void deleteAllSmokeDes() {
        GjhyApplication.getDaoSession().getSmokeDesInfoDao().deleteAll();
    }

    /**
     * 删除给定的通知消息
     */
    public static void deleteSigleMsgList(List<MsgInfo> list) {
        // deleteInTx removes each listed entity by its id key inside one transaction, so the batch
        // is deleted as a whole or not at all.
        GjhyApplication.getDaoSession().getMsgInfoDao().deleteInTx(list);
    }

    /**
     * 删除给定的广场动态
     */
    public static void deleteSigleSquareList(List<SquareInfo> list) {
        GjhyApplication.getDaoSession().getSquareInfoDao().deleteInTx(list);
    }

    /**
     * 删除一台绑定设备
     */
    public static void deleteSingleAppBle(AppBleBindInfo info) {
        // Matches the row by the entity's id key.
        GjhyApplication.getDaoSession().getAppBleBindInfoDao().delete(info);
    }
}
