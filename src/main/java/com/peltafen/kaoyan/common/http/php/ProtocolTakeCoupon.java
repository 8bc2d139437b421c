/*
 * Posts an invite's details to User/takeCoupon: the inviting uid, country code, phone number and
 * verification code, with the reply parsed as Coupon.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.Coupon;

import java.util.HashMap;

/**
 *
 * 邀请
 *
 */
public class ProtocolTakeCoupon {

    public final static void Send(Object inviteUid,Object countryCode,Object phone,Object vcode,PHPCallBack allback){
        Send(inviteUid,countryCode,phone,vcode,allback,0);
    }

    private final static void Send(Object inviteUid, Object countryCode, Object phone, Object vcode, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("User/takeCoupon");
        // Keys use snake_case where the Java names do not (inviteUid to "invite_uid", countryCode
        // to "country_code"); phone and vcode keep their names, and any null argument is left out.
        HashMap<String, String> params = new HashMap<>();
        if (inviteUid != null){
			params.put("invite_uid", inviteUid + "");
		}
		if (countryCode != null){
			params.put("country_code", countryCode + "");
		}
		if (phone != null){
			params.put("phone", phone + "");
		}
		if (vcode != null){
			params.put("vcode", vcode + "");
		}
				
        sendBuild.send(params,callBack, Coupon.class,requestCode,PhpHttpBuild.POST);
    }
}
