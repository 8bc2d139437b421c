/*
 * Logs in by POSTing a country code, phone number and verification code to "User/login". The reply
 * is decoded into LoginUser, the type "User/getUser" also returns.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.util.HashMap;

public class ProtocolLogin {
	public static final void Send(final Object country_code,
			final Object phone, final Object vcode, PhpHttpBuild.PHPCallBack callBack) {
		Send(country_code, phone, vcode, callBack, 0);
	}

	private static final void Send(final Object country_code,
			final Object phone,
			final Object vcode, PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/login");
		HashMap params = new HashMap();
		// Every field is optional here: a null argument is left out and the rest are stringified.
		// For example, country code 86 with a null vcode sends "country_code" = "86" and "phone",
		// but no "vcode".
		if (country_code != null) {
			params.put("country_code", country_code + "");
		}
		if (phone != null) {
			params.put("phone", phone + "");
		}
		if (vcode != null) {
			params.put("vcode", vcode + "");
		}
		phpHttpBuild
				.send(params, callBack, LoginUser.class, flag,PhpHttpBuild.POST);
	}
}
