package com.peltafen.kaoyan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolLogin;
import com.peltafen.kaoyan.common.http.php.ProtocolSendVerificationCode;
import com.peltafen.kaoyan.common.http.php.ProtocolSetUser;
import com.peltafen.kaoyan.common.http.php.ProtocolTokenLogin;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.server.ReplacementServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import device.DeviceStandIn;

/**
 * The host's part that the start (StartApp) and the job tests share: the replacement server, the app's server
 * setting, the stand-ins' host events, and letting answers from background threads reach the main thread.
 */
public final class TestHost {
    private TestHost() {
    }

    private static String url;

    /**
     * Starts the replacement server (stubs/) on a free loopback port once per JVM and points the app's server
     * setting (MyApiConfig.BASE_URL, which the OSS client takes as its endpoint too) at it. Call it before the
     * Application is created (@BeforeClass, or @LazyApplication as StartApp does). Returns the base URL.
     */
    public static synchronized String startServer() {
        if (url == null) url = "http://127.0.0.1:" + ReplacementServer.start(0) + "/";
        MyApiConfig.BASE_URL = url;
        return url;
    }

    /**
     * Signs a user in through the app's own requests (an SMS code, then User/login), the way LoginActivity does,
     * and stores the session with GjhySpUtils.saveLoginUser. With {@code finished} the profile is completed
     * (User/setUser) and stored again, so the app goes on to its main screen.
     */
    public static LoginUser signIn(String phone, boolean finished) {
        Reply sent = new Reply();
        ProtocolSendVerificationCode.Send("86", phone, 1, sent);
        sent.await();
        Reply login = new Reply();
        ProtocolLogin.Send("86", phone, ReplacementServer.lastCode("86", phone), login);
        LoginUser user = (LoginUser) login.await().bean;
        GjhySpUtils.saveLoginUser(user);
        if (finished) {
            new Reply().send(r -> ProtocolSetUser.Send("", "用户" + phone.substring(3), 1, "1990-01-01", 5, "广东省", "深圳市", "", r)).await();
            user = (LoginUser) new Reply().send(ProtocolTokenLogin::Send).await().bean;
            GjhySpUtils.saveLoginUser(user);
        }
        return user;
    }

    /** The answer of one request, delivered on the main thread. */
    public static final class Reply implements PhpHttpBuild.PHPCallBack {
        public Object bean;
        public Integer code;

        Reply send(java.util.function.Consumer<PhpHttpBuild.PHPCallBack> request) {
            request.accept(this);
            return this;
        }

        @Override
        public <T> void onSuccess(T o) {
            bean = o;
        }

        @Override
        public void onFailure(int error_code, String msg) {
            code = error_code;
        }

        public Reply await() {
            for (int i = 0; i < 500 && bean == null && code == null; i++) settle();
            if (bean == null) throw new AssertionError("request failed: " + code);
            return this;
        }
    }

    /** The push stand-in delivers a notification with this body as its extras, and the user opens it. */
    public static String push(String json) {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        push.deliverNotification(RuntimeEnvironment.getApplication(), "考烟", "通知", json);
        push.openNotification(RuntimeEnvironment.getApplication(), "考烟", "通知", json);
        return "push: " + json;
    }

    /** The device stand-in's host event: {@code on | off | record [n] | work on|off | charge on|off | battery n | ...}. */
    public static String device(String args) {
        return DeviceStandIn.command(RuntimeEnvironment.getApplication(), args);
    }

    /**
     * Runs the main looper until it has been quiet for 200 ms with no OkHttp call in flight (at most 5 s), so that
     * answers that okhttp threads post to the main thread arrive. The clock does not move.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        for (int round = 0, quiet = 0; quiet < 4 && round < 100; round++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (!main.isIdle()) {
                main.idle();
                quiet = 0;
            } else if (!httpBusy()) {
                quiet++;
            }
        }
    }

    /**
     * okhttp 3 names a thread "OkHttp <url>" while it runs a call; on a busy machine a call's thread may not have
     * started (nor taken its name) yet, so the app's client also counts its running and queued calls.
     */
    public static boolean httpBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        try {
            java.lang.reflect.Field f = com.peltafen.kaoyan.common.http.php.PhpHttpBuild.class.getDeclaredField("client");
            f.setAccessible(true);
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click guard (DebouncingOnClickListener.enabled) is static: after a click it stays shut until a
     * runnable queued on the main looper runs. The host clears that queue between tests, so a test that ended right
     * after a click leaves the next test's first click ignored. Call at a test's start (@Before).
     */
    public static void openClickGuard() {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }
}
