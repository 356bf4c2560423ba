/*
 * Shows one report on a detail screen: start packs a Report into the intent under "report",
 * onCreate unpacks it, binds the views in initView and then calls refresh, and onRefresh copies
 * the report's fields into text views, renders its bar code as an image and fills the list with
 * its items. initView has to run before onRefresh because onRefresh dereferences every view field.
 */
package com.cynerio.base.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.report.entity.Report;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.zxing.UtilQRCode;

/**
 * 报告单详情
 */
public class ReportDetailActivity extends BaseActivity {


    /**
     * The extra key "report" must match the key read back in onCreate.
     */
    public static void start(Context context, Report report) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("report", report);
        context.startActivity(intent);
    }


    private Report report;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report_detail);
        // Null when no report extra was supplied; onRefresh then leaves every view unfilled.
        report = getIntent().getParcelableExtra("report");
        initView();
        refresh();
    }

    private TextView hos, name, rName, rId, rTime, print;
    private ImageView qrCode;
    private TextView diag, remark, memo;

    TzjRecyclerView recyclerView;

    @Override
    public void initView() {
        super.initView();
        hos = findViewById(R.id.hos);
        name = findViewById(R.id.name);
        rName = findViewById(R.id.report_name);
        rId = findViewById(R.id.report_id);
        rTime = findViewById(R.id.report_time);
        print = findViewById(R.id.print_state);
        qrCode = findViewById(R.id.qr_code);
        diag = findViewById(R.id.report_diag);
        remark = findViewById(R.id.report_remark);
        memo = findViewById(R.id.report_memo);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLineLayoutManager();

    }

    @Override
    public void onRefresh() {
        if (report != null) {
            hos.setText(report.getHosName());
            name.setText(report.getPatientName());
            rName.setText(report.getReportType());
            rId.setText(report.getReportId());
            rTime.setText(report.getReportDate());
            print.setText(report.printState());
            try {
                // Draws report.getBarCode() as a CODE_128 barcode 300 dp wide and 50 dp high for
                // the qr_code image view.
                Bitmap code = UtilQRCode.createQRCode(this, BarcodeFormat.CODE_128, report.getBarCode(),
                        UtilApp.dp2px(300), UtilApp.dp2px(50));
                qrCode.setImageBitmap(code);
            } catch (Exception e) {
                e.printStackTrace();
                qrCode.setVisibility(View.GONE);
            }
            diag.setText(report.getDiagName());
            remark.setText(report.getRemark());
            memo.setText(report.getMemo());
            recyclerView.setList(report.itemList());
        }
        // Runs even when report is null, so the list is redrawn with whatever it already holds.
        recyclerView.notifyDataSetChanged();
        super.onRefresh();
    }
}
