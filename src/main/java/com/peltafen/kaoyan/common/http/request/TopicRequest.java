/*
 * Fetches topic data through two static wrappers: one sends a topicId for a detail view, and the
 * other sends only the callback for the list.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolGetTopicInfoDetail;
import com.peltafen.kaoyan.common.http.php.ProtocolGetTopicList;

public class TopicRequest {
    public static void getTopicDet(Object topicId, PhpHttpBuild.PHPCallBack callBack) {ProtocolGetTopicInfoDetail.Send(topicId,callBack);
    }
    public static void getTopicList(PhpHttpBuild.PHPCallBack callBack) {ProtocolGetTopicList.Send(callBack);
    }
}
