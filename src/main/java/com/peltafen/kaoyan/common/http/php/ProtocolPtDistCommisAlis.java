/*
 * Fetches a page of records from "Partner/PtDistCommisAlis" by POST, using the same
 * "page"/"pagelen" keys as PtDistCommis but no level, and decodes the reply into
 * PartnerPtDistCommisAlis.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerPtDistCommisAlis;

import java.util.HashMap;

public class ProtocolPtDistCommisAlis {
	public static final void Send(final Object page, final Object pagelen,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelen, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelen,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Partner/PtDistCommisAlis");
		HashMap params = new HashMap();
		// Null paging arguments are dropped, and the others are stringified, so page 5 is sent as
		// "5".
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelen != null) {
			params.put("pagelen", pagelen + "");
		}
		phpHttpBuild.send(params, callBack,
				PartnerPtDistCommisAlis.class, flag,PhpHttpBuild.POST);
	}
}
