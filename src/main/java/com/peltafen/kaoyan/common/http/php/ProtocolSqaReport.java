/*
 * Files a report with the Square/sqaReport endpoint by POST: the reporting uid, the reported id,
 * type, flag, free text and evidence, each optional. The reply is parsed as SquareSqaReport and
 * handed to the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReport;

import java.util.HashMap;

/**
 *
 * 举报接口
 *
 */
public class ProtocolSqaReport {

    public final static void Send(Object uid,Object reportedid,Object type,Object flag,Object content,Object upevidence,PHPCallBack allback){
        Send(uid,reportedid,type,flag,content,upevidence,allback,0);
    }

    private final static void Send(Object uid, Object reportedid, Object type, Object flag, Object content, Object upevidence, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/sqaReport");
        // Keys are added only for non-null arguments, so with all six null the request carries an
        // empty map; the path starts with a lowercase "sqaReport", unlike Square/SqaPublish, and
        // is sent exactly as written.
        HashMap<String, String> params = new HashMap<>();
        if (uid != null){
			params.put("uid", uid + "");
		}
		if (reportedid != null){
			params.put("reportedid", reportedid + "");
		}
		if (type != null){
			params.put("type", type + "");
		}
		if (flag != null){
			params.put("flag", flag + "");
		}
		if (content != null){
			params.put("content", content + "");
		}
		if (upevidence != null){
			params.put("upevidence", upevidence + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaReport.class,requestCode,PhpHttpBuild.POST);
    }
}
