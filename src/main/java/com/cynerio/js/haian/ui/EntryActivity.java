/*
 * Splash screen that sets up shared app state, asks for storage permission and then opens the main
 * screen. Permission is asked again until it is granted, or the splash closes on a permanent
 * refusal. Once it is granted, the sign key is fetched, and the main screen opens when that call
 * finishes, held back so the splash stays up for about the minimum time. The static setup adds a
 * login check to a fixed set of routes, maps hospital function types to screens or click actions,
 * and installs the loading dialog factory.
 */
package com.cynerio.js.haian.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.lib.LibApp;
import com.cynerio.base.lib.api.hos.GetHospitalList;
import com.cynerio.base.lib.api.system.GetSignKey;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.entity.HosFunType;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.disease.guidance.Disease;
import com.cynerio.disease.guidance.SmartGuideActivity;
import com.cynerio.disease.guidance.SymptomsGuideFragment;
import com.cynerio.js.haian.R;
import com.cynerio.js.haian.dia.LoadingDialog;
import com.cynerio.js.haian.ui.main.MainActivity;
import com.tzj.baselib.chain.activity.LoadingActivity;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.rule.ICheck;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.chain.dia.BaseDialog;
import com.tzj.baselib.chain.dia.DefaultCreateDialog;
import com.tzj.baselib.widget.refresh.GifHeader;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

public class EntryActivity extends BaseActivity {


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // App and user state are set up before the permission request and the routing setup that
        // follow.
        LibApp.init(getApplication());
        UserEnv.init();
        permission();
        init();
    }


    /**
     * Each call, including every retry after a refusal, queues another 3 s marker and asks again
     * until the permission is granted. A permanent refusal (the phone no longer asks) closes the
     * splash instead of asking again.
     */
    private void permission() {
        // the pending message marks the minimum splash time
        mHandler.sendEmptyMessageDelayed(hashCode(), 3000);
        // Once the permission is granted, end() runs before the sign key request starts.
        openPermission().add("android.permission.WRITE_EXTERNAL_STORAGE")
                .call(new Permission.CallBack() {
                    @Override public void accept() {
                        end();
                        GetSignKey.init(new com.cynerio.base.lib.http.CallBack(null) {
                            @Override public void onSuccess(Call call, IResponse response) {
                            }

                            @Override public void onFinish() {
                                super.onFinish();
                                // The marker is still pending when the sign key call ends within 3
                                // s of the latest permission() call. The code then waits a fixed 2
                                // s more, not the remaining time. For example, a call that ends at
                                // 0.5 s opens the main screen at about 2.5 s.
                                if (mHandler.hasMessages(EntryActivity.this.hashCode())) {
                                    postDelayed(new Runnable() {
                                        @Override public void run() {
                                            GetHospitalList.init();
                                            EntryActivity.this.start(new Intent(EntryActivity.this, MainActivity.class), null);
                                            EntryActivity.this.finish();
                                        }
                                    }, 2 * 1000);
                                } else {

                                    // Past the 3 s mark, the hospital list load starts and the
                                    // main screen opens at once. In both branches the splash
                                    // finishes so Back does not return to it.
                                    GetHospitalList.init();
                                    EntryActivity.this.start(new Intent(EntryActivity.this, MainActivity.class), null);
                                    EntryActivity.this.finish();
                                }
                            }
                        });
                    }

                    @Override public void refuse() {
                        super.refuse();
                        // True means the system would still show the dialog, so another request is
                        // made. False after a refusal means the user blocked further prompts.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(EntryActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            permission();
                        } else {
                            finish();
                        }
                    }
                });

    }

    /**
     * This setup writes only to static tables: the route check map, the function entry map and the
     * loading dialog factory.
     */
    private static void init() {
        /**
         * 需要登陆的 权限验证
         */
        ICheck interception = new ICheck() {
            // Returning false lets the navigation go ahead. Returning true means the check handled
            // it.
            @Override public boolean call(final Activity act, final Intent intent, final int requestCode) {
                if (UserEnv.isLogin()) {
                    return false;
                }
                // The user is sent to login. The requested screen opens only if the user is logged
                // in when login returns. A non-BaseActivity caller is still blocked, but no login
                // screen opens.
                if (act instanceof BaseActivity) {
                    ((BaseActivity) act).start(new Intent(act, LoginActivity.class), new IResult() {
                        @Override public void onActivityResult(ActivityResult result) {
                            if (UserEnv.isLogin()) {
                                ((BaseActivity) act).start(intent, null);
                            }
                        }
                    });
                }
                return true;
            }
        };
        /**
         * 设置权限验证
         */
        mInterception.put(UtilRouter.findString("/report/SearchReportActivity"), interception);
        // Every route listed here shares the same check instance. The keys are the strings
        // UtilRouter resolves for each path.
        mInterception.put(UtilRouter.findString("/report/ReportListActivity"), interception);
        mInterception.put(UtilRouter.findString("/user/CommUserActivity"), interception);
        mInterception.put(UtilRouter.findString("/hos/MineOrderActivity"), interception);
        mInterception.put(UtilRouter.findString("/hos/MinePayActivity"), interception);
        mInterception.put(UtilRouter.findString("/drug/DrugListAcitivty"), interception);
        mInterception.put(UtilRouter.findString("/medical/MedicalListActivity"), interception);
        mInterception.put(UtilRouter.findString("/hos/ReserverActivity"), interception);
        mInterception.put(UtilRouter.findString("/hos/OrderActivity"), interception);
        Class depScheduleClass = UtilRouter.findClass("/hos/DepScheduleActivity");
        try {
            depScheduleClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Class depListClass = UtilRouter.findClass("/hos/DepListActivity");
        try {
            depListClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        GifHeader.init();
        // funEntry values are either screen classes or click listeners. Booking goes to the
        // department list class that was looked up above.
        HosFunType.funEntry.put(HosFunType.预约挂号, depListClass);
        HosFunType.funEntry.put(HosFunType.缴费, UtilRouter.findClass("/hos/MinePayActivity"));
        HosFunType.funEntry.put(HosFunType.查报告, UtilRouter.findClass("/report/SearchReportActivity"));
        // Smart guidance opens the symptom picker. A chosen disease then leads to the guided
        // department result screen.
        HosFunType.funEntry.put(HosFunType.智能导诊, new View.OnClickListener() {
            @Override public void onClick(View view) {
                SmartGuideActivity.start((Activity) view.getContext(), new SymptomsGuideFragment.OnItemCallBack() {
                    @Override public void onCallback(Activity activity, Disease disease) {
                        SymptomsGuideResultActivity.start(activity, disease);
                    }
                });
            }
        });

        // Every LoadingActivity progress dialog is built as this app's LoadingDialog.
        LoadingActivity.setCreateDialog(new DefaultCreateDialog() {
            @Override public BaseDialog createDialog(Context context) {
                return new LoadingDialog(context);
            }
        });
    }
}
