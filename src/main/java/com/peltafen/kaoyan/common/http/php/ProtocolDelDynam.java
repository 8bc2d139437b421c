/*
 * Posts dynamid to Square/delDynam and passes the SquareDelDynam reply to the callback, starting
 * at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareDelDynam;

import java.util.HashMap;

public class ProtocolDelDynam {
	public final static void Send(Object dynamid, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolDelDynam.Send(dynamid, callBack, 0);
	}
	private final static void Send(Object dynamid, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Square/delDynam");
		HashMap<String, String> params = new HashMap<String, String>();
		// A null id sends the request with no dynamid key at all, while a Long 42 would go as
		// "42".
		if(dynamid!=null) {
			params.put("dynamid", dynamid+"");
		}
		build.send(params,callBack,SquareDelDynam.class,retryCount, PhpHttpBuild.POST);
	}
}
