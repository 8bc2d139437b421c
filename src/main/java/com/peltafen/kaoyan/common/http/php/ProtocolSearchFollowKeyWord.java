/*
 * Posts a keyword to Square/searchFollowKeyWord and parses the reply as SquareSearchFollowKeyWord
 * for the callback. The public Send starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareSearchFollowKeyWord;

import java.util.HashMap;

public class ProtocolSearchFollowKeyWord {

	public static final void Send(Object keyword, PhpHttpBuild.PHPCallBack callback) {
		Send(keyword, callback, 0);
	}
	
	private static final void Send(Object keyword, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("Square/searchFollowKeyWord");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// A null keyword sends an empty map. Any other value goes out as its toString text.
		if (keyword != null) {
			params.put("keyword", "" + keyword);
		}
		
		b.send(params, callback, SquareSearchFollowKeyWord.class, retry, PhpHttpBuild.POST);
	}
	
}
