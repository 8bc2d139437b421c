package com.youzan.mobile.zanim.internal

object RemoteProtocol {
    const val IM_VERSION = "1.0"

    /* keys and values of the auth body */
    const val IM_ENDPOINT = "endpoint"
    const val IM_ANDROID = "android"
    const val IM_TOKEN = "token"

    object StatusCode {
        /** status of a server answer that succeeded */
        const val SERVER_CODE_REQUEST_SUCCESS = 200

        /* client side codes */
        const val CODE_BODY_IS_NULL = -1
        const val CODE_IO_EXCEPTION = -2
    }

    object StatusMapper {
        fun map(code: Int): String {
            return when (code) {
                StatusCode.SERVER_CODE_REQUEST_SUCCESS -> "请求成功"
                StatusCode.CODE_BODY_IS_NULL -> "返回内容为空"
                StatusCode.CODE_IO_EXCEPTION -> "数据解析失败"
                else -> "请求失败($code)"
            }
        }
    }
}
