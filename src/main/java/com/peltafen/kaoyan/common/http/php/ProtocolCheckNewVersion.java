/*
 * Sends versionName and bluetooth to Device/CheckNewVersion by GET and delivers the reply to the
 * callback as a DeviceCheckNewVersion. The public Send starts at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.DeviceCheckNewVersion;

import java.util.HashMap;

public class ProtocolCheckNewVersion {
    public final static void Send(Object versionName, Object bluetooth, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolCheckNewVersion.Send(versionName, bluetooth, callBack, 0);
    }

    private final static void Send(Object versionName, Object bluetooth, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Device/CheckNewVersion");
        HashMap<String, String> params = new HashMap<String, String>();
        if (versionName != null) {
            params.put("versionName", versionName + "");
        }
        // bluetooth is converted by string concatenation, so a Boolean true goes as "true" and an
        // Integer 1 as "1". A null leaves the key out.
        if (bluetooth != null) {
            params.put("bluetooth", bluetooth + "");
        }
        build.send(params, callBack, DeviceCheckNewVersion.class, retryCount, PhpHttpBuild.GET);
    }
}
