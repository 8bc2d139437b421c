/*
 * Posts to Partner/PtWithdrawRecord with an empty parameter map, and PhpHttpBuild parses the reply
 * as PartnerPtWithdrawRecord for the callback. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerPtWithdrawRecord;

import java.util.HashMap;

public class ProtocolPtWithdrawRecord {

	public static final void Send(PhpHttpBuild.PHPCallBack callback) {
		Send(callback, 0);
	}
	
	private static final void Send(PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/PtWithdrawRecord");
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		b.send(params, callback, PartnerPtWithdrawRecord.class, retry, PhpHttpBuild.POST);
	}
	
}
