/*
 * Runs a fixed-rate task every DELAY (10) seconds on a single-thread scheduler. Each run
 * increments pingStack and pings through the HeartbeatDial, and each pong decrements it. Once
 * pingStack reaches THRESHOLD at the start of a run, the heartbeat stops and calls breakDown().
 * The started flag guards start and stop, and start recreates a shut-down executor so the
 * heartbeat can run again.
 */
package com.youzan.mobile.zanim

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class Heartbeat(private val manager: HeartbeatDial) : Runnable {
    companion object {
        const val THRESHOLD = 5
        const val DELAY = 10L
    }

    private var scheduledExecutorService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private lateinit var future: ScheduledFuture<*>
    internal val pingStack = AtomicInteger(0)

    private val started = AtomicBoolean(false)

    /**
     * For example, with no pongs, the runs at 0, 10, 20, 30 and 40 seconds see counts 0 to 4 and
     * ping; the run at 50 seconds sees 5 and breaks down.
     */
    private fun timeout(): Boolean {
        return pingStack.getAndIncrement() >= THRESHOLD
    }

    fun pong() {
        if (!started.get()) return
        pingStack.decrementAndGet()
    }

    override fun run() {
        if (timeout()) {
            stop()
            manager.breakDown()
        } else {
            manager.ping()
        }
    }

    fun start() {
        if (started.getAndSet(true)) return
        if (scheduledExecutorService.isShutdown) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1)
        }
        future =
            scheduledExecutorService.scheduleAtFixedRate(this, 0, DELAY, TimeUnit.SECONDS)
    }

    fun stop() {
        if (!started.getAndSet(false)) return
        pingStack.set(0)
        future.cancel(true)
        scheduledExecutorService.shutdown()
    }

}
