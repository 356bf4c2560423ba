/*
 * Bottom sheet for choosing a hospital and a common user, which reports back only when the choice
 * changed. show() opens the login screen instead when no user is logged in; otherwise it first
 * snapshots both names. The hospital and user labels open chooser screens through the host
 * activity, which must be a BaseActivity, and those choosers only update the labels. The sure
 * button compares the current names with the snapshot and, if either differs, sends a REFRESH
 * result to the constructor's callback; it dismisses the dialog in every case.
 */
package com.cynerio.base.hos.dia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.FindTargetCallBack;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.ui.commuser.CommUserActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.chain.dia.BaseDialog;

public class ChoiceHosUserDialog extends BaseDialog {

    private TextView hos, name;
    private String preHosName, preUserName;
    /**
     * Callback notified by the sure button; it receives a REFRESH result only on a change, and
     * nothing when the dialog closes with the same choice.
     */
    private IResult result;

    public ChoiceHosUserDialog(final Context context, IResult result) {
        super(context);
        this.result = result;
    }

    @Override
    protected View createView() {
        return getLayoutInflater().inflate(R.layout.dia_choice_hos_user, null);
    }

    @Override
    public void show() {
        if (UserEnv.isLogin()) {
            // The snapshot is retaken on every show, before super.show(), so reopening the dialog
            // measures changes from that moment.
            preHosName = HosConfig.init().getHosName();
            preUserName = UserEnv.CURRENT.getCommUserName();
            super.show();
        } else {
            LoginActivity.start(getContext(), false);
        }
    }

    @Override
    protected void init() {
        super.init();
        setFromBottom();
        hos = findViewById(R.id.hos);
        name = findViewById(R.id.name);
        hos.setText(preHosName);
        name.setText(preUserName);
        hos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // Without a BaseActivity host the tap does nothing, since only BaseActivity offers
                // a start with a result callback.
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).start(new Intent(getActivity(), HosListActivity.class), new IResult() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.refresh()) {
                                hos.setText(HosConfig.init().getHosName());
                            }
                        }
                    });
                }
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                if (activity != null && activity instanceof BaseActivity) {
                    UtilRouter.start("/user/CommUserActivity").navigation(activity, new FindTargetCallBack(activity){
                        // When the route resolves, CommUserActivity is started by an explicit
                        // intent built here rather than the routed one, and its refresh result
                        // updates the name label below.
                        @Override
                        public void onFind(Context context, Postcard postcard, Intent intent) {
                            ((BaseActivity) activity).start(new Intent(getActivity(), CommUserActivity.class), new IResult() {
                                @Override
                                public void onActivityResult(ActivityResult result) {
                                    if (result.refresh()){
                                        name.setText(UserEnv.CURRENT.getCommUserName());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either name differing from the snapshot counts as a change. The values are read
                // from HosConfig and UserEnv directly, not from the labels.
                if (!HosConfig.init().getHosName().equals(preHosName)
                        || !UserEnv.CURRENT.getCommUserName().equals(preUserName)) {
                    result.onActivityResult(new ActivityResult(ActivityResult.REFRESH, null));
                }
                dismiss();
            }
        });
    }
}
