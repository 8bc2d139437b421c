/*
 * Posts a paged keyword search to Search/searchDynamByKeyword, and PhpHttpBuild parses the reply
 * as SearchSearchDynamByKeyword. The public Send passes page, page length and keyword through
 * unchanged, with retry starting at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SearchSearchDynamByKeyword;

import java.util.HashMap;

public class ProtocolSearchDynamByKeyword {

	public static final void Send(Object page, Object pagelenth, Object keyword, PhpHttpBuild.PHPCallBack callback) {
		Send(page, pagelenth, keyword, callback, 0);
	}
	
	private static final void Send(Object page, Object pagelenth, Object keyword, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Search/searchDynamByKeyword");
		
		HashMap<String, String> params = new HashMap<String, String>();
		if (page != null) {
			params.put("page", "" + page);
		}
		// The key is spelled pagelenth, matching the argument name, and is omitted when the
		// argument is null.
		if (pagelenth != null) {
			params.put("pagelenth", "" + pagelenth);
		}
		if (keyword != null) {
			params.put("keyword", "" + keyword);
		}
		
		b.send(params, callback, SearchSearchDynamByKeyword.class, retry, PhpHttpBuild.POST);
	}
	
}
