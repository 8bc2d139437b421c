/*
 * Holds one constant, TAG, whose value is "ZanIM".
 */
package com.youzan.mobile.zanim

object ZanIM {
    const val TAG = "ZanIM"
}
