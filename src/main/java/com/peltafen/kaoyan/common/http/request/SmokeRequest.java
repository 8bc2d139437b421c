/*
 * Routes smoking-cessation requests to their Protocol Send methods through static wrappers that
 * keep no state. These cover uploading progress, listing and setting targets, and reading today,
 * daily, weekly and monthly statistics. Each wrapper passes its argument, if any, unchanged with
 * the PHPCallBack and returns nothing, so all data arrives via the callback.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolGetDailyUserSmokeStats;
import com.peltafen.kaoyan.common.http.php.ProtocolGetMonthlyUserSmokeStats;
import com.peltafen.kaoyan.common.http.php.ProtocolGetSmokeTargets;
import com.peltafen.kaoyan.common.http.php.ProtocolGetTodayUserSmokeData;
import com.peltafen.kaoyan.common.http.php.ProtocolGetWeeklyUserSmokeStats;
import com.peltafen.kaoyan.common.http.php.ProtocolSetUserSmokeTarget;
import com.peltafen.kaoyan.common.http.php.ProtocolSmoke;

public class SmokeRequest {
    //统计用户的戒烟数据的接口
    public static void getUploadSmokeData(Object progId, PhpHttpBuild.PHPCallBack callBack) {
        // progId is the only value forwarded besides the callback, and nothing about it is checked
        // here.
        ProtocolSmoke.Send(progId, callBack);
    }    //获取所有戒烟目标
    public static void getAllSmokeTarget(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetSmokeTargets.Send(callBack);
    }
    //获取月数据
    public static void getMonthData(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetMonthlyUserSmokeStats.Send(callBack);
    }
    //获取日数据
    public static void getDayData(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetDailyUserSmokeStats.Send(callBack);
    }
    //获取周数据
    public static void getWeekData(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetWeeklyUserSmokeStats.Send(callBack);
    }
    //获取今日戒烟数据
    public static void getTodayData(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetTodayUserSmokeData.Send(callBack);
    }
    //用户设置戒烟目标
    public static void setSmokeTarget(Object targetId,PhpHttpBuild.PHPCallBack callBack) {
        // targetId is forwarded as given and is not compared against the list that
        // getAllSmokeTarget fetches.
        ProtocolSetUserSmokeTarget.Send(targetId,callBack);
    }


}
