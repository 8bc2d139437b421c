/*
 * Sends a GET with no parameters to Message/RenewMessages and parses the reply as
 * MessageRenewMessages for the callback. The public Send supplies a retry count of zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageRenewMessages;

import java.util.HashMap;

public class ProtocolRenewMessages {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Message/RenewMessages");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, MessageRenewMessages.class, retry, PhpHttpBuild.GET);
	}
	
}
