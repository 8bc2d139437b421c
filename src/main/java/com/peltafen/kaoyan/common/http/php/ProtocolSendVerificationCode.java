/*
 * Posts country_code, phone and type to User/sendVerificationCode and parses the reply as
 * VerificationCode for the callback. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.VerificationCode;

import java.util.HashMap;

public class ProtocolSendVerificationCode {

	public static final void Send(Object country_code, Object phone, Object type, PhpHttpBuild.PHPCallBack callback) {
		Send(country_code, phone, type, callback, 0);
	}
	
	private static final void Send(Object country_code, Object phone, Object type, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("User/sendVerificationCode");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Each of the three values is added only when non-null. A phone given as a Long loses
		// nothing, but any leading zeros must already be in a String.
		if (country_code != null) {
			params.put("country_code", "" + country_code);
		}
		if (phone != null) {
			params.put("phone", "" + phone);
		}
		if (type != null) {
			params.put("type", "" + type);
		}
		
		b.send(params, callback, VerificationCode.class, retry, PhpHttpBuild.POST);
	}
	
}
