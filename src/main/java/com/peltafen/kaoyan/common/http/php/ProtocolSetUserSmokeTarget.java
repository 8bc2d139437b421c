/*
 * Posts a target cigarette count to Smoke/setUserSmokeTarget and parses the reply as the base
 * BasePhpBean. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolSetUserSmokeTarget {

	public static final void Send(Object target_cigarette_count, PhpHttpBuild.PHPCallBack callback) {
		Send(target_cigarette_count, callback, 0);
	}
	
	private static final void Send(Object target_cigarette_count, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Smoke/setUserSmokeTarget");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// An Integer 5 is sent as "5". With a null argument the map is empty.
		if (target_cigarette_count != null) {
			params.put("target_cigarette_count", "" + target_cigarette_count);
		}
		
		b.send(params, callback, BasePhpBean.class, retry, PhpHttpBuild.POST);
	}
	
}
