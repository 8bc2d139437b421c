/*
 * Fetches Smoke/getDailyUserSmokeStats by GET without parameters and hands the DailyUserSmokeStats
 * reply to the callback. Nothing in the request names a user or a day, and the public Send starts
 * at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.DailyUserSmokeStats;

import java.util.HashMap;

public class ProtocolGetDailyUserSmokeStats {
    public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetDailyUserSmokeStats.Send(callBack, 0);
    }

    private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Smoke/getDailyUserSmokeStats");
        HashMap<String, String> params = new HashMap<String, String>();
        build.send(params, callBack, DailyUserSmokeStats.class, retryCount, PhpHttpBuild.GET);
    }
}
