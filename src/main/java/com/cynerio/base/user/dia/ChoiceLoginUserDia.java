/*
 * Shows the accounts saved on this device in a centred dialog so one can be picked for logging in.
 * Tapping a row forwards it to the caller's listener and closes the dialog. A separate click
 * inside a row's swipe layout deletes that account from the local database and from the list. The
 * new-user button finishes the host activity and opens LoginActivity instead.
 */
package com.cynerio.base.user.dia;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cynerio.base.user.R;
import com.cynerio.base.user.entity.User;
import com.cynerio.base.user.holder.ChoiceUserHolder;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.tzj.baselib.chain.dia.BaseDialog;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择网络登录
 */
public class ChoiceLoginUserDia extends BaseDialog implements View.OnClickListener {


    private TzjRecyclerView recyclerView;

    /**
     * Replaced in init with the rows from User.allUser; the click handlers index into it.
     */
    private List<User> list = new ArrayList<>();

    @Override
    protected View createView() {
        return View.inflate(getContext(), R.layout.dia_choice_login_user, null);
    }

    private TzjAdapter.OnItemClickListener itemClickListener;

    public ChoiceLoginUserDia(Context context, TzjAdapter.OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void init() {
        super.init();
        setFromCenter();

        findViewById(R.id.cancle).setOnClickListener(this);
        findViewById(R.id.new_user).setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLineLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setViewType(R.layout.item_choice_login, R.id.swipeLayout, ChoiceUserHolder.class);

        // The same list object is given to the view and kept in the field, so removing by index
        // also changes what is displayed.
        recyclerView.setList(list = new User().allUser());
        recyclerView.notifyDataSetChanged();

        // Delete action: removes the account from storage first, then from the list, then redraws.
        recyclerView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View v, int index) {
                User user = list.get(index);
                // Deletes by phone number, so every stored row with that phone is removed.
                user.deleteByPhone(user.getPhoneNumber());
                list.remove(index);
                recyclerView.notifyDataSetChanged();
                // When the last account is removed, the caller is told with index 0 and null data,
                // and the dialog stays open.
                if (list.size() == 0 && itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, 0, null);
                }
            }
        });

        recyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int index, Object data) {
                // Without a listener, tapping a row neither forwards it nor closes the dialog.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter,view,index,data);
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancle) {
            dismiss();
        } else if (id == R.id.new_user) {
            dismiss();
            // The host activity is finished before LoginActivity.start is called with true.
            getActivity().finish();
            LoginActivity.start(getContext(), true);
        }
    }
}
