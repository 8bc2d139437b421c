/*
 * Fetches Device/getLatestDeviceVersion by GET with code and bluetooth and delivers the reply,
 * parsed as DeviceVersion, to the callback. The public Send starts at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.DeviceVersion;

import java.util.HashMap;

public class ProtocolGetLatestDeviceVersion {
    public final static void Send(Object code, Object bluetooth, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetLatestDeviceVersion.Send(code, bluetooth, callBack, 0);
    }

    private final static void Send(Object code, Object bluetooth, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Device/getLatestDeviceVersion");
        HashMap<String, String> params = new HashMap<String, String>();
        // Both keys are optional: a null for either drops that key, and non-null values are sent
        // as their string form.
        if (code != null) {
            params.put("code", code + "");
        }
        if (bluetooth != null) {
            params.put("bluetooth", bluetooth + "");
        }
        build.send(params, callBack, DeviceVersion.class, retryCount, PhpHttpBuild.GET);
    }
}
