/*
 * Sends one request to the Square/SqaCumulaVideoPlay endpoint by POST, carrying an optional id,
 * and lets PhpHttpBuild parse the reply as SquareSqaCumulaVideoPlay for the caller's callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaCumulaVideoPlay;

import java.util.HashMap;

/**
 *
 * 视频累计播放接口
 *
 */
public class ProtocolSqaCumulaVideoPlay {

    /**
     * Public entry point; always passes request code 0 to the private overload, so callers never
     * choose a request code.
     */
    public final static void Send(Object id,PHPCallBack allback){
        Send(id,allback,0);
    }

    private final static void Send(Object id, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaCumulaVideoPlay");
        HashMap<String, String> params = new HashMap<>();
        if (id != null){
			params.put("id", id + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaCumulaVideoPlay.class,requestCode,PhpHttpBuild.POST);
    }
}
