/*
 * Shows the hospital list and, when a hospital is tapped, fetches that hospital's configuration
 * before moving on. The tap handler passed to HosListFragment calls getConfig, which shows
 * progress, records the hospital in HosConfig and posts GetHospitalConfig. On success the screen
 * either returns ActivityResult.REFRESH to its caller or opens DepListActivity, depending on
 * needRefresh.
 */
package com.cynerio.base.hos.ui.hos;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.hos.R;
import com.cynerio.base.lib.api.hos.GetHospitalConfig;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.entity.HosConfigs;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

/**
 * 医院列表
 */
@Route(path = "/hos/HosListActivity")
public class HosListActivity extends BaseActivity {
    /**
     * Read once in onCreate and checked in each config success callback to pick between returning
     * to the caller and going on to the department list.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        // A caller that sends no "needRefresh" extra gets true, so this screen returns a result
        // and closes by default.
        needRefresh = getIntent().getBooleanExtra("needRefresh", true);
        loadFragment(HosListFragment.newInstance(new Hos.ItemClick() {
            @Override
            public void onClicked(Hos hos) {
                getConfig(HosListActivity.this,hos,new CallBack<List<HosConfigs>>(HosListActivity.this) {
                    @Override
                    public void onSuccess(Call call, IResponse<List<HosConfigs>> response) {
                        // True means the caller only wanted a hospital picked, so it is told to
                        // refresh and this screen closes; false continues the flow to the
                        // department list.
                        if (needRefresh) {
                            setResult(ActivityResult.REFRESH);
                            finish();
                        } else {
                            start(new Intent(HosListActivity.this,DepListActivity.class),null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The progress shown by getConfig is dismissed here, so the callback
                        // passed to getConfig must do this itself.
                        super.onFinish();
                        dismissProgress();
                    }
                });
            }
        }));
    }

    /**
     * HosConfig.update is called with the hospital's code and name before the request is posted.
     * getConfig never dismisses the progress it shows; that is left to the callback's onFinish.
     */
    public static void getConfig(BaseActivity activity, Hos hos, CallBack callBack){
        activity.showProgress();
        HosConfig.update(hos.getHosCode(),hos.getHosName());
        new GetHospitalConfig(hos.getHosCode()).post(callBack);
    }


}
