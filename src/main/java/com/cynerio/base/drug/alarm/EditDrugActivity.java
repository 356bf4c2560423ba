/*
 * Edits one drug reminder, or creates one when no drug arrives in the intent, and saves it to the
 * server along with matching calendar events. initView fills the form from the passed AlarmDrug.
 * Clicks open pickers, a user chooser and SelectTimeActivity, each writing its choice back into a
 * view or into alarmDrug's remind times. Saving runs checkInput, then asks for calendar write
 * permission, and adddrug updates the calendar and posts the form only once that permission is
 * granted. The repeat choice is kept as a bit mask in the repeat view's tag, so it reaches the
 * request without a separate field.
 */
package com.cynerio.base.drug.alarm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.FindTargetCallBack;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.drug.R;
import com.cynerio.base.drug.entity.AlarmDrug;
import com.cynerio.base.drug.util.UtilCalendarAlarm;
import com.cynerio.base.lib.api.drug.AddDrug;
import com.cynerio.base.lib.api.drug.DrugList;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.dia.DatePickerDia;
import com.cynerio.base.lib.dia.WeekPickerDia;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.chain.dia.ListDialog;
import com.tzj.baselib.utils.UtilDate;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

public class EditDrugActivity extends BaseActivity implements View.OnClickListener {
    private TextView name, ed_info_content, tv_startdata, tv_repeattimes, tv_medtime;
    /**
     * Never null after initView: it is either the passed drug or a new one. Its remind times are
     * what adddrug sends and turns into calendar events, and its drug id goes into the save
     * request.
     */
    private AlarmDrug alarmDrug;
    private SwitchCompat switchCompat;
    private EditText drugName, drugCount, reaseon;
    private TextView drugUnit;

    /**
     * Starts the editor for a drug without a result handler, so the caller is not told when a save
     * finishes; DrugListAcitivty uses its own start with refresh instead.
     */
    public static void start(Context context, AlarmDrug alarmDrug) {
        Intent intent = new Intent(context, EditDrugActivity.class);
        intent.putExtra("AlarmDrug", alarmDrug);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_drug);
        initView();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        // Uses the same "AlarmDrug" extra key as start and DrugListAcitivty; an absent extra means
        // a new drug.
        alarmDrug = (AlarmDrug) getIntent().getSerializableExtra("AlarmDrug");
        name = findViewById(R.id.name);
        drugName = findViewById(R.id.drug_name);
        ed_info_content = findViewById(R.id.ed_info_content);
        drugCount = findViewById(R.id.drug_count);
        drugUnit = findViewById(R.id.drug_unit);
        reaseon = findViewById(R.id.reaseon);
        name.setOnClickListener(this);
        ed_info_content.setOnClickListener(this);

        tv_startdata = findViewById(R.id.tv_startdata);
        tv_repeattimes = findViewById(R.id.tv_repeattimes);
        tv_medtime = findViewById(R.id.tv_medtime);

        switchCompat = findViewById(R.id.switch_view);
        tv_startdata.setOnClickListener(this);
        tv_repeattimes.setOnClickListener(this);

        tv_medtime.setOnClickListener(this);
        drugUnit.setOnClickListener(this);

