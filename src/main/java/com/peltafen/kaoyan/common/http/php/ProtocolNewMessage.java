package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessage;

import java.util.HashMap;

/**
 * Asks "Message/NewMessage" by POST, with no parameters, for new-message data that is decoded into
 * MessageNewMessage.
 */
public class ProtocolNewMessage {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/NewMessage");
		// Nothing is added, so the POST carries an empty parameter map.
		HashMap params = new HashMap();
		phpHttpBuild
				.send(params, callBack, MessageNewMessage.class, flag,PhpHttpBuild.POST);
	}
}
