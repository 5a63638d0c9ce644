/*
 * Asks for the qibi pay password and, once one is entered, sends the qibi order with the
 * password's MD5 hex as the password field.
 */
package com.game.sdk.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.game.sdk.util.Md5Util;

public class QibiPayDialog extends Dialog {
    public QibiPayDialog(Context context, int theme, Bundle bundle) {
        super(context, theme);
        String packageName = context.getPackageName();
        setContentView(context.getResources().getIdentifier("qibi_pay_dialog", "layout", packageName));
        EditText psdEdit = findViewById(context.getResources().getIdentifier("qibi_psd", "id", packageName));
        findViewById(context.getResources().getIdentifier("qibi_cancel", "id", packageName)).setOnClickListener(v -> dismiss());
        findViewById(context.getResources().getIdentifier("qibi_confirm", "id", packageName)).setOnClickListener(v -> {
            String psd = psdEdit.getText().toString();
            // Empty input only shows a toast and keeps the dialog open.
            if (psd.isEmpty()) {
                Toast.makeText(context, "请输入支付密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The copy keeps the password out of the caller's bundle, so a later order built from
            // that bundle carries none.
            Bundle order = new Bundle(bundle);
            order.putString("password", Md5Util.md5(psd));
            new QibiPay(context, order);
            dismiss();
        });
    }
}
