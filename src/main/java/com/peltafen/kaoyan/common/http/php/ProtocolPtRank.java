/*
 * Requests one page of Partner/PtRank with GET rather than POST, and PhpHttpBuild parses the reply
 * as PartnerRank for the callback. Retry starts at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerRank;

import java.util.HashMap;

public class ProtocolPtRank {

	public static final void Send(Object page, PhpHttpBuild.PHPCallBack callback) {
		Send(page, callback, 0);
	}
	
	private static final void Send(Object page, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/PtRank");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// A null page sends no page key at all, rather than an empty value.
		if (page != null) {
			params.put("page", "" + page);
		}
		
		b.send(params, callback, PartnerRank.class, retry, PhpHttpBuild.GET);
	}
	
}
