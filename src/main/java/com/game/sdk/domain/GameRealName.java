/*
 * Server data for the real-name check: auth and skip flags as strings and a page address in web.
 */
package com.game.sdk.domain;

public class GameRealName {
    private String is_auth;
    private String is_skip;
    private String web;

    public String getIs_auth() {
        return is_auth;
    }

    public String getIs_skip() {
        return is_skip;
    }

    public String getWeb() {
        return web;
    }
}
