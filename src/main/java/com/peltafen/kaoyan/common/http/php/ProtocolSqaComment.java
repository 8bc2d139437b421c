/*
 * Posts a comment action to Square/SqaComment with uid, id, content, type and operate, and
 * PhpHttpBuild parses the reply as SquareSqaComment. The public Send forwards the five arguments
 * unchanged and starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareSqaComment;

import java.util.HashMap;

public class ProtocolSqaComment {

	public static final void Send(Object uid, Object id, Object content, Object type, Object operate, PhpHttpBuild.PHPCallBack callback) {
		Send(uid, id, content, type, operate, callback, 0);
	}
	
	private static final void Send(Object uid, Object id, Object content, Object type, Object operate, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Square/SqaComment");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Each of the five keys is added only for a non-null argument, so any combination of them
		// may be missing from the posted map.
		if (uid != null) {
			params.put("uid", "" + uid);
		}
		if (id != null) {
			params.put("id", "" + id);
		}
		if (content != null) {
			params.put("content", "" + content);
		}
		if (type != null) {
			params.put("type", "" + type);
		}
		if (operate != null) {
			params.put("operate", "" + operate);
		}
		
		b.send(params, callback, SquareSqaComment.class, retry, PhpHttpBuild.POST);
	}
	
}
