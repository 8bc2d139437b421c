/*
 * Looks up a single withdrawal from "Withdrawal/getWithdrawal" by GET, keyed by an order number,
 * and decodes the reply into UserWithdrawal.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserWithdrawal;

import java.util.HashMap;

public class ProtocolGetWithdrawal {
	public static final void Send(final Object order_no,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(order_no, callBack, 0);
	}

	private static final void Send(final Object order_no,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Withdrawal/getWithdrawal");
		HashMap params = new HashMap();
		if (order_no != null) {
			// The order number is sent as its string form. A null order_no is omitted, so the
			// request then carries no identifying field.
			params.put("order_no", order_no + "");
		}
		phpHttpBuild.send(params, callBack,
				UserWithdrawal.class, flag,PhpHttpBuild.GET);
	}
}
