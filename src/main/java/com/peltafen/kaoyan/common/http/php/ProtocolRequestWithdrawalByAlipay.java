/*
 * Posts a withdrawal amount to Withdrawal/requestWithdrawalByAlipay and parses the reply as the
 * base BasePhpBean. Retry starts at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolRequestWithdrawalByAlipay {

	public static final void Send(Object amount, PhpHttpBuild.PHPCallBack callback) {
		Send(amount, callback, 0);
	}
	
	private static final void Send(Object amount, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Withdrawal/requestWithdrawalByAlipay");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// amount is stringified exactly as given, so a Double 10.5 is sent as "10.5". This code
		// does no range or sign check on it.
		if (amount != null) {
			params.put("amount", "" + amount);
		}
		
		b.send(params, callback, BasePhpBean.class, retry, PhpHttpBuild.POST);
	}
	
}
