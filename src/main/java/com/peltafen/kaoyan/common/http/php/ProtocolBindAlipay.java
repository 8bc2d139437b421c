package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

/**
 * Binds the Alipay account used for withdrawals through "User/bindAlipay" by POST; the reply is
 * parsed as BasePhpBean. The keys are the user fields the client keeps afterwards
 * (alipay_account, alipay_name).
 */
public class ProtocolBindAlipay {
	public final static void Send(Object alipay_account, Object alipay_name, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolBindAlipay.Send(alipay_account, alipay_name, callBack, 0);
	}
	private final static void Send(Object alipay_account, Object alipay_name, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("User/bindAlipay");
		HashMap<String, String> params = new HashMap<String, String>();
		if(alipay_account!=null) {
			params.put("alipay_account", alipay_account+"");
		}
		if(alipay_name!=null) {
			params.put("alipay_name", alipay_name+"");
		}
		build.send(params,callBack,BasePhpBean.class,retryCount, PhpHttpBuild.POST);
	}
}
