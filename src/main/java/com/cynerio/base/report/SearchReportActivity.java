/*
 * Collects a hospital, a patient and a report number, then queries reports and opens
 * ReportListActivity with the result. The hospital view keeps the hospital name as its text and
 * the hospital code as its hint, both refreshed from HosConfig in onRefresh along with the patient
 * name from UserEnv. Tabs choose reportType, whose code becomes the query type, and the number can
 * be typed or scanned, since onActivityResult writes a scan's contents into the same field.
 */
package com.cynerio.base.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.FindTargetCallBack;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.report.api.GetReportInfo;
import com.cynerio.base.report.entity.Report;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

@Route(path = "/report/SearchReportActivity")
public class SearchReportActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_search_report);
        initView();
        refresh();
    }

    private TextView hos, name, qrCode;

    @Override
    public void initView() {
        super.initView();
        hos = findViewById(R.id.hos);
        name = findViewById(R.id.name);
        qrCode = findViewById(R.id.qr_code);
        hos.setOnClickListener(this);
        name.setOnClickListener(this);
        findViewById(R.id.qr_request).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);

        tabLayout = findViewById(R.id.tabLayout);
        // The first tab is added already selected, before the listener is attached, so reportType
        // starts from its field default, which must stay equal to this tab's tag.
        tabLayout.addTab(tabLayout.newTab().setText("检验报告").setTag(Type.Report.检验报告), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText("检查报告").setTag(Type.Report.检查报告), 1, false);
        tabLayout.addOnTabSelectedListener(listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is a Type.Report value, which this cast relies on.
                reportType = (Type.Report) tab.getTag();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRefresh() {
        name.setText(UserEnv.CURRENT.getCommUserName());
        hos.setText(HosConfig.init().getHosName());
        // The hint holds the hospital code that the commit branch reads back as hosCode.
        hos.setHint(HosConfig.init().getHosCode());
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.name) {
            //选择就诊人
            UtilRouter.start("/user/CommUserActivity").navigation(this, new FindTargetCallBack(this) {
                @Override
                public void onFind(Context context, Postcard postcard, Intent intent) {
                    // The picker's target is started with refresh, and onRefresh re-reads the
                    // patient name and hospital from UserEnv and HosConfig.
                    start(intent, refresh);
                }
            });

        } else if (id == R.id.hos) {
            //选择医院
            UtilRouter.start("/hos/HosListActivity").navigation(this, new FindTargetCallBack(this) {
                @Override
                public void onFind(Context context, Postcard postcard, Intent intent) {
                    start(intent, refresh);
                }
            });
        } else if (id == R.id.qr_request) {
            //二维码扫描
            new IntentIntegrator(this).initiateScan();
        } else if (id == R.id.commit) {
            //查询
            final String hosCode = hos.getHint().toString();
            final String hosName = hos.getText().toString();
            if (TextUtils.isEmpty(hosCode)) {
                toast("请选择医院");
                return;
            }
            final String code = qrCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                toast("请输入报告单号");
                return;
            }
            // The progress shown here is hidden again in onFinish.
            showProgress();
            new GetReportInfo(hosCode, reportType.code(), code, UserEnv.CURRENT.getCommUserIdNo(), UserEnv.CURRENT.getCommUserName()).post(new CallBack<List<Report>>(this) {

                @Override
                public void onSuccess(Call call, IResponse<List<Report>> response) {
                    // The hospital code, name and entered number travel with the results so
                    // ReportListActivity can stamp each report and query again with the same
                    // values when the list is empty.
                    ReportListActivity.start(SearchReportActivity.this, hosCode, hosName, code, response.body());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(data);
        // The scanned contents replace whatever report number was typed.
        if (scanResult != null) {
            // handle scan result
            qrCode.setText(scanResult.getContents());
        }
    }

    TabLayout tabLayout;
    TabLayout.OnTabSelectedListener listener;
    private Type.Report reportType = Type.Report.检验报告;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the tab listener attached in initView.
        tabLayout.removeOnTabSelectedListener(listener);
    }
}
