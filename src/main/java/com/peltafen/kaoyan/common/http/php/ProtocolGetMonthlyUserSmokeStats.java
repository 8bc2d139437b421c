/*
 * Fetches Smoke/getMonthlyUserSmokeStats by GET with no parameters and passes the
 * MonthlyUserSmokeStats reply to the callback. Only the URL and response class differ from the
 * daily call, and the retry count starts at 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MonthlyUserSmokeStats;

import java.util.HashMap;

public class ProtocolGetMonthlyUserSmokeStats {
    public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetMonthlyUserSmokeStats.Send(callBack, 0);
    }

    private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Smoke/getMonthlyUserSmokeStats");
        HashMap<String, String> params = new HashMap<String, String>();
        build.send(params, callBack, MonthlyUserSmokeStats.class, retryCount, PhpHttpBuild.GET);
    }
}
