/*
 * Builds the in-game payment panel. It inflates a portrait or landscape layout by resource name,
 * lists the payment channels held in TTWAppService.channels, and fills the user, product, game and
 * amount labels from a caller-supplied Bundle. setBundle must run before paying, because initData
 * and every payment path read "productname" and "money" from that Bundle. Pressing pay stores the
 * chosen channel in the Bundle and in the "config" preferences, asks the server whether real-name
 * checks apply, then starts the matching payment class. setVisibility refreshes the ttb balance
 * and can resume a pending payment, with state shared through static TTWAppService fields and the
 * static paymentListener.
 */
package com.game.sdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWAppService;
import com.game.sdk.domain.GamePayResult;
import com.game.sdk.domain.GameRealName;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.ui.RealNameDialog;
import com.game.sdk.util.Md5Util;
import com.game.sdk.util.UserManager;
import com.game.sdk.util.Util;
import com.game.sdk.util.okhttputils.OkhttpRequestUtil;
import com.game.sdk.util.okhttputils.ServiceInterface;
import com.game.sdk.util.okhttputils.TCallback;
import com.game.sdk.view.PullRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Views are looked up by name with getIdentifier at run time, so each id string must match a
 * resource in the host package; otherwise findViewById returns null and the listener setup fails.
 */
