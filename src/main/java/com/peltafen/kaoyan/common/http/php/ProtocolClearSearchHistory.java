/*
 * Posts an empty parameter map to Search/clearSearchHistory and passes the reply, parsed as
 * SearchClearSearchHistory, to the callback. The public Send only adds retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SearchClearSearchHistory;

import java.util.HashMap;

public class ProtocolClearSearchHistory {
	public final static void Send(PhpHttpBuild.PHPCallBack callBack) {
		ProtocolClearSearchHistory.Send(callBack, 0);
	}
	private final static void Send(PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Search/clearSearchHistory");
		HashMap<String, String> params = new HashMap<String, String>();
		build.send(params,callBack,SearchClearSearchHistory.class,retryCount, PhpHttpBuild.POST);
	}
}
