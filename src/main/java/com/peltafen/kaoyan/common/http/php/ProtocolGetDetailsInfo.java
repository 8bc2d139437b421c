/*
 * Fetches Square/GetDetailsInfo by GET for the given id and passes the SquareGetDetailsInfo reply
 * to the callback, starting at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetDetailsInfo;

import java.util.HashMap;

public class ProtocolGetDetailsInfo {
	public final static void Send(Object id, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolGetDetailsInfo.Send(id, callBack, 0);
	}
	private final static void Send(Object id, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Square/GetDetailsInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		// A null id leaves the request with no parameters.
		if(id!=null) {
			params.put("id", id+"");
		}
		build.send(params,callBack,SquareGetDetailsInfo.class,retryCount, PhpHttpBuild.GET);
	}
}
