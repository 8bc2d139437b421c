/*
 * Fetches report flags from Square/sqaReportFlag with a POST that has no parameters; the response
 * is parsed as SquareSqaReportFlag.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReportFlag;

import java.util.HashMap;

/**
 * 举报标识接口
 *
 */
public class ProtocolSqaReportFlag {

    public final static void Send(PHPCallBack allback){
        Send(allback,0);
    }

    private final static void Send(PHPCallBack callBack, int requestCode){
        PhpHttpBuild sendBuild =  PhpHttpBuild.Build();
        sendBuild.setUrl("Square/sqaReportFlag");
        // The map stays empty but is still passed, since send takes the parameter map as its first
        // argument.
        HashMap<String, String> params = new HashMap<>();

        sendBuild.send(params,callBack, SquareSqaReportFlag.class,requestCode,PhpHttpBuild.POST);
    }
}
