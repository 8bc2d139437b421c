/*
 * Posts country_code, phone and a verification code (vcode) to User/setUserPhone and parses the
 * reply as the base BasePhpBean. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolSetUserPhone {

	public static final void Send(Object country_code, Object phone, Object vcode, PhpHttpBuild.PHPCallBack callback) {
		Send(country_code, phone, vcode, callback, 0);
	}
	
	private static final void Send(Object country_code, Object phone, Object vcode, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("User/setUserPhone");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The key names country_code and phone match those used by the verification-code request.
		// Each is sent only when non-null.
		if (country_code != null) {
			params.put("country_code", "" + country_code);
		}
		if (phone != null) {
			params.put("phone", "" + phone);
		}
		if (vcode != null) {
			params.put("vcode", "" + vcode);
		}
		
		b.send(params, callback, BasePhpBean.class, retry, PhpHttpBuild.POST);
	}
	
}
