package com.youzan.mobile.zanim

/**
 * Holds the listener that [CoreClient] tells of connection / auth state changes.
 */
object ZanIMManager {
    @JvmField
    @Volatile
    var mListener: OnStateChangedListener? = null

    interface OnStateChangedListener {
        fun onStateChanged(state: Int)
    }
}
