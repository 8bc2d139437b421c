/*
 * Requests one page of the user's collection from "User/getUserCollection" by POST, and decodes
 * the reply into UserGetUserCollection.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserGetUserCollection;

import java.util.HashMap;

public class ProtocolGetUserCollection {
	public static final void Send(final Object page, final Object pagelenth,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelenth, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelenth,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/getUserCollection");
		HashMap params = new HashMap();
		// Each argument is added only when it is non-null and is sent as a string. Page 2 with
		// length 20 sends "2" and "20", while a null argument drops its key.
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelenth != null) {
			params.put("pagelenth", pagelenth + "");
		}
		phpHttpBuild.send(params, callBack,
				UserGetUserCollection.class, flag,PhpHttpBuild.POST);
	}
}
