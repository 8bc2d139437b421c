/*
 * Requests one page of withdrawals from "Withdrawal/getWithdrawals" using GET, and decodes the
 * reply into UserWithdrawals.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserWithdrawals;

import java.util.HashMap;

public class ProtocolGetWithdrawals {
	public static final void Send(final Object page_number,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page_number, callBack, 0);
	}

	private static final void Send(final Object page_number,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Withdrawal/getWithdrawals");
		HashMap params = new HashMap();
		if (page_number != null) {
			// Only a non-null page_number is sent, and it is stringified: 4 becomes "4". With
			// null, the request has no paging field.
			params.put("page_number", page_number + "");
		}
		phpHttpBuild.send(params, callBack,
				UserWithdrawals.class, flag,PhpHttpBuild.GET);
	}
}
