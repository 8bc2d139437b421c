/*
 * Submits feedback to "Set/feedback" by POST, and expects only the base reply type BasePhpBean
 * back.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolGiveFeedback {
	public static final void Send(final Object data,
			PhpHttpBuild.PHPCallBack callBack) {
		Send(data, callBack, 0);
	}

	private static final void Send(final Object data,
			PhpHttpBuild.PHPCallBack callBack, int flag) {
		PhpHttpBuild phpHttpBuild = PhpHttpBuild.Build();
		phpHttpBuild.setUrl("Set/feedback");
		HashMap params = new HashMap();
		if (data != null) {
			// The data value is sent as the result of string concatenation, so an object argument
			// is reduced to its toString output. A null argument sends no "data" key.
			params.put("data", data + "");
		}
		phpHttpBuild.send(params, callBack,
				BasePhpBean.class, flag,PhpHttpBuild.POST);
	}
}
