/*
 * Posts a store request to Square/SqaStore with a user id, an item id and a type, receiving a
 * SquareSqaStore result through the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaStore;

import java.util.HashMap;

/**
 *
 * 收藏说说接口
 *
 */
public class ProtocolSqaStore {

    public final static void Send(Object uid,Object id,Object type,PHPCallBack allback){
        Send(uid,id,type,allback,0);
    }

    private final static void Send(Object uid, Object id, Object type, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaStore");
        HashMap<String, String> params = new HashMap<>();
        // Each argument is optional; a null is dropped from the map, and any other value is sent
        // as its string form, so an Integer type of 1 travels as "1".
        if (uid != null){
			params.put("uid", uid + "");
		}
		if (id != null){
			params.put("id", id + "");
		}
		if (type != null){
			params.put("type", type + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaStore.class,requestCode,PhpHttpBuild.POST);
    }
}
