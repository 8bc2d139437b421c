/*
 * Fetches a page of new messages of a given type from "Message/NewMessageList" by POST, and
 * decodes the reply into MessageNewMessageList.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageList;

import java.util.HashMap;

public class ProtocolNewMessageList {
	public static final void Send(final Object type, final Object page,
			final Object pagelength,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(type, page, pagelength, callBack, 0);
	}

	private static final void Send(final Object type, final Object page,
			final Object pagelength,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/NewMessageList");
		HashMap params = new HashMap();
		// All three fields are optional and are stringified when present. Type 1, page 2 and
		// length 10 send "1", "2" and "10", and the length goes under the key "pagelenth".
		if (type != null) {
			params.put("type", type + "");
		}
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelength != null) {
			params.put("pagelenth", pagelength + "");
		}
		phpHttpBuild.send(params, callBack,
				MessageNewMessageList.class, flag,PhpHttpBuild.POST);
	}
}
