/*
 * Posts country_code, phone and vcode to User/bindPhone through a fresh PhpHttpBuild, with the
 * reply parsed as BasePhpBean for the callback. The public Send starts the private overload at
 * retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolBindPhone {
	public final static void Send(Object country_code, Object phone, Object vcode, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolBindPhone.Send(country_code, phone, vcode, callBack, 0);
	}
	private final static void Send(Object country_code, Object phone, Object vcode, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("User/bindPhone");
		HashMap<String, String> params = new HashMap<String, String>();
		// Each non-null value is turned into text by string concatenation, and a null one leaves
		// its key out.
		if(country_code!=null) {
			params.put("country_code", country_code+"");
		}
		if(phone!=null) {
			params.put("phone", phone+"");
		}
		if(vcode!=null) {
			params.put("vcode", vcode+"");
		}
		build.send(params,callBack,BasePhpBean.class,retryCount, PhpHttpBuild.POST);
	}
}
