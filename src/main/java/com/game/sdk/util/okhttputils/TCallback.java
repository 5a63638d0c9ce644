/*
 * Turns an OkHttp reply into one call on the main thread. It parses the body as JSON, checks code,
 * and passes either data converted to clazz, or code and msg. Network failures and unreadable
 * replies also end in onFaild, so each request gets one answer.
 */
package com.game.sdk.util.okhttputils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** 应答 {"code":1,"msg":"...","data":...}：code 为 1 时 data 按 clazz 交给 onSuccess，否则 code、msg 交给 onFaild；都在主线程 */
public abstract class TCallback<T> implements Callback {
    protected final Context mContext;
    private final Class<T> clazz;
    /**
     * Bound to the main looper, so a TCallback built on any thread still answers on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TCallback(Context context, Class<T> clazz) {
        this.mContext = context;
        this.clazz = clazz;
    }

    public abstract void onSuccess(T response, int id);

    public abstract void onFaild(int code, String errorMsg);

    @Override
    public void onFailure(Call call, IOException e) {
        // Code -1 with a fixed message marks a network failure.
        answer(-1, "网络连接错误，请检查当前网络状态！", null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = json.get("code").getAsInt();
            if (code == 1) {
                answer(code, null, new Gson().fromJson(json.get("data"), clazz));
            } else {
                answer(code, json.get("msg").getAsString(), null);
            }
        } catch (IOException | RuntimeException e) {
            // A missing code or msg, non-JSON text or bad data all land here with the HTTP status,
            // e.g. 200 for a malformed body.
            answer(response.code(), "服务器应答有误", null);
        } finally {
            response.close();
        }
    }

    private void answer(int code, String errorMsg, T data) {
        handler.post(() -> {
            // A null message selects success, so every failure path passes a message; onSuccess
            // always gets id 0.
            if (errorMsg == null) {
                onSuccess(data, 0);
            } else {
                onFaild(code, errorMsg);
            }
        });
    }
}
