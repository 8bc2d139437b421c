/*
 * Asks the "Square/GetTopicInfoDetail" endpoint by POST for the detail of one topic. The reply is
 * decoded into SquareGetTopicInfoDetail and passed to the caller's callback.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetTopicInfoDetail;

import java.util.HashMap;

public class ProtocolGetTopicInfoDetail {
	public static final void Send(final Object topicid,
			PhpHttpBuild.PHPCallBack callBack) {
		// The public overload always forwards flag 0, so callers cannot pick another flag value.
		Send(topicid, callBack, 0);
	}

	private static final void Send(final Object topicid,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Square/GetTopicInfoDetail");
		HashMap params = new HashMap();
		if (topicid != null) {
			// Appending "" sends the argument's string form, so an Integer 15 goes out as "15". A
			// null topicid leaves the key out of the request.
			params.put("topicid", topicid + "");
		}
		phpHttpBuild.send(params, callBack,
				SquareGetTopicInfoDetail.class, flag,PhpHttpBuild.POST);
	}
}
