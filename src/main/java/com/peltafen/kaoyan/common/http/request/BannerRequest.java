/*
 * A single static forwarder passes position, device, page and the callback unchanged, in that
 * order, to ProtocolGetBanner.Send.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.ProtocolGetBanner;

public class BannerRequest {

    public static void getBanner(Object position, Object device, Object page, PHPCallBack callBack) {
        ProtocolGetBanner.Send(position, device, page, callBack);
    }
}
