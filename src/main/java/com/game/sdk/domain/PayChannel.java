/*
 * One pay channel from the server list; name is shown, and the other fields are copied onto
 * PayAdapter rows.
 */
package com.game.sdk.domain;

public class PayChannel {
    public String name;
    public String parent_key;
    public String key;
    public String clent_flag;
    public String callbackurl;

    public String getParent_key() {
        return parent_key;
    }
}
