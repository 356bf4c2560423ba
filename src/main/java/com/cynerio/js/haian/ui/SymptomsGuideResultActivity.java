/*
 * Shows the departments suggested for a disease chosen in symptom guidance. The disease comes in
 * as an extra. Its department name fills the header and its id drives a request whose rows go into
 * a list shared with the recycler view. Tapping a row builds a department and a hospital from that
 * row, loads the hospital's config, and on success opens the department schedule route with the
 * department.
 */
package com.cynerio.js.haian.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cynerio.base.hos.entity.Dep;
import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.lib.api.guide.GetPltIntelGuidDept;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.entity.HosConfigs;
import com.cynerio.disease.guidance.Disease;
import com.cynerio.js.haian.R;
import com.cynerio.js.haian.holder.GuideHolder;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SymptomsGuideResultActivity extends BaseActivity {
    private TextView depTv;
    /**
     * The recycler view keeps this same list object. onRefresh changes it in place and never
     * replaces it, so the adapter always sees the current rows.
     */
    private List<GetPltIntelGuidDept.Rsp> list = new ArrayList<>();

    private TzjRecyclerView recyclerView;
    private Disease disease;

    /**
     * This is the expected entry point. onCreate reads the "Disease" key written here, and
     * initView uses the disease right away.
     */
    public static void start(Context context, Disease disease) {
        Intent intent = new Intent(context, SymptomsGuideResultActivity.class);
        intent.putExtra("Disease", disease);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_symtomsguidersult);
        // The disease must be set before initView and refresh run, because both read it.
        disease = (Disease) getIntent().getSerializableExtra("Disease");
        initView();
        refresh();
    }

    @Override public void initView() {
        super.initView();
        depTv = findViewById(R.id.hos_dep);
        depTv.setText(disease.getDepartmentName());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(R.layout.item_guide_hosdep, GuideHolder.class);
        recyclerView.setDivider(UtilApp.dp2px(1));
        recyclerView.setList(list);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<GetPltIntelGuidDept.Rsp>() {
            @Override public void onItemClick(TzjAdapter adapter, View view, int position, GetPltIntelGuidDept.Rsp item) {
                // The schedule screen gets only the department. The hospital built next is used
                // only for the config request.
                final Dep dep = new Dep();
                dep.setDepartmentId(item.getHosDeptCode());
                dep.setDepartmentName(item.getHosDeptName());
                Hos hos = new Hos();
                hos.setHosCode(item.getHosCode());
                hos.setHosName(item.getHosName());
                HosListActivity.getConfig(SymptomsGuideResultActivity.this, hos, new com.cynerio.base.lib.http.CallBack<List<HosConfigs>>(SymptomsGuideResultActivity.this) {
                    @Override public void onSuccess(Call call, IResponse<List<HosConfigs>> response) {
                        // Navigation happens only when the config call succeeds. The department is
                        // passed under the "Dep" key.
                        ARouter.getInstance().build("/hos/DepScheduleActivity")
                                .withSerializable("Dep", dep)
                                .navigation(SymptomsGuideResultActivity.this);
                    }

                    @Override public void onFinish() {
                        super.onFinish();
                        // The progress indicator is dismissed whether the config call succeeds or
                        // fails.
                        SymptomsGuideResultActivity.this.dismissProgress();
                    }
                });
            }
        });
    }

    @Override public void onRefresh() {
        new GetPltIntelGuidDept(disease.getBaiduDepartmentId()).post(new com.cynerio.base.lib.http.CallBack<List<GetPltIntelGuidDept.Rsp>>(this) {
            @Override public void onSuccess(Call call, IResponse<List<GetPltIntelGuidDept.Rsp>> response) {
                // Old rows are cleared before the new response is added, so a repeat refresh does
                // not add the same rows twice.
                list.clear();
                list.addAll(response.body());
                recyclerView.notifyDataSetChanged();
            }

            @Override public void onFinish() {
                super.onFinish();
                // loadFinish runs after success or failure so the refresh state always ends.
                SymptomsGuideResultActivity.this.loadFinish();
            }
        });
    }

}
