// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.fragment.BaseLibFragment), replaced from its callers: the fragment base
// (inflates layoutId(), then initView() and refresh() itself; pull-to-refresh hooks; onVisible and
// onGone for pager pages and hidden tabs; the host activity's loading dialog, start and
// permissions).
package com.tzj.baselib.chain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tzj.baselib.chain.activity.BaseLibActivity;
import com.tzj.baselib.chain.activity.LoadingActivity;
import com.tzj.baselib.chain.activity.delegate.HandlerDelegate;
import com.tzj.baselib.chain.activity.permission.Permission;
import com.tzj.baselib.chain.activity.start.IResult;

public class BaseLibFragment extends Fragment {
    protected HandlerDelegate.LibHandler mHandler = new HandlerDelegate.LibHandler();
    /**
     * 结果要求刷新时 refresh()
     */
    protected IResult refresh = result -> {
        if (result.refresh()) refresh();
    };

    private View mRoot;
    private boolean visible;

    protected int layoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mRoot = inflater.inflate(layoutId(), container, false);
    }

    /**
     * 先 initView() 再第一次 refresh()；ViewPager 的页此时已取过 getTitle()
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        refresh();
        checkVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
        checkVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.close();
    }

    public <V extends View> V findViewById(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * 下拉 -> refresh()，上拉 -> onLoadMore()
     */
    public void initView() {
        SmartRefreshLayout layout = getLoadLayout();
        if (layout != null) {
            layout.setOnRefreshListener(l -> refresh());
            layout.setOnLoadMoreListener(l -> onLoadMore());
        }
    }

    /**
     * 视图还没建立时不做：建立后会自己刷新
     */
    public void refresh() {
        if (mRoot != null) onRefresh();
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
        SmartRefreshLayout layout = getLoadLayout();
        if (layout != null) {
            layout.finishRefresh();
            layout.finishLoadMore();
        }
        dismissProgress();
    }

    protected SmartRefreshLayout getLoadLayout() {
        return BaseLibActivity.findLoadLayout(mRoot);
    }

    /**
     * 用宿主 Activity 的加载框，可在任意线程调用
     */
    public void showProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoadingActivity) ((LoadingActivity) activity).showProgress();
    }

    public void dismissProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoadingActivity) ((LoadingActivity) activity).dismissProgress();
    }

    public void toast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 经宿主 Activity 启动（拦截同样生效），结果交给 result
     */
    public void start(Intent intent, IResult result) {
        ((BaseLibActivity) getActivity()).start(intent, result);
    }

    public Permission openPermission() {
        return new Permission(getActivity());
    }

    /**
     * 子 Fragment 放进 containerId
     */
    public void loadFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * ViewPager 的页标题
     */
    public String getTitle() {
        return null;
    }

    /**
     * 显示给用户（ViewPager 当前页、未隐藏）
     */
    public void onVisible() {
    }

    public void onGone() {
    }

    public void finish() {
        getActivity().finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    private void checkVisible() {
        boolean now = mRoot != null && getUserVisibleHint() && !isHidden();
        if (now == visible) return;
        visible = now;
        if (now) {
            onVisible();
        } else {
            onGone();
        }
    }
}
