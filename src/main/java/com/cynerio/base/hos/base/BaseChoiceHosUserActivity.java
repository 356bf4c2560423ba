/*
 * Abstract base screen that shows the current hospital name and common-user name in the views
 * R.id.hos and R.id.name, and lets the user change either one through a chooser screen. initView
 * snapshots both values into preHosName and preUserName, so the layout holding those two ids must
 * already be set when it runs. On a refresh result, each chooser callback updates its own label
 * and then compares both current values with the snapshot. Only when at least one differs does it
 * store the new pair and call refresh(), so keeping the same choice triggers no reload.
 */
package com.cynerio.base.hos.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;

public abstract class BaseChoiceHosUserActivity extends BaseActivity {

    private TextView hos, name;
    /**
     * Values seen when the screen was set up or last refreshed; the change check in both click
     * handlers compares against them.
     */
    private String preHosName, preUserName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SmartRefreshLayout getLoadLayout() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Taken before the labels are filled, so the first chooser result is measured against what
        // the screen was built with.
        preHosName = HosConfig.init().getHosName();
        preUserName = UserEnv.CURRENT.getCommUserName();

        hos = findViewById(R.id.hos);
        name = findViewById(R.id.name);
        hos.setText(preHosName);
        name.setText(preUserName);
        hos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new Intent(BaseChoiceHosUserActivity.this, HosListActivity.class), new IResult() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.refresh()) {
                            hos.setText(HosConfig.init().getHosName());
                            // Both values are checked, not only the hospital, so a change to
                            // either one causes refresh(). The snapshot is updated first, so a
                            // later identical result does not refresh again.
                            if (!HosConfig.init().getHosName().equals(preHosName)
                                    || !UserEnv.CURRENT.getCommUserName().equals(preUserName)) {
                                preHosName = HosConfig.init().getHosName();
                                preUserName = UserEnv.CURRENT.getCommUserName();
                                refresh();
                            }
                        }
                    }
                });
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The user screen is reached by route path. onFind hands over the resolved intent,
                // which is started through this activity so its result comes back to the callback
                // below.
                UtilRouter.start("/user/CommUserActivity").navigation(v.getContext(),new FindTargetCallBack(v.getContext()){
                    @Override
                    public void onFind(Context context, Postcard postcard, Intent intent) {
                        start(intent, new IResult() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.refresh()) {
                                    name.setText(UserEnv.CURRENT.getCommUserName());
                                    if (!HosConfig.init().getHosName().equals(preHosName)
                                            || !UserEnv.CURRENT.getCommUserName().equals(preUserName)) {
                                        preHosName = HosConfig.init().getHosName();
                                        preUserName = UserEnv.CURRENT.getCommUserName();
                                        refresh();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
