/*
 * Phone and SMS-code step of login. Both buttons first require a valid phone number and a ticked
 * agreement box. Send requests a code and, on success, starts a 60-second lockout of the button.
 * Commit sends the number and code to CheckPhoneReg. The returned registration flag, the number
 * and the code then go to the DataCallBack, which decides whether to log in or register. Tapping
 * the agreement text opens it in a web view.
 */
package com.cynerio.base.user.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.base.lib.api.system.GetVerifyAuthCode;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.CmsItem;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.user.CheckPhoneReg;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * Description :  手机号验证码登录
 */

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private EditText phone;
    private EditText sms;
    private DataCallBack callBack;
    private CheckBox agreementCb;
    private TextView agreementTv;

    /**
     * Same 60 s countdown as the other code screens. The remaining milliseconds are shown as whole
     * seconds, for example 30500 ms gives "30s".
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

    /**
     * The callback goes straight into a field; the bundle carries no arguments.
     */
    public static LoginFragment newInstance(DataCallBack callBack) {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.callBack = callBack;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_login;
    }

    @Override
    public void initView() {
        super.initView();
        agreementCb = findViewById(R.id.agreement_cb);
        agreementTv = findViewById(R.id.agreement_tv);
        phone = findViewById(R.id.phone);
        sms = findViewById(R.id.sms);
        smsBt = findViewById(R.id.send_sms);
        smsBt.setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        // The agreement page is built from a CmsItem whose id comes from a string resource;
        // CmsItem.url() then turns that id into the address the web view loads.
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsItem c = new CmsItem();
                c.setId(getString(R.string.cms_agreement));
                TzjWebViewActivity.start(v.getContext(), c.url());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This check and the agreement check both come before the button branch, so neither a code
        // request nor a commit is possible without a valid number and consent.
        final String phoneStr = phone.getText().toString();
        if (!UtilCheck.isPhone(phoneStr)) {
            toast("请输入正确的手机号");
            return;
        }
        if(!agreementCb.isChecked()){
            toast("请输同意用户协议");
            return;
        }
        int id = v.getId();
        if (id == R.id.send_sms) {
            showProgress();
            new GetVerifyAuthCode(null, phoneStr).post(new CallBack(this) {
                @Override
                public void onSuccess(Call call, IResponse response) {
                    // The countdown starts only after a successful code request, so a failed
                    // request leaves the button usable.
                    timer.start();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgress();
                }
            });
        } else if (id == R.id.commit) {
            final String smsCode = sms.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                toast("请输入验证码");
                return;
            }
            showProgress();
            // The server both checks the code and reports whether the number is registered; this
            // fragment does not choose the next screen itself.
            new CheckPhoneReg(phoneStr, smsCode).post(new CallBack<CheckPhoneReg.Rsp>(this) {
                @Override
                public void onSuccess(Call call, IResponse<CheckPhoneReg.Rsp> response) {
                    // The result is dropped when no callback was given. The code is passed on so
                    // the host can reuse it for registration.
                    if (callBack != null)
                        callBack.call(response.body().haseRegister(), phoneStr, smsCode);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The progress is dismissed here, after the base onFinish, and not in
                    // onSuccess.
                    dismissProgress();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates smsBt after the fragment is destroyed.
        timer.cancel();
    }

    /**
     * Gives the host the registration flag together with the verified number and the code.
     */
    public interface DataCallBack {
        void call(boolean hasReg, String phone, String smsCode);
    }
}
