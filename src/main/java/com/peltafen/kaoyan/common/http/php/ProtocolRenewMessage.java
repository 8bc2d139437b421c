/*
 * Fetches a single message through a GET to Message/RenewMessage, keyed by mgeid. PhpHttpBuild
 * parses the reply as MessageRenewMessage, and retry starts at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageRenewMessage;

import java.util.HashMap;

public class ProtocolRenewMessage {

	public static final void Send(Object mgeid, PhpHttpBuild.PHPCallBack callback) {
		Send(mgeid, callback, 0);
	}
	
	private static final void Send(Object mgeid, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Message/RenewMessage");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The key is spelled mgeid exactly as in the argument name. If mgeid is null, the request
		// carries no parameters at all.
		if (mgeid != null) {
			params.put("mgeid", "" + mgeid);
		}
		
		b.send(params, callback, MessageRenewMessage.class, retry, PhpHttpBuild.GET);
	}
	
}
