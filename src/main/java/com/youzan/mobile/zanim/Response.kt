package com.youzan.mobile.zanim

/**
 * A message from the IM server (parsed by Gson): the answer to a request with the same [reqId],
 * or a push (ping answer, broken, broadcast) told apart by [reqType]; [body] is a JSON string.
 */
data class Response(
    val reqType: Int = 0,
    val reqId: String? = null,
    val status: Int = 0,
    val body: String? = null
)
