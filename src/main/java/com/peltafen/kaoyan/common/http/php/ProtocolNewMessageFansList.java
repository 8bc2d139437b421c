/*
 * Requests a page of new fan notifications from "Message/NewMessageFansList" by POST, and decodes
 * the reply into MessageNewMessageFansList.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageFansList;

import java.util.HashMap;

public class ProtocolNewMessageFansList {
	public static final void Send(final Object page, final Object pagelength,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelength, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelength,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/NewMessageFansList");
		HashMap params = new HashMap();
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelength != null) {
			// The map key is spelled "pagelenth" even though the parameter is named pagelength, so
			// renaming either one alone changes what the request carries.
			params.put("pagelenth", pagelength + "");
		}
		phpHttpBuild.send(params, callBack,
				MessageNewMessageFansList.class, flag,PhpHttpBuild.POST);
	}
}
