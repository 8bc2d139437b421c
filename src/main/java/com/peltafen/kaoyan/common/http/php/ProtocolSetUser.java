/*
 * Posts profile fields to User/setUser and parses the reply as LoginUser. Each field is optional,
 * so a caller can change some fields by passing null for the rest. The public Send starts the
 * retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.util.HashMap;

public class ProtocolSetUser {

	public static final void Send(Object icon, Object nickname, Object gender, Object birthday, Object smoke_age, Object privince, Object city, Object autograph, PhpHttpBuild.PHPCallBack callback) {
		Send(icon, nickname, gender, birthday, smoke_age, privince, city, autograph, callback, 0);
	}
	
	private static final void Send(Object icon, Object nickname, Object gender, Object birthday, Object smoke_age, Object privince, Object city, Object autograph, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("User/setUser");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Every field below follows the same rule: a null argument leaves its key out, and any
		// other value is sent as its toString text.
		if (icon != null) {
			params.put("icon", "" + icon);
		}
		if (nickname != null) {
			params.put("nickname", "" + nickname);
		}
		if (gender != null) {
			params.put("gender", "" + gender);
		}
		if (birthday != null) {
			params.put("birthday", "" + birthday);
		}
		if (smoke_age != null) {
			params.put("smoke_age", "" + smoke_age);
		}
		// The key is spelled privince exactly as the argument name. Renaming it would change what
		// the server receives.
		if (privince != null) {
			params.put("privince", "" + privince);
		}
		if (city != null) {
			params.put("city", "" + city);
		}
		if (autograph != null) {
			params.put("autograph", "" + autograph);
		}
		
		// The reply is parsed as LoginUser rather than the base BasePhpBean used by the other User
		// setters here.
		b.send(params, callback, LoginUser.class, retry, PhpHttpBuild.POST);
	}
	
}
