/*
 * Lists reports for one hospital and bar code. The reports either arrive in the intent from start,
 * in which case each is stamped with the intent's hospital code and name, or, when none arrive,
 * onRefresh fetches them with GetReportInfo. The list field and the recycler view hold the same
 * list, and tapping a row opens ReportDetailActivity with the Report at that position of the
 * field, so both must be replaced together.
 */
package com.cynerio.base.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.report.api.GetReportInfo;
import com.cynerio.base.report.entity.Report;
import com.cynerio.base.report.holder.ReportHolder;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = "/report/ReportListActivity")
public class ReportListActivity extends BaseActivity {

    public static void start(Context context, String hosCode, String hosName, String barCode, List<Report> reports) {
        Intent intent = new Intent(context, ReportListActivity.class);
        intent.putExtra("hosCode", hosCode);
        intent.putExtra("hosName", hosName);
        intent.putExtra("barCode", barCode);
        // The reports argument must be an ArrayList, since it is cast to one here.
        intent.putParcelableArrayListExtra("Reports", (ArrayList<? extends Parcelable>) reports);
        context.startActivity(intent);
    }

    private String hosCode, hosName, barCode;

    private List<Report> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_recyclerview);
        hosCode = getIntent().getStringExtra("hosCode");
        hosName = getIntent().getStringExtra("hosName");
        barCode = getIntent().getStringExtra("barCode");

        // Each passed report gets the hospital code and name from the intent, so the detail screen
        // can show the hospital.
        if (getIntent().hasExtra("Reports")) {
            list = getIntent().getParcelableArrayListExtra("Reports");
            for (Report report : list) {
                report.setHosCode(hosCode);
                report.setHosName(hosName);
            }
        }
        initView();
        // Fetches from the server only when no reports were passed in; initView has already run,
        // so recyclerView exists when the response arrives.
        if (list.size() == 0) {
            refresh();
        }
    }

    TzjRecyclerView recyclerView;

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLineLayoutManager();
        recyclerView.setDivider(UtilApp.dp2px(6));
        recyclerView.setViewType(R.layout.item_report, ReportHolder.class);
        recyclerView.setList(list);
        // An empty list is left for onRefresh to fill and redraw.
        if (list.size() > 0) {
            recyclerView.notifyDataSetChanged();
        }

        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, Object itemObj) {
                ReportDetailActivity.start(view.getContext(), list.get(position));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Queries with the fixed query type "1", the bar code from the intent and the current
        // patient's id number and name from UserEnv.
        new GetReportInfo(hosCode, "1", barCode, UserEnv.CURRENT.getCommUserIdNo(), UserEnv.CURRENT.getCommUserName())
                .post(new CallBack<List<Report>>(this) {

                    @Override
                    public void onSuccess(Call call, IResponse<List<Report>> response) {
                        // The list field is replaced together with the adapter's list so item
                        // clicks index the same data that is displayed.
                        list = response.body();
                        recyclerView.setList(list);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // loadFinish redraws the list, so the view updates whether or not
                        // onSuccess ran.
                        loadFinish();
                    }
                });
    }

    @Override
    public void loadFinish() {
        super.loadFinish();
        recyclerView.notifyDataSetChanged();
    }
}
