/*
 * Runs CoreClient against an IM server on a loopback port, with CoreService bound in-process
 * through Robolectric. Setup connects and authenticates, waiting until the auth state is 3. Every
 * state that reaches the static ZanIMManager.mListener is recorded in states. ask() wraps a body
 * in a Request, sends it and returns what the Callback received. waitFor polls a condition for up
 * to five seconds, idling the main looper between 10 ms sleeps.
 */
package com.youzan.mobile.zanim;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youzan.mobile.zanim.internal.RemoteProtocol;
import com.youzan.mobile.zanim.internal.network.Callback;
import com.youzan.mobile.zanim.stub.ImServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreClientTest {
    /**
     * CopyOnWriteArrayList lets the test thread read the list while the listener appends to it.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private Application app;
    private ImServerStandIn server;
    private CoreClient client;

    @Before
    public void connectAndAuth() throws Exception {
        server = new ImServerStandIn();
        app = ApplicationProvider.getApplicationContext();
        // Maps CoreService's component to its binder, so the client's bindService connects to a
        // real CoreService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        // mListener is static, so it is cleared after each test; otherwise a later test's states
        // could reach an old list.
        ZanIMManager.mListener = states::add;
        client = new CoreClient(app, "127.0.0.1", server.getPort());
        client.startUp();
        client.connect();
        // The same token is searched for in the logs by the first test.
        client.auth("a1b2c3", "1");
        // Setup fails here if auth has not reached state 3 within five seconds.
        waitFor(() -> client.getAuthState() == 3);
    }

    @After
    public void shutdown() throws Exception {
        // Disconnects and shuts the client down before the server closes, and drops the static
        // listener last.
        client.disconnect(false);
        client.shutdown();
        server.close();
        ZanIMManager.mListener = null;
    }

    @Test
    public void requestGetsItsCallbackAndBroadcastReachesTheApp() {
        assertEquals(1, client.getConnectState());
        assertTrue("the listener hears the auth state", states.contains(3));
        // No log line may contain the auth token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("a1b2c3"));
        // The server echoes the request body, so the same JSON comes back as a JsonObject.
        assertEquals("你好", ((JsonObject) ask("{\"text\":\"你好\"}")).get("text").getAsString());

        server.broadcast("{\"text\":\"通知\"}");
        // The broadcast arrives asynchronously, so the test waits until the app has sent at least
        // one.
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("message", broadcast.getAction());
        // The broadcast is addressed to the app's own package.
        assertEquals(app.getPackageName(), broadcast.getPackage());
        assertEquals("{\"text\":\"通知\"}", broadcast.getStringExtra("message"));
    }

    /** A body of another shape than the callback's type reaches its onError, as a parse failure. */
    @Test
    public void answerOfAnotherShapeIsAnError() {
        // That failure arrives with the code CODE_IO_EXCEPTION.
        assertEquals(RemoteProtocol.StatusCode.CODE_IO_EXCEPTION, ((MessageException) ask("[\"你好\"]")).getCode());
    }

    @Test
    public void heartbeatBreaksDownAfterUnansweredPingsAndClientReconnects() {
        // Heartbeat ticks on its own 10 s timer; run() is one tick. This heartbeat is never started, so it
        // counts no pong: each tick is an unanswered ping sent through the client.
        Heartbeat heartbeat = new Heartbeat(client);
        for (int i = 0; i < Heartbeat.THRESHOLD; i++) {
            heartbeat.run();
        }
        shadowOf(getMainLooper()).idle();
        // After exactly THRESHOLD unanswered pings, no state 2 has been reported yet.
        assertFalse(states.contains(2));

        heartbeat.run(); // one more unanswered ping: break down
        waitFor(() -> states.contains(2));
        // A state 1 must be reported after the first state 2, not just the 1 reported during
        // setup.
        waitFor(() -> states.lastIndexOf(1) > states.indexOf(2)); // connected again
        assertEquals(1, client.getConnectState());
    }

    /** Sends a request (reqType 3, echoed by the stand-in) with this body for a JsonObject: what call or onError got. */
    private Object ask(String body) {
        // One id serves twice: inside the serialized Request and as sendToServer's own argument.
        String reqId = client.createUniqueId();
        Bundle args = new Bundle();
        args.putString("DATA", new Gson().toJson(new Request(RemoteProtocol.IM_VERSION, 3, reqId, null, body)));
        // A one-slot array, because an anonymous class cannot assign a local variable; waitFor
        // polls the slot.
        Object[] answer = new Object[1];
        client.sendToServer(4, reqId, args, new Callback(TypeToken.get(JsonObject.class)) {
            @Override
            public void call(Object obj) {
                answer[0] = obj;
            }

            @Override
            public void onError(MessageException exception) {
                answer[0] = exception;
            }
        });
        // Either call or onError fills the slot; if neither fires, the test fails after five
        // seconds.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        // The condition is checked once more after the loop, so a timeout fails the assertion
        // instead of returning quietly.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Work posted to the main looper runs only when the test idles it, so each pass drains
            // it.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being ignored.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
