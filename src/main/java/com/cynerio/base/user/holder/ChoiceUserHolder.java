/*
 * Binds a User row in a swipeable list. It shows the user's phone number, opens the swipe layout
 * when the menu button is tapped, and registers the delete button with the base holder's
 * position-based click handling.
 */
package com.cynerio.base.user.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynerio.base.user.R;
import com.cynerio.base.user.entity.User;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class ChoiceUserHolder extends TzjViewHolder<User> {

    private TextView idNo;
    private Button delete;
    private ImageButton menu;

    public ChoiceUserHolder(View itemView) {
        super(itemView);

        idNo = bind(R.id.idNo);
        delete = bind(R.id.delete);
        menu = bind(R.id.menu);

        // swipeLayout is an inherited field; it must be bound here so the menu listener in onBind
        // can open it.
        swipeLayout = bind(R.id.swipeLayout);
    }

    @Override
    public void onBind(TzjAdapter adapter, final User user, final int pos) {
        super.onBind(adapter, user, pos);
        // The view named idNo displays the phone number.
        idNo.setText(user.getPhoneNumber());
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.open();
            }
        });

        setOnClickListener(delete, pos);
    }
}
