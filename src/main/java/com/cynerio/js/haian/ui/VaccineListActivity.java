/*
 * Shows the vaccination schedule shipped with the app. initView sets up a divided vertical list of
 * item_vaccine rows bound by VaccineHolder. It then parses the asset into a JSONArray and hands
 * that array over as the list, so the rows keep the file's order.
 */
package com.cynerio.js.haian.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.js.haian.R;
import com.cynerio.js.haian.holder.VaccineHolder;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.recyclerview.TzjRecyclerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 儿童免疫程序: the childhood vaccination schedule shipped in assets/vaccines.json, one row per
 * dose in order of age.
 */
public class VaccineListActivity extends BaseActivity {

    private TzjRecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_recyclerview);
        // Called after setContentView because initView looks up the recycler in that layout.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1));
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(R.layout.item_vaccine, VaccineHolder.class);
        // If the asset cannot be opened or read, the stack trace is printed and the list is left
        // unset, so the screen stays empty.
        try (InputStream in = getAssets().open("vaccines.json")) {
            JSONArray list = JSON.parseObject(in, JSONArray.class);
            recyclerView.setList(list);
            recyclerView.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
