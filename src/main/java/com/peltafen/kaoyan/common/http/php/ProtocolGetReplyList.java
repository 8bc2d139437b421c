/*
 * Fetches Square/GetReplyList by GET with ctid, page and pagelenth and delivers the
 * SquareGetReplyList reply to the callback, starting at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetReplyList;

import java.util.HashMap;

public class ProtocolGetReplyList {
	public final static void Send(Object ctid, Object page, Object pagelenth, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolGetReplyList.Send(ctid, page, pagelenth, callBack, 0);
	}
	private final static void Send(Object ctid, Object page, Object pagelenth, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Square/GetReplyList");
		HashMap<String, String> params = new HashMap<String, String>();
		if(ctid!=null) {
			params.put("ctid", ctid+"");
		}
		if(page!=null) {
			params.put("page", page+"");
		}
		if(pagelenth!=null) {
			params.put("pagelenth", pagelenth+"");
		}
		// This list is requested by GET, while the comment list, which uses the same keys plus
		// sort, goes by POST.
		build.send(params,callBack,SquareGetReplyList.class,retryCount, PhpHttpBuild.GET);
	}
}
