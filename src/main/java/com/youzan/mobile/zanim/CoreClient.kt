/*
 * Binds to CoreService and exchanges Messenger messages with it: outgoing requests pass through
 * the private sendToServer gate, and replies arrive on ResponseHandler on the main looper.
 * Requests are held in serviceConnectPendingQueue until onServiceConnected flushes it. Requests
 * that need auth are held in remoteAuthPendingQueue until a successful auth reply flushes it.
 * Replies are decoded by reqType into heartbeat pongs, a broken-connection notice, app broadcasts,
 * the auth result, or callback results matched by reqId. The expected call order is startUp, then
 * connect, then auth; dropped connections retry up to RECONNECT_THRESHOLD times while
 * preferToReconnect is set.
 */
package com.youzan.mobile.zanim

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.youzan.mobile.zanim.internal.PendingParameter
import com.youzan.mobile.zanim.internal.RemoteProtocol
import com.youzan.mobile.zanim.internal.network.Callback
import com.youzan.mobile.zanim.state.AdminIdStore
import java.io.IOException
import java.util.Collections
import java.util.UUID
import org.json.JSONObject

/**
 * Wrapper around [CoreService]
 */
open class CoreClient @JvmOverloads constructor(
    private val context: Context,
    private val host: String,
    private val port: Int,
    private val gson: Gson = Gson()
) : ServiceConnection, HeartbeatDial {
    /* constants */
    private val RECONNECT_THRESHOLD: Int = 6
    private val TAG = "CoreClient"

    /* mutable */
    private val callbacks = mutableMapOf<String, Callback>()

    /**
     * connection state
     */
    var connectState: Int = 2

    /**
     * auth state
     */
    var authState: Int = 4

    /**
     * receive message from service
     */
    private val clientMessenger: Messenger
    /**
     * send message to service
     */
    private var serviceMessenger: Messenger? = null
    /**
     * pending requests before service connect
     */
    private val serviceConnectPendingQueue: MutableList<PendingParameter>
    /**
     * pending requests while service connected but not get authorization
     */
    private val remoteAuthPendingQueue: MutableList<PendingParameter>
    /**
     * Heartbeat calls ping() and breakDown() on this client from its own executor thread; it is
     * started by a successful auth reply and stopped on DISCONNECTED or a broken state.
     */
    internal val heartbeat = Heartbeat(this)

    /**
     * others
     */
    private var connectedToService = false
    private var connectedToRemote = false
    private var authenticated = false
    /**
     * Set by connect() and by disconnect(true); when true, a DISCONNECTED state triggers
     * reconnect(). A plain disconnect() clears it, so that drop is final.
     */
    private var preferToReconnect = false
    private var isStarted = false
    /**
     * Counts reconnect attempts since the last CONNECTED state, which resets it to 0.
     */
    private var retryConnectTimes = 0
    /**
     * Kept with channelTypes so connectAndAuth can re-send authentication after a reconnect; both
     * must be non-null.
     */
    private var token: String? = null
    private var channelTypes: String? = null

    init {
        // Replies are handled on the main looper, so handleMessage and the state it writes run on
        // the UI thread.
        clientMessenger = Messenger(ResponseHandler(Looper.getMainLooper()))
        // Synchronized lists, since ping() runs on the heartbeat thread and can add entries
        // through sendToServer.
        serviceConnectPendingQueue = Collections.synchronizedList(mutableListOf<PendingParameter>())
        remoteAuthPendingQueue = Collections.synchronizedList(mutableListOf<PendingParameter>())
    }

    private inner class ResponseHandler(looper: Looper) :
        Handler(looper) {
        /**
         * what 1 carries an int under CONNECTION_STATE; what 2 carries a JSON reply under DATA.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val data = msg.data
            when (msg.what) {
                // connection state change
                1 -> {
                    val state = data.getInt("CONNECTION_STATE")
                    connectState = state
                    ZanIMManager.mListener?.onStateChanged(state)
                    when (state) {
                        // On DISCONNECTED, authenticated is cleared, so requests that need auth
                        // queue again until the next successful auth reply.
                        2 -> {
                            Log.d(ZanIM.TAG, "Change To DISCONNECTED")
                            authenticated = false
                            connectedToRemote = false
                            heartbeat.stop()
                            if (preferToReconnect) {
                                reconnect()
                            }
                        }
                        1 -> {
                            Log.d(ZanIM.TAG, "Change To CONNECTED")
                            connectedToRemote = true
                            // A successful connection restores the full retry budget for a later
                            // drop.
                            retryConnectTimes = 0
                        }
                        else -> {
                            Log.d(ZanIM.TAG, "Change To CONNECTING")
                        }
                    }
                }
                // message from remote
                2 -> {
                    data.let parse@ { bundle ->
                        val string = bundle.getString("DATA") ?: return@parse
                        this@CoreClient.parse(string)
                    }
                }
            }
        }
    }

    /**
     * Both requests go out with needAuth false, so they pass the auth gate and are queued or sent
     * in this order.
     */
    private fun connectAndAuth() {
        connect()
        if (token != null && channelTypes != null) {
            internalAuth(token!!, channelTypes!!)
        }
    }

    /**
     * Each entry goes back through sendToServer, which re-applies the gates: an entry needing auth
     * flushed from the service queue before authentication moves into the auth queue. An entry is
     * removed only after it has been handed off.
     */
    private fun flushPendingQueue(queue: MutableIterable<PendingParameter>) {
        try {
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val parameter = iterator.next()
                sendToServer(parameter.what, parameter.reqId, parameter.args, parameter.needAuth)
                iterator.remove()
            }
        } catch (e: RemoteException) {
            Log.e(TAG, "call remote produces exception", e)
        }
    }

    /**
     * The reply is handled by the reqType 7 branch of parse, not through a callback, so no
     * callback is registered for authReqId.
     */
    private fun internalAuth(token: String, channelTypes: String) {
        val authReqId = createUniqueId()
        /* auth */
        val request = Request(
            version = RemoteProtocol.IM_VERSION,
            reqType = 7,
            reqId = authReqId,
            channelTypes = channelTypes,
            body = gson.toJson(
                mapOf<String, String>(
                    RemoteProtocol.IM_ENDPOINT to RemoteProtocol.IM_ANDROID,
                    RemoteProtocol.IM_TOKEN to token
                )
            )
        )
        val bundle = Bundle()
        bundle.putString("DATA", gson.toJson(request))
        sendToServer(4, authReqId, bundle, false)
    }

    /**
     * Final step for every outgoing request: replyTo lets the service answer through
     * clientMessenger. If serviceMessenger is null, nothing is sent, and a RemoteException is only
     * logged.
     */
    private fun internalSendToServer(what: Int, args: Bundle?) {
        var reqName = ""
        when (what) {
            2 -> {
                reqName = "REQUEST_CONNECT_SERVER"
            }
            5 -> {
                reqName = "REQUEST_CLIENT_MESSENGER"
            }
            3 -> {
                reqName = "REQUEST_DISCONNECT_SERVER"
            }
            4 -> {
                reqName = "REQUEST_MSG"
            }
            else -> {
                reqName = "ELSE"
            }
        }
        val message = Message.obtain()
        message.what = what
        message.replyTo = clientMessenger
        message.data = args
        try {
            Log.d(TAG, "$reqName: from client, send to server")
            serviceMessenger?.send(message)
        } catch (e: RemoteException) {
            Log.e(TAG, "send to server onError", e)
        }
    }

    private fun parse(data: String) {
        val response = gson.fromJson(
            data,
            Response::class.java
        )
        when (response.reqType) {
            1 -> {
                heartbeat.pong()
            }
            // The connection is reported as state 5 and closed with preferToReconnect false, so no
            // reconnect follows.
            9 -> {
                // broken
                connectState = 5
                ZanIMManager.mListener?.onStateChanged(connectState)
                heartbeat.stop()
                disconnect()
            }
            11 -> {
                // broadcast to app
                if (response.body != null) {
                    context.sendBroadcast(
                        Intent().apply {
                            action = "message"
                            // setPackage limits delivery to receivers in this app registered for
                            // action "message".
                            setPackage(context.packageName)
                            putExtra("message", response.body)
                        }
                    )
                }
            }
            7 -> {
                // auth
                if (response.status == RemoteProtocol.StatusCode.SERVER_CODE_REQUEST_SUCCESS) {
                    authenticated = true
                    authState = 3
                    ZanIMManager.mListener?.onStateChanged(authState)
                    heartbeat.start()
                    parseUserId(response.body)
                    flushPendingQueue(remoteAuthPendingQueue)
                } else {
                    authenticated = false
                    authState = 4
                    ZanIMManager.mListener?.onStateChanged(authState)
                    remoteAuthPendingQueue.clear()
                    disconnect()
                }
            }
            else -> {
                // Any other reqType answers a request registered through the public sendToServer.
                // The callback is removed here, so a second reply with the same reqId finds
                // nothing and is ignored.
                val callback = peekCallback(response.reqId)
                if (callback != null) {
                    val code = response.status
                    try {
                        // the code field from server side means the process result of this req
                        if (code == RemoteProtocol.StatusCode.SERVER_CODE_REQUEST_SUCCESS) {
                            // Decodes with the gson adapter for callback.type. For example, a
                            // success status with an empty body reaches onError with
                            // CODE_BODY_IS_NULL, and a failure status reaches onError with that
                            // code and its mapped message.
                            val adapter = gson.getAdapter(callback.type)
                            // body is missing
                            if (!TextUtils.isEmpty(response.body)) {
                                val obj = adapter.fromJson(response.body)
                                callback.call(obj)
                            } else {
                                throw MessageException(
                                    RemoteProtocol.StatusCode.CODE_BODY_IS_NULL,
                                    RemoteProtocol.StatusMapper.map(RemoteProtocol.StatusCode.CODE_BODY_IS_NULL)
                                )
                            }
                        } else {
                            // the server reports a failure for this request
                            throw MessageException(
                                code, RemoteProtocol.StatusMapper.map(code)
                            )
                        }
                    } catch (exception: MessageException) {
                        callback.onError(exception)
                    } catch (exception: IOException) {
                        callback
                            .onError(
                                MessageException(
                                    RemoteProtocol.StatusCode.CODE_IO_EXCEPTION
                                )
                            )
                        Log.e(TAG, "gson convert produce IOException", exception)
                    } catch (exception: JsonParseException) {
                        // a body of another shape than the callback's type; a list type read from an
                        // object throws a plain IllegalStateException
                        callback.onError(MessageException(RemoteProtocol.StatusCode.CODE_IO_EXCEPTION))
                    } catch (exception: IllegalStateException) {
                        callback.onError(MessageException(RemoteProtocol.StatusCode.CODE_IO_EXCEPTION))
                    }
                }
            }
        }
    }

    /**
     * A body without admin_id leaves the stored id unchanged. Any failure, including a null or
     * non-JSON body, resets it to the empty string.
     */
    private fun parseUserId(body: String?) {
        try {
            val jsonObject = JSONObject(body)
            if (jsonObject.has("admin_id")) {
                AdminIdStore
                    .setAdminId(
                        jsonObject.getString("admin_id") ?: ""
                    )
            }

        } catch (e: Exception) {
            AdminIdStore.setAdminId("")
        }
    }

    /**
     * Removes the callback, so each one is delivered at most once; a null or empty id returns
     * null.
     */
    private fun peekCallback(requestId: String?): Callback? {
        if (!TextUtils.isEmpty(requestId)) {
            return callbacks.remove(requestId)
        }
        return null
    }

    private fun pushCallback(requestId: String, callback: Callback) {
        callbacks[requestId] = callback
    }

    private fun reconnect() {
        // Counter values 0 to 5 each allow one more attempt, giving six tries; on the next drop it
        // reports state 6 and stops.
        if (retryConnectTimes >= RECONNECT_THRESHOLD) {
            connectState = 6
            ZanIMManager.mListener?.onStateChanged(connectState)
            return
        }
        retryConnectTimes++
        connectAndAuth()
    }

    /**
     * Routing gate for all requests. Before the service binds, everything goes to the service
     * queue. Once bound, requests that need auth wait in the auth queue until authenticated, and
     * the rest go straight out. For example, a callback request made before binding is queued,
     * flushed on bind, and re-queued if auth has not yet succeeded.
     */
    private fun sendToServer(what: Int, reqId: String, args: Bundle?, needAuth: Boolean) {
        var req = ""
        when (what) {
            2 -> {
                req = "REQUEST_CONNECT_SERVER"
            }
            3 -> {
                req = "REQUEST_DISCONNECT_SERVER"
            }
            4 -> {
                req = "REQUEST_MSG"
            }
            else -> {
                req = "ELSE"
            }
        }
        if (!connectedToService) {
            serviceConnectPendingQueue.add(
                PendingParameter(what, reqId, needAuth, args)
            )
            Log.d("$TAG", "$req: from client into service queue")
        } else {
            if (authenticated || !needAuth) {
                internalSendToServer(what, args)
            } else {
                remoteAuthPendingQueue.add(
                    PendingParameter(
                        what, reqId, needAuth, args
                    )
                )
                Log.d("$TAG", "$req: from client into auth queue")
            }
        }
    }

    /**
     * Credentials are stored for re-authentication after a reconnect; the auth request itself is
     * queued if the service is not yet bound.
     */
    fun auth(token: String, channelTypes: String) {
        this.token = token
        this.channelTypes = channelTypes
        internalAuth(token, channelTypes)
    }

    /**
     * Heartbeat timeout path: disconnects but leaves preferToReconnect true, so the resulting
     * DISCONNECTED state starts reconnect().
     */
    override fun breakDown() {
        disconnect(true)
    }

    /**
     * Host and port travel to the service in the bundle under HOST and PORT.
     */
    fun connect() {
        preferToReconnect = true
        val reqId = createUniqueId()
        val bundle = Bundle()
        bundle.putString("HOST", host)
        bundle.putInt("PORT", port)
        sendToServer(2, reqId, bundle, false)
    }

    fun createUniqueId(): String {
        return UUID.randomUUID().toString()
    }

    fun disconnect(preferToReconnect: Boolean = false) {
        this.preferToReconnect = preferToReconnect
        sendToServer(3, createUniqueId(), Bundle.EMPTY, false)
    }

    /**
     * Forgets the callback and removes at most one matching entry from the auth queue. An entry
     * still in the service queue is left there and will be sent, and its reply then finds no
     * callback.
     */
    fun dropRequest(requestId: String) {
        peekCallback(requestId)
        // remove stale data
        val iterator = remoteAuthPendingQueue.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.reqId == requestId) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * The client messenger is registered with what 5 before the queue is flushed, so replies to
     * the flushed requests have a destination.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.d(TAG, "onServiceConnected")
        serviceMessenger = Messenger(service)
        connectedToService = true
        // bind receiver
        serviceMessenger?.run {
            val message =
                Message.obtain()
            message.what = 5
            message.data.putParcelable("DATA", clientMessenger)
            send(message)
        }
        flushPendingQueue(serviceConnectPendingQueue)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.d(TAG, "onServiceDisconnected")
        serviceMessenger = null
        // Later requests collect in the service queue until the next bind; callbacks and auth
        // state are kept.
        connectedToService = false
    }

    /**
     * Sent with needAuth true, so before authentication it waits in the auth queue. Its reply,
     * reqType 1, goes to heartbeat.pong() rather than to a callback.
     */
    override fun ping() {
        val reqId = createUniqueId()
        val request = Request(
            version = RemoteProtocol.IM_VERSION,
            reqType = 1,
            reqId = createUniqueId()
        )
        val bundle = Bundle()
        bundle.putString("DATA", gson.toJson(request))
        sendToServer(4, reqId, bundle, true)
    }

    /**
     * Public entry for app requests: the callback is registered under reqId before routing, so a
     * reply that arrives later can find it. These requests always require auth.
     */
    open fun sendToServer(what: Int, reqId: String, args: Bundle, callback: Callback) {
        pushCallback(reqId, callback)
        sendToServer(what, reqId, args, true)
    }

    /**
     * Only acts after startUp. Clearing callbacks makes any later replies to earlier requests go
     * unanswered.
     */
    fun shutdown() {
        if (!isStarted) return
        isStarted = false
        serviceMessenger = null
        authenticated = false
        connectedToService = false
        callbacks.clear()
        context.unbindService(this)
    }

    /**
     * Repeated calls are ignored until shutdown; onServiceConnected delivers the binder once
     * binding completes.
     */
    fun startUp() {
        if (isStarted) return
        isStarted = true
        Log.d(TAG, "CoreClient startUp")
        context.bindService(
            Intent(context, CoreService::class.java),
            this,
            Context.BIND_AUTO_CREATE
        )
    }
}
