/*
 * Sends one PHP API call per builder. Build() makes an instance, setUrl stores the relative path,
 * and send() turns the path into an OkHttp request with buildRequest and queues it on the shared
 * client. The reply is handled on OkHttp's worker thread, where Gson parses it and, for
 * BasePhpBean subclasses, the reply's code picks onSuccess or onFailure. A network failure is
 * retried by calling send again with a smaller retryCount, which rebuilds the request and reads
 * the saved login again. Each outcome reaches the PHPCallBack through a Handler on the main
 * looper.
 */
package com.peltafen.kaoyan.common.http.php;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * PHP 接口请求：MyApiConfig.BASE_URL + setUrl 的路径（如 "User/login"）。
 * POST 参数表单提交，GET 参数拼在地址后；登录后保存的 token 和 uid 放在请求头里。
 * 回复 {"code":1,"msg":"..",...} 用 Gson 解析成调用者给的 bean，回调都在主线程。
 */
public class PhpHttpBuild {
    protected static final String TAG = "PhpHttpBuild";
    /**
     * Values for send's method argument. buildRequest checks only for GET, so any other value is
     * sent as a form POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    /** 成功码 */
    public static final int CODE_SUCCESS = 1;
    /** 设备已被绑定：TtcBleInquiryActivity 在 onSuccess 里判断 */
    public static final int CODE_DEVICE_BOUND = -11;
    /** 网络或解析出错时给 onFailure 的错误码 */
    public static final int CODE_NET_ERROR = -1;

    /**
     * One client for every builder, so all calls share its connection pool and these timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson gson = new Gson();

    /**
     * Read again by buildRequest on each retry and by the async callback for logging. Call setUrl
     * before send, and don't change it while that call is still running.
     */
    private String url;

    public static PhpHttpBuild Build() {
        return new PhpHttpBuild();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param params     参数，值为 null 的不发送
     * @param callBack   回调（主线程）
     * @param beanClass  回复解析成的类
     * @param retryCount 网络失败时再试的次数
     * @param method     GET 或 POST
     */
    public void send(HashMap<String, String> params, final PHPCallBack callBack, final Class<?> beanClass,
                     final int retryCount, final int method) {
        final Request request;
        try {
            // If the path can't be resolved against BASE_URL, buildRequest throws
            // IllegalArgumentException. That is reported like a network failure, and no request is
            // sent.
            request = buildRequest(params, method);
        } catch (IllegalArgumentException e) {
            postFailure(callBack, CODE_NET_ERROR, GjhyApplication.getApplication().getString(R.string.no_network_view_hint));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Gjlog.d(TAG, url + " onFailure " + e);
                // Only IOExceptions are retried. retryCount 2 gives send(1), then send(0), so up
                // to three attempts before one failure callback.
                if (retryCount > 0) {
                    send(params, callBack, beanClass, retryCount - 1, method);
                    return;
                }
                postFailure(callBack, CODE_NET_ERROR, GjhyApplication.getApplication().getString(R.string.no_network_view_hint));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    postFailure(callBack, CODE_NET_ERROR, GjhyApplication.getApplication().getString(R.string.no_network_view_hint));
                    return;
                } finally {
                    // The finally block closes the response on every path. The status code stays
                    // readable for the check below.
                    response.close();
                }
                Gjlog.d(TAG, url + " -> " + body);
                // A non-2xx status skips parsing and passes the HTTP status itself as the code.
                // For example, 500 becomes onFailure(500, "服务器错误(500)").
                if (!response.isSuccessful()) {
                    postFailure(callBack, response.code(), "服务器错误(" + response.code() + ")");
                    return;
                }
                final Object bean;
                int code = CODE_SUCCESS;
                String msg = null;
                try {
                    JsonElement json = JsonParser.parseString(body);
                    // Only BasePhpBean subclasses have code and msg read. For other bean classes
                    // code stays CODE_SUCCESS, so any reply that parses goes to onSuccess. A reply
                    // with no code key gets CODE_NET_ERROR, and a missing or JSON-null msg becomes
                    // an empty string.
                    if (BasePhpBean.class.isAssignableFrom(beanClass)) {
                        JsonObject object = json.getAsJsonObject();
                        code = object.has("code") ? object.get("code").getAsInt() : CODE_NET_ERROR;
                        msg = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "";
                    }
                    bean = gson.fromJson(json, beanClass);
                } catch (RuntimeException e) {
                    // Catches malformed JSON, a top level that isn't an object, a non-numeric code
                    // and Gson mapping errors. All of these are reported as a parse error with
                    // code -1.
                    Gjlog.d(TAG, url + " parse error " + e);
                    postFailure(callBack, CODE_NET_ERROR, "数据解析错误");
                    return;
                }
                // 1 和 -11 交给 onSuccess（调用者在里面判断 code），其余的错误码（如 -2 未登录、-15 设备未绑定）交给 onFailure
                if (code == CODE_SUCCESS || code == CODE_DEVICE_BOUND) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(bean);
                        }
                    });
                } else {
                    // Example: {"code":-2,"msg":"x"} ends as onFailure(-2, "x") on the main
                    // thread.
                    postFailure(callBack, code, msg);
                }
            }
        });
    }

    /**
     * Entries with null values are dropped for both methods, and OkHttp encodes keys and values.
     * Example: {"a":"1","b":null} as GET adds only ?a=1 to the resolved URL, and as POST the form
     * body is a=1.
     */
    private Request buildRequest(HashMap<String, String> params, int method) {
        // HttpUrl.get throws for a malformed BASE_URL, and resolve returns null for a path it
        // can't resolve. Both end in the IllegalArgumentException that send catches.
        HttpUrl httpUrl = HttpUrl.get(MyApiConfig.BASE_URL).resolve(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException(url);
        }
        Request.Builder builder = new Request.Builder();
        if (method == GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.url(httpUrl).post(form.build());
        }
        // 登录时 GjhySpUtils.saveLoginUser 保存的身份
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        String token = GjhySpUtils.getString(R.string.sp_token, "");
        // Both headers are added only when a non-zero uid and a non-empty token are both stored,
        // so logged-out requests carry neither header.
        if (uid != 0 && token != null && token.length() > 0) {
            builder.header("uid", String.valueOf(uid));
            builder.header("token", token);
        }
        return builder.build();
    }

    /**
     * Posting means even failures raised inside send, before any request goes out, reach the
     * caller later on the main thread.
     */
    private static void postFailure(final PHPCallBack callBack, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, msg);
            }
        });
    }

    public interface PHPCallBack {
        <T> void onSuccess(T o);

        void onFailure(int error_code, String msg);
    }
}
