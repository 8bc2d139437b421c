/*
 * Sends a GET with no parameters to Partner/ptScrollBar and parses the reply as
 * PartnerPtScrollBar. The path uses a lowercase "pt", unlike the other Partner paths here, and
 * goes out exactly as written.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerPtScrollBar;

import java.util.HashMap;

public class ProtocolPtScrollBar {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/ptScrollBar");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, PartnerPtScrollBar.class, retry, PhpHttpBuild.GET);
	}
	
}
