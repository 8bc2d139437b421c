/*
 * Posts a paged keyword search to Search/searchUserByKeyword and parses the reply as
 * SearchSearchUserByKeyword. Retry starts at zero from the public Send.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SearchSearchUserByKeyword;

import java.util.HashMap;

public class ProtocolSearchUserByKeyword {

	public static final void Send(Object page, Object pageLenth, Object keyword, PhpHttpBuild.PHPCallBack callback) {
		Send(page, pageLenth, keyword, callback, 0);
	}
	
	private static final void Send(Object page, Object pageLenth, Object keyword, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Search/searchUserByKeyword");
		
		HashMap<String, String> params = new HashMap<String, String>();
		if (page != null) {
			params.put("page", "" + page);
		}
		// As in the topic search, pageLenth is sent under the lowercase key pagelenth, and only
		// when non-null.
		if (pageLenth != null) {
			params.put("pagelenth", "" + pageLenth);
		}
		if (keyword != null) {
			params.put("keyword", "" + keyword);
		}
		
		b.send(params, callback, SearchSearchUserByKeyword.class, retry, PhpHttpBuild.POST);
	}
	
}
