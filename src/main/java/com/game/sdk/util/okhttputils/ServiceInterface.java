/*
 * Paths of the SDK's server calls, each joined to HOST by plain concatenation.
 */
package com.game.sdk.util.okhttputils;

/** SDK 服务器的接口；HOST 是服务器地址的唯一设置。 */
public class ServiceInterface {
    /**
     * Not final, so it can be replaced at run time as the test does; it must end with "/" for the
     * joins to form valid URLs.
     */
    public static String HOST = "https://sdk.example/cysdk/";

    public static final String getPayChannel = "pay/channel";
    public static final String getGameTTB = "pay/ttb";
    public static final String postQibiPsd = "pay/haspsd";
    public static final String isGameRealName = "user/realname";
    public static final String qibiPay = "pay/qibi";
    public static final String aliPay = "pay/alipay";
    public static final String wxPay = "pay/wxpay";
    public static final String nowPay = "pay/nowpay";
    public static final String h5Pay = "pay/h5pay";
}
