/*
 * Server data carrying a qibi balance in ttb and an isset flag; QibiPay reads ttb.
 */
package com.game.sdk.domain;

public class GamePayResult {
    private int ttb;
    private String isset;

    public int getTtb() {
        return ttb;
    }

    public String getIsset() {
        return isset;
    }
}
