/*
 * Posts a set of device MACs to Device/unbindMultipleDevices under the single key "device_macs",
 * parsing the reply as BasePhpBean.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

/**
 *
 * 解邦多个设备接口
 *
 */
public class ProtocolUnbindMultipleDevices {

    public final static void Send(Object deviceMacs,PHPCallBack allback){
        Send(deviceMacs,allback,0);
    }

    private final static void Send(Object deviceMacs, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Device/unbindMultipleDevices");
        HashMap<String, String> params = new HashMap<>();
        // deviceMacs is sent as its string form, so a String goes out unchanged while a collection
        // would go out as its toString text, such as "[a, b]".
        if (deviceMacs != null){
			params.put("device_macs", deviceMacs + "");
		}
				
        sendBuild.send(params,callBack, BasePhpBean.class,requestCode,PhpHttpBuild.POST);
    }
}
