/*
 * Fetches Smoke/getSmokeTargets by GET with no parameters and passes the reply, parsed as
 * SmokeTargets, to the callback. The public Send only supplies retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SmokeTargets;

import java.util.HashMap;

public class ProtocolGetSmokeTargets {
    public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetSmokeTargets.Send(callBack, 0);
    }

    private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Smoke/getSmokeTargets");
        HashMap<String, String> params = new HashMap<String, String>();
        build.send(params, callBack, SmokeTargets.class, retryCount, PhpHttpBuild.GET);
    }
}
