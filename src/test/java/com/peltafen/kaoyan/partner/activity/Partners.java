package com.peltafen.kaoyan.partner.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.ProtocolBindAlipay;
import com.peltafen.kaoyan.common.http.php.ProtocolBindDevice;
import com.peltafen.kaoyan.common.http.php.ProtocolLogin;
import com.peltafen.kaoyan.common.http.php.ProtocolSendVerificationCode;
import com.peltafen.kaoyan.common.http.php.ProtocolSetUserIdentityCard;
import com.peltafen.kaoyan.common.http.php.ProtocolTakeCoupon;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.manager.AlibabaOssManager;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.PhotoFileUtils;
import com.peltafen.server.ReplacementServer;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

/**
 * Setup for the partner job tests: partners and their invitees made through the requests the app and the invite page
 * (Set/userShare) send, so the server works out titles, commissions and balances itself; and the way in from the
 * personal tab.
 */
final class Partners {
    private Partners() {
    }

    /** Sends one request and waits for its answer without TestHost.settle's quiet time (setup sends many). */
    static TestHost.Reply call(Consumer<PhpHttpBuild.PHPCallBack> request) {
        TestHost.Reply r = new TestHost.Reply();
        request.accept(r);
        for (int i = 0; i < 5000 && r.bean == null && r.code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (r.bean == null && r.code == null) throw new AssertionError("no answer");
        return r;
    }

    static Object ok(Consumer<PhpHttpBuild.PHPCallBack> request) {
        TestHost.Reply r = call(request);
        if (r.bean == null) throw new AssertionError("request failed: " + r.code);
        return r.bean;
    }

    /** A signed-in user with a finished profile; the session stays the current one. */
    static LoginUser partner(String phone) {
        return session(TestHost.signIn(phone, true));
    }

    /**
     * A new user takes the coupon on the inviter's share page (User/sendVerificationCode, User/takeCoupon with
     * invite_uid) and so becomes the inviter's invitee; with {@code device} the invitee then signs in to the app
     * and binds a device (Device/bindDevice), which activates the invitation. The current session is kept.
     */
    static void invite(LoginUser inviter, String phone, boolean device) {
        ok(r -> ProtocolSendVerificationCode.Send("86", phone, 1, r));
        ok(r -> ProtocolTakeCoupon.Send(inviter.user.uid, "86", phone, ReplacementServer.lastCode("86", phone), r));
        if (!device) return;
        LoginUser current = signedIn;
        ok(r -> ProtocolSendVerificationCode.Send("86", phone, 1, r));
        GjhySpUtils.saveLoginUser((LoginUser) ok(r -> ProtocolLogin.Send("86", phone, ReplacementServer.lastCode("86", phone), r)));
        String mac = ("C0" + phone.substring(1)).replaceAll("(..)(?!$)", "$1:"); // C0:38:00:17:01:01
        ok(r -> ProtocolBindDevice.Send(mac, "TTC", "TTC-" + phone.substring(7), r));
        if (current != null) GjhySpUtils.saveLoginUser(current);
    }

    /** The partner made last here (the tests keep one session at a time). */
    private static LoginUser signedIn;

    static LoginUser session(LoginUser user) {
        signedIn = user;
        GjhySpUtils.saveLoginUser(user);
        return user;
    }

    /** Real-name certification the way CertificationActivity sends it: three photos through OSS ("card"). */
    static void certify(LoginUser user, String name, String id) {
        String[] urls = new String[3];
        for (int i = 0; i < 3; i++) urls[i] = upload(user.user.uid);
        ok(r -> ProtocolSetUserIdentityCard.Send(urls[0], urls[1], urls[2], id, name, null, null, null, null, r));
    }

    /** The Alipay account, as CertificationBindActivity binds and stores it. */
    static void bindAlipay(String account, String name) {
        ok(r -> ProtocolBindAlipay.Send(account, name, r));
        GjhySpUtils.saveSP(R.string.sp_alipay_account, account);
        GjhySpUtils.saveSP(R.string.sp_alipay_name, name);
    }

    /** A small photo put to OSS; its URL as CertificationActivity builds it. */
    static String upload(int uid) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        String path = PhotoFileUtils.saveBitmapByQuality(bitmap, 80);
        String[] key = new String[1];
        Throwable[] error = new Throwable[1];
        AlibabaOssManager.uploadPicture(uid, path, "card", new OssUploadCallBack() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException c, ServiceException s) {
                error[0] = c != null ? c : s;
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                key[0] = request.getObjectKey();
            }
        });
        for (int i = 0; i < 5000 && key[0] == null && error[0] == null; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (key[0] == null) throw new AssertionError("upload failed", error[0]);
        return MyApiConfig.BASE_URL + key[0];
    }

    /**
     * The way in: the main screen, its personal tab, a tap on {@code id}; returns the screen that tap starts,
     * created and shown.
     */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A fromPersonalTab(int id) {
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        TestHost.settle();
        main.onTabClicked(main.findViewById(R.id.btn_personal));
        TestHost.settle();
        Fragment personal = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getView() != null && f.getView().findViewById(id) != null)
                .findFirst().orElseThrow(() -> new AssertionError("personal tab not shown"));
        personal.getView().findViewById(id).performClick();
        return (A) next(main);
    }

    /** Creates and shows the screen that {@code from} started last. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A next(Activity from) {
        Intent intent = started(from);
        if (intent == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A a = Robolectric.buildActivity(type, intent).setup().get();
            TestHost.settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen {@code from} started (the system's permission requests left out), or null. */
    static Intent started(Activity from) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** The first view with this id under {@code root}, lists included. */
    static View find(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The user answers the screen's last permission request. */
    static void answerPermissions(Activity a, boolean allow) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null) throw new AssertionError("no permission request");
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        TestHost.settle();
    }

    /** Every shown text under {@code root} (lists laid out first), joined by "|". */
    static String texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.length() > 0) out.append(t).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        TestHost.settle();
    }
}
