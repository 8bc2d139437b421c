package com.youzan.mobile.zanim

/**
 * What [Heartbeat] dials: a ping every [Heartbeat.DELAY] seconds, a break-down after
 * [Heartbeat.THRESHOLD] unanswered pings.
 */
interface HeartbeatDial {
    fun ping()

    fun breakDown()
}
