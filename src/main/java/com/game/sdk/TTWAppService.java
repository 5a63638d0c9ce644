/*
 * Static fields shared by the SDK's screens and requests: the game id, the loaded pay channels,
 * the qibi balance and rate, and the pay flags that other screens set.
 */
package com.game.sdk;

import com.game.sdk.domain.PayChannel;

import java.util.ArrayList;
import java.util.List;

public class TTWAppService {
    public static String gameid;
    public static String sdkVersion = "1.0";
    public static List<PayChannel> channels = new ArrayList<>();
    /**
     * Qibi balance; QibiPay overwrites it with the balance the server returns after a qibi order.
     */
    public static int ttb;
    /** 1元兑换的奇币数 */
    public static int ttbrate = 10;
    public static String callbackUrl;
    public static String isHasPsd = "0";
    /** "2"：充值后继续支付 */
    public static String isContinuePay = "1";
}
