package com.peltafen.kaoyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** Measures and lays out the activity's window on a 1080x1920 screen, so its lists bind their rows. */
    public static <A extends Activity> A laidOut(A a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return a;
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

    private static int mediaCount;

    /**
     * The phone's gallery gets this picture or video file (without one, a plain picture): a copy goes into the
     * camera folder of the shared storage and a row into the media store, as when the phone takes or saves one, so
     * the app's pickers list it. The media store stand-in (stubs/com/android/providers/media) is set up on first use.
     */
    public static String media(String file) throws IOException {
        if (mediaCount++ == 0) Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        String name = file.isEmpty() ? String.format("IMG_%04d.png", mediaCount) : new File(file).getName();
        File to = new File(camera, new File(camera, name).exists() ? mediaCount + "_" + name : name);
        if (file.isEmpty()) {
            Files.write(to.toPath(), plainPicture(0xFF000000 | 0x3F8FD2 * mediaCount));
        } else {
            Files.copy(new File(file).toPath(), to.toPath());
        }
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null && name.matches("(?i).*\\.(3gp|mkv|webm|mov)")) type = "video/" + name.substring(name.lastIndexOf('.') + 1);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, to.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, to.getName());
        row.put(MediaStore.MediaColumns.TITLE, to.getName().replaceFirst("\\.[^.]*$", ""));
        row.put(MediaStore.MediaColumns.SIZE, to.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, type);
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, to.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(camera.getAbsolutePath().toLowerCase().hashCode()));
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, camera.getName());
        boolean video = type != null && type.startsWith("video/");
        Uri at = RuntimeEnvironment.getApplication().getContentResolver().insert(video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return "media: " + to + " in the gallery, " + at;
    }

    /**
     * A friend opens this user's invite link (Set/userShare?uid=, the page the app shares) in a browser and sends its
     * forms in turn, filled in with this phone number and the SMS code the server sent to it: the page's own
     * requests, not the app's. Returns what the server answered to each.
     */
    public static String invite(int uid, String phone) {
        String page = http(url + "Set/userShare?uid=" + uid, null);
        StringBuilder answers = new StringBuilder("invite:");
        Matcher form = Pattern.compile("<form[^>]*action=\"([^\"]+)\"[^>]*>(.*?)</form>", Pattern.DOTALL).matcher(page);
        while (form.find()) {
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher input = Pattern.compile("<input[^>]*name=\"(\\w+)\"(?:[^>]*value=\"([^\"]*)\")?").matcher(form.group(2));
            while (input.find()) fields.put(input.group(1), input.group(2));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> f : fields.entrySet()) {
                String v = f.getValue() != null ? f.getValue() : f.getKey().equals("phone") ? phone
                        : String.valueOf(ReplacementServer.lastCode(fields.getOrDefault("country_code", "86"), phone));
                body.append(body.length() == 0 ? "" : "&").append(f.getKey()).append('=')
                        .append(URLEncoder.encode(v, StandardCharsets.UTF_8));
            }
            String answer = http(form.group(1), body.toString());
            answers.append(' ').append(com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("msg").getAsString());
        }
        return answers.toString();
    }

    /** A plain square picture of this colour, as PNG bytes (what a phone's camera or gallery gives without a file). */
    public static byte[] plainPicture(int color) {
        Bitmap plain = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        plain.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        plain.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A browser's request: a GET, or with a form body a POST of it; the page or answer as text (an error status fails). */
    public static String http(String address, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(address, e);
        }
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
        okhttp3.Dispatcher d = appClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() > 0;
    }

    /** The OkHttpClient that PhpHttpBuild sends the app's requests with. */
    public static okhttp3.OkHttpClient appClient() {
        try {
            java.lang.reflect.Field f = com.peltafen.kaoyan.common.http.php.PhpHttpBuild.class.getDeclaredField("client");
            f.setAccessible(true);
            return (okhttp3.OkHttpClient) f.get(null);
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
