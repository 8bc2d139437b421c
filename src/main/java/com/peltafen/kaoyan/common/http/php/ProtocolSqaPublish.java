/*
 * Builds the POST body for Square/SqaPublish from up to eight optional fields (text, topic,
 * mentions, media, location) and sends it with SquareSqaPublish as the expected response type. The
 * public Send fixes the request code at 0 and forwards every argument in the same order.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaPublish;

import java.util.HashMap;

/**
 *
 * 发表说说接口
 *
 */
public class ProtocolSqaPublish {

    public final static void Send(Object sqacontent,Object topicid,Object mentioned,Object img,Object video,Object province,Object city,Object position,PHPCallBack allback){
        Send(sqacontent,topicid,mentioned,img,video,province,city,position,allback,0);
    }

    private final static void Send(Object sqacontent, Object topicid, Object mentioned, Object img, Object video, Object province, Object city, Object position, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/SqaPublish");
        // Every field follows the same rule: null means the key is absent, and anything else is
        // sent as its string form, so a collection passed as img would go out as that collection's
        // toString text.
        HashMap<String, String> params = new HashMap<>();
        if (sqacontent != null){
			params.put("sqacontent", sqacontent + "");
		}
		if (topicid != null){
			params.put("topicid", topicid + "");
		}
		if (mentioned != null){
			params.put("mentioned", mentioned + "");
		}
		if (img != null){
			params.put("img", img + "");
		}
		if (video != null){
			params.put("video", video + "");
		}
		if (province != null){
			params.put("province", province + "");
		}
		if (city != null){
			params.put("city", city + "");
		}
		if (position != null){
			params.put("position", position + "");
		}
				
        sendBuild.send(params,callBack, SquareSqaPublish.class,requestCode,PhpHttpBuild.POST);
    }
}
