/*
 * Wraps the search requests in static methods that each pass their arguments straight to one
 * Protocol Send with the PHPCallBack. These cover reading and clearing history, a keyword search,
 * per-category searches and the followed-user search. Nothing is stored or checked, so calls can
 * be issued in any order and results only come back through the callback.
 */
package com.peltafen.kaoyan.common.http.request;

import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolClearSearchHistory;
import com.peltafen.kaoyan.common.http.php.ProtocolSearchDynamByKeyword;
import com.peltafen.kaoyan.common.http.php.ProtocolSearchFollowKeyWord;
import com.peltafen.kaoyan.common.http.php.ProtocolSearchHistory;
import com.peltafen.kaoyan.common.http.php.ProtocolSearchTopicByKeyword;
import com.peltafen.kaoyan.common.http.php.ProtocolSearchUserByKeyword;
import com.peltafen.kaoyan.common.http.php.ProtocolsearchByKeyword;

public class SearchRequest {

        //清空搜索记录
            public static void cleanHistory(PhpHttpBuild.PHPCallBack callBack) {
                ProtocolClearSearchHistory.Send(callBack);
            }
            //获取搜索结果
            public static void getByKeyword(Object searchWord,Object page,Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
                // searchWord, page and pageSize keep this order in the Send call, and the
                // per-category searches below use the same three-slot shape.
                ProtocolsearchByKeyword.Send(searchWord, page,pageSize,callBack);
            }
            //获取搜索结果-动态列表历史
            public  static void getDynamByKeyword(Object dynamicId,Object page,Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
                // The first argument goes into the same leading slot that getByKeyword uses for
                // searchWord, followed by page and pageSize.
                ProtocolSearchDynamByKeyword.Send(dynamicId, page,pageSize,callBack);
            }
            //获取搜索历史
            public static void getHistory(PhpHttpBuild.PHPCallBack callBack) {
                ProtocolSearchHistory.Send(callBack);
            }
            //获取搜索结果-话题列表
            public static void getTopicByKeyword(Object topicType,Object page,Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
                // topicType fills the leading slot, then page and pageSize, as in the other paged
                // searches.
                ProtocolSearchTopicByKeyword.Send(topicType, page,pageSize,callBack);
            }
            //获取搜索结果-用户列表
            public static void getUserByKeyword(Object searchWord,Object page,Object pageSize, PhpHttpBuild.PHPCallBack callBack) {
                ProtocolSearchUserByKeyword.Send(searchWord, page,pageSize,callBack);
            }
    /**
             * 获取我关注的广场用户结果
             * 此接口会返回两分数据，一份是广场的   一份是用户的    广场部分的是 广场字段的列表，，  用户的是用户字段的列表     根据返回的type进行区分
             * */
    public static void getUserFollowByKeyword( Object topicType, PhpHttpBuild.PHPCallBack callBack) {
                // Only topicType is sent, with no page or pageSize, unlike the other result
                // searches in this class.
                ProtocolSearchFollowKeyWord.Send(topicType, callBack);
            }
}
