/*
 * Requests detail for one user from "Square/GetUserInfoDetail" by POST, with the reply decoded
 * into SquareGetUserInfoDetail.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetUserInfoDetail;

import java.util.HashMap;

public class ProtocolGetUserInfoDetail {
	public static final void Send(final Object uid,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(uid, callBack, 0);
	}

	private static final void Send(final Object uid,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Square/GetUserInfoDetail");
		HashMap params = new HashMap();
		if (uid != null) {
			// The uid is stringified, so a Long 42 becomes "42". When uid is null the request goes
			// out without any uid key at all.
			params.put("uid", uid + "");
		}
		phpHttpBuild.send(params, callBack,
				SquareGetUserInfoDetail.class, flag,PhpHttpBuild.POST);
	}
}
