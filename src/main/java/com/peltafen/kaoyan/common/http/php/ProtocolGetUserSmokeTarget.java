/*
 * Fetches the user's smoking target from "Smoke/getUserSmokeTarget" by GET with no parameters, and
 * decodes the reply into TodaySmokeTarget.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.TodaySmokeTarget;

import java.util.HashMap;

public class ProtocolGetUserSmokeTarget {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Smoke/getUserSmokeTarget");
		// The empty map means nothing beyond the endpoint path identifies this request.
		HashMap params = new HashMap();
		phpHttpBuild.send(params, callBack,
				TodaySmokeTarget.class, flag,PhpHttpBuild.GET);
	}
}
