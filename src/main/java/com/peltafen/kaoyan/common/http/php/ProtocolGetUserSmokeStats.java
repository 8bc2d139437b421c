/*
 * Reads the user's smoking statistics from "Smoke/getUserSmokeStats" with a parameterless GET, and
 * parses them into UserSmokeStat.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserSmokeStat;

import java.util.HashMap;

public class ProtocolGetUserSmokeStats {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		// Callers get flag 0, because the private overload is not reachable from outside.
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Smoke/getUserSmokeStats");
		HashMap params = new HashMap();
		phpHttpBuild
				.send(params, callBack, UserSmokeStat.class, flag,PhpHttpBuild.GET);
	}
}
