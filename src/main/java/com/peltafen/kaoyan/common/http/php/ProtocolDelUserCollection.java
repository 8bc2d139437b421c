/*
 * Posts idstr to User/delUserCollection and hands the UserDelUserCollection reply to the callback.
 * The public Send supplies retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.UserDelUserCollection;

import java.util.HashMap;

public class ProtocolDelUserCollection {
	public final static void Send(Object idstr, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolDelUserCollection.Send(idstr, callBack, 0);
	}
	private final static void Send(Object idstr, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("User/delUserCollection");
		HashMap<String, String> params = new HashMap<String, String>();
		// idstr is sent as given after string conversion, with no splitting or checking here, and
		// a null leaves the key out.
		if(idstr!=null) {
			params.put("idstr", idstr+"");
		}
		build.send(params,callBack,UserDelUserCollection.class,retryCount, PhpHttpBuild.POST);
	}
}
