/*
 * Fetches User/getCountryPhones by GET with an empty parameter map and passes the reply, parsed as
 * CountryPhones, to the callback. The public Send only supplies retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.CountryPhones;

import java.util.HashMap;

public class ProtocolGetCountryPhones {
    public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetCountryPhones.Send(callBack, 0);
    }

    private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("User/getCountryPhones");
        HashMap<String, String> params = new HashMap<String, String>();
        build.send(params, callBack, CountryPhones.class, retryCount, PhpHttpBuild.GET);
    }
}
