/*
 * Hosts the login and registration flow. onRefresh picks the first screen: phone entry when
 * inputPhone is set or no user is stored, otherwise the gesture check for the first stored user.
 * After phone verification, a registered number goes to the gesture check. A new number goes
 * through the user-info step and then the gesture step. The details gathered along the way build
 * up in the shared user and smsCode fields, and UserRegister sends them all at the end.
 */
package com.cynerio.base.user.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.user.UserRegister;
import com.cynerio.base.user.entity.User;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * Description :  登录的过程 顺序：
 * <p>
 * 1，输入手机号，获取验证码 api：CheckPhoneReg
 * 2，如果已经注册 ，进入手势密码验证，否则进入步骤3
 * 3，实名信息 ： 姓名，身份证号，监护人身份证号
 * 4：设置手势密码 api:UserRegister (传 verifyCode)
 * 登录成功
 */

public class LoginActivity extends BaseActivity {
    /**
     * Collects the phone, name, ID numbers and hashed gesture across the callbacks; userRegister
     * reads all of them at once. smsCode keeps the code from the phone step so registration can
     * send it later.
     */
    private User user = new User();
    private String smsCode = "";
    private boolean inputPhone;

    private LoginFragment.DataCallBack checkPhoneCB = new LoginFragment.DataCallBack() {
        @Override
        public void call(boolean hasReg, String phone, String smsCode) {
            LoginActivity.this.smsCode = smsCode;
            user.setPhoneNumber(phone);
            // A registered number is added to the local user list, then goes straight to the
            // gesture check.
            if (hasReg) {
                user.addPhoneUser();
                loadFragment(CheckGestureFragment.newInstance(phone));
            } else {
                addFragment(SetUserInfoFragment.newInstance(userInfoCallBack));
            }
        }
    };

    private SetUserInfoFragment.CallBack userInfoCallBack = new SetUserInfoFragment.CallBack() {
        @Override
        public void call(String userName, String userIdNo, String guarderIdNo) {
            user.setUserName(userName);
            user.setUserIdNo(userIdNo);
            user.setGuarderIdNo(guarderIdNo);
            addFragment(SetGestureFragment.newInstance(new SetGestureFragment.CallBack() {
                @Override
                public void call(String gestureCode) {
                    // Only the MD5 hash of the gesture is stored on the user and sent when
                    // registering.
                    String pwd = UtilCipher.MD5(gestureCode);
                    user.setPwd(pwd);
                    userRegister();
                }
            }));
        }
    };

    /**
     * Passing true forces the phone-entry screen even when users are already stored.
     */
    public static void start(Context context, boolean inputPhone) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("inputPhone", inputPhone);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        inputPhone = getIntent().getBooleanExtra("inputPhone", false);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // 本地有用户 查询选择条目进入登录界面。 如果没有用户或者用户想输入别的手机号，进入手机号界面
        User u = user.firstUser();
        // Example: with stored users and inputPhone false, the first stored user's number opens
        // CheckGestureFragment. With inputPhone true, LoginFragment opens regardless.
        if (inputPhone || u == null) {
            loadFragment(LoginFragment.newInstance(checkPhoneCB));
        } else {
            loadFragment(CheckGestureFragment.newInstance(u.getPhoneNumber()));
        }
        super.onRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back pops the current step first; the activity closes only when no fragment is removed.
        if (!removeFragment()) super.onBackPressed();
    }

    // 用户注册
    private void userRegister() {
        showProgress();
        // Sends the code from the phone step and the fields filled by the two callbacks, so it
        // only runs after the gesture step has set the password.
        new UserRegister(user.getPhoneNumber(), smsCode, user.getUserName(), user.getUserIdNo(), user.getPwd(), user.getAddress(), user.getGuarderIdNo())
                .post(new CallBack(this) {
                    @Override
                    public void onSuccess(Call call, IResponse response) {
                        // The built-up user is logged in locally only after the server accepts the
                        // registration.
                        user.loginUser();
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
    }
}
