/*
 * Logs in a user by phone number and drawn gesture. Each finished gesture is MD5-hashed and sent
 * to Login with whatever number the phone TextView shows. On success the hash is put on the
 * returned user, which is then stored through UserEnv.login. The host gets REFRESH and the
 * fragment closes. Tapping the number opens a picker of saved users, and "forget" opens
 * ChangePwdActivity.
 */
package com.cynerio.base.user.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.user.Login;
import com.cynerio.base.user.dia.ChoiceLoginUserDia;
import com.cynerio.base.user.entity.User;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.widget.GestureView;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;

import okhttp3.Call;

/**
 * Description :  验证手势密码
 */

public class CheckGestureFragment extends BaseFragment implements View.OnClickListener{
    private GestureView gestureView;
    private TextView phone;

    /**
     * The number travels in the arguments bundle and is read back in initView to fill the phone
     * view.
     */
    public static CheckGestureFragment newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        CheckGestureFragment fragment = new CheckGestureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_check_gesture;
    }

    @Override
    public void initView() {
        super.initView();
        phone = findViewById(R.id.phone);
        gestureView = findViewById(R.id.gestureView);

        phone.setOnClickListener(this);
        findViewById(R.id.forget).setOnClickListener(this);

        // callBack is a field initialised when the fragment is constructed, before initView runs,
        // so it is already non-null here.
        gestureView.setGestureCallBack(false, "", callBack);
        phone.setText(getArguments().getString("phone"));
    }

    private GestureView.GestureCallBack callBack = new GestureView.GestureCallBack() {
        @Override
        public void onGestureCodeInput(final String inputCode) {
            showProgress();
            final String md5Pwd = UtilCipher.MD5(inputCode);
            // Uses the current text of the phone view, which the picker dialog may have changed
            // since the fragment was created.
            new Login(phone.getText().toString(), md5Pwd)
                    .post(new CallBack<User>(CheckGestureFragment.this) {
                        @Override
                        public void onSuccess(Call call, IResponse<User> response) {
                            User u = response.body();
                            // The returned user gets the hashed gesture attached before it is
                            // stored.
                            u.setPwd(md5Pwd);
                            UserEnv.login(u);
                            UtilApp.show("登录成功");
                            // REFRESH is set on the host activity, not on this fragment, before
                            // the fragment closes.
                            getActivity().setResult(ActivityResult.REFRESH);
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissProgress();
                        }
                    });
            // Called right after posting, without waiting for the response. The drawn pattern is
            // therefore cleared whether or not the login succeeds.
            gestureView.clearDrawlineState(0L);
        }

        @Override
        public void checkedSuccess() {

        }

        @Override
        public void checkedFail() {

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forget) {
            Intent i = new Intent(getActivity(), ChangePwdActivity.class);
            start(i, null);
        } else if (id == R.id.phone) {
            new ChoiceLoginUserDia(getActivity(), new TzjAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TzjAdapter adapter, View v, int pos, Object data) {
                    // Picking a User copies its number into the view. A null or non-User item
                    // clears the view instead, so a later gesture would be sent with an empty
                    // number.
                    if (data != null && data instanceof User)
                        phone.setText(((User) data).getPhoneNumber());
                    else
                        phone.setText("");
                }
            }).show();
        }
    }
}
