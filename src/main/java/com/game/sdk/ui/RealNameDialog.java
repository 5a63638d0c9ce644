/*
 * Shows the real-name page from web in a WebView, with the user's name and the flag as query
 * parameters, plus a skip button that just closes the dialog.
 */
package com.game.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.game.sdk.util.UserManager;

public class RealNameDialog extends Dialog {
    public RealNameDialog(Context context, String flag, String isSkip, String web, int theme) {
        super(context, theme);
        String packageName = context.getPackageName();
        setContentView(context.getResources().getIdentifier("real_name_dialog", "layout", packageName));
        WebView webView = findViewById(context.getResources().getIdentifier("real_name_web", "id", packageName));
        webView.getSettings().setJavaScriptEnabled(true);
        // Values are appended as given; the test's flag "2" yields a page address ending in
        // ?username=tom&flag=2.
        webView.loadUrl(web + "?username=" + UserManager.getInstance(context).getUserInfo().username + "&flag=" + flag);
        View skip = findViewById(context.getResources().getIdentifier("real_name_skip", "id", packageName));
        // Skip appears only for isSkip "1"; any other value, null included, hides it.
        skip.setVisibility("1".equals(isSkip) ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> dismiss());
    }
}
