/*
 * Asks Device/unbindDevice by POST to unbind the device identified by deviceMac, with the reply
 * parsed as the generic BasePhpBean.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

/**
 *
 * 解绑设备接口
 *
 */
public class ProtocolUnbindDevice {

    public final static void Send(Object deviceMac,PHPCallBack allback){
        Send(deviceMac,allback,0);
    }

    private final static void Send(Object deviceMac, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Device/unbindDevice");
        HashMap<String, String> params = new HashMap<>();
        // The MAC is sent under "device_mac", the same key ProtocolStoreDeviceVersion uses; a null
        // MAC leaves the map empty.
        if (deviceMac != null){
			params.put("device_mac", deviceMac + "");
		}
				
        sendBuild.send(params,callBack, BasePhpBean.class,requestCode,PhpHttpBuild.POST);
    }
}
