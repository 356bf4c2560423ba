/*
 * Binds a CommUser row: an avatar chosen by izMan(), labelled name, ID and phone text, and a menu
 * icon whose behaviour depends on the row's state. The checks run in order: a selected user gets
 * the selected icon, swiping off and a tap that closes; otherwise a main user gets no icon, no
 * listener and no swiping; any other user gets the menu icon, swiping on and a tap that opens the
 * swipe to reveal delete.
 */
package com.cynerio.base.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.user.R;
import com.cynerio.base.user.entity.CommUser;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class CommUserHolder extends TzjViewHolder<CommUser> {

    private ImageView head;
    private TextView name;
    private TextView idNo;
    private TextView phone;
    private ImageView menu;
    private TextView delete;

    public CommUserHolder(View itemView) {
        super(itemView);

        head = bind(R.id.head);
        name = bind(R.id.name);
        idNo = bind(R.id.idNo);
        phone = bind(R.id.phone);
        menu = bind(R.id.menu);
        delete = bind(R.id.delete);

    }

    @Override
    public void onBind(TzjAdapter adapter, CommUser user, int pos) {
        super.onBind(adapter, user, pos);
        head.setImageResource(user.izMan() ? R.drawable.mine_man : R.drawable.mine_woman);
        name.setText("姓名：" + user.getCommUserName());
        idNo.setText("身份证号：" + user.gitIdNo());
        phone.setText("手机号：" + user.gitPhone());

        // The selected check comes first, so a user that is both selected and main shows the
        // selected icon.
        if (user.isSelect()) {
            menu.setImageResource(R.drawable.user_selected);
            menu.setOnClickListener(null);
            swipeLayout.setSwipeEnabled(false);

            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.close();
                }
            });

        } else if (user.izMain()){
            menu.setImageBitmap(null);
            menu.setOnClickListener(null);
            swipeLayout.setSwipeEnabled(false);
        } else {
            // Holders are recycled, so each branch resets the icon, the listener and the swipe
            // flag, and no state carries over from a previous row.
            menu.setImageResource(R.drawable.shape_menu);
            swipeLayout.setSwipeEnabled(true);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.open();
                }
            });
        }

        // The delete button is registered with this bind's position, so it points at the row now
        // shown.
        setOnClickListener(delete, pos);
    }
}
