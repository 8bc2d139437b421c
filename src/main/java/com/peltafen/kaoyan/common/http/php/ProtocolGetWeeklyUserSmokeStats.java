/*
 * Retrieves weekly smoking statistics from "Smoke/getWeeklyUserSmokeStats" with a parameterless
 * GET, and maps the reply into WeeklyUserSmokeStats.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.WeeklyUserSmokeStats;

import java.util.HashMap;

public class ProtocolGetWeeklyUserSmokeStats {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Smoke/getWeeklyUserSmokeStats");
		// No query fields are added, so the request sends only the empty map.
		HashMap params = new HashMap();
		phpHttpBuild
				.send(params, callBack, WeeklyUserSmokeStats.class, flag,PhpHttpBuild.GET);
	}
}
