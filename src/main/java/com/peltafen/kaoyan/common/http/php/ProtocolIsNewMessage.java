/*
 * Checks for new messages via a parameterless GET to "Message/IsNewMessage", and decodes the reply
 * into MessageIsNewMessage.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageIsNewMessage;

import java.util.HashMap;

public class ProtocolIsNewMessage {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		// The flag is fixed at 0 for every call made through this method.
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/IsNewMessage");
		HashMap params = new HashMap();
		phpHttpBuild
				.send(params, callBack, MessageIsNewMessage.class, flag,PhpHttpBuild.GET);
	}
}
