/*
 * Requests a page of the accounts the user follows from "User/getUserFollowList" by POST, and
 * decodes the reply into UserGetUserFollowList.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserGetUserFollowList;

import java.util.HashMap;

public class ProtocolGetUserFollowList {
	public static final void Send(final Object page, final Object pagelenth,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelenth, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelenth,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/getUserFollowList");
		HashMap params = new HashMap();
		// Only non-null arguments reach the map. Passing page 1 and a null length sends just
		// "page" = "1", with no "pagelenth" key.
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelenth != null) {
			params.put("pagelenth", pagelenth + "");
		}
		phpHttpBuild.send(params, callBack,
				UserGetUserFollowList.class, flag,PhpHttpBuild.POST);
	}
}
