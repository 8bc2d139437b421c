/*
 * Fetches User/GetRegionCitys by GET with an empty parameter map and hands the UserGetRegionCitys
 * reply to the callback. The public Send only adds retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserGetRegionCitys;

import java.util.HashMap;

public class ProtocolGetRegionCitys {
    public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetRegionCitys.Send(callBack, 0);
    }

    private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("User/GetRegionCitys");
        HashMap<String, String> params = new HashMap<String, String>();
        build.send(params, callBack, UserGetRegionCitys.class, retryCount, PhpHttpBuild.GET);
    }
}
