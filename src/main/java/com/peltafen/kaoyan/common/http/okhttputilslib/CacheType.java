package com.peltafen.kaoyan.common.http.okhttputilslib;

/**
 * @desc 网络访问类型
 */

public @interface CacheType {

    /**
     * Plain int constants; nothing here limits values to these four.
     */
    int ONLY_NETWORK = 0;           //仅从网络请求数据
    int ONLY_CACHED = 1;            //仅做缓存请求
    int CACHED_ELSE_NETWORK = 2;    //优先做缓存，缓存无再做网络请求
    int NETWORK_ELSE_CACHED = 3;    //优先做网络请求，网络无再做缓存
}
