/*
 * Resets the gesture password in two fragment steps. ForgetPwdFragment collects an ID number and
 * SMS code. A SetGestureFragment then collects the new gesture. The gesture is MD5-hashed and sent
 * with the ID number and code through ResetPwd. On success the hash is saved locally against that
 * ID number and the screen closes.
 */
package com.cynerio.base.user.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.user.ResetPwd;
import com.cynerio.base.user.entity.User;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * Description :  修改密码界面
 */

public class ChangePwdActivity extends BaseActivity {
    /**
     * Passes ID number and code from the first step to the gesture step by capturing them as
     * finals. They come back together with the gesture in initUserPwdResetRequest.
     */
    private ForgetPwdFragment.DataCallBack checkIdNoCB = new ForgetPwdFragment.DataCallBack() {
        @Override
        public void call(final String idNo, final String smsCode) {
            addFragment(SetGestureFragment.newInstance(new SetGestureFragment.CallBack() {
                @Override
                public void call(String str) {
                    initUserPwdResetRequest(idNo, smsCode, str);
                }
            }));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        addFragment(ForgetPwdFragment.newInstance(checkIdNoCB));
    }

    @Override
    public void onBackPressed() {
        // Back first pops the top fragment, such as the gesture step. The activity itself closes
        // only when removeFragment reports nothing was removed.
        if (!removeFragment()) super.onBackPressed();
    }

    // 手势密码重置
    private void initUserPwdResetRequest(final String userIdNo, final String verifyCode, final String pwd) {
        showProgress();
        // 请求操作
        final String md5Pwd = UtilCipher.MD5(pwd);
        new ResetPwd(userIdNo, verifyCode, md5Pwd)
                .post(new CallBack(this) {
                    @Override
                    public void onSuccess(Call call, IResponse response) {
                        UtilApp.show("重置成功,请登录");
                        // The local record is updated only after the server confirms the reset. It
                        // is keyed by the ID number entered in the first step.
                        new User().updatePwd(userIdNo, md5Pwd);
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
