/*
 * Logs the user out with a parameterless GET to "User/logout", and parses only the base
 * BasePhpBean reply.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolLogout {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/logout");
		// The map is left empty because logout sends no fields.
		HashMap params = new HashMap();
		phpHttpBuild
				.send(params, callBack, BasePhpBean.class, flag,PhpHttpBuild.GET);
	}
}
