package com.cynerio.base.user.ui.commuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.user.R;
import com.cynerio.base.user.api.comm.ModifyCommUser;
import com.cynerio.base.user.api.comm.SearchCommUser;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.user.holder.CommUserHolder;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Routed list of CommUsers. onRefresh posts SearchCommUser and, on success, reads the list from
 * local storage through AllUser(). It hides the add button once the count reaches
 * R.integer.comm_user_count. Tapping a row selects it through UserEnv. The delete button posts
 * ModifyCommUser, removes the record locally and refreshes. Every change sets REFRESH so the
 * caller can update.
 */
@Route(path = "/user/CommUserActivity")
public class CommUserActivity extends BaseActivity {

    private TzjRecyclerView recyclerView;
    private Button button;
    private TextView tips;

    /**
     * Backs the adapter: click positions index into this list, so it is replaced together with
     * setList.
     */
    private List<CommUser> commUsers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comm_user);
        initView();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        button = findViewById(R.id.button);
        tips = findViewById(R.id.tips);

        // The limit integer is turned into a string to fill the tips format.
        String s = String.format(getString(R.string.add_comm_user_tips),
                "" + getResources().getInteger(R.integer.comm_user_count));

        tips.setText(s);

        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads and passes REFRESH on only when the add screen reports a
                        // refresh.
                        start(
                                new Intent(CommUserActivity.this, AddCommUserActivty.class),
                                new IResult() {
                                    @Override
                                    public void onActivityResult(ActivityResult result) {
                                        if (result.refresh()) {
                                            refresh();
                                            setResult(ActivityResult.REFRESH);
                                        }
                                    }
                                }
                        );
                    }
                }
        );

        recyclerView.setDivider(UtilApp.dp2px(4));
        recyclerView.setLineLayoutManager();
        recyclerView
                .setViewType(R.layout.item_comm_user, R.id.swipeLayout, CommUserHolder.class);

        // Fires for the delete button each holder registers. pos selects the CommUser, and REFRESH
        // is set at once, before the request finishes.
        recyclerView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View v, int pos) {
                CommUser cu = commUsers.get(pos);
                delete(cu);
                setResult(ActivityResult.REFRESH);
            }
        });
        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View v, int pos, Object data) {
                // A tap on the row equal to UserEnv.CURRENT does nothing. Otherwise the selection
                // is saved and UserEnv reloaded, and the list is re-read so each holder rebinds
                // with the new selected flags.
                if (!commUsers.get(pos).equals(UserEnv.CURRENT)) {
                    UserEnv.setSelect(commUsers.get(pos));
                    commUsers = new CommUser().AllUser();
                    recyclerView.setList(commUsers);
                    recyclerView.notifyDataSetChanged();
                    setResult(ActivityResult.REFRESH);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        new SearchCommUser().post(new com.cynerio.base.lib.http.CallBack<List<CommUser>>(this){
            @Override
            public void onSuccess(Call call, IResponse<List<CommUser>> response) {
                // The list comes from local storage, not from the response body.
                commUsers = new CommUser().AllUser();

                // With a limit of 5, five stored users hide the add button and four show it.
                if (commUsers.size() >= getResources().getInteger(R.integer.comm_user_count)) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }

                recyclerView.setList(commUsers);
                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loadFinish runs in onFinish, which ends this refresh.
                loadFinish();
            }
        });

    }

    /**
     * Sends an empty code for deletion. On success it drops the user from the in-memory list,
     * deletes the local record and reloads UserEnv, then refresh() asks the server again.
     */
    private void delete(final CommUser user) {

        showProgress();
        new ModifyCommUser(Type.UserAction.删除, user.getCommUserIdNo(), user.getCommUserName(),
                user.getCommUserPhone(), "")
                .post(new com.cynerio.base.lib.http.CallBack(this){
                    @Override
                    public void onSuccess(Call call, IResponse response) {
                        commUsers.remove(user);
                        UserEnv.delete(user);
                        refresh();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
    }

}
