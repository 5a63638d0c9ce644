/*
 * Shows a titled WebView for the url and title extras and exposes one bridge method that flags a
 * continued payment and closes the page.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.TTWAppService;

/** SDK 的网页；充值页以 window.sdk.continuePay() 告知已充值、要继续支付 */
public class FloatWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name in the host package, so the float_web_layout layout and
        // its ids must exist there.
        setContentView(getResources().getIdentifier("float_web_layout", "layout", getPackageName()));
        TextView title = findViewById(getResources().getIdentifier("float_web_title", "id", getPackageName()));
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(getResources().getIdentifier("float_web", "id", getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void continuePay() {
                // The flag is set before finish, so it is already "2" when the screen below
                // resumes.
                TTWAppService.isContinuePay = "2";
                finish();
            }
        }, "sdk");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
