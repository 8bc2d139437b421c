/*
 * Posts an empty parameter map to Message/RenewMsgAllStatus, and PhpHttpBuild parses the reply as
 * MessageRenewMsgAllStatus. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageRenewMsgAllStatus;

import java.util.HashMap;

public class ProtocolRenewMsgAllStatus {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Message/RenewMsgAllStatus");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, MessageRenewMsgAllStatus.class, retry, PhpHttpBuild.POST);
	}
	
}
