/*
 * Posts a filtered, paged query to Partner/PtSettltBinded, and PhpHttpBuild parses the reply as
 * PartnerPtSettltBinded. The public Send forwards all four filters unchanged and starts the retry
 * count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerPtSettltBinded;

import java.util.HashMap;

public class ProtocolPtSettltBinded {

	public static final void Send(Object page, Object pagelen, Object actived, Object level, PhpHttpBuild.PHPCallBack callback) {
		Send(page, pagelen, actived, level, callback, 0);
	}
	
	private static final void Send(Object page, Object pagelen, Object actived, Object level, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Partner/PtSettltBinded");
		
		HashMap<String, String> params = new HashMap<String, String>();
		if (page != null) {
			params.put("page", "" + page);
		}
		if (pagelen != null) {
			params.put("pagelen", "" + pagelen);
		}
		// Like the other filters, actived is sent only when non-null. A Boolean true would go out
		// as the text "true".
		if (actived != null) {
			params.put("actived", "" + actived);
		}
		if (level != null) {
			params.put("level", "" + level);
		}
		
		b.send(params, callback, PartnerPtSettltBinded.class, retry, PhpHttpBuild.POST);
	}
	
}
