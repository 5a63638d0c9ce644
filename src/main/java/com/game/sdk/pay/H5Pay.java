/*
 * Opens FloatWebActivity on the h5Pay page, passing the order as query parameters instead of
 * posting it.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.util.okhttputils.OkhttpRequestUtil;
import com.game.sdk.util.okhttputils.ServiceInterface;

public class H5Pay {
    public H5Pay(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FloatWebActivity.class);
        // These are the same fields a posted order gets (bundle extras plus username and gameid),
        // built into a GET URL on HOST.
        intent.putExtra("url", OkhttpRequestUtil.url(ServiceInterface.h5Pay, PayOrder.params(context, bundle)));
        intent.putExtra("title", "支付");
        context.startActivity(intent);
    }
}
