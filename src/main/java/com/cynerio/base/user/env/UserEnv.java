/*
 * Keeps the logged-in User and the selected CommUser in static fields and shares them with web
 * pages through JSUserInfo.login. Each change method (login, logout, changePhone, setSelect,
 * delete) first writes through the entity and then calls init(). init() reloads both fields and
 * BaseLibConfig.sessionId, so readers see the new state. The static block runs when the class is
 * first loaded and installs the bridge before any page can query it.
 */
package com.cynerio.base.user.env;

import android.content.Context;

import com.cynerio.base.lib.env.BaseLibConfig;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.entity.User;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.tzj.webview.entity.UserInfo;
import com.tzj.webview.js.JSUserInfo;

public class UserEnv {

    /**
     * Null means logged out; isLogin() checks only this field.
     */
    public static User LOGINUSER;

    public static CommUser CURRENT;

    static {
        // The bridge reads the static fields on each call, so it sees what init() last loaded
        // without being registered again.
        JSUserInfo.login = new JSUserInfo.IUserLogin() {
            @Override
            public boolean isLogin() {
                return UserEnv.isLogin();
            }

            @Override
            public UserInfo userInfo() {
                // Merges login-user fields with the current CommUser's fields (the c-prefixed
                // setters), so both fields must be set when a page asks.
                UserInfo userInfo = new UserInfo();
                userInfo.setIdNo(LOGINUSER.getUserIdNo());
                userInfo.setPhone(LOGINUSER.getPhoneNumber());
                userInfo.setName(LOGINUSER.getUserName());
                userInfo.setSessionId(LOGINUSER.getSessionId());

                userInfo.setcIdNo(CURRENT.getCommUserIdNo());
                userInfo.setcPhone(CURRENT.getCommUserPhone());
                userInfo.setcName(CURRENT.getCommUserName());

                return userInfo;
            }

            @Override
            public void toLogin(Context context) {
                LoginActivity.start(context , false);
            }

            @Override
            public void loginResult(boolean success) {

            }
        };
    }

    /**
     * When no login user is loaded, the session id is reset to null, so later requests carry no
     * old session.
     */
    public static void init() {
        LOGINUSER = new User().loginUser();
        CURRENT = new CommUser().selected();

        if (LOGINUSER != null) {
            BaseLibConfig.sessionId = LOGINUSER.getSessionId();
        } else {
            BaseLibConfig.sessionId = null;
        }
    }

    public static void changePhone(String phone){
        // The stored phone is changed only when logged in, on both the User and a CommUser built
        // from it; init() runs in either case.
        if (isLogin()) {

            LOGINUSER.setPhoneNumber(phone);
            LOGINUSER.updatePhone();
            CommUser cu = new CommUser(LOGINUSER);
            cu.updatePhone();

        }
        init();
    }

    public static void login(User user) {
        user.loginUpdate();
        init();
    }

    /**
     * Clears the login, then the selection, then every CommUser, and only then reloads, so init()
     * reads the emptied state.
     */
    public static void logout() {
        new User().logoutUpdate();
        new CommUser().clearSelect();
        new CommUser().deleteAll();
        init();
    }

    public static void setSelect(CommUser cu){
        cu.select(true);
        init();
    }

    public static void delete(CommUser cu){
        cu.delete();
        init();
    }

    public static boolean isLogin() {
        return LOGINUSER != null;
    }

}
