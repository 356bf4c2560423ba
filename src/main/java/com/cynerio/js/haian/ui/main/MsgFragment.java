/*
 * Message tab. It refreshes every time it becomes visible. onRefresh either shows an empty list
 * when no user is logged in, or requests the logged-in user's messages and shows them on success.
 * In both cases it ends the refresh state.
 */
package com.cynerio.js.haian.ui.main;

import android.os.Bundle;

import com.cynerio.base.lib.api.msg.QueryMsgList;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.js.haian.R;
import com.cynerio.js.haian.holder.MsgHolder;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息: the logged-in user's messages (QueryMsgList); empty while no one is logged in.
 */
public class MsgFragment extends BaseFragment {
    private TzjRecyclerView recyclerView;

    public static MsgFragment newInstance() {
        // The arguments bundle is empty; the fragment reads the user from UserEnv when it
        // refreshes, not from arguments.
        Bundle args = new Bundle();
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.view_refresh_recyclerview;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setDivider(UtilApp.dp2px(1.0F));
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(R.layout.item_msg, MsgHolder.class);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The user may have logged in or out since the tab was last shown.
        refresh();
    }

    @Override
    public void onRefresh() {
        // The empty list replaces any messages still shown for a user who has since logged out.
        if (!UserEnv.isLogin()) {
            recyclerView.setList(new ArrayList<>());
            recyclerView.notifyDataSetChanged();
            super.onRefresh();
            return;
        }
        // The user is identified by userIdNo. The list changes only on success, so a failed
        // request leaves the previous rows in place.
        new QueryMsgList(UserEnv.LOGINUSER.getUserIdNo()).post(new CallBack<List<QueryMsgList.Rsp>>(this) {
            @Override
            public void onSuccess(Call call, IResponse<List<QueryMsgList.Rsp>> response) {
                recyclerView.setList(response.body());
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // loadFinish sits in onFinish rather than onSuccess so that the loading state ends
                // however the request finishes.
                super.onFinish();
                loadFinish();
            }
        });
    }
}
