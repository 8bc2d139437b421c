/*
 * Exception with an error code; its default message is RemoteProtocol.StatusMapper's text for it.
 */
package com.youzan.mobile.zanim

import com.youzan.mobile.zanim.internal.RemoteProtocol

class MessageException @JvmOverloads constructor(
    val code: Int,
    message: String = RemoteProtocol.StatusMapper.map(code)
) : Exception(message)
