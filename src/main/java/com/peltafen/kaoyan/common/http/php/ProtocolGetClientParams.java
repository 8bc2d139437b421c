/*
 * Posts imei, ua, sign and version_name to Init/getClientParams and hands the ClientParams reply
 * to the callback. The public Send starts at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.ClientParams;

import java.util.HashMap;

public class ProtocolGetClientParams {
	public final static void Send(Object imei, Object ua, Object sign, Object version_name, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolGetClientParams.Send(imei, ua, sign, version_name, callBack, 0);
	}
	private final static void Send(Object imei, Object ua, Object sign, Object version_name, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Init/getClientParams");
		HashMap<String, String> params = new HashMap<String, String>();
		if(imei!=null) {
			params.put("imei", imei+"");
		}
		if(ua!=null) {
			params.put("ua", ua+"");
		}
		if(sign!=null) {
			params.put("sign", sign+"");
		}
		// ProtocolClientInit sends this value under the key version, but this request uses the key
		// version_name. A null value is left out.
		if(version_name!=null) {
			params.put("version_name", version_name+"");
		}
		build.send(params,callBack,ClientParams.class,retryCount, PhpHttpBuild.POST);
	}
}
