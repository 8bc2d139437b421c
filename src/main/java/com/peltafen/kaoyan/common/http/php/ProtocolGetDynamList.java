/*
 * Posts up to six filters (busitype, page, pagelenth, topicid, uid and ishot) to
 * Square/GetDynamList and delivers the SquareGetDynamList reply to the callback. The public Send
 * starts the private overload at retry count 0.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;

import java.util.HashMap;

public class ProtocolGetDynamList {
    public final static void Send(Object busitype, Object page, Object pagelenth, Object topicid, Object uid, Object ishot, PhpHttpBuild.PHPCallBack callBack) {
        ProtocolGetDynamList.Send(busitype, page, pagelenth, topicid, uid, ishot, callBack, 0);
    }

    private final static void Send(Object busitype, Object page, Object pagelenth, Object topicid, Object uid, Object ishot, PhpHttpBuild.PHPCallBack callBack, int retryCount) {
        PhpHttpBuild build = PhpHttpBuild.Build();
        build.setUrl("Square/GetDynamList");
        HashMap<String, String> params = new HashMap<String, String>();
        // Each filter is optional and only non-null arguments become keys. Passing busitype 1,
        // page 2 and nulls for the rest sends busitype="1" and page="2".
        if (busitype != null) {
            params.put("busitype", busitype + "");
        }
        if (page != null) {
            params.put("page", page + "");
        }
        if (pagelenth != null) {
            params.put("pagelenth", pagelenth + "");
        }
        if (topicid != null) {
            params.put("topicid", topicid + "");
        }
        if (uid != null) {
            params.put("uid", uid + "");
        }
        // ishot is turned into text like the others, so a Boolean gives "true" or "false", not 1
        // or 0.
        if (ishot != null) {
            params.put("ishot", ishot + "");
        }
        build.send(params, callBack, SquareGetDynamList.class, retryCount, PhpHttpBuild.POST);
    }
}
