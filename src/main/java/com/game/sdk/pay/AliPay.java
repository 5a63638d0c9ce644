/*
 * Posts the order to the aliPay path, hands the returned order string to the Alipay SDK and
 * reports the SDK's result status.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.game.sdk.util.okhttputils.ServiceInterface;

import java.util.Map;

public class AliPay extends PayOrder<String> {
    public AliPay(Context context, Bundle bundle) {
        super(context, bundle, ServiceInterface.aliPay, String.class);
    }

    @Override
    public void onSuccess(String orderInfo, int id) {
        // payV2 blocks until the pay flow ends, so it runs on a new thread, and the result is
        // reported back on the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask((Activity) mContext).payV2(orderInfo, true);
            ((Activity) mContext).runOnUiThread(() -> {
                String status = result.get("resultStatus");
                // Status 9000 is success; any other status is parsed as the error code (e.g.
                // 6001), with memo as the message.
                if ("9000".equals(status)) {
                    paymentSuccess("支付宝支付成功");
                } else {
                    paymentError(Integer.parseInt(status), result.get("memo"));
                }
            });
        }).start();
    }
}
