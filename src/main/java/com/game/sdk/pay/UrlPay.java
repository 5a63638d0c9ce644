/*
 * Pay type whose reply data is a URL, opened with ACTION_VIEW; success is not reported here.
 */
package com.game.sdk.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

abstract class UrlPay extends PayOrder<String> {
    UrlPay(Context context, Bundle bundle, String path) {
        super(context, bundle, path, String.class);
    }

    @Override
    public void onSuccess(String url, int id) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
