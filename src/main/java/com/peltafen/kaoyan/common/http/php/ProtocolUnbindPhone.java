/*
 * Calls User/unbindPhone with GET and an empty parameter map, reporting the BasePhpBean result
 * through the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolUnbindPhone {

    public final static void Send(PHPCallBack allback){
        Send(allback,0);
    }

    /**
     * No phone number or user id is passed in, and this class puts no values in the request.
     */
    private final static void Send(PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("User/unbindPhone");
        HashMap<String, String> params = new HashMap<>();

        sendBuild.send(params,callBack, BasePhpBean.class,requestCode,PhpHttpBuild.GET);
    }
}