        // These are defaults that the existing drug's values replace. tv_repeattimes shows no repeat
        // and has no tag, so no repeat mask is sent until the week picker sets one.
        tv_startdata.setText(UtilDate.currentDate("yyyy-MM-dd"));
        tv_repeattimes.setText("永不");
        if (alarmDrug != null) {
            name.setText(alarmDrug.getPatinetName()); //用药人
            drugName.setText(alarmDrug.getDrugName());//药品名称
            drugCount.setText(alarmDrug.getDrugNumber()); //剂量
            drugUnit.setText(alarmDrug.getDrugUnit()); //单位
            reaseon.setText(alarmDrug.getEatReason());  //用药原因
            ed_info_content.setText(alarmDrug.getEatDesc()); //用药说明
            tv_startdata.setText(alarmDrug.getRemindStartTime());
            tv_medtime.setText(alarmDrug.gitRemindTimes());
            // The switch later decides in adddrug whether calendar events are written or deleted.
            switchCompat.setChecked(alarmDrug.remindFlag());
        } else {
            // Replaces the null so that later clicks and adddrug can read and set remind times on
            // it.
            alarmDrug = new AlarmDrug();
        }
    }

    @Override
    public void onRefresh() {
        // Puts the current common user's name in the patient field, and that field's text is what
        // gets sent as the patient name when saving.
        name.setText(UserEnv.CURRENT.getCommUserName());
        super.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.text, menu);
        // The shared text menu item is relabelled as the save action.
        menu.findItem(R.id.title_text).setTitle("保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Input is checked before any permission prompt. adddrug runs only from the permission
        // callback, so nothing is saved or written to the calendar without calendar write access.
        // True is returned at once while the prompt is still pending.
        if (id == R.id.title_text && checkInput()) {
            openPermission().add(Manifest.permission.WRITE_CALENDAR).call(new Permission.CallBack() {
                @Override
                public void accept() {
                    adddrug();
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.name) {
            UtilRouter.start("/user/CommUserActivity")
                    .navigation(EditDrugActivity.this, new FindTargetCallBack(this) {
                        @Override
                        public void onFind(Context context, Postcard postcard, Intent intent) {
                            // The chooser is started with refresh as its result handler; onRefresh
                            // here re-reads the current common user's name into the name field.
                            start(intent, refresh);
                        }
                    });
        } else if (id == R.id.drug_unit) {
            new ListDialog(this)
                    .setList(Arrays.asList("毫升(ml）", "微克(mcg）", "毫克(mg）", "克（g）", "滴", "片", "粒", "包"))
                    .setItemClickListener(new TzjAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(TzjAdapter adapter, View view, int position, Object o) {
                            // The chosen label text itself is stored and later sent as the unit;
                            // no separate code is kept.
                            drugUnit.setText(o.toString());
                        }
                    }).show();
        } else if (id == R.id.ed_info_content) {
            new ListDialog(this).setList(Arrays.asList("饭前服用", "饭中服用", "饭后服用", "无服用说明")).setItemClickListener(new TzjAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TzjAdapter adapter, View view, int position, Object o) {
                    // As with the unit, the picked text is what gets saved as the description.
                    ed_info_content.setText(o.toString());
                }
            }).show();

        } else if (id == R.id.tv_startdata) {
            new DatePickerDia(this).setListener(new DatePickerDia.OnSelectedListener() {
                @Override
                public void onSelected(String startDate, int startYear, int startMonth, int startDay) {
                    // adddrug parses this text together with each remind time as yyyy-MM-dd HH:mm,
                    // so the picker's text has to fit that pattern.
                    tv_startdata.setText(startDate);
                }
            }).show();

        } else if (id == R.id.tv_repeattimes) {
            new WeekPickerDia(this).setListener(new WeekPickerDia.OnSelectedListener() {
                @Override
                public void onSelected(Map<Integer, String> weekDay) {
                    // The label lists days in the map's iteration order and puts 周 only before the
                    // first one, e.g. values A and B give 周A,B.
                    Iterator<Map.Entry<Integer, String>> iterator = weekDay.entrySet().iterator();
                    StringBuffer sb = new StringBuffer();
                    boolean isStar = false;
                    int reatMask = 0;
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, String> entry = iterator.next();
                        if (!isStar) {
                            sb.append("周").append(entry.getValue());
                            isStar = true;
                        } else {
                            sb.append(",").append(entry.getValue());
                        }

                        // Each key sets its own bit: keys 1 and 3 give 2 + 8 = 10. Map keys are
                        // unique, so no addition carries into another bit.
                        reatMask += 1 << entry.getKey();
                    }
                    // With no day picked the tag is cleared, so adddrug sends null as the repeat
                    // value and the default never-repeat text returns.
                    if (isStar) {
                        tv_repeattimes.setTag(reatMask);
                        tv_repeattimes.setText(sb.toString());
                    } else {
                        tv_repeattimes.setTag(null);
                        tv_repeattimes.setText("永不");
                    }
                }
            }).show();


        } else if (id == R.id.tv_medtime) {
            // The time screen receives the current remind times; SelectTimeActivity.start swaps a
            // null for an empty list.
            SelectTimeActivity.start(this, (ArrayList<DrugList.RemindTime>) alarmDrug.getRemindTimes(), new IResult() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result changes anything; leaving the time screen without adding
                    // or removing a time sets no result there, so the remind times stay as they
                    // were.
                    if (result.resultOk()) {
                        ArrayList<DrugList.RemindTime> list = (ArrayList<DrugList.RemindTime>) result.getData().getSerializableExtra("list");
                        // The returned list replaces the drug's list as a whole, and the label is
                        // rebuilt from it.
                        alarmDrug.setRemindTimes(list);
                        tv_medtime.setText(alarmDrug.gitRemindTimes());
                    }
                }
            });

        }
    }

    /**
     * Checks run in order: login, drug name, unit, reason. The first that fails shows a toast and
     * stops the save. Dose, description and remind times are not required here.
     */
    private boolean checkInput() {
        if (!UserEnv.isLogin()) {
            toast("请登录");
            return false;
        }
        if (TextUtils.isEmpty(drugName.getText().toString())) {
            toast("请输入药品名称");
            return false;
        }
        if (TextUtils.isEmpty(drugUnit.getText().toString())) {
            toast("请输入剂量");
            return false;
        }
        if (TextUtils.isEmpty(reaseon.getText().toString())) {
            toast("请输入用药原因");
            return false;
        }
        return true;
    }

    /**
     * Calendar changes happen before the request is posted and are not undone if the request
     * fails.
     */
    private void adddrug() {
        showProgress();

        // With the switch on, one calendar event is inserted per remind time, starting and ending
        // at the start date plus that time, in place of an earlier event with the same title. With
        // it off, events with the same titles are deleted.
        // The title is drug name, a space, then the time, e.g. "Aspirin 08:00". It must match the
        // title DrugListAcitivty deletes.
        if (switchCompat.isChecked()) {
            for (DrugList.RemindTime remindTime : alarmDrug.getRemindTimes()) {
                // The start date text and the remind time are parsed together, and the result
                // serves as both start and end, so each event has zero length.
                Date date = UtilDate.toDate(tv_startdata.getText().toString() + " " + remindTime.getRemindTime(), "yyyy-MM-dd HH:mm");
                // Deleting first keeps a re-save from leaving two events with the same title.
                UtilCalendarAlarm.deleteCalendarEvent(this, drugName.getText().toString() + " " + remindTime.getRemindTime());
                UtilCalendarAlarm.insertCalendarEvent(this, drugName.getText().toString() + " " + remindTime.getRemindTime(), reaseon.getText().toString(), date.getTime(), date.getTime());
            }
        } else {
            for (DrugList.RemindTime remindTime : alarmDrug.getRemindTimes()) {

                UtilCalendarAlarm.deleteCalendarEvent(this, drugName.getText().toString() + " " + remindTime.getRemindTime());
            }
        }


        AddDrug addDrug;
        // Fields go in the order the AddDrug constructor takes them. The repeat tag becomes text,
        // e.g. mask 10 becomes "10", or stays null when no day was picked.
        addDrug = new AddDrug(
                alarmDrug.getDrugId(),
                UserEnv.CURRENT.getCommUserIdNo(),
                name.getText().toString(),
                drugName.getText().toString(),
                ed_info_content.getText().toString(),
                drugCount.getText().toString(),
                drugUnit.getText().toString(),
                reaseon.getText().toString(),
                tv_startdata.getText().toString(),
                tv_repeattimes.getTag() == null ? null : tv_repeattimes.getTag() + "",
                alarmDrug.getRemindTimes(),
                switchCompat.isChecked());

        addDrug.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                // REFRESH is set as the result before the screen closes, so a caller that started
                // it with a result handler receives it.
                setResult(ActivityResult.REFRESH);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike.
                loadFinish();
            }
        });
    }


}
