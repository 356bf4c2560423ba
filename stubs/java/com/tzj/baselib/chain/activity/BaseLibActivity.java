// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.BaseLibActivity), replaced from its callers: the activity base
// (delegates, mHandler, pull-to-refresh hooks, start for a result, start interception,
// runtime permissions, fragments in android.R.id.content).
package com.tzj.baselib.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tzj.baselib.chain.activity.delegate.ActivityDelegate;
import com.tzj.baselib.chain.activity.delegate.HandlerDelegate;
import com.tzj.baselib.chain.activity.delegate.LogDelegate;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.rule.ICheck;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLibActivity extends LoadingActivity {
    /**
     * 启动拦截：目标 Activity 类名 -> 检查；call 返回 true 时不启动
     */
    public static final Map<String, ICheck> mInterception = new HashMap<>();

    /**
     * 来自 HandlerDelegate；没有它时为 null
     */
    protected HandlerDelegate.LibHandler mHandler;
    /**
     * 结果要求刷新时 refresh()
     */
    protected IResult refresh = result -> {
        if (result.refresh()) refresh();
    };

    private List<ActivityDelegate> delegates = new ArrayList<>();
    private SparseArray<IResult> results = new SparseArray<>();
    private int nextCode = 0x100;
    private Intent checking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addDelegate(delegates);
        for (ActivityDelegate d : delegates) {
            if (d instanceof HandlerDelegate) mHandler = ((HandlerDelegate) d).getHandler();
        }
        super.onCreate(savedInstanceState);
        for (ActivityDelegate d : delegates) d.onCreate(savedInstanceState);
    }

    /**
     * 收集代理；不调 super 的重写替换默认的一组
     */
    public void addDelegate(List<ActivityDelegate> list) {
        list.add(new LogDelegate(this));
        list.add(new HandlerDelegate(this));
    }

    @Override
    protected void onDestroy() {
        for (ActivityDelegate d : delegates) d.onDestroy();
        super.onDestroy();
    }

    /**
     * 子类在 setContentView 之后自己调用：下拉 -> refresh()，上拉 -> onLoadMore()
     */
    public void initView() {
        SmartRefreshLayout layout = getLoadLayout();
        if (layout != null) {
            layout.setOnRefreshListener(l -> refresh());
            layout.setOnLoadMoreListener(l -> onLoadMore());
        }
    }

    public void refresh() {
        onRefresh();
    }

    public void onRefresh() {
        loadFinish();
    }

    public void onLoadMore() {
        loadFinish();
    }

    /**
     * 结束下拉刷新、上拉加载，并关闭加载框
     */
    public void loadFinish() {
        runOnUiThread(() -> {
            SmartRefreshLayout layout = getLoadLayout();
            if (layout != null) {
                layout.finishRefresh();
                layout.finishLoadMore();
            }
            dismissProgress();
        });
    }

    protected SmartRefreshLayout getLoadLayout() {
        return findLoadLayout(findViewById(android.R.id.content));
    }

    /**
     * view 树里的第一个 SmartRefreshLayout
     */
    public static SmartRefreshLayout findLoadLayout(View view) {
        if (view instanceof SmartRefreshLayout) return (SmartRefreshLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SmartRefreshLayout found = findLoadLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void toast(CharSequence text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * 以内部 requestCode 启动，结果交给 result（可为 null）
     */
    public void start(Intent intent, IResult result) {
        int code = nextCode++;
        results.put(code, result);
        startActivityForResult(intent, code);
    }

    /**
     * startActivity 与 ARouter 的启动都经过这里。检查自己重新启动同一个 intent 时不再检查
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        ICheck check = intent.getComponent() == null ? null : mInterception.get(intent.getComponent().getClassName());
        if (check != null && intent != checking) {
            Intent before = checking;
            checking = intent;
            try {
                if (check.call(this, intent, requestCode)) return;
            } finally {
                checking = before;
            }
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (results.indexOfKey(requestCode) < 0) return;
        IResult result = results.get(requestCode);
        results.remove(requestCode);
        if (result != null) result.onActivityResult(new ActivityResult(resultCode, data));
    }

    public Permission openPermission() {
        return new Permission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission.onResult(requestCode, grantResults);
    }

    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * 压入返回栈
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * @return false 没有可退出的
     */
    public boolean removeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 0) return false;
        manager.popBackStack();
        return true;
    }
}
