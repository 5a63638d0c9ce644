/*
 * Holds the logged-in user for the whole process; the same instance comes back for any context,
 * null included.
 */
package com.game.sdk.util;

import android.content.Context;

import com.game.sdk.domain.UserInfo;

public class UserManager {
    private static final UserManager instance = new UserManager();
    private UserInfo userInfo;

    public static UserManager getInstance(Context context) {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * True once a user is set; false again after setUserInfo(null).
     */
    public boolean checkLogin() {
        return userInfo != null;
    }
}
