/*
 * Posts device_code to Device/CheckDistinguish and has the reply parsed as DeviceCheckDistinguish
 * rather than the plain BasePhpBean used by the bind calls. The public Send supplies retry count
 * 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.DeviceCheckDistinguish;

import java.util.HashMap;

public class ProtocolCheckDistinguish {
    public final static void Send(Object device_code, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolCheckDistinguish.Send(device_code, callBack, 0);
    }

    private final static void Send(Object device_code, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Device/CheckDistinguish");
        HashMap<String, String> params = new HashMap<String, String>();
        // A null code is left out, and any other object is sent as its string form.
        if (device_code != null) {
            params.put("device_code", device_code + "");
        }
        build.send(params, callBack, DeviceCheckDistinguish.class, retryCount, PhpHttpBuild.POST);
    }
}
