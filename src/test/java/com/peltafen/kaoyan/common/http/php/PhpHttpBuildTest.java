/*
 * Drives the app's Protocol request classes against the replacement server and checks that each
 * reply lands in the matching bean or error code, delivered on the main looper. Each request gets
 * its own Result callback, and its await pumps the main looper until that callback has fired. The
 * first test chains its calls: the SMS code the server generated is read back and used to log in,
 * and the saved login user lets the token login answer for the same uid.
 */
package com.peltafen.kaoyan.common.http.php;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.VerificationCode;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own Protocol classes through PhpHttpBuild to the replacement server and back into the
 * beans, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PhpHttpBuildTest {

    /** What one request called back with */
    static class Result implements PhpHttpBuild.PHPCallBack {
        /**
         * bean and code both stay null until a callback fires, and await uses that as its "no
         * reply yet" test; code is an Integer so that an error code of 0 can still be told from no
         * error.
         */
        Object bean;
        Integer code;
        String msg;
        boolean mainThread;

        @Override
        public <T> void onSuccess(T o) {
            bean = o;
            // Recorded on every callback so that await can check the reply was delivered on the
            // main looper and not on the thread that did the request.
            mainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(int error_code, String msg) {
            code = error_code;
            this.msg = msg;
            mainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        /** Runs the main looper until the reply has been delivered */
        Result await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds. The sleep gives the request thread
            // time to finish, and idle() runs whatever it posted to the main looper, which is
            // where the callback runs.
            for (int i = 0; i < 500 && bean == null && code == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no reply", bean != null || code != null);
            assertTrue(mainThread);
            return this;
        }
    }

    @BeforeClass
    public static void server() {
        // One server is started for all tests in the class.
        TestHost.startServer();
    }

    @Test
    public void codeLoginAndIdentity() throws InterruptedException {
        Result sent = new Result();
        ProtocolSendVerificationCode.Send("86", "13800100001", 1, sent);
        VerificationCode vc = (VerificationCode) sent.await().bean;
        assertEquals(1, vc.code);
        // lastCode returns the code the server generated for this country code and phone. The
        // bean's vcode must equal it, and it is then typed in for the login.
        String code = ReplacementServer.lastCode("86", "13800100001");
        assertEquals(Integer.parseInt(code), vc.vcode);

        Result login = new Result();
        ProtocolLogin.Send("86", "13800100001", code, login);
        LoginUser user = (LoginUser) login.await().bean;
        assertEquals(1, user.code);
        assertNotNull(user.user.token);
        assertEquals("13800100001", user.user.phone);
        // Saving the login user stores its token, and the token login below depends on that token.
        GjhySpUtils.saveLoginUser(user);

        // The stored token goes along, so a per-user call answers for this user
        Result again = new Result();
        ProtocolTokenLogin.Send(again);
        LoginUser same = (LoginUser) again.await().bean;
        assertEquals(user.user.uid, same.user.uid);
    }

    @Test
    public void errorCodesReachOnFailure() throws InterruptedException {
        Result wrong = new Result();
        ProtocolLogin.Send("86", "13800100001", "0000", wrong);
        // A code the server never sent is answered through onFailure with error code -3, not
        // through onSuccess.
        assertEquals(Integer.valueOf(-3), wrong.await().code);

        // Not signed in: -2, which the screens read in onFailure
        Result devices = new Result();
        ProtocolGetUserDevices.Send(devices);
        assertEquals(Integer.valueOf(-2), devices.await().code);
        assertNotNull(devices.msg);
    }
}
