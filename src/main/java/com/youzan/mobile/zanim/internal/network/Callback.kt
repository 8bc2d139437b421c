package com.youzan.mobile.zanim.internal.network

import com.google.gson.reflect.TypeToken
import com.youzan.mobile.zanim.MessageException

/**
 * Answer of one request: the response body is read as [type] and handed to [call];
 * a failed request goes to [onError]. Both run on the main thread.
 */
abstract class Callback(val type: TypeToken<*>) {
    abstract fun call(obj: Any?)

    abstract fun onError(exception: MessageException)
}
