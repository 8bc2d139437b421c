/*
 * Logs in through User/thirdPartyLogin by POST, sending a unionid plus WeChat icon, nickname and
 * gender, and parses the reply as LoginUser, the same response class ProtocolTokenLogin uses.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;

import java.util.HashMap;

/**
 *
 * 第三方登录
 *
 */
public class ProtocolThirdPartyLogin {

    public final static void Send(Object unionid,Object wechatIcon,Object wechatNickname,Object wechatGender,PHPCallBack allback){
        Send(unionid,wechatIcon,wechatNickname,wechatGender,allback,0);
    }

    private final static void Send(Object unionid, Object wechatIcon, Object wechatNickname, Object wechatGender, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("User/thirdPartyLogin");
        // The three profile fields travel as "wechat_icon", "wechat_nickname" and "wechat_gender";
        // a gender passed as Integer 1 becomes "1", and a null one is not sent at all.
        HashMap<String, String> params = new HashMap<>();
        if (unionid != null){
			params.put("unionid", unionid + "");
		}
		if (wechatIcon != null){
			params.put("wechat_icon", wechatIcon + "");
		}
		if (wechatNickname != null){
			params.put("wechat_nickname", wechatNickname + "");
		}
		if (wechatGender != null){
			params.put("wechat_gender", wechatGender + "");
		}
				
        sendBuild.send(params,callBack, LoginUser.class,requestCode,PhpHttpBuild.POST);
    }
}
