/*
 * Lets the logged-in user replace their phone number. The send button asks for a verification code
 * for the typed number and, only on success, starts a 60-second countdown that locks the button.
 * The commit button posts the old number, the new number and the code. On success it updates
 * UserEnv, returns REFRESH to the caller and closes. Both buttons share one click handler that
 * checks the phone format first. The countdown is cancelled in onDestroy.
 */
package com.cynerio.base.user.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.base.lib.api.system.GetVerifyAuthCode;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.user.CheckPhoneReg;
import com.cynerio.base.user.api.user.ModifyPhone;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

/**
 * Description :  修改手机号
 */

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone;
    private EditText sms;

    /**
     * Runs for 60 s and ticks every 1 s. Each tick shows the whole seconds left, for example 59999
     * ms / 1000 = "59s", and keeps the button unclickable until onFinish restores the label and
     * the click. smsBt is declared below but is set in initView, and the timer only starts after a
     * send request succeeds.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_phone);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        phone = findViewById(R.id.phone);
        sms = findViewById(R.id.sms);
        smsBt = findViewById(R.id.send_sms);
        smsBt.setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is checked before the button id is read, so an invalid number blocks both
        // sending a code and committing.
        final String phoneStr = phone.getText().toString();
        if (!UtilCheck.isPhone(phoneStr)) {
            toast("请输入正确的手机号");
            return;
        }
        int id = v.getId();
        if (id == R.id.send_sms) {
            showProgress();
            new GetVerifyAuthCode(null, phoneStr).post(new CallBack(this) {
                @Override
                public void onSuccess(Call call, IResponse response) {
                    // The countdown starts only on a successful response, so after a failed
                    // request the button stays clickable.
                    timer.start();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The progress shown before the request is dismissed here, next to the base
                    // onFinish call, and not in onSuccess.
                    dismissProgress();
                }
            });
        } else if (id == R.id.commit) {
            String smsStr = sms.getText().toString();
            if (TextUtils.isEmpty(smsStr)) {
                toast("请输入验证码");
                return;
            }
            // Typing the number already stored for the logged-in user is rejected here, with no
            // request made.
            if(phoneStr.equals(UserEnv.LOGINUSER.getPhoneNumber())){
                toast("修改手机号与原手机号相同！");
                return;
            }
            showProgress();
            new ModifyPhone(UserEnv.LOGINUSER.getPhoneNumber(), phoneStr, smsStr).post(new CallBack<CheckPhoneReg.Rsp>(this) {
                @Override
                public void onSuccess(Call call, IResponse<CheckPhoneReg.Rsp> response) {
                    // The local number changes only after the server accepts the change. The
                    // REFRESH result tells the caller to reload what it shows.
                    UserEnv.changePhone(phoneStr);
                    setResult(ActivityResult.REFRESH);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching smsBt after the activity is destroyed.
        timer.cancel();
    }
}
