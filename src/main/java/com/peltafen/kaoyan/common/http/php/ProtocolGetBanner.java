/*
 * Posts type, page and pagelength to Set/getBanner and delivers the SetGetBanner reply to the
 * callback, starting at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SetGetBanner;

import java.util.HashMap;

public class ProtocolGetBanner {
	public final static void Send(Object type, Object page, Object pagelength, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolGetBanner.Send(type, page, pagelength, callBack, 0);
	}
	private final static void Send(Object type, Object page, Object pagelength, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Set/getBanner");
		HashMap<String, String> params = new HashMap<String, String>();
		// Unset values are passed as null and left out, so a call with page 1 and nulls elsewhere
		// sends only page="1".
		if(type!=null) {
			params.put("type", type+"");
		}
		if(page!=null) {
			params.put("page", page+"");
		}
		if(pagelength!=null) {
			params.put("pagelength", pagelength+"");
		}
		build.send(params,callBack,SetGetBanner.class,retryCount, PhpHttpBuild.POST);
	}
}
