/*
 * Relays newline-separated text between a client Messenger and one TCP socket. Requests arrive on
 * the main looper. Connect, write and disconnect go to the single worker thread and run in arrival
 * order. Each successful connect starts a reader thread that forwards every non-blank line as
 * message 2. The reader and worker threads share socket and writer under lock, and closeConnection
 * clears them only for the socket it is given, so each connection reports DISCONNECTED once.
 */
package com.youzan.mobile.zanim

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Writer
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps the TCP connection to the IM server for [CoreClient], which talks to it through Messengers.
 *
 * From the client: 2 connect ("HOST", "PORT"), 3 disconnect, 4 send ("DATA"), 5 register the client
 * Messenger ("DATA"). To the client: 1 connection state ("CONNECTION_STATE"), 2 data from the server ("DATA").
 * One JSON per line (UTF-8, '\n') each way.
 */
class CoreService : Service() {
    companion object {
        private const val TAG = "CoreService"
        /**
         * Milliseconds given to Socket.connect; a server that has not accepted within 10 s fails
         * the connect with an IOException, reported as DISCONNECTED.
         */
        private const val CONNECT_TIMEOUT = 10_000

        /* connection states sent with CONNECTION_STATE */
        const val STATE_CONNECTING = 0
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECTED = 2
    }

    private val serviceMessenger = Messenger(RequestHandler(Looper.getMainLooper()))

    /** connect, send and disconnect run one after another here */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    @Volatile
    private var clientMessenger: Messenger? = null

    /** the live connection; whoever clears it tells the client DISCONNECTED */
    private var socket: Socket? = null
    private var writer: Writer? = null
    private val lock = Any()

    private inner class RequestHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val data = msg.data
            when (msg.what) {
                2 -> {
                    val host = data.getString("HOST")
                    val port = data.getInt("PORT")
                    // A missing PORT reads as 0 from getInt; a missing HOST drops the request
                    // without sending any state.
                    if (host != null) worker.execute { connect(host, port) }
                }
                3 -> worker.execute { disconnect() }
                4 -> {
                    val line = data.getString("DATA")
                    if (line != null) worker.execute { write(line) }
                }
                5 -> clientMessenger = data.getParcelable("DATA")
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return serviceMessenger.binder
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued before shutdown, because shutdown still runs tasks already queued but refuses new
        // ones.
        worker.execute { disconnect() }
        worker.shutdown()
        clientMessenger = null
    }

    private fun connect(host: String, port: Int) {
        synchronized(lock) {
            // Tasks run one at a time on worker, so a second connect queued behind a successful
            // one finds its socket here and is ignored without sending any state.
            if (socket != null) {
                Log.d(TAG, "already connected, ignore connect")
                return
            }
        }
        sendState(STATE_CONNECTING)
        val newSocket = Socket()
        try {
            // Example: for an unreachable host this throws, the client sees CONNECTING then
            // DISCONNECTED, and no reader starts.
            newSocket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT)
            synchronized(lock) {
                socket = newSocket
                writer = newSocket.getOutputStream().bufferedWriter(Charsets.UTF_8)
            }
        } catch (e: IOException) {
            Log.e(TAG, "connect to $host:$port failed", e)
            closeQuietly(newSocket)
            sendState(STATE_DISCONNECTED)
            return
        }
        sendState(STATE_CONNECTED)
        Thread({ read(newSocket) }, "$TAG-reader").start()
    }

    private fun read(current: Socket) {
        try {
            val reader = BufferedReader(InputStreamReader(current.getInputStream(), Charsets.UTF_8))
            while (true) {
                // readLine returns null at end of stream, which ends the loop normally; closing
                // the socket from another thread ends it with an IOException instead.
                val line = reader.readLine() ?: break
                if (line.isBlank()) continue
                val bundle = Bundle()
                bundle.putString("DATA", line)
                sendToClient(2, bundle)
            }
        } catch (e: IOException) {
            Log.d(TAG, "read ends: ${e.message}")
        }
        // Reached on either ending; if disconnect has already cleared this socket, the identity
        // check in closeConnection keeps a second DISCONNECTED from going out.
        closeConnection(current)
    }

    private fun write(line: String) {
        val out: Writer
        val current: Socket
        synchronized(lock) {
            out = writer ?: run {
                Log.d(TAG, "not connected, drop data")
                return
            }
            // writer and socket are set and cleared together under lock, so a non-null writer
            // means socket is set.
            current = socket!!
        }
        try {
            // The write runs outside lock, so a concurrent close can fail it; the IOException then
            // goes to closeConnection for this same socket.
            out.write(line)
            out.write("\n")
            out.flush()
        } catch (e: IOException) {
            Log.e(TAG, "write failed", e)
            closeConnection(current)
        }
    }

    private fun disconnect() {
        val current = synchronized(lock) { socket } ?: return
        closeConnection(current)
    }

    /** closes [current] and tells the client, once, if it is still the live connection */
    private fun closeConnection(current: Socket) {
        val wasLive = synchronized(lock) {
            // Identity comparison: a socket that was already cleared or replaced is closed but not
            // reported again.
            if (socket === current) {
                socket = null
                writer = null
                true
            } else {
                false
            }
        }
        closeQuietly(current)
        if (wasLive) sendState(STATE_DISCONNECTED)
    }

    private fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (ignored: IOException) {
        }
    }

    private fun sendState(state: Int) {
        val bundle = Bundle()
        bundle.putInt("CONNECTION_STATE", state)
        sendToClient(1, bundle)
    }

    private fun sendToClient(what: Int, bundle: Bundle) {
        val messenger = clientMessenger ?: run {
            Log.d(TAG, "no client registered, drop message what = $what")
            return
        }
        val message = Message.obtain()
        message.what = what
        message.data = bundle
        try {
            messenger.send(message)
        } catch (e: RemoteException) {
            Log.e(TAG, "send to client failed", e)
        }
    }
}
