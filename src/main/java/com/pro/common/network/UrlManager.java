/*
 * Holds the backend endpoint URLs, built by init from the host, and sends JSON POSTs through
 * XYRequestUtil's shared OkHttp client, so the user_id and token headers are added. post enqueues
 * the call on OkHttp's threads and hops back to the main looper for both outcomes, so callbacks
 * may touch views. The URL fields stay null until init runs.
 */
package com.pro.common.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The backend endpoints, and a JSON POST whose callback runs on the main thread. */
public class UrlManager {
    public static String REAL_URL_LOGIN;
    public static String REAL_URL_PHONE_BIND;
    public static String REAL_URL_FEED_BACK;
    public static String REAL_URL_SETTING;
    public static String REAL_URL_PRODUCTS;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface ResCallBack {
        void success(String result);

        void fail(int code, String msg);
    }

    /** Points the endpoints at the backend; called by CommonModule.init. */
    public static void init(String host) {
        REAL_URL_LOGIN = host + "/pro/art/login";
        REAL_URL_PHONE_BIND = host + "/pro/art/phone/bind";
        REAL_URL_FEED_BACK = host + "/pro/art/feedback/insert";
        REAL_URL_SETTING = host + "/pro/art/setting";
        REAL_URL_PRODUCTS = host + "/pro/art/products";
    }

    /** fail gets the HTTP status, or -1 when no answer came. */
    public static void post(String url, String json, ResCallBack cb) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, json == null ? "" : json)).build();
        Handler main = new Handler(Looper.getMainLooper());
        XYRequestUtil.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> cb.fail(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread rather than on the main thread,
                // which would do I/O there; string() also closes the response.
                String body = response.body().string();
                int code = response.code();
                main.post(() -> {
                    // Any 2xx status counts as success; other statuses pass the status and the raw
                    // body to fail.
                    if (response.isSuccessful()) cb.success(body);
                    else cb.fail(code, body);
                });
            }
        });
    }
}
