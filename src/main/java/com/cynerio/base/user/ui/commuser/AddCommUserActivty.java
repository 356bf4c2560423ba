/*
 * Form for adding a CommUser, with name, ID number, phone and an SMS code. Both buttons share
 * onClick. It checks name, ID and phone in that order and toasts the failing field's hint. The
 * send-code button then requests a code and, on success, starts a 60-second countdown. The submit
 * button also needs a non-empty code, then posts ModifyCommUser and finishes with REFRESH. Each
 * request shows progress and hides it in onFinish.
 */
package com.cynerio.base.user.ui.commuser;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.api.system.GetVerifyAuthCode;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.comm.ModifyCommUser;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

public class AddCommUserActivty extends BaseActivity implements View.OnClickListener {

    private EditText name;
    private EditText idNo;
    private EditText phone;

    private EditText sms;
    private Button smsBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_comm_user);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        name = findViewById(R.id.name);
        idNo = findViewById(R.id.idNo);
        phone = findViewById(R.id.phone);
        sms = findViewById(R.id.sms);

        smsBt = findViewById(R.id.send_sms);
        smsBt.setOnClickListener(this);

        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run for both buttons because requesting a code also needs a valid ID and
        // phone.
        String name = this.name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast(this.name.getHint());
            return;
        }
        String idNo = this.idNo.getText().toString();
        if (!UtilCheck.ID.isID(idNo)) {
            toast(this.idNo.getHint());
            return;
        }
        String phone = this.phone.getText().toString();
        if (!UtilCheck.isPhone(phone)) {
            toast(this.phone.getHint());
            return;
        }

        // Only the submit button needs the SMS code, so that check sits inside this branch.
        if (v.getId() == R.id.button) {
            String sms = this.sms.getText().toString();
            if (TextUtils.isEmpty(sms)) {
                toast(this.sms.getHint());
                return;
            }

            showProgress();
            // Arguments are passed in the order ID, name, phone, code.
            new ModifyCommUser(Type.UserAction.新增, idNo, name, phone, sms)
                    .post(new com.cynerio.base.lib.http.CallBack(this){
                        @Override
                        public void onSuccess(Call call, IResponse response) {
                            // REFRESH makes the list screen that started this one reload.
                            setResult(ActivityResult.REFRESH);
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Progress is dismissed in onFinish rather than onSuccess, which
                            // matches the showProgress call above.
                            dismissProgress();
                        }
                    });
        } else if (v.getId() == R.id.send_sms) {
            showProgress();
            new GetVerifyAuthCode(idNo , phone)
                    .post(new com.cynerio.base.lib.http.CallBack(this) {
                        @Override
                        public void onSuccess(Call call, IResponse response) {
                            // The countdown starts only after the code request succeeds, so a
                            // failed request leaves the button usable.
                            timer.start();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissProgress();
                        }
                    });
        }
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. For example, with 59500 ms left the label shows 59500/1000
     * = 59, giving "59s". onFinish restores the label and makes the button clickable again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            smsBt.setText(millisUntilFinished / 1000 + "s");
            // Setting the button unclickable on every tick keeps repeat requests blocked for the
            // whole minute.
            smsBt.setClickable(false);
        }

        @Override
        public void onFinish() {
            smsBt.setText("发送验证码");
            smsBt.setClickable(true);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no later tick touches the button after the activity is
        // destroyed.
        timer.cancel();
    }

}
