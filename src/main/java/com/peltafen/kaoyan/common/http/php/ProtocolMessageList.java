/*
 * Fetches a page of messages from "Message/MessageList" by GET, filtered by an optional bustype,
 * and decodes the reply into MessageMessageList.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageMessageList;

import java.util.HashMap;

public class ProtocolMessageList {
	public static final void Send(final Object page, final Object pagelen,
			final Object bustype,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelen, bustype, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelen, final Object bustype,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/MessageList");
		HashMap params = new HashMap();
		// The paging key here is "pagelen", not the "pagelenth" used by the fans and follow lists.
		// Each non-null value is stringified, so bustype 2 becomes "2".
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelen != null) {
			params.put("pagelen", pagelen + "");
		}
		if (bustype != null) {
			params.put("bustype", bustype + "");
		}
		phpHttpBuild.send(params, callBack,
				MessageMessageList.class, flag,PhpHttpBuild.GET);
	}
}
