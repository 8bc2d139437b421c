/*
 * Posts imei, ua, version and sign to Init/clientInit and hands the reply, parsed as InitParams,
 * to the callback. The public Send calls the private overload with retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.InitParams;

import java.util.HashMap;

public class ProtocolClientInit {
	public final static void Send(Object imei, Object ua, Object version, Object sign, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolClientInit.Send(imei, ua, version, sign, callBack, 0);
	}
	private final static void Send(Object imei, Object ua, Object version, Object sign, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Init/clientInit");
		HashMap<String, String> params = new HashMap<String, String>();
		// Null arguments are dropped from the map, and the rest are sent as their string forms.
		if(imei!=null) {
			params.put("imei", imei+"");
		}
		if(ua!=null) {
			params.put("ua", ua+"");
		}
		if(version!=null) {
			params.put("version", version+"");
		}
		if(sign!=null) {
			params.put("sign", sign+"");
		}
		build.send(params,callBack,InitParams.class,retryCount, PhpHttpBuild.POST);
	}
}
