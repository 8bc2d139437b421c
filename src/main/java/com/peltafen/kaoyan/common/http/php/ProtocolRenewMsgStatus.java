/*
 * Posts a type and an id to Message/RenewMsgStatus and parses the reply as MessageRenewMsgStatus.
 * The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageRenewMsgStatus;

import java.util.HashMap;

public class ProtocolRenewMsgStatus {

	public static final void Send(Object type, Object id, PhpHttpBuild.PHPCallBack callback) {
		Send(type, id, callback, 0);
	}
	
	private static final void Send(Object type, Object id, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Message/RenewMsgStatus");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// type and id are each optional on the client side, so either key may be absent from the
		// posted map.
		if (type != null) {
			params.put("type", "" + type);
		}
		if (id != null) {
			params.put("id", "" + id);
		}
		
		b.send(params, callback, MessageRenewMsgStatus.class, retry, PhpHttpBuild.POST);
	}
	
}
