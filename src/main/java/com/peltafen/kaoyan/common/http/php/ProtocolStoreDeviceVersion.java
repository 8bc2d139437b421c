/*
 * Posts a device's version, MAC and name to Device/storeDeviceVersion, parsing the reply as
 * DeviceStoreDeviceVersion for the callback. Parameter names are camelCase in Java but are sent
 * under snake_case keys.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.DeviceStoreDeviceVersion;

import java.util.HashMap;

/**
 *
 * 储存设备版本接口
 *
 */
public class ProtocolStoreDeviceVersion {

    public final static void Send(Object deviceVersion,Object deviceMac,Object deviceName,PHPCallBack allback){
        Send(deviceVersion,deviceMac,deviceName,allback,0);
    }

    private final static void Send(Object deviceVersion, Object deviceMac, Object deviceName, PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Device/storeDeviceVersion");
        // Mapping: deviceVersion goes out as "device_version", deviceMac as "device_mac",
        // deviceName as "device_name"; renaming a key here changes what the server receives.
        HashMap<String, String> params = new HashMap<>();
        if (deviceVersion != null){
			params.put("device_version", deviceVersion + "");
		}
		if (deviceMac != null){
			params.put("device_mac", deviceMac + "");
		}
		if (deviceName != null){
			params.put("device_name", deviceName + "");
		}
				
        sendBuild.send(params,callBack, DeviceStoreDeviceVersion.class,requestCode,PhpHttpBuild.POST);
    }
}
