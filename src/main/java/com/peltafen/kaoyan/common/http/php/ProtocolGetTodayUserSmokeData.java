/*
 * Fetches Smoke/getTodayUserSmokeData by GET with an empty parameter map and hands the
 * TodayUserSmokeData reply to the callback. The request carries no date or user, and the retry
 * count starts at 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.TodayUserSmokeData;

import java.util.HashMap;

public class ProtocolGetTodayUserSmokeData {
    public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetTodayUserSmokeData.Send(callBack, 0);
    }

    private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Smoke/getTodayUserSmokeData");
        HashMap<String, String> params = new HashMap<String, String>();
        build.send(params, callBack, TodayUserSmokeData.class, retryCount, PhpHttpBuild.GET);
    }
}
