/*
 * Asks "User/getUserFansList" by POST for one page of fans, and hands the decoded
 * UserGetUserFansList to the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserGetUserFansList;

import java.util.HashMap;

public class ProtocolGetUserFansList {
	public static final void Send(final Object page, final Object pagelenth,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelenth, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelenth,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/getUserFansList");
		HashMap params = new HashMap();
		// Both paging values are optional. A null argument is skipped, and any other value is
		// stringified, so page 3 sends "3" under "page".
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelenth != null) {
			params.put("pagelenth", pagelenth + "");
		}
		phpHttpBuild.send(params, callBack,
				UserGetUserFansList.class, flag,PhpHttpBuild.POST);
	}
}
