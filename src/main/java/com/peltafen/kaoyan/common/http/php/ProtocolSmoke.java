/*
 * Posts a single data value to Smoke/smoke and parses the reply as the base BasePhpBean. Retry
 * starts at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolSmoke {

	public static final void Send(Object data, PhpHttpBuild.PHPCallBack callback) {
		Send(data, callback, 0);
	}
	
	private static final void Send(Object data, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Smoke/smoke");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// data passes through toString, so whatever text that yields is exactly what is posted.
		if (data != null) {
			params.put("data", "" + data);
		}
		
		b.send(params, callback, BasePhpBean.class, retry, PhpHttpBuild.POST);
	}
	
}
