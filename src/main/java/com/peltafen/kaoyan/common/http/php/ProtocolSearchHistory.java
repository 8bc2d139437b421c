/*
 * Posts an empty parameter map to Search/searchHistory, and PhpHttpBuild parses the reply as
 * SearchSearchHistory. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SearchSearchHistory;

import java.util.HashMap;

public class ProtocolSearchHistory {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Search/searchHistory");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, SearchSearchHistory.class, retry, PhpHttpBuild.POST);
	}
	
}
