/*
 * Loads the current user from "User/getUser" with a GET and parses the reply as LoginUser, the
 * same bean type the login requests use.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.util.HashMap;

public class ProtocolGetUser {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/getUser");
		// No parameters are added, so the GET carries no fields of its own.
		HashMap params = new HashMap();
		phpHttpBuild
				.send(params, callBack, LoginUser.class, flag,PhpHttpBuild.GET);
	}
}
