/*
 * Posts to Partner/PtJoin with an empty parameter map, and PhpHttpBuild parses the reply as
 * PartnerJoin. The public Send passes a retry count of zero to the private overload.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerJoin;

import java.util.HashMap;

public class ProtocolPtJoin {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/PtJoin");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, PartnerJoin.class, retry, PhpHttpBuild.POST);
	}
	
}
