/*
 * Reads the local tables through greenDAO query builders on the application's session. Every
 * query-builder method here orders by Id ascending, while getSmokeDecList uses loadAll with no
 * explicit order. Several where conditions are combined with AND, and a query with no match
 * returns an empty list.
 */
package com.peltafen.kaoyan.db;

import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.bean.SmokeDesInfo;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.db.greendao.AppBleBindInfoDao;
import com.peltafen.kaoyan.db.greendao.MsgInfoDao;
import com.peltafen.kaoyan.db.greendao.SmokInfoDao;
import com.peltafen.kaoyan.db.greendao.SquareInfoDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 数据库查询(greenDAO)，结果按插入顺序返回
 */
public class DaoQueryUtils {

    /**
     * 未上传(status 200)的吸烟记录
     */
    public static List<SmokInfo> getAllUploadSmokeList() {
        // Only an exact Status of 200 matches. Results come oldest id first, so callers see the
        // records in the order they were stored.
        return GjhyApplication.getDaoSession().getSmokInfoDao().queryBuilder()
                .where(SmokInfoDao.Properties.Status.eq(200))
                .orderAsc(SmokInfoDao.Properties.Id)
                .list();
    }

    /**
     * 按蓝牙地址查询绑定的设备
     */
    public static List<AppBleBindInfo> getAppBleList(String address) {
        // The address goes through addressIs, so a null address matches rows with no stored
        // address instead of matching nothing.
        return GjhyApplication.getDaoSession().getAppBleBindInfoDao().queryBuilder()
                .where(addressIs(address))
                .orderAsc(AppBleBindInfoDao.Properties.Id)
                .list();
    }

    /**
     * 用户绑定的全部设备
     */
    public static List<AppBleBindInfo> getAppBleList(int uid) {
        return GjhyApplication.getDaoSession().getAppBleBindInfoDao().queryBuilder()
                .where(AppBleBindInfoDao.Properties.UserID.eq(uid))
                .orderAsc(AppBleBindInfoDao.Properties.Id)
                .list();
    }

    /**
     * 用户绑定的某台设备
     */
    public static List<AppBleBindInfo> getAppBleList(int uid, String address) {
        // Example: uid 7 with a null address returns user 7's devices whose ADDRESS column is
        // NULL.
        return GjhyApplication.getDaoSession().getAppBleBindInfoDao().queryBuilder()
                .where(AppBleBindInfoDao.Properties.UserID.eq(uid),
                        addressIs(address))
                .orderAsc(AppBleBindInfoDao.Properties.Id)
                .list();
    }

    /**
     * 地址为 null 时匹配未记录地址的设备
     */
    private static WhereCondition addressIs(String address) {
        // SQL's = never matches NULL, so eq(null) would return no rows. IS NULL is used for a null
        // address instead.
        return address == null ? AppBleBindInfoDao.Properties.Address.isNull()
                : AppBleBindInfoDao.Properties.Address.eq(address);
    }

    /**
     * 用户某类通知消息(1 系统通知，2 商城通知)
     */
    public static List<MsgInfo> getMsgList(int uid, int type) {
        return GjhyApplication.getDaoSession().getMsgInfoDao().queryBuilder()
                .where(MsgInfoDao.Properties.Uid.eq(uid),
                        MsgInfoDao.Properties.MsgType.eq(type))
                .orderAsc(MsgInfoDao.Properties.Id)
                .list();
    }

    /**
     * 全部控烟目标描述
     */
    public static List<SmokeDesInfo> getSmokeDecList() {
        // Returns every row of the table, whatever the user.
        return GjhyApplication.getDaoSession().getSmokeDesInfoDao().loadAll();
    }

    /**
     * 某类广场动态(1 推荐，2 最新，3 关注)
     */
    public static List<SquareInfo> getSquareList(int type) {
        return GjhyApplication.getDaoSession().getSquareInfoDao().queryBuilder()
                .where(SquareInfoDao.Properties.SquareType.eq(type))
                .orderAsc(SquareInfoDao.Properties.Id)
                .list();
    }
}
