/*
 * Posts a thumbs-up to Square/SqaThumbsUp with uid, id and type, using the same parameter keys as
 * ProtocolSqaStore but a different path and a SquareSqaThumbsUp response class.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaThumbsUp;

import java.util.HashMap;

/**
 *
 * 点赞接口
 *
 */
public class ProtocolSqaThumbsUp {

    public final static void Send(Object uid,Object id,Object type,PHPCallBack allback){
        Send(uid,id,type,allback,0);
    }

    private final static void Send(Object uid, Object id, Object type, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaThumbsUp");
        HashMap<String, String> params = new HashMap<>();
        // Null arguments are omitted rather than sent as the text "null", which the string
        // concatenation alone would produce.
        if (uid != null){
			params.put("uid", uid + "");
		}
		if (id != null){
			params.put("id", id + "");
		}
		if (type != null){
			params.put("type", type + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaThumbsUp.class,requestCode,PhpHttpBuild.POST);
    }
}
