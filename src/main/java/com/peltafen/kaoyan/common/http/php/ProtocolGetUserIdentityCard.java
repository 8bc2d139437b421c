/*
 * Fetches the user's identity card record from "User/getUserIdentityCard" by POST with an empty
 * body, and decodes the reply into IdentityCard.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.IdentityCard;

import java.util.HashMap;

public class ProtocolGetUserIdentityCard {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/getUserIdentityCard");
		// The request has no fields, yet it is still sent as POST.
		HashMap params = new HashMap();
		phpHttpBuild.send(params, callBack,
				IdentityCard.class, flag,PhpHttpBuild.POST);
	}
}
