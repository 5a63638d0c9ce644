/*
 * Posts the order, bundle extras included, to the nowPay path and opens the returned URL like
 * UrlPay.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.os.Bundle;

import com.game.sdk.util.okhttputils.ServiceInterface;

/** 现在支付，方式由 bundle 中的 key 指定。 */
public class NowPay extends UrlPay {
    public NowPay(Context context, Bundle bundle) {
        super(context, bundle, ServiceInterface.nowPay);
    }
}
