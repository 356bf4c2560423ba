// Stand-in for the maker's unpublished base library (com.tzj.webview.js.JSUserInfo), replaced from
// its callers: the app's login bridge for web pages.
package com.tzj.webview.js;

import android.content.Context;

import com.tzj.webview.entity.UserInfo;

public class JSUserInfo {

    /**
     * 由应用设置
     */
    public static IUserLogin login;

    public interface IUserLogin {

        boolean isLogin();

        UserInfo userInfo();

        /**
         * 打开登录界面
         */
        void toLogin(Context context);

        void loginResult(boolean success);
    }
}
