/*
 * Requests a page of new mention notifications from "Message/NewMessageMetionList" by POST, and
 * parses the reply into MessageNewMessageMetionList.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageMetionList;

import java.util.HashMap;

public class ProtocolNewMessageMetionList {
	public static final void Send(final Object page, final Object pagelength,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelength, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelength,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/NewMessageMetionList");
		HashMap params = new HashMap();
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelength != null) {
			// As in the other new-message lists, the length argument is sent under "pagelenth",
			// and only when it is non-null.
			params.put("pagelenth", pagelength + "");
		}
		phpHttpBuild.send(params, callBack,
				MessageNewMessageMetionList.class, flag,PhpHttpBuild.POST);
	}
}
