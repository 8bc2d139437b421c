/*
 * Queries Device/checkDevice with GET, sending device_mac only when it is non-null, and has
 * PhpHttpBuild hand the BasePhpBean reply to the callback. Calls start at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolCheckDevice {
    public final static void Send(Object device_mac, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolCheckDevice.Send(device_mac, callBack, 0);
    }

    private final static void Send(Object device_mac, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Device/checkDevice");
        HashMap<String, String> params = new HashMap<String, String>();
        if (device_mac != null) {
            params.put("device_mac", device_mac + "");
        }
        // With a null MAC the request goes out with an empty parameter map.
        build.send(params, callBack, BasePhpBean.class, retryCount, PhpHttpBuild.GET);
    }
}
