/*
 * Shows a hospital's departments as a parent column and a child list, loaded by department type,
 * and opens a department's schedule when a child is tapped. For launches through the router path,
 * an interceptor asks for a type in a dialog when the intent has none and relaunches with it.
 * onRefresh fills list, derives a deduplicated parentList and resets childlist to all departments.
 * Parent taps filter childlist and search replaces it with a filtered copy. childlist is also the
 * lookup source for child taps, so it must match what recyclerView shows.
 */
package com.cynerio.base.hos.ui.hos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.hos.QueryDepart;
import com.cynerio.base.hos.dia.RegisterTypeDialog;
import com.cynerio.base.hos.entity.Dep;
import com.cynerio.base.hos.holder.DepHolder;
import com.cynerio.base.hos.holder.DepParentHolder;
import com.cynerio.base.hos.ui.schedule.DepScheduleActivity;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.http.CallBack;
import com.tzj.baselib.chain.activity.rule.ICheck;
import com.tzj.baselib.utils.UtilSearch;
import com.tzj.baselib.utils.UtilThread;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;

@Route(path = "/hos/DepListActivity")
public class DepListActivity extends BaseActivity {

    private List<Dep> list = new ArrayList<>();
    private List<Dep> parentList = new ArrayList<>();
    /**
     * Item positions in recyclerView index into this list, so it is replaced together with
     * recyclerView's list.
     */
    private List<Dep> childlist = new ArrayList<>();

    private TzjRecyclerView recyclerView, parentRecyclerView;
    private Type.Action type;
    private SearchView searchView;
    private String hosCode;

    static {
        mInterception.put(UtilRouter.findString("/hos/DepListActivity"), new ICheck() {
            @Override
            public boolean call(Activity act, Intent intent, int requestCode) {
                // An intent that already carries a type gets false back with no dialog; the
                // relaunch below puts type on the same intent, so its second pass takes this
                // branch.
                if (intent.hasExtra("type"))
                    return false;
                new RegisterTypeDialog(act, HosConfig.init().getHosCode())
                        .setItemClickListener(new TzjAdapter.OnItemClickListener<Type.Action>() {
                            @Override
                            public void onItemClick(TzjAdapter adapter, View view, int i, Type.Action action) {
                                // The hospital code comes from HosConfig rather than the incoming
                                // intent, and reusing the same intent keeps its other extras.
                                intent.putExtra("hosCode", HosConfig.init().getHosCode());
                                intent.putExtra("type", action);
                                act.startActivityForResult(intent, requestCode);
                            }
                        })
                        .show();
                // True is returned once the dialog is shown; the actual start happens only when an
                // item is picked.
                return true;

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dep_list);
        hosCode = getIntent().getStringExtra("hosCode");
        // Read before initView and refresh because the click handlers and the department query
        // both use type and hosCode.
        type = (Type.Action) getIntent().getSerializableExtra("type");
        initView();
        refresh();
    }


    @Override
    public void initView() {
        super.initView();

        parentRecyclerView = findViewById(R.id.recyclerView_parent);
        recyclerView = findViewById(R.id.recyclerView);
        parentRecyclerView.setLineLayoutManager();
        recyclerView.setLineLayoutManager();
        parentRecyclerView.setViewType(R.layout.item_dep_parent, DepParentHolder.class);
        recyclerView.setViewType(R.layout.item_dep, DepHolder.class);
        recyclerView.setDivider(2.0F);
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int i, Object o) {
                // Position i maps into childlist, which refreshView, parent taps and search keep
                // in step with this view's list.
                Dep dep = childlist.get(i);
                DepScheduleActivity.start(view.getContext(), dep, type);
            }
        });
        parentRecyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int i, Object o) {
                Dep dep = parentList.get(i);
                // Filtering starts from the full list, so switching parents never narrows an
                // earlier filter; the parent list is redrawn as well.
                childlist = Dep.filterByDepId(dep.getParentDeptId(), list);
                recyclerView.setList(childlist);
                recyclerView.notifyDataSetChanged();
                parentRecyclerView.notifyDataSetChanged();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_contact));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit and every text change run the same search, each on a fresh copy of list.
                return search(s);
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return search(s);
            }

            private boolean search(final String text) {

                showProgress();
                // Searching a copy keeps list whole, so clearing the query can restore all
                // departments. Each search has its own copy.
                final List<Dep> found = new ArrayList<>(list);
                UtilThread.run(new Runnable() {
                    @Override
                    public void run() {
                        UtilSearch.search(found, text);
                    }
                }).ui(new Runnable() {
                    @Override
                    public void run() {
                        // childlist and the view change together on the UI thread, after the
                        // worker has finished with the copy.
                        childlist = found;
                        refreshView();
                        loadFinish();
                    }
                });
                return true;
            }
        });
        return true;
    }


    @Override
    public void onRefresh() {
        //获取科室列表
        new QueryDepart(hosCode, type).post(new CallBack<List<Dep>>(this) {
            @Override
            public void onSuccess(Call call, IResponse<List<Dep>> response) {
                // list becomes the full set that parent filtering and search start from.
                list = response.body();
                Log.e("123===", response.msg());


                //构造父亲科室列表
                parentList = Dep.gitParents(list);

                // 去重复
                Set set = new TreeSet<Dep>(new Comparator<Dep>() {
                    @Override
                    public int compare(Dep o1, Dep o2) {
                        // Entries with equal parent ids compare as equal, so the TreeSet keeps
                        // only the first one added and orders the rest by parent id; for example,
                        // parent ids 02, 01, 02 become 01, 02.
                        return o1.getParentDeptId().compareTo(o2.getParentDeptId());
                    }
                });
                set.addAll(parentList);
                //把去除重复的数据再存到父亲的列表中
                parentList = new ArrayList<>(set);
                // The all-departments entry is added only when at least one parent exists, so an
                // empty reply leaves parentList empty and refreshView hides that column.
                if (parentList.size() > 0) {
                    // 添加 全部科室科室
                    parentList.add(0, Dep.createAllDep());
                }
                //子布局
                childlist = new ArrayList<>(list);
                //根据得到的数据刷新视图
                refreshView();
            }

            @Override
            public void onErr(Call call, IResponse<List<Dep>> response) {
                super.onErr(call, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        recyclerView.setList(childlist);
        recyclerView.notifyDataSetChanged();
        // With no parents the parent column is hidden and only the child list shows.
        if (parentList.size() > 0) {
            parentRecyclerView.setList(parentList);
            parentRecyclerView.notifyDataSetChanged();
            parentRecyclerView.setVisibility(View.VISIBLE);
        } else {
            parentRecyclerView.setVisibility(View.GONE);
        }
    }


}
