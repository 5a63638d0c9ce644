/*
 * Posts a qibi order and, on success, stores the balance the server returns (e.g. 40 in the test)
 * in TTWAppService.ttb before reporting success.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.os.Bundle;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.GamePayResult;
import com.game.sdk.util.okhttputils.ServiceInterface;

public class QibiPay extends PayOrder<GamePayResult> {
    public QibiPay(Context context, Bundle bundle) {
        super(context, bundle, ServiceInterface.qibiPay, GamePayResult.class);
    }

    @Override
    public void onSuccess(GamePayResult response, int id) {
        TTWAppService.ttb = response.getTtb();
        paymentSuccess("奇币支付成功");
    }
}
