/*
 * Edits a list of remind times: it shows the list handed in by start, appends a time picked from
 * the menu's time picker, and removes a row when a clickable child in it is tapped. After each
 * change it sets RESULT_OK with the whole list under "list", which EditDrugActivity reads back. If
 * nothing changes, no result is set.
 */
package com.cynerio.base.drug.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cynerio.base.drug.R;
import com.cynerio.base.drug.holder.SelectTimeHolder;
import com.cynerio.base.lib.api.drug.DrugList;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.dia.TimepickerDia;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;

public class SelectTimeActivity extends BaseActivity {
    private TzjRecyclerView recyclerView;
    /**
     * Replaced in onCreate by the list from the intent. Rows are bound to this same object, so
     * changes to it show after notifyDataSetChanged.
     */
    private ArrayList<DrugList.RemindTime> list = new ArrayList<>();

    /**
     * A null list is sent as an empty one, so onCreate never reads a null extra when started this
     * way.
     */
    public static void start(BaseActivity activity, ArrayList<DrugList.RemindTime> list, IResult result) {
        Intent intent = new Intent(activity, SelectTimeActivity.class);
        intent.putExtra("list", list == null ? new ArrayList<>() : list);
        activity.start(intent, result);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which hands this list to the recycler view.
        list = (ArrayList<DrugList.RemindTime>) getIntent().getSerializableExtra("list");
        setContentView(R.layout.view_recyclerview);
        initView();
    }

    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1));
        recyclerView.setLineLayoutManager();
        // Rows use item_time with SelectTimeHolder, which decides which children are clickable.
        recyclerView.setViewType(R.layout.item_time, SelectTimeHolder.class);
        recyclerView.setList(list);
        recyclerView.notifyDataSetChanged();
        recyclerView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View v, int position) {
                // A click on any clickable child of a row removes that row. Removal sets the
                // result too, so the caller gets the shortened list.
                list.remove(position);
                recyclerView.notifyDataSetChanged();
                setResult(Activity.RESULT_OK, new Intent().putExtra("list", list));
            }
        });

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.text, menu);
        // The shared text menu item is relabelled as the add action.
        menu.findItem(R.id.title_text).setTitle("添加");
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.title_text) {

            new TimepickerDia(this).setListener(new TimepickerDia.OnSelectedListener() {
                @Override
                public void onSelected(String time, int startHour, int startMinute) {
                    // The picker's time string is stored as is; the editor's adddrug appends it to
                    // the start date and parses it with the HH:mm part of its pattern.
                    DrugList.RemindTime remindTime = new DrugList.RemindTime(time);
                    list.add(remindTime);
                    recyclerView.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("list", list);
                    // The result is reset after every add or removal, so the latest list is returned.
                    setResult(Activity.RESULT_OK, intent);
                }
            }).show();

        }
        return super.onOptionsItemSelected(item);
    }
}
