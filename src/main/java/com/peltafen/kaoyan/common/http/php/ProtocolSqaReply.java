/*
 * Sends a reply to Square/SqaReply by POST, naming the comment being answered, the replying and
 * replied-to users, and the reply text, with the result parsed as SquareSqaReply and delivered to
 * the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReply;

import java.util.HashMap;

/**
 *
 * 回复接口
 *
 */
public class ProtocolSqaReply {

    /**
     * Arguments are forwarded by position, so swapping replyuid and replyeduid here would swap
     * which value is sent under each key.
     */
    public final static void Send(Object commentid,Object replyuid,Object replyeduid,Object replyct,PHPCallBack allback){
        Send(commentid,replyuid,replyeduid,replyct,allback,0);
    }

    private final static void Send(Object commentid, Object replyuid, Object replyeduid, Object replyct, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaReply");
        HashMap<String, String> params = new HashMap<>();
        if (commentid != null){
			params.put("commentid", commentid + "");
		}
		if (replyuid != null){
			params.put("replyuid", replyuid + "");
		}
		if (replyeduid != null){
			params.put("replyeduid", replyeduid + "");
		}
		if (replyct != null){
			params.put("replyct", replyct + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaReply.class,requestCode,PhpHttpBuild.POST);
    }
}
