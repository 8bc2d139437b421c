/*
 * Posts uid to Square/GetFollowUserList and hands the SquareGetFollowUserList reply to the
 * callback. The public Send supplies retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetFollowUserList;

import java.util.HashMap;

public class ProtocolGetFollowUserList {
    public final static void Send(Object uid, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetFollowUserList.Send(uid, callBack, 0);
    }

    private final static void Send(Object uid, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Square/GetFollowUserList");
        HashMap<String, String> params = new HashMap<String, String>();
        // A null uid sends an empty parameter map instead of a uid key.
        if (uid != null) {
            params.put("uid", uid + "");
        }
        build.send(params, callBack, SquareGetFollowUserList.class, retryCount, PhpHttpBuild.POST);
    }
}
