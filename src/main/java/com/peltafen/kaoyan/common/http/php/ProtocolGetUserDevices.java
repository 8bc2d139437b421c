/*
 * Retrieves the user's device list from "Device/getUserDevices" with a GET that carries no
 * parameters, and maps the reply to UserDevices.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserDevices;

import java.util.HashMap;

public class ProtocolGetUserDevices {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		// Zero is always the flag sent from this public entry point.
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Device/getUserDevices");
		HashMap params = new HashMap();
		phpHttpBuild.send(params, callBack,
				UserDevices.class, flag,PhpHttpBuild.GET);
	}
}
