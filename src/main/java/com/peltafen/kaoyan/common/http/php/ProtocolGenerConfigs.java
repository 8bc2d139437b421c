/*
 * Fetches Set/GenerConfigs by GET with no parameters and passes the reply, parsed as
 * SetGenerConfigs, to the callback. The public Send only fixes the retry count at 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SetGenerConfigs;

import java.util.HashMap;

public class ProtocolGenerConfigs {
	public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
		ProtocolGenerConfigs.Send(callBack, 0);
	}
	private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Set/GenerConfigs");
		HashMap<String, String> params = new HashMap<String, String>();
		build.send(params,callBack,SetGenerConfigs.class,retryCount, PhpHttpBuild.GET);
	}
}
