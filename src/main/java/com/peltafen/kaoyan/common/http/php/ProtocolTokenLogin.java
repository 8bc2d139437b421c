/*
 * Calls User/tokenLogin with GET and no parameters, parsing the reply as LoginUser for the
 * callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.util.HashMap;

public class ProtocolTokenLogin {

    public final static void Send(PHPCallBack allback){
        Send(allback,0);
    }

    private final static void Send(PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("User/tokenLogin");
        HashMap<String, String> params = new HashMap<>();

        // GET is used here, as in ProtocolUnbindPhone, while the other Protocol classes alongside
        // it use POST; this class adds no values to the map.
        sendBuild.send(params,callBack, LoginUser.class,requestCode,PhpHttpBuild.GET);
    }
}
