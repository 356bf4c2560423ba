/*
 * Lists the current common user's drug reminders and lets the user open one for editing, add a new
 * one, or delete one. A list request fills the field list and the recycler view. Rows open
 * EditDrugActivity. The delete button first removes the reminder on the server, then removes its
 * calendar events and reloads. Row clicks index into the same list that the last load stored, so
 * the field and the view must stay in step.
 */
package com.cynerio.base.drug.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.drug.R;
import com.cynerio.base.drug.entity.AlarmDrug;
import com.cynerio.base.drug.holder.AlarmHolder;
import com.cynerio.base.drug.util.UtilCalendarAlarm;
import com.cynerio.base.lib.api.drug.DelMyDrug;
import com.cynerio.base.lib.api.drug.DrugList;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Router path under which other modules can open this screen.
 */
@Route(path = "/drug/DrugListAcitivty")
public class DrugListAcitivty extends BaseActivity {


    private TzjRecyclerView recyclerView;
    /**
     * Each successful load replaces it rather than appending to it; the delete handler reads rows
     * from it by position.
     */
    private List<AlarmDrug> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_refresh_recyclerview);
        initView();
        refresh();

    }


    @Override
    public void initView() {
        super.initView();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1));
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(R.layout.item_alarm, R.id.swipeLayout, AlarmHolder.class);

        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<AlarmDrug>() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, AlarmDrug alarmDrug) {
                // The tapped drug goes to the editor under the "AlarmDrug" key, which
                // EditDrugActivity reads; refresh is the result handler, and the editor sets
                // ActivityResult.REFRESH after a successful save.
                start(new Intent(DrugListAcitivty.this, EditDrugActivity.class).putExtra("AlarmDrug", alarmDrug), refresh);
            }
        });
        recyclerView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View v, int position) {
                // The drug is read before the request starts and kept final, so the callback still
                // sees this drug even if a reload replaces list in the meantime.
                final AlarmDrug alarmDrug = list.get(position);

                if (v.getId() == R.id.delete) {
                    showProgress();
                    new DelMyDrug(UserEnv.CURRENT.getCommUserIdNo(), alarmDrug.getDrugId()).post(new CallBack(DrugListAcitivty.this) {
                        @Override
                        public void onSuccess(Call call, IResponse response) {
                            // Calendar events are removed only after the server accepts the
                            // delete. Titles are the drug name, a space and the remind time, the
                            // same form EditDrugActivity inserts; any other form would leave
                            // events behind.
                            for (DrugList.RemindTime remindTime : alarmDrug.getRemindTimes()) {
                                UtilCalendarAlarm.deleteCalendarEvent(DrugListAcitivty.this, alarmDrug.getDrugName() + " " + remindTime.getRemindTime());
                            }

                            refresh();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or failure alike, closing the progress shown
                            // before the request.
                            dismissProgress();
                        }
                    });
                }
            }


        });

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.title_text) {
            // No extra is passed, so the editor starts with a new drug.
            start(new Intent(DrugListAcitivty.this, EditDrugActivity.class), refresh);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the current common user's drugs; loadFinish is called in onFinish after success or
     * failure.
     */
    @Override
    public void onRefresh() {
        new DrugList(UserEnv.CURRENT.getCommUserIdNo()).post(new CallBack<List<AlarmDrug>>(this) {
            @Override
            public void onSuccess(Call call, IResponse<List<AlarmDrug>> response) {
                // The field is reassigned as well as the view's list, because row clicks look
                // drugs up in the field.
                list = response.body();
                recyclerView.setList(list);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }
}
