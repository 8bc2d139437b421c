package com.peltafen.kaoyan.common.http.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts JSON messages to the DingTalk robot address held in url.
 */
public class DingRequest {

    //钉钉上传地址
    public static final String url="https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";

    //定义发送的数据格式：JSON
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 将JSON数据发送到钉钉机器人，结果不做处理
     * */
    public static void postLinkData(JSONObject jsonObject) {
        // The body is the object's toString() text, sent with the UTF-8 JSON media type defined
        // above.
        RequestBody json = RequestBody.create(JSON, jsonObject.toString());

        // 创建一个Request对象并设置URL、请求方式和请求体
        Request request = new Request.Builder()
                .url(url)
                .post(json)
                .build();

        OkHttpClient client = new OkHttpClient();

        // enqueue sends on OkHttp's own thread, so this method returns before the post finishes.
        // Neither a failure nor a reply reaches the caller; the reply body is only closed.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response)  {
                response.body().close();
            }
        });
    }
}
