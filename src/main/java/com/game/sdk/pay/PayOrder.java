/*
 * Base for pay requests that post an order on construction. Creating the object sends the form
 * POST, and TCallback delivers the reply on the main thread to onSuccess or onFaild. Subclasses
 * turn a reply into paymentSuccess or paymentError; these fill the report with the bundle's money
 * and pass it to PayDialogView.paymentListener.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.util.UserManager;
import com.game.sdk.util.okhttputils.OkhttpRequestUtil;
import com.game.sdk.util.okhttputils.TCallback;

import java.util.HashMap;
import java.util.Map;

/** 各支付方式共用：下单与回报结果 */
abstract class PayOrder<T> extends TCallback<T> {
    protected final Bundle bundle;

    PayOrder(Context context, Bundle bundle, String path, Class<T> clazz) {
        super(context, clazz);
        this.bundle = bundle;
        // The request starts inside the constructor, so no separate call is needed, and this
        // object is its callback.
        OkhttpRequestUtil.post(context, path, params(context, bundle), this);
    }

    static Map<String, Object> params(Context context, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        // Added after the bundle, so these override any bundle keys of the same names; this needs
        // a logged-in user.
        params.put("username", UserManager.getInstance(context).getUserInfo().username);
        params.put("gameid", TTWAppService.gameid);
        return params;
    }

    @Override
    public void onFaild(int code, String errorMsg) {
        // A failure is toasted and reported, but the activity stays open, unlike after
        // paymentSuccess.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        paymentError(code, errorMsg);
    }

    void paymentSuccess(String msg) {
        PaymentCallbackInfo info = new PaymentCallbackInfo();
        // getInt returns 0 when the bundle has no int money extra.
        info.money = bundle.getInt("money");
        info.msg = msg;
        PayDialogView.paymentListener.paymentSuccess(info);
        ((Activity) mContext).finish();
    }

    void paymentError(int code, String msg) {
        PaymentErrorMsg error = new PaymentErrorMsg();
        error.code = code;
        error.msg = msg;
        error.money = bundle.getInt("money");
        PayDialogView.paymentListener.paymentError(error);
    }
}
