package com.youzan.mobile.zanim.internal

import android.os.Bundle

/**
 * A request waiting for the service connection or for authorization.
 */
class PendingParameter(
    val what: Int,
    val reqId: String,
    val needAuth: Boolean,
    val args: Bundle?
)
