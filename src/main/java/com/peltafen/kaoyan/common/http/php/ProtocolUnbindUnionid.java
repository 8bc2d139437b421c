/*
 * Posts to User/unbindUnionid with no parameters and passes the BasePhpBean reply to the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

/**
 *
 * 解绑微信
 *
 */
public class ProtocolUnbindUnionid {

    public final static void Send(PHPCallBack allback){
        Send(allback,0);
    }

    private final static void Send(PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("User/unbindUnionid");
        // Same shape as ProtocolUnbindPhone, but sent by POST instead of GET, with an empty map.
        HashMap<String, String> params = new HashMap<>();

        sendBuild.send(params,callBack, BasePhpBean.class,requestCode,PhpHttpBuild.POST);
    }
}
