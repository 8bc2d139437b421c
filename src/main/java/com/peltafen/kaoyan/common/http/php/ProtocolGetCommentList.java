/*
 * Posts ctid, sort, page and pagelenth to Square/GetCommentList and delivers the
 * SquareGetCommentList reply to the callback, starting at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetCommentList;

import java.util.HashMap;

public class ProtocolGetCommentList {
	public final static void Send(Object ctid, Object sort, Object page, Object pagelenth, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolGetCommentList.Send(ctid, sort, page, pagelenth, callBack, 0);
	}
	private final static void Send(Object ctid, Object sort, Object page, Object pagelenth, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Square/GetCommentList");
		HashMap<String, String> params = new HashMap<String, String>();
		if(ctid!=null) {
			params.put("ctid", ctid+"");
		}
		if(sort!=null) {
			params.put("sort", sort+"");
		}
		if(page!=null) {
			params.put("page", page+"");
		}
		// The key is spelled pagelenth here, as in the reply-list and dynam-list calls, while
		// ProtocolGetBanner uses pagelength. Changing either literal changes what is sent.
		if(pagelenth!=null) {
			params.put("pagelenth", pagelenth+"");
		}
		build.send(params,callBack,SquareGetCommentList.class,retryCount, PhpHttpBuild.POST);
	}
}
