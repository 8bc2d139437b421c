/*
 * Static pass-throughs that hand their arguments and callback straight to a protocol class's Send
 * method, one for a device version check and one for general client configuration, with no state
 * kept here.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.ProtocolCheckNewVersion;
import com.peltafen.kaoyan.common.http.php.ProtocolGenerConfigs;

/**
 * APP、设备相关请求
 */

public class AppRequest {

    //检查设备版本更新
    public static void checkDevVersion(Object device_type, Object version_code, PHPCallBack callBack) {
        ProtocolCheckNewVersion.Send(device_type, version_code, callBack);
    }

    //客户端通用参数
    public static void getGenerConfigs(PHPCallBack callBack) {
        ProtocolGenerConfigs.Send(callBack);
    }
}
