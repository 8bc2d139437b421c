/*
 * Posts unionid and wechat_nickname to User/bindUnionid and passes the BasePhpBean reply to the
 * callback. The public Send fixes the retry count at 0 for the private overload that builds the
 * request.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolBindUnionid {
    public final static void Send(Object unionid, Object wechat_nickname, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolBindUnionid.Send(unionid, wechat_nickname, callBack, 0);
    }

    private final static void Send(Object unionid, Object wechat_nickname, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("User/bindUnionid");
        HashMap<String, String> params = new HashMap<String, String>();
        // Keys appear only for non-null arguments, so a null nickname sends just unionid.
        if (unionid != null) {
            params.put("unionid", unionid + "");
        }
        if (wechat_nickname != null) {
            params.put("wechat_nickname", wechat_nickname + "");
        }
        build.send(params, callBack, BasePhpBean.class, retryCount, PhpHttpBuild.POST);
    }
}
