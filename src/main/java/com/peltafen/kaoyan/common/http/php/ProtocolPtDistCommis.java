/*
 * Requests a page of commission records from "Partner/PtDistCommis" by POST, optionally narrowed
 * by level, and decodes the reply into PartnerPtDistCommis.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.PartnerPtDistCommis;

import java.util.HashMap;

public class ProtocolPtDistCommis {
	public static final void Send(final Object page, final Object pagelen,
			final Object level,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(page, pagelen, level, callBack, 0);
	}

	private static final void Send(final Object page,
			final Object pagelen, final Object level,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Partner/PtDistCommis");
		HashMap params = new HashMap();
		// Each argument is sent as a string only when it is non-null. Page 1, pagelen 20 and a
		// null level send "1" and "20" with no "level" key.
		if (page != null) {
			params.put("page", page + "");
		}
		if (pagelen != null) {
			params.put("pagelen", pagelen + "");
		}
		if (level != null) {
			params.put("level", level + "");
		}
		phpHttpBuild.send(params, callBack,
				PartnerPtDistCommis.class, flag,PhpHttpBuild.POST);
	}
}
