/*
 * Fetches the topic list from "Square/GetTopicList" by POST and decodes the reply into
 * SquareGetTopicList for the callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetTopicList;

import java.util.HashMap;

public class ProtocolGetTopicList {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Square/GetTopicList");
		HashMap params = new HashMap();
		// The map stays empty because this request takes no fields, but it is still passed to
		// send.
		phpHttpBuild.send(params, callBack,
				SquareGetTopicList.class, flag,PhpHttpBuild.POST);
	}
}
