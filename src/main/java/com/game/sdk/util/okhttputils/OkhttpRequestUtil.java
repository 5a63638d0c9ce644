/*
 * Builds SDK URLs from HOST and a path and sends GET or form POST calls through one shared
 * OkHttpClient. Both calls are enqueued, so they return at once, and the TCallback hears the reply
 * on an OkHttp thread.
 */
package com.game.sdk.util.okhttputils;

import android.content.Context;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkhttpRequestUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static String url(String path, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException when HOST plus path is not a valid http or
        // https URL.
        HttpUrl.Builder builder = HttpUrl.get(ServiceInterface.HOST + path).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null"; HttpUrl encodes each value.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    public static <T> void get(Context context, String path, Map<String, Object> params, TCallback<T> callback) {
        client.newCall(new Request.Builder().url(url(path, params)).build()).enqueue(callback);
    }

    public static <T> void post(Context context, String path, Map<String, Object> params, TCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        client.newCall(new Request.Builder().url(ServiceInterface.HOST + path)
                .post(body.build()).build()).enqueue(callback);
    }
}
