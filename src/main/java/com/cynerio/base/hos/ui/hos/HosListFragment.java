/*
 * Lists the hospitals for the configured area code and filters them locally as the user types.
 * onRefresh loads the full list from GetHospitalList into list, and the text watcher copies that
 * list and searches the copy off the list field, so the full result stays available for the next
 * keystroke. Row taps are handed to the Hos.ItemClick listener supplied by newInstance or by the
 * "ItemClick" argument.
 */
package com.cynerio.base.hos.ui.hos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.holder.HosHolder;
import com.cynerio.base.lib.api.hos.GetHospitalList;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.BaseLibConfig;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.lib.ui.ClearEditText;
import com.tzj.baselib.utils.UtilSearch;
import com.tzj.baselib.utils.UtilThread;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = "/hos/HosListFragment")
public class HosListFragment extends BaseFragment {
    private String search;
    /**
     * The last full server result; filtering never changes it, only the copy shown in the recycler
     * view.
     */
    private List<Hos> list = new ArrayList<>();
    private TzjRecyclerView recyclerView;

    private ClearEditText et;
    protected Hos.ItemClick click;

    /**
     * The listener is kept on the instance, and the bundle stays empty, so initView keeps this
     * listener unless an "ItemClick" argument is present.
     */
    public static HosListFragment newInstance(Hos.ItemClick click) {
        Bundle bundle = new Bundle();
        HosListFragment fragment = new HosListFragment();
        fragment.click = click;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_hos_list;
    }

    @Override
    public void initView() {
        super.initView();
        // A serializable "ItemClick" argument, when present, replaces the listener set by
        // newInstance.
        if (getArguments() != null && getArguments().containsKey("ItemClick")) {
            click = (Hos.ItemClick) getArguments().getSerializable("ItemClick");
        }
        et = findViewById(R.id.filter_edit);
        et.addTextChangedListener(watcher);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(12.0F);
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(R.layout.item_hos, HosHolder.class);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
                // With no listener set, a tap does nothing.
                if (click != null) {
                    click.onClicked((Hos) data);
                }
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onRefresh() {
        // The hospital list is scoped to the area code from BaseLibConfig.
        new GetHospitalList(BaseLibConfig.getAreaCode()).post(new CallBack<List<Hos>>(this) {
            @Override
            public void onSuccess(Call call, IResponse<List<Hos>> response) {
                // The whole list is replaced and shown unfiltered; the current search text is
                // applied again only on the next text change.
                list = response.body();
                recyclerView.setList(list);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh state started by the base fragment.
                loadFinish();
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each text change starts a new filter run on the latest text.
            search = s.toString();
            updateHostList();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The search works on temp, a fresh copy of list, and the ui step then shows that same copy,
     * so UtilSearch.search has to change temp itself for any filtering to appear. Example: list
     * holds 5 hospitals and 2 match the text; temp is narrowed to those 2 and shown, while list
     * still holds all 5.
     */
    private void updateHostList() {
        final List<Hos> temp = new ArrayList<>();
        temp.addAll(list);
        UtilThread.run(new Runnable() {
            @Override
            public void run() {
                UtilSearch.search(temp, search);
            }
        }).ui(new Runnable() {
            @Override
            public void run() {
                recyclerView.setList(temp);
                recyclerView.notifyDataSetChanged();
            }
        });
    }
}
