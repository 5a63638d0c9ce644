/*
 * Loads the game's pay channels before showing anything. It sends a GET to getPayChannel with the
 * gameid; on success the channel list goes into TTWAppService.channels, and a PayDialogView built
 * with the intent extras becomes the content. On failure the server or network message is toasted
 * and the screen closes.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.PayChannel;
import com.game.sdk.util.okhttputils.OkhttpRequestUtil;
import com.game.sdk.util.okhttputils.ServiceInterface;
import com.game.sdk.util.okhttputils.TCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 支付界面，extras：productname（String）、money（int，元） */
public class ChargeActivity extends Activity {
    private PayDialogView payDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> params = new HashMap<>();
        params.put("gameid", TTWAppService.gameid);
        OkhttpRequestUtil.get(this, ServiceInterface.getPayChannel, params, new TCallback<PayChannel[]>(this, PayChannel[].class) {
            @Override
            public void onSuccess(PayChannel[] response, int id) {
                // Arrays.asList wraps the reply array in a fixed-size list that replaces any
                // earlier channel list.
                TTWAppService.channels = Arrays.asList(response);
                payDialogView = new PayDialogView(ChargeActivity.this);
                setContentView(payDialogView);
                payDialogView.setBundle(getIntent().getExtras());
                payDialogView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFaild(int code, String errorMsg) {
                Toast.makeText(ChargeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is null until the channel request succeeds, so a resume before that does nothing.
        if (payDialogView != null) {
            payDialogView.setVisibility(View.VISIBLE);
        }
    }
}
