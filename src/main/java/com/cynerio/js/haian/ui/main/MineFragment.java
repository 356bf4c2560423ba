/*
 * "Mine" tab: a user header (avatar chosen by gender, name, phone), a patient count, a dot for
 * unread feedback, and a column of rows that onClick sends to other screens. onVisible refills the
 * header from UserEnv whenever the tab is shown and asks for the unread feedback count. onRefresh
 * repeats that and, for a logged-in user, also posts a SearchCommUser request to update the
 * patient count. Screens that can change user data are started with the inherited refresh result
 * handler.
 */
package com.cynerio.js.haian.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.FindTargetCallBack;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.baidu.location.LocationListener;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.api.comm.SearchCommUser;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.ui.SettingActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.base.user.ui.user.UserInfoActivity;
import com.cynerio.js.haian.R;
import com.tzj.ali.feedback.util.UtilFeedBack;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.bd.map.UtilGPS;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView head;
    private TextView name, phone, patient, follow, auth, feedback;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        head = findViewById(R.id.mine_head);
        name = findViewById(R.id.mine_name);
        phone = findViewById(R.id.mine_phone);
        patient = findViewById(R.id.mine_patient_tv);
        follow = findViewById(R.id.mine_follow_tv);
        auth = findViewById(R.id.mine_auth_state);
        feedback = findViewById(R.id.mine_feedback_state);

        // All twelve rows share this fragment as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.mine_user).setOnClickListener(this);
        findViewById(R.id.mine_patient).setOnClickListener(this);
        findViewById(R.id.mine_follow).setOnClickListener(this);
        findViewById(R.id.mine_register).setOnClickListener(this);
        findViewById(R.id.mine_pay).setOnClickListener(this);
        findViewById(R.id.mine_report).setOnClickListener(this);
        findViewById(R.id.mine_consultation).setOnClickListener(this);
        findViewById(R.id.mine_auth).setOnClickListener(this);
        findViewById(R.id.mine_medical_record).setOnClickListener(this);
        findViewById(R.id.mine_remind).setOnClickListener(this);
        findViewById(R.id.mine_set).setOnClickListener(this);
        findViewById(R.id.mine_feedback).setOnClickListener(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // When logged out, the header and the patient count are reset to defaults. When logged in,
        // the patient count is left for onRefresh to fill.
        if (UserEnv.isLogin()) {
            head.setImageResource(UserEnv.LOGINUSER.izMan() ? R.drawable.mine_man : R.drawable.mine_woman);
            name.setText(UserEnv.LOGINUSER.getUserName());
            phone.setText(UserEnv.LOGINUSER.gitPhone());
        } else {
            head.setImageResource(R.drawable.mine_man);
            this.name.setText("");
            this.phone.setText("");
            this.patient.setText("0");
        }

        // The text change is wrapped in MineFragment.this.post, so it runs as a queued Runnable
        // rather than inside the callback. Any count above 0 shows a dot and 0 clears it. onError
        // is empty, so after an error the indicator keeps its previous text.
        UtilFeedBack.getUnreadCount(new UtilFeedBack.IUnreadCountCallback() {
            @Override
            public void onSuccess(final int unreadCount) {
                MineFragment.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (unreadCount > 0) {
                            feedback.setText("●");
                        } else {
                            feedback.setText("");
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // The header is refreshed first, then the base refresh runs, and only a logged-in user
        // triggers the patient request.
        onVisible();
        super.onRefresh();
        if (UserEnv.isLogin()) {
            new SearchCommUser().post(new CallBack<List<CommUser>>(this) {
                @Override
                public void onSuccess(Call call, IResponse<List<CommUser>> response) {
                    patient.setText(new CommUser().count() + "");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_user:
                if (UserEnv.isLogin()) {
                    // A logged-in user opens the profile with a CommUser built from
                    // UserEnv.LOGINUSER. Otherwise the login screen opens; either way the refresh
                    // handler is passed along.
                    UserInfoActivity.start((BaseActivity) getActivity(), new CommUser(UserEnv.LOGINUSER), this.refresh);
                } else {
                    start(new Intent(getActivity(), LoginActivity.class), refresh);
                }
                break;
            case R.id.mine_patient: //就诊人
                // The router hands back the resolved Intent through FindTargetCallBack instead of
                // starting it. That lets the fragment start it for a result and reload when the
                // patient list changes.
                UtilRouter.start("/user/CommUserActivity").navigation(getActivity(), new FindTargetCallBack(getActivity()) {
                    @Override
                    public void onFind(Context context, Postcard postcard, Intent intent) {
                        MineFragment.this.start(intent, MineFragment.this.refresh);
                    }
                });
                break;
            case R.id.mine_follow: //关注
                UtilToast.showToast("开发中");
                break;
            case R.id.mine_register: //挂号订单
                UtilRouter.start("/hos/MineOrderActivity").navigation(getActivity());
                break;
            case R.id.mine_pay: //缴费
                UtilRouter.start("/hos/MinePayActivity").navigation(getActivity());
                break;
            case R.id.mine_report: //检验检查报告
                // Like the patient row, the Intent is started by the fragment itself. When the
                // result reports refresh, this runs the same GPS and route steps as the home
                // navigation entry, using the hospital stored in HosConfig.
                UtilRouter.start("/report/SearchReportActivity").navigation(getActivity(), new FindTargetCallBack(getActivity()) {
                    @Override
                    public void onFind(Context context, Postcard postcard, Intent intent) {
                        MineFragment.this.start(intent, new IResult() {
                            @Override
                            public void onActivityResult(ActivityResult result) {

                                if (result.refresh()) {
                                    MineFragment.this.showProgress();
                                    new UtilGPS(MineFragment.this.getActivity()).getLocation(new LocationListener() {
                                        @Override
                                        public void onReceiveLocation(Map<String, Object> map) {
                                            // If no hospital matches the stored code, the progress
                                            // is dismissed and no page opens.
                                            Hos hos = Hos.gitHos(HosConfig.init().getHosCode());
                                            MineFragment.this.dismissProgress();
                                            if (hos != null) {
                                                String url = UtilGPS.guide(map.get("X"), map.get("Y"), hos.gitX(), hos.gitY(), hos.getAddress());
                                                TzjWebViewActivity.start(MineFragment.this.getActivity(), url, true, hos.getHosName());
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });

                break;
            // mine_consultation and mine_auth have empty cases, so tapping them does nothing.
            case R.id.mine_consultation:
                break;
            case R.id.mine_auth:
                break;
            case R.id.mine_medical_record: //就诊记录
                UtilRouter.start("/medical/MedicalListActivity").navigation(getActivity());
                break;
            case R.id.mine_remind: //提醒服药
                UtilRouter.start("/drug/DrugListAcitivty").navigation(getActivity());
                break;
            case R.id.mine_set: //设置
                start(new Intent(getActivity(), SettingActivity.class), refresh);
                break;
            case R.id.mine_feedback: //意见反馈
                // The feedback screen opens with an empty JSONObject, so no extra values are
                // passed to it.
                UtilFeedBack.openActivity(new JSONObject());
                break;
        }
    }
}
