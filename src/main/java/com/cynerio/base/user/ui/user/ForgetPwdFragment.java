/*
 * First step of a password reset. It validates an ID number, requests a verification code tied to
 * that ID number, and, once a code is typed, hands both to a DataCallBack. It makes no request on
 * commit, so the code is checked only by whatever the callback sends later. Like the phone
 * screens, it locks the send button for 60 seconds after a successful send.
 */
package com.cynerio.base.user.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.base.lib.api.system.SendVerifyCode;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.R;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * Description :  忘记密码
 */

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {
    private EditText idNo;
    private EditText sms;
    private DataCallBack callBack;

    /**
     * Same 60 s / 1 s countdown as the phone screens. Each tick shows the whole seconds left, for
     * example 45000 ms gives "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            smsBt.setText(millisUntilFinished / 1000 + "s");
            smsBt.setClickable(false);
        }

        @Override
        public void onFinish() {
            smsBt.setText("发送验证码");
            smsBt.setClickable(true);
        }
    };
    private TextView smsBt;

    public static ForgetPwdFragment newInstance(DataCallBack callBack) {
        Bundle bundle = new Bundle();
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        // The callback is put straight into the field, so the arguments bundle stays empty.
        fragment.callBack = callBack;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_forget_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        idNo = findViewById(R.id.idNo);
        sms = findViewById(R.id.sms);
        smsBt = findViewById(R.id.send_sms);
        findViewById(R.id.send_sms).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ID number is upper-cased before validation, so an ID number typed with a lowercase
        // letter such as "x" is checked and sent as "X". The check runs before the button branch,
        // so both buttons need a valid ID number.
        final String idNoStr = idNo.getText().toString().toUpperCase();
        if (!UtilCheck.ID.isID(idNoStr)) {
            toast("请输入正确的身份证号");
            return;
        }
        int id = v.getId();
        if (id == R.id.send_sms) {
            showProgress();
            // The code is requested by ID number, with null as the second argument, unlike the
            // phone screens, which pass the phone number.
            new SendVerifyCode(idNoStr, null)
                    .post(new CallBack(this) {
                        @Override
                        public void onSuccess(Call call, IResponse response) {
                            timer.start();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissProgress();
                        }
                    });
        } else if (id == R.id.commit) {
            String smsCode = sms.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                toast("请输入验证码");
                return;
            }
            // Passes the upper-cased ID number and the raw code on; the caller decides the next
            // step.
            callBack.call(idNoStr, smsCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating smsBt once the fragment is destroyed.
        timer.cancel();
    }

    /**
     * Carries the validated ID number and the typed code to the host, which continues the reset.
     */
    public interface DataCallBack {
        void call(String idNo, String smsCode);
    }
}