public class PayDialogView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Holds the order data: "productname" and "money" are read from it, and "key" and
     * "callbackurl" are written into it before it is handed to a payment class.
     */
    private Bundle bundle;
    private Button payBtn;
    private ImageView payBackBtn;
    private ImageView ivCloseHint;
    private TextView remainderTxt;
    private TextView tvChargeQibi;
    private TextView commodityTxt;
    private TextView gameNameTxt;
    private TextView userNameTxt;
    private TextView sumMoneyTxt, sumMoneyQibi;
    private PullRecyclerView recyclerView;
    private PayAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Static and shared by every instance; it must be assigned before the back button is pressed,
     * since the cancel path calls it directly.
     */
    public static OnPaymentListener paymentListener;

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Setting the bundle fills the labels at once, so callers should pass a Bundle that already
     * has "productname" and "money".
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        initData();
    }

    public PayDialogView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Picks the layout from the orientation once, at construction; a later rotation keeps the
     * layout chosen here.
     */
    private void init(Context context) {
        this.mContext = context;
        String dialogView = isScreenPORTRAIT()
                ? "pay_portrait_layout"
                : "pay_landscape_layout";
        int layout_id = context.getResources().getIdentifier(dialogView,
                "layout", context.getPackageName());
        LayoutInflater.from(mContext).inflate(layout_id, this);
        initWidget();
    }

    @SuppressLint("NewApi")
    private void initWidget() {
        payBackBtn = findViewById(mContext.getResources()
                .getIdentifier("payBackBtn", "id", mContext.getPackageName()));
        userNameTxt = findViewById(mContext.getResources()
                .getIdentifier("userNameTxt", "id", mContext.getPackageName()));
        ivCloseHint = findViewById(mContext.getResources()
                .getIdentifier("iv_qibi_charge_hint", "id",
                        mContext.getPackageName()));
        remainderTxt = findViewById(mContext.getResources()
                .getIdentifier("remainderTxt", "id", mContext.getPackageName()));
        tvChargeQibi = findViewById(mContext.getResources()
                .getIdentifier("tv_charge_qibi", "id",
                        mContext.getPackageName()));
        commodityTxt = findViewById(mContext.getResources()
                .getIdentifier("commodityTxt", "id", mContext.getPackageName()));
        gameNameTxt = findViewById(mContext.getResources()
                .getIdentifier("gameNameTxt", "id", mContext.getPackageName()));
        sumMoneyTxt = findViewById(mContext.getResources()
                .getIdentifier("sumMoneyTxt", "id", mContext.getPackageName()));
        sumMoneyQibi = findViewById(mContext.getResources()
                .getIdentifier("sumMoneyQibi", "id", mContext.getPackageName()));
        recyclerView = findViewById(mContext.getResources()
                .getIdentifier("recyclerView", "id", mContext.getPackageName()));
        payBtn = findViewById(mContext.getResources().getIdentifier(
                "payBtn", "id", mContext.getPackageName()));

        // The hint close icon only hides itself and does not go through onClick, so it skips the
        // network and bundle checks.
        ivCloseHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCloseHint.setVisibility(GONE);
            }
        });
        remainderTxt.setOnClickListener(this);
        tvChargeQibi.setOnClickListener(this);
        payBackBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        // With four channels or fewer, the list is sized to fit them: three channels give 3 * 85 =
        // 255 passed to setLayout. With five or more, the layout's own width is kept and the list
        // scrolls.
        int size = TTWAppService.channels.size();
        if (size <= 4) {
            int wdp = size * 85;
            recyclerView.setLayout(wdp, 0);
        }
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new PayAdapter(mContext, TTWAppService.channels);
        recyclerView.setAdapter(mAdapter);
        // A tap toggles the tick view inside the tapped item. Which channel is selected is read
        // later from the adapter's current view holder, not from this toggle.
        mAdapter.setOnItemClickLitener(new PayAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                View itemViewCB = view.findViewById(mContext.getResources().getIdentifier("payItemCB", "id", mContext.getPackageName()));
                if (itemViewCB.getVisibility() == View.GONE) {
                    itemViewCB.setVisibility(View.VISIBLE);
                } else if (itemViewCB.getVisibility() == View.VISIBLE) {
                    itemViewCB.setVisibility(View.GONE);
                }
                // The converted ttb amount is shown only after tapping a channel whose parent key
                // contains "ttb".
                if (TTWAppService.channels.get(position).getParent_key().contains("ttb")) {
                    sumMoneyQibi.setVisibility(VISIBLE);
                } else {
                    sumMoneyQibi.setVisibility(GONE);
                }
            }
        });

        // Restores the ttb amount's visibility from the name of the channel last paid with, which
        // onClick saves under "pay_model".
        SharedPreferences sp = mContext.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        if (sp.getString("pay_model", "").contains("奇币")) {
            sumMoneyQibi.setVisibility(VISIBLE);
        } else {
            sumMoneyQibi.setVisibility(GONE);
        }
        // Scrolls to the channel position saved by the last payment, or to 0 when none was saved.
        recyclerView.smoothScrollToPosition(sp.getInt("pay_position", 0));

    }

    /**
     * Does nothing when no user is logged in, leaving the labels as inflated. The request in
     * postHasPsd is sent on every run, including each balance refresh from setVisibility.
     */
    private void initData() {
        if (UserManager.getInstance(mContext).checkLogin()) {
            userNameTxt.setText(UserManager.getInstance(mContext).getUserInfo().username);
            postHasPsd();
            // Uses the balance cached in TTWAppService.ttb, which setVisibility refreshes before
            // calling this method again.
            remainderTxt.setText(TTWAppService.ttb + "奇币");
            commodityTxt.setText(bundle.getString("productname"));
            gameNameTxt.setText(getCurrentApplicationName(mContext));
            String content = getContext().getResources().getString(
                    mContext.getResources().getIdentifier("sum_money", "string",
                            mContext.getPackageName()));
            // The "sum_money" string is used as a format pattern with the integer money. The span
            // below colours from index 5 to the end, so the first five characters keep the default
            // colour; for an eight-character result, characters 5 to 7 turn red.
            String text = String.format(content, bundle.getInt("money"));
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 5, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sumMoneyTxt.setText(builder);
            // Shows the amount converted by the rate: money 6 with a ttbrate of 10 gives "
            // (60奇币)".
            sumMoneyQibi.setText(" (" + bundle.getInt("money") * TTWAppService.ttbrate + "奇币)");
        }
    }

    /**
     * Asks the server whether the user has set a ttb payment password and caches the answer in
     * TTWAppService.isHasPsd, which the ttb payment branch reads. The call is asynchronous, so a
     * pay tap made before it returns sees the previous value.
     */
    private void postHasPsd() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", UserManager.getInstance(mContext).getUserInfo().username);
        OkhttpRequestUtil.post(mContext, ServiceInterface.postQibiPsd, params, new TCallback<GamePayResult>(mContext, GamePayResult.class) {
            @Override
            public void onSuccess(GamePayResult response, int id) {
                TTWAppService.isHasPsd = response.getIsset();
            }

            @Override
            public void onFaild(int code, String errorMsg) {
                // A failed request counts as "no password", which routes ttb payments to the
                // direct balance check instead of the password dialog.
                TTWAppService.isHasPsd = "0";
            }
        });
    }

    /**
     * Appends gameid, username, logintime, sign, version and uid to the given address. logintime
     * is the millisecond clock with its last three digits removed, so "12345678" becomes "12345",
     * i.e. whole seconds. sign is the MD5 of "username=...&appkey=...&logintime=..." in that
     * order, so the server must rebuild the same string for it to match.
     */
    public String url(String url) {
        String appkey = "YOUR_APP_KEY";
        String time = String.valueOf(System.currentTimeMillis());
        String timeStr = time.substring(0, time.length() - 3);
        String sign = "username=" + UserManager.getInstance(mContext).getUserInfo().username + "&appkey=" + appkey + "&logintime=" + timeStr;
        sign = Md5Util.md5(sign);
        url = url + "?gameid=" + TTWAppService.gameid + "&username=" + UserManager.getInstance(mContext).getUserInfo().username + "&logintime=" + timeStr + "&sign=" + sign + "&version=" + TTWAppService.sdkVersion + "&uid=" + UserManager.getInstance(mContext).getUserInfo().uid;
        return url;
    }

    /**
     * NEW_TASK is set so the start works even when mContext is not an Activity; the page opens in
     * FloatWebActivity with the given title.
     */
    public void web(String name, String url) {
        Intent intent_view = new Intent(mContext, FloatWebActivity.class);
        intent_view.putExtra("url", url);
        intent_view.putExtra("title", name);
        intent_view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent_view);
    }

    /**
     * Every click first needs a network connection and a bundle. This order matters because the
     * branches below read the bundle without further checks.
     */
    @Override
    public void onClick(View view) {
        if (!Util.isNetWorkConneted(mContext)) {
            Toast.makeText(mContext, "网络连接错误，请检查当前网络状态！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bundle == null) {
            Toast.makeText(mContext, "支付bundle不能为空！", Toast.LENGTH_LONG).show();
            return;
        }

        // The recharge views open the web top-up page but do not return. Control falls through to
        // the back and pay checks, which their ids do not match.
        if (view.getId() == tvChargeQibi.getId() || view.getId() == remainderTxt.getId()) {
            if (UserManager.getInstance(mContext).checkLogin() && UserManager.getInstance(mContext).getUserInfo() != null) {
                web("奇币充值", url("https://sdk.example/cysdkfloat/pay.php"));
            } else {
                Toast.makeText(mContext, "账号已掉线,请重新登录!", Toast.LENGTH_LONG).show();
            }
        }

        // Reports code 2 with the bundle's money to paymentListener and then closes the screen.
        // mContext is cast to Activity here, so the view must be created with an Activity context.
        if (view.getId() == payBackBtn.getId()) {
            PaymentErrorMsg msg_e = new PaymentErrorMsg();
            msg_e.code = 2;
            msg_e.msg = "支付取消";
            msg_e.money = bundle.getInt("money");
            paymentListener.paymentError(msg_e);
            ((Activity) mContext).finish();
        } else if (view.getId() == payBtn.getId()) {
            // Nothing is selected until the adapter has a current view holder; without this check
            // the reads below would dereference null.
            if (mAdapter.getCurrentViewHolder() == null) {
                Toast.makeText(mContext, "请选择要支付的方式！", Toast.LENGTH_LONG).show();
                return;
            }

            // Disabled for the whole round trip so a second tap cannot start a second order. Each
            // branch of the real-name callback re-enables it, including the failure path and the
            // low-balance return.
            payBtn.setEnabled(false);
            final String parent_key = mAdapter.getCurrentViewHolder().parent_key;
            final String key = mAdapter.getCurrentViewHolder().key;
            final String clent_flag = mAdapter.getCurrentViewHolder().clent_flag;
            final int position = mAdapter.getCurrentViewHolder().getPosition();
            final String name = mAdapter.getCurrentViewHolder().textView.getText().toString();
            String callbackurl = mAdapter.getCurrentViewHolder().callbackurl;
            TTWAppService.callbackUrl = callbackurl;

            // The payment classes receive this same Bundle, so the chosen key and callback address
            // must be put in before any of them is created.
            bundle.putString("key", key);
            bundle.putString("callbackurl", callbackurl);
            SharedPreferences sp = mContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("pay_model", name);
            editor.putInt("pay_position", position);
            // commit writes synchronously, so the saved name and position are on disk before the
            // next panel reads them in initWidget or setVisibility.
            editor.commit();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("gameId", TTWAppService.gameid);
            map.put("gameName", getCurrentApplicationName(mContext));
            map.put("productName", bundle.getString("productname"));
            map.put("money", bundle.getInt("money") + "");
            // Logs an analytics event with game id, game name, product name and money as text
            // before the server request, so the event is counted even if the payment never starts.
            MobclickAgent.onEvent(mContext, "onEventChargeGame", map);

            UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("gameid", TTWAppService.gameid);
            params.put("username", userInfo.username);
            params.put("flag", "2");
            // Flag "2" is sent with the game and user to ask whether real-name verification is
            // needed before paying; the payment itself only starts in onSuccess.
            OkhttpRequestUtil.get(mContext, ServiceInterface.isGameRealName, params, new TCallback<GameRealName>(mContext, GameRealName.class) {
                @Override
                public void onFaild(int code, String errorMsg) {
                    Toast.makeText(mContext, errorMsg + "", Toast.LENGTH_SHORT).show();
                    payBtn.setEnabled(true);
                }

                @Override
                public void onSuccess(GameRealName response, int id) {
                    // When verification is required, a RealNameDialog is shown and no payment
                    // starts, so the user must tap pay again afterwards.
                    if (response.getIs_auth().contains("1")) {
                        int style_id = mContext.getResources().getIdentifier("app_dialog_theme_transparent", "style", mContext.getPackageName());
                        RealNameDialog realNameDialog = new RealNameDialog(mContext, "2", response.getIs_skip(), response.getWeb(), style_id);
                        realNameDialog.show();
                    } else {
                        // A client flag of "1" sends the order to H5Pay whatever the parent key
                        // is. Otherwise the parent key selects the channel, and an unlisted key
                        // starts nothing.
                        if ("1".equals(clent_flag)) {
                            new H5Pay(mContext, bundle);
                        } else {
                            switch (parent_key) {
                                // A ttb payment goes through QibiPayDialog when a password is set
                                // ("1"). Otherwise the cost is checked against the cached balance
                                // and QibiPay is started directly.
                                case "ttb":
                                    //奇币支付
                                    if ("1".equals(TTWAppService.isHasPsd)) {
                                        int style_id = mContext.getResources().getIdentifier("app_pay_dialog_theme_transparent", "style", mContext.getPackageName());
                                        QibiPayDialog qibiDialog = new QibiPayDialog(mContext, style_id, bundle);
                                        qibiDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                                // Returning false leaves key events, including back,
                                                // to the dialog's default handling.
                                                return false;
                                            }
                                        });
                                        qibiDialog.show();
                                    } else {
                                        // The amount is parsed back from the displayed sum text by
                                        // dropping its first six characters and its last one. For
                                        // a text of six label characters, "30" and a one-character
                                        // unit, this gives 30, which a ttbrate of 10 turns into
                                        // 300 to compare with TTWAppService.ttb.
                                        String chargeMoney = sumMoneyTxt.getText().toString();
                                        int chargeQiBi = Integer.valueOf(chargeMoney.substring(6, chargeMoney.length() - 1)) * TTWAppService.ttbrate;
                                        if (chargeQiBi > TTWAppService.ttb) {
                                            Toast.makeText(mContext, "貌似奇币不够！快去充值吧，骚年!", Toast.LENGTH_SHORT).show();
                                            payBtn.setEnabled(true);
                                            return;
                                        }
                                        new QibiPay(mContext, bundle);
                                    }
                                    break;
                                case "alipay":
                                    new AliPay(mContext, bundle);
                                    break;
                                case "wxpay":
                                    // The "wxpay" channel needs the com.tencent.mm package
                                    // installed; when it is missing, a toast is shown and no
                                    // payment starts.
                                    if (!Util.checkPackage(mContext, "com.tencent.mm")) {
                                        Toast.makeText(mContext, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    new H5PayWeixin(mContext, bundle);
                                    break;
                                case "nowpay":
                                    // For "nowpay", the package check only applies when the
                                    // channel key contains "weixin"; other nowpay keys go straight
                                    // to NowPay.
                                    if (key.contains("weixin")) {
                                        if (!Util.checkPackage(mContext, "com.tencent.mm")) {
                                            Toast.makeText(mContext, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                    }
                                    new NowPay(mContext, bundle);
                                    break;
                            }
                        }
                    }
                    payBtn.setEnabled(true);
                }
            });
        }
    }

    /**
     * Runs on every visibility change: it rescrolls to the saved channel, then requests the ttb
     * balance for the logged-in user. getUserInfo must therefore return a user whenever this is
     * called.
     */
    @Override
    public void setVisibility(int visible) {
        super.setVisibility(visible);
        // recyclerView is null until initWidget has run, so the scroll is skipped until then.
        if (recyclerView != null) {
            SharedPreferences sp = mContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            recyclerView.smoothScrollToPosition(sp.getInt("pay_position", 0));
        }

        Map<String, Object> params = new HashMap<>();
        params.put("username", UserManager.getInstance(mContext).getUserInfo().username);
        OkhttpRequestUtil.get(mContext, ServiceInterface.getGameTTB, params, new TCallback<GamePayResult>(mContext, GamePayResult.class) {
            @Override
            public void onSuccess(GamePayResult response, int id) {
                // The new balance is stored before initData, so the refreshed label and the ttb
                // balance check below both use it.
                TTWAppService.ttb = response.getTtb();
                initData();
                // A pending payment marked with "2" is resumed once: the flag is set to "1" first,
                // so a later visibility change does not start it again. The resume repeats the pay
                // button's dispatch with the adapter's current selection, but without the
                // real-name request.
                if (TTWAppService.isContinuePay.contains("2")) {
                    TTWAppService.isContinuePay = "1";
                    final String parent_key = mAdapter.getCurrentViewHolder().parent_key;
                    final String key = mAdapter.getCurrentViewHolder().key;
                    final String clent_flag = mAdapter.getCurrentViewHolder().clent_flag;
                    final int position = mAdapter.getCurrentViewHolder().getPosition();
                    final String name = mAdapter.getCurrentViewHolder().textView.getText().toString();
                    String callbackurl = mAdapter.getCurrentViewHolder().callbackurl;
                    TTWAppService.callbackUrl = callbackurl;

                    bundle.putString("key", key);
                    bundle.putString("callbackurl", callbackurl);
                    SharedPreferences sp = mContext.getSharedPreferences("config",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("pay_model", name);
                    editor.putInt("pay_position", position);
                    editor.commit();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("gameId", TTWAppService.gameid);
                    map.put("gameName",
                            getCurrentApplicationName(mContext));
                    map.put("productName", bundle.getString("productname"));
                    map.put("money", bundle.getInt("money") + "");
                    MobclickAgent.onEvent(mContext, "onEventChargeGame", map);
                    if ("1".equals(clent_flag)) {
                        new H5Pay(mContext, bundle);
                    } else {
                        switch (parent_key) {
                            case "ttb":
                                //奇币支付
                                if (TTWAppService.isHasPsd.contains("1")) {
                                    int style_id = mContext.getResources().getIdentifier("app_pay_dialog_theme_transparent", "style", mContext.getPackageName());
                                    QibiPayDialog qibiDialog = new QibiPayDialog(mContext, style_id, bundle);
                                    qibiDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                            return false;
                                        }
                                    });
                                    qibiDialog.show();
                                } else {
                                    String chargeMoney = sumMoneyTxt.getText().toString();
                                    int chargeQiBi = Integer.valueOf(chargeMoney.substring(6, chargeMoney.length() - 1)) * TTWAppService.ttbrate;
                                    if (chargeQiBi > TTWAppService.ttb) {
                                        Toast.makeText(mContext, "貌似奇币不够！快去充值吧，骚年!", Toast.LENGTH_SHORT).show();
                                        // The pay button is left as it is on this path, which
                                        // never disabled it.
                                        return;
                                    }
                                    new QibiPay(mContext, bundle);
                                }
                                break;
                            case "alipay":
                                new AliPay(mContext, bundle);
                                break;
                            case "wxpay":
                                if (!Util.checkPackage(mContext, "com.tencent.mm")) {
                                    Toast.makeText(mContext, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                new H5PayWeixin(mContext, bundle);
                                break;
                            case "nowpay":
                                if (key.contains("weixin")) {
                                    if (!Util.checkPackage(mContext, "com.tencent.mm")) {
                                        Toast.makeText(mContext, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                                new NowPay(mContext, bundle);
                                break;
                        }
                    }
                }
            }

            // A failed balance request leaves TTWAppService.ttb, the labels and the pending
            // payment flag unchanged.
            @Override
            public void onFaild(int code, String errorMsg) {
            }
        });
    }

    /**
     * Any orientation other than portrait, including undefined, yields false and so the landscape
     * layout.
     */
    private boolean isScreenPORTRAIT() {
        Configuration mConfiguration = mContext.getResources()
                .getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    /**
     * Reads the host application's label from the package manager; it feeds the game name label
     * and the analytics event map.
     */
    private String getCurrentApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }


}
