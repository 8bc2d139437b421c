/*
 * Sends one id to Square/sqaViolatDynam by POST and passes the parsed SquareSqaViolatDynam
 * response to the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaViolatDynam;

import java.util.HashMap;

/**
 *
 * 违规动态接口
 *
 */
public class ProtocolSqaViolatDynam {

    public final static void Send(Object id,PHPCallBack allback){
        Send(id,allback,0);
    }

    private final static void Send(Object id, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/sqaViolatDynam");
        HashMap<String, String> params = new HashMap<>();
        // Without this null check, id + "" would send the literal text "null" under the id key.
        if (id != null){
			params.put("id", id + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaViolatDynam.class,requestCode,PhpHttpBuild.POST);
    }
}
