/*
 * Posts a paged records query to Partner/PtDistRecords through PhpHttpBuild, which parses the
 * reply as PartnerPtDistRecords for the callback. The public Send only fixes the retry count at
 * zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerPtDistRecords;

import java.util.HashMap;

public class ProtocolPtDistRecords {

	public static final void Send(Object page, Object pagelen, Object level, PhpHttpBuild.PHPCallBack callback) {
		Send(page, pagelen, level, callback, 0);
	}
	
	private static final void Send(Object page, Object pagelen, Object level, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/PtDistRecords");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// A null argument leaves its key out of the map. Other arguments become strings by
		// concatenation, so an Integer 2 is sent as "2".
		if (page != null) {
			params.put("page", "" + page);
		}
		if (pagelen != null) {
			params.put("pagelen", "" + pagelen);
		}
		if (level != null) {
			params.put("level", "" + level);
		}
		
		b.send(params, callback, PartnerPtDistRecords.class, retry, PhpHttpBuild.POST);
	}
	
}
