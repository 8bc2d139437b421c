/*
 * Writes changed device and smoking records back through the greenDAO session, matching each row
 * by the entity's id key.
 */
package com.peltafen.kaoyan.db;

import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.SmokInfo;

/**
 * 数据库更新(greenDAO)，按主键更新
 */
public class DaoUpdateUtils {

    public static void updateAppBleDao(AppBleBindInfo info) {
        GjhyApplication.getDaoSession().getAppBleBindInfoDao().update(info);
    }

    public static void updateSmokeInfoDao(SmokInfo info) {
        GjhyApplication.getDaoSession().getSmokInfoDao().update(info);
    }
}
