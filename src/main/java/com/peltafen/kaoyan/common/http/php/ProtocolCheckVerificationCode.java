/*
 * Posts country_code, phone and vcode to User/checkVerificationCode, the same three keys that
 * ProtocolBindPhone sends to User/bindPhone, and hands the BasePhpBean reply to the callback. The
 * public Send starts at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolCheckVerificationCode {
    public final static void Send(Object country_code, Object phone, Object vcode, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolCheckVerificationCode.Send(country_code, phone, vcode, callBack, 0);
    }

    private final static void Send(Object country_code, Object phone, Object vcode, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("User/checkVerificationCode");
        HashMap<String, String> params = new HashMap<String, String>();
        // Each key is added only for a non-null argument, so a null country code leaves just phone
        // and vcode.
        if (country_code != null) {
            params.put("country_code", country_code + "");
        }
        if (phone != null) {
            params.put("phone", phone + "");
        }
        if (vcode != null) {
            params.put("vcode", vcode + "");
        }
        build.send(params, callBack, BasePhpBean.class, retryCount, PhpHttpBuild.POST);
    }
}
