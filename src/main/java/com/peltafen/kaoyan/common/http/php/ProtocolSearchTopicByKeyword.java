/*
 * Posts a paged keyword search to Search/searchTopicByKeyword and parses the reply as
 * SearchSearchTopicByKeyword. The public Send forwards its three optional arguments, with retry
 * starting at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SearchSearchTopicByKeyword;

import java.util.HashMap;

public class ProtocolSearchTopicByKeyword {

	public static final void Send(Object page, Object pageLenth, Object keyword, PhpHttpBuild.PHPCallBack callback) {
		Send(page, pageLenth, keyword, callback, 0);
	}
	
	private static final void Send(Object page, Object pageLenth, Object keyword, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Search/searchTopicByKeyword");
		
		HashMap<String, String> params = new HashMap<String, String>();
		if (page != null) {
			params.put("page", "" + page);
		}
		// The Java name pageLenth maps to the all-lowercase key pagelenth, the same key the
		// dynamic search request uses.
		if (pageLenth != null) {
			params.put("pagelenth", "" + pageLenth);
		}
		if (keyword != null) {
			params.put("keyword", "" + keyword);
		}
		
		b.send(params, callback, SearchSearchTopicByKeyword.class, retry, PhpHttpBuild.POST);
	}
	
}
