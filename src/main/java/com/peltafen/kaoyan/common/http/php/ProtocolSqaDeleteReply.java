/*
 * Asks the Square/SqaDeleteReply endpoint by POST to act on one reply id, handing the parsed
 * SquareSqaDeleteReply result to the supplied callback through PhpHttpBuild.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaDeleteReply;

import java.util.HashMap;

/**
 *
 * 删除回复接口
 *
 */
public class ProtocolSqaDeleteReply {

    public final static void Send(Object replyid,PHPCallBack allback){
        Send(replyid,allback,0);
    }

    private final static void Send(Object replyid, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaDeleteReply");
        HashMap<String, String> params = new HashMap<>();
        // A null replyid adds no key, so the request then goes out with an empty parameter map.
        if (replyid != null){
			params.put("replyid", replyid + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaDeleteReply.class,requestCode,PhpHttpBuild.POST);
    }
}
