/*
 * Posts a follow request to Square/SqaFollow with two user ids, uid and followeduid, and routes
 * the response, parsed as SquareSqaFollow, to the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaFollow;

import java.util.HashMap;

/**
 *
 * 关注接口
 *
 */
public class ProtocolSqaFollow {

    public final static void Send(Object uid,Object followeduid,PHPCallBack allback){
        Send(uid,followeduid,allback,0);
    }

    private final static void Send(Object uid, Object followeduid, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaFollow");
        HashMap<String, String> params = new HashMap<>();
        // Each id is checked on its own, so passing null for one still sends the other; non-null
        // values are turned into strings, e.g. Long 7 becomes "7".
        if (uid != null){
			params.put("uid", uid + "");
		}
		if (followeduid != null){
			params.put("followeduid", followeduid + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaFollow.class,requestCode,PhpHttpBuild.POST);
    }
}
