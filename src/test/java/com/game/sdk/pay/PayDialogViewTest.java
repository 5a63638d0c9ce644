/*
 * Runs ChargeActivity under Robolectric against a MockWebServer. The server's dispatcher answers
 * each SDK path from the answers map and records each request's query and form body in requests. A
 * stub OnPaymentListener collects every reported success or error in heard. Requests finish on
 * OkHttp threads and their replies are posted to the main looper, so the helpers poll with await,
 * idling the main looper between checks. Each test opens the pay screen, picks a channel by
 * adapter position, and checks toasts, started intents, listener reports and shared TTWAppService
 * state.
 */
package com.game.sdk.pay;

import static com.game.sdk.TTWAppService.*;
import static com.game.sdk.util.okhttputils.ServiceInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.R;
import com.game.sdk.domain.*;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class PayDialogViewTest {
    /**
     * The rule starts a fresh server before each test and shuts it down after.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    /**
     * Reply body by path without the leading slash; answer() fills it with a success envelope.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Last request per path, stored as the query, "&", then the form body; a repeated request
     * overwrites it.
     */
    private final Map<String, String> requests = new HashMap<>();
    /**
     * Every listener report in arrival order; heard() reads only the first.
     */
    private final List<Object> heard = new ArrayList<>();
    private ActivityController<ChargeActivity> controller;

    @Before
    public void setUp() {
        // Every SDK call now goes to the mock server; the trailing slash lets the paths join.
        HOST = server.url("/").toString();
        // Positions 0 to 3 are qibi, alipay, wxpay, and nowpay with key weixin; the tests pick
        // channels by these positions.
        answer(getPayChannel, "[{name:'奇币支付',parent_key:'ttb'},{name:'支付宝',parent_key:'alipay'},"
                + "{name:'微信支付',parent_key:'wxpay'},{name:'现在支付',parent_key:'nowpay',key:'weixin'}]");
        // 100 qibi covers the 6-yuan order, which costs 60 at ttbrate 10.
        answer(getGameTTB, "{ttb:100}");
        // With isset '0' and is_auth '0', payment goes on without the password or real-name
        // dialogs.
        answer(postQibiPsd, "{isset:'0'}");
        answer(isGameRealName, "{is_auth:'0'}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath().substring(1);
                // A POST has no query, so its record starts with "null&"; the checks search inside
                // the record rather than anchoring.
                requests.put(path, request.getRequestUrl().query() + "&" + request.getBody().readUtf8());
                return new MockResponse().setBody(answers.get(path));
            }
        });
        // Static state outlives a test, so it is reset here: gameid 7 and user tom with uid 9
        // appear in the expected URLs and fields.
        gameid = "7";
        isContinuePay = "1";
        UserInfo user = new UserInfo();
        user.username = "tom";
        user.uid = "9";
        UserManager.getInstance(null).setUserInfo(user);
        // Collects reports in place of a game; PayOrder calls whatever listener is set here.
        PayDialogView.paymentListener = new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo info) {
                heard.add(info);
            }

            public void paymentError(PaymentErrorMsg msg) {
                heard.add(msg);
            }
        };
    }

    private void answer(String path, String data) {
        // Single quotes and unquoted keys work because TCallback parses with JsonParser, which is
        // lenient.
        answers.put(path, "{code:1,data:" + data + "}");
    }

    private void open() throws Exception {
        // Cleared so that the wait below sees fresh values from this screen, not leftovers from an
        // earlier one.
        isHasPsd = null;
        ttb = -1;
        // A 6-yuan order for the product 金币; most expected amounts derive from this.
        Intent intent = new Intent().putExtra("productname", "金币").putExtra("money", 6);
        controller = Robolectric.buildActivity(ChargeActivity.class, intent).setup();
        await(() -> isHasPsd != null && ttb >= 0);
    }

    private void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds, each a 10 ms sleep for OkHttp threads and then 20 ms of main-looper
        // time to run posted replies, about 5 s before failing.
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private View choose(int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        View item = ((RecyclerView) view(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        return item.findViewById(R.id.payItemCB);
    }

    /** taps the pay button and waits for the real-name check */
    private void pay() throws Exception {
        // Dropping the old record makes the wait see a new real-name request; the wait also
        // requires payBtn to be enabled again.
        requests.remove(isGameRealName);
        click(R.id.payBtn);
        await(() -> requests.containsKey(isGameRealName) && view(R.id.payBtn).isEnabled());
    }

    private <T> T heard(Class<T> type) throws Exception {
        await(() -> !heard.isEmpty());
        // A report of another type fails with ClassCastException.
        return type.cast(heard.get(0));
    }

    private Intent started() throws Exception {
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // getNext consumes the intent, so a later call waits for the following one.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private WebView page(Intent intent) {
        // Runs the page for the intent so its WebView and bridge can be checked.
        return Robolectric.buildActivity(FloatWebActivity.class, intent).setup().get().findViewById(R.id.float_web);
    }

    @Test
    public void opensThePayScreen() throws Exception {
        open();
        // 60奇币 is money 6 times ttbrate 10, and 100奇币 is the balance from getGameTTB.
        assertEquals("tom 100奇币 金币 奇币游戏 (60奇币)", text(R.id.userNameTxt) + " " + text(R.id.remainderTxt) + " "
                + text(R.id.commodityTxt) + " " + text(R.id.gameNameTxt) + text(R.id.sumMoneyQibi));
        Spanned money = (Spanned) ((TextView) view(R.id.sumMoneyTxt)).getText();
        assertEquals("支付金额：¥6元", money.toString());
        // The color span starts at 5, the ¥, right after the five-character label 支付金额：.
        assertEquals(5, money.getSpanStart(money.getSpans(0, 9, ForegroundColorSpan.class)[0]));
        assertEquals(View.GONE, view(R.id.sumMoneyQibi).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void opensTheLandscapeLayout() throws Exception {
        open();
        // In landscape the pay button's grandparent lays out horizontally.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) view(R.id.payBtn).getParent().getParent()).getOrientation());
    }

    @Test
    public void closesTheQibiHint() throws Exception {
        open();
        click(R.id.iv_qibi_charge_hint);
        assertEquals(View.GONE, view(R.id.iv_qibi_charge_hint).getVisibility());
    }

    @Test
    public void marksOneChannelAtATime() throws Exception {
        open();
        View qibi = choose(0);
        assertEquals(View.VISIBLE, view(R.id.sumMoneyQibi).getVisibility());
        // Choosing alipay hides qibi's mark and the 60-qibi line that was shown for qibi.
        View alipay = choose(1);
        assertEquals(View.GONE, qibi.getVisibility());
        assertEquals(View.VISIBLE, alipay.getVisibility());
        assertEquals(View.GONE, view(R.id.sumMoneyQibi).getVisibility());
    }

    @Test
    public void rechargeOpensTheSignedPageOrAsksToLogIn() throws Exception {
        open();
        click(R.id.tv_charge_qibi);
        Intent intent = started();
        String url = intent.getStringExtra("url");
        assertTrue(url, url.matches("https://sdk.example/cysdkfloat/pay.php\\?gameid=7&username=tom&logintime=\\d+&sign=[0-9a-f]{32}&version=1.0&uid=9"));
        WebView page = page(intent);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("奇币充值", ((TextView) page.getRootView().findViewById(R.id.float_web_title)).getText().toString());
        UserManager.getInstance(null).setUserInfo(null);
        click(R.id.remainderTxt);
        assertEquals("账号已掉线,请重新登录!", toast());
    }

    @Test
    public void cancelTellsTheGameAndCloses() throws Exception {
        open();
        click(R.id.payBackBtn);
        PaymentErrorMsg msg = heard(PaymentErrorMsg.class);
        assertEquals(2 + "支付取消" + 6, msg.code + msg.msg + msg.money);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void payNeedsAChannelAndNetwork() throws Exception {
        open();
        click(R.id.payBtn);
        assertEquals("请选择要支付的方式！", toast());
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.payBtn);
        assertEquals("网络连接错误，请检查当前网络状态！", toast());
    }

    @Test
    public void failedRequestsShowTheirMessage() throws Exception {
        answers.put(isGameRealName, "{code:0,msg:'实名服务繁忙'}");
        open();
        choose(1);
        pay();
        assertEquals("实名服务繁忙", toast());
        answer(isGameRealName, "{is_auth:'0'}");
        answers.put(qibiPay, "{code:0,msg:'订单已失效'}");
        choose(0);
        pay();
        assertEquals("订单已失效", heard(PaymentErrorMsg.class).msg);
        assertEquals("订单已失效", toast());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void realNameDialogShowsThePageAndSkipsOnlyWhenAllowed() throws Exception {
        answer(isGameRealName, "{is_auth:'1',is_skip:'1',web:'https://sdk.example/realname'}");
        open();
        choose(1);
        pay();
        assertEquals("https://sdk.example/realname?username=tom&flag=2", shadowOf((WebView) inDialog(R.id.real_name_web)).getLastLoadedUrl());
        inDialog(R.id.real_name_skip).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answer(isGameRealName, "{is_auth:'1',is_skip:'0'}");
        pay();
        assertEquals(View.GONE, inDialog(R.id.real_name_skip).getVisibility());
    }

    @Test
    public void qibiPayNeedsEnoughQibi() throws Exception {
        answer(getGameTTB, "{ttb:50}");
        open();
        choose(0);
        pay();
        assertEquals("貌似奇币不够！快去充值吧，骚年!", toast());
        assertFalse(requests.containsKey(qibiPay));
    }

    @Test
    public void qibiPayPaysAndIsRememberedForNextTime() throws Exception {
        answer(qibiPay, "{ttb:40}");
        open();
        choose(0);
        pay();
        assertEquals(6, heard(PaymentCallbackInfo.class).money);
        assertEquals(40, ttb);
        assertTrue(controller.get().isFinishing());
        // Lookaheads find each field anywhere, whatever order the HashMap gives.
        assertTrue(requests.get(qibiPay).matches("(?=.*money=6)(?=.*username=tom)(?=.*gameid=7).*"));
        open();
        assertEquals(View.VISIBLE, view(R.id.sumMoneyQibi).getVisibility());
    }

    @Test
    public void qibiPayWithPasswordAsksForIt() throws Exception {
        answer(postQibiPsd, "{isset:'1'}");
        answer(qibiPay, "{ttb:40}");
        open();
        choose(0);
        pay();
        inDialog(R.id.qibi_confirm).performClick();
        assertEquals("请输入支付密码", toast());
        ((TextView) inDialog(R.id.qibi_psd)).setText("123456");
        inDialog(R.id.qibi_confirm).performClick();
        heard(PaymentCallbackInfo.class);
        assertTrue(requests.get(qibiPay).contains("password=" + Md5Util.md5("123456")));
    }

    @Test
    public void aliPayUnpaidTellsTheGame() throws Exception {
        answer(aliPay, "'order=1'");
        open();
        choose(1);
        pay();
        assertEquals(6001, heard(PaymentErrorMsg.class).code);
    }

    @Test
    public void weixinAndNowPayNeedWeixinThenOpenTheirUrls() throws Exception {
        answer(wxPay, "'https://pay.example/wx'");
        answer(nowPay, "'https://pay.example/now'");
        open();
        choose(2);
        pay();
        assertEquals("您未安装微信客户端", toast());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(controller.get().getPackageManager()).installPackage(weixin);
        pay();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW + "https://pay.example/wx", intent.getAction() + intent.getDataString());
        choose(3);
        pay();
        assertEquals("https://pay.example/now", started().getDataString());
        assertTrue(requests.get(nowPay).contains("key=weixin"));
    }

    @Test
    public void h5PayOpensTheWebPayPage() throws Exception {
        answer(getPayChannel, "[{name:'网页支付',parent_key:'h5',clent_flag:'1'}]");
        open();
        choose(0);
        pay();
        String url = started().getStringExtra("url");
        assertTrue(url, url.startsWith(HOST + h5Pay + "?") && url.contains("username=tom"));
    }

    @Test
    public void rechargePageContinuesThePay() throws Exception {
        answer(qibiPay, "{ttb:40}");
        open();
        choose(0);
        click(R.id.tv_charge_qibi);
        Object bridge = shadowOf(page(started())).getJavascriptInterface("sdk");
        Method continuePay = bridge.getClass().getMethod("continuePay");
        continuePay.setAccessible(true);
        continuePay.invoke(bridge);
        // Pause then resume, as when the recharge page closes; the qibi pay then completes and the
        // flag is back to "1".
        controller.pause().resume();
        heard(PaymentCallbackInfo.class);
        assertEquals("1", isContinuePay);
    }
}
