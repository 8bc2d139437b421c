/*
 * Posts an empty parameter map to Partner/PtIndex through PhpHttpBuild, which parses the reply as
 * PartnerIndex. The public Send enters the private overload with a retry count of zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerIndex;

import java.util.HashMap;

public class ProtocolPtIndex {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/PtIndex");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, PartnerIndex.class, retry, PhpHttpBuild.POST);
	}
	
}
