package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.util.HashMap;

/**
 * Logs in through "User/loginWithUnionid" by POST, combining phone verification with a unionid and
 * three wechat profile fields, and yields a LoginUser like the plain phone login.
 */
public class ProtocolLoginWithUnionid {
	public static final void Send(final Object country_code,
			final Object phone, final Object vcode, final Object unionid,
			final Object wechat_icon, final Object wechat_nickname,
			final Object wechat_gender, PhpHttpBuild.PHPCallBack callBack) {
		// All seven fields and the callback are passed through in their declared order, and flag 0
		// is added. Swapping arguments of the same Object type would not be caught by the
		// compiler.
		Send(country_code, phone, vcode, unionid, wechat_icon, wechat_nickname,
				wechat_gender, callBack, 0);
	}

	private static final void Send(final Object country_code,
			final Object phone, final Object vcode, final Object unionid,
			final Object wechat_icon, final Object wechat_nickname,
			final Object wechat_gender, PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("User/loginWithUnionid");
		HashMap params = new HashMap();
		// Each of the seven fields is checked separately, so any subset can be sent. A null
		// wechat_gender, for instance, omits only that key, and a gender value 1 would be sent as
		// "1".
		if (country_code != null) {
			params.put("country_code", country_code + "");
		}
		if (phone != null) {
			params.put("phone", phone + "");
		}
		if (vcode != null) {
			params.put("vcode", vcode + "");
		}
		if (unionid != null) {
			params.put("unionid", unionid + "");
		}
		if (wechat_icon != null) {
			params.put("wechat_icon", wechat_icon + "");
		}
		if (wechat_nickname != null) {
			params.put("wechat_nickname", wechat_nickname + "");
		}
		if (wechat_gender != null) {
			params.put("wechat_gender", wechat_gender + "");
		}
		phpHttpBuild
				.send(params, callBack, LoginUser.class, flag,PhpHttpBuild.POST);
	}
}
