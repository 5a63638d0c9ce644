/*
 * Posts the order to the wxPay path and opens the returned URL, as UrlPay does.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.os.Bundle;

import com.game.sdk.util.okhttputils.ServiceInterface;

public class H5PayWeixin extends UrlPay {
    public H5PayWeixin(Context context, Bundle bundle) {
        super(context, bundle, ServiceInterface.wxPay);
    }
}
