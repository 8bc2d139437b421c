package com.youzan.mobile.zanim

/**
 * A request to the IM server, sent as JSON; [body] is itself a JSON string.
 */
data class Request(
    val version: String,
    val reqType: Int,
    val reqId: String,
    val channelTypes: String? = null,
    val body: String? = null
)
