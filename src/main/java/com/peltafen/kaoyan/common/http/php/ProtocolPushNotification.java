/*
 * Posts type, title and content to Test/pushNotification and parses the reply only as the base
 * BasePhpBean. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolPushNotification {

	public static final void Send(Object type, Object title, Object content, PhpHttpBuild.PHPCallBack callback) {
		Send(type, title, content, callback, 0);
	}
	
	private static final void Send(Object type, Object title, Object content, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Test/pushNotification");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Every field here is optional: a null argument drops its key from the request instead of
		// sending an empty value.
		if (type != null) {
			params.put("type", "" + type);
		}
		if (title != null) {
			params.put("title", "" + title);
		}
		if (content != null) {
			params.put("content", "" + content);
		}
		
		b.send(params, callback, BasePhpBean.class, retry, PhpHttpBuild.POST);
	}
	
}
