/*
 * Sends a POST to Device/bindDevice with the MAC, model and name given, and lets PhpHttpBuild
 * deliver the reply to the callback as a BasePhpBean. The public Send is the only caller of the
 * private overload and passes retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolBindDevice {
	public final static void Send(Object device_mac, Object device_model, Object device_name, PhpHttpBuild.PHPCallBack callBack) {
		ProtocolBindDevice.Send(device_mac, device_model, device_name, callBack, 0);
	}
	private final static void Send(Object device_mac, Object device_model, Object device_name, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
		PhpHttpBuild build = PhpHttpBuild.Build();
		build.setUrl("Device/bindDevice");
		HashMap<String, String> params = new HashMap<String, String>();
		// A null argument is left out of the map rather than sent as the text "null".
		if(device_mac!=null) {
			params.put("device_mac", device_mac+"");
		}
		if(device_model!=null) {
			params.put("device_model", device_model+"");
		}
		if(device_name!=null) {
			params.put("device_name", device_name+"");
		}
		build.send(params,callBack,BasePhpBean.class,retryCount, PhpHttpBuild.POST);
	}
}
