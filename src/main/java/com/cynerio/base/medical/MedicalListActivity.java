/*
 * Lists the logged-in user's medical records and is reachable by route path. onRefresh posts
 * MedicalRecordList with the user's id and fills the recycler view with the returned items.
 * Tapping a row opens the detail screen for that item. The menu item opens it with no extra, to
 * create a record. Both pass refresh as the result handler, so a saved record can trigger a
 * reload.
 */
package com.cynerio.base.medical;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.medical.api.MedicalRecordList;
import com.cynerio.base.medical.entity.MedicalItem;
import com.cynerio.base.medical.holder.MedicalHolder;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.List;

import okhttp3.Call;

@Route(path ="/medical/MedicalListActivity")
public class MedicalListActivity extends BaseActivity {
    private TzjRecyclerView recyclerView;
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
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLineLayoutManager();
        // Each row is inflated from item_case and bound by MedicalHolder.
        recyclerView.setViewType(R.layout.item_case, MedicalHolder.class);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener<MedicalItem>() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int pos, MedicalItem data) {
                // Passes the tapped row's item, so the detail screen fetches and edits that
                // record.
                MedicalDetailActivity.start(MedicalListActivity.this,data,refresh);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.title_text){
            Intent intent=new Intent(this,MedicalDetailActivity.class);
            // No MedicalItem extra is added, so the detail screen starts from a blank item for the
            // current user.
            start(intent,refresh);
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRefresh() {
        new MedicalRecordList(UserEnv.LOGINUSER.getUserIdNo()).post(new com.cynerio.base.lib.http.CallBack<List<MedicalItem>>(this) {
            @Override
            public void onSuccess(Call call, IResponse<List<MedicalItem>> response) {
                // Replaces the whole list with the response body instead of appending, then
                // redraws every row.
                recyclerView.setList(response.body());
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
