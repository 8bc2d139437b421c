/*
 * Queries "Message/NoticeMessageStatus" by POST with no parameters, and decodes the notice status
 * reply into MessageNoticeMessageStatus.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.MessageNoticeMessageStatus;

import java.util.HashMap;

public class ProtocolNoticeMessageStatus {
	public static final void Send(PhpHttpBuild.PHPCallBack callBack) {
		// Only flag 0 is ever sent, because the overload that takes a flag is private.
		Send(callBack, 0);
	}

	private static final void Send(PhpHttpBuild.PHPCallBack callBack,
			int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Message/NoticeMessageStatus");
		HashMap params = new HashMap();
		phpHttpBuild.send(params, callBack,
				MessageNoticeMessageStatus.class, flag,PhpHttpBuild.POST);
	}
}
