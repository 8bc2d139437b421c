/*
 * Runs a paged keyword search against Search/searchByKeyword by POST, sending page, page length
 * and keyword, and parses the results as SearchSearchByKeyword.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchByKeyword;

import java.util.HashMap;

/**
 *
 * 根据关键词查询接口
 *
 */
public class ProtocolsearchByKeyword {

    public final static void Send(Object page,Object pageLength,Object keyword,PHPCallBack allback){
        Send(page,pageLength,keyword,allback,0);
    }

    private final static void Send(Object page, Object pageLength, Object keyword, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Search/searchByKeyword");
        HashMap<String, String> params = new HashMap<>();
        if (page != null){
			params.put("page", page + "");
		}
		// pageLength is sent under the key "pagelenth", spelled exactly as written here, so page 2
		// with length 20 puts page "2" and pagelenth "20" in the map.
		if (pageLength != null){
			params.put("pagelenth", pageLength + "");
		}
		if (keyword != null){
			params.put("keyword", keyword + "");
		}
				
        sendBuild.send(params,callBack, SearchSearchByKeyword.class,requestCode,PhpHttpBuild.POST);
    }
}
