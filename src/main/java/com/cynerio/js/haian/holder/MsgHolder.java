/*
 * Row view holder for message list items. The constructor looks up the icon, content, time, title
 * and unread views by id once, so each later bind only sets values on fields it already holds.
 */
package com.cynerio.js.haian.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.lib.api.msg.QueryMsgList;
import com.cynerio.js.haian.R;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class MsgHolder extends TzjViewHolder<QueryMsgList.Rsp> {

    private ImageView ivMsgIndexIcon;
    private TextView tvMsgIndexContent, tvMsgIndexTime, tvMsgIndexTitle, tvMsgIndexUnread;

    public MsgHolder(View itemView) {
        super(itemView);

        ivMsgIndexIcon = bind(R.id.iv_msg_index_icon);
        tvMsgIndexContent = bind(R.id.tv_msg_index_content);
        tvMsgIndexTime = bind(R.id.tv_msg_index_time);
        tvMsgIndexTitle = bind(R.id.tv_msg_index_title);
        tvMsgIndexUnread = bind(R.id.tv_msg_index_unread);

    }

    /**
     * Each bind shows the item's title in the title view.
     */
    @Override public void onBind(TzjAdapter adapter, QueryMsgList.Rsp item, int position) {
        super.onBind(adapter, item, position);

            tvMsgIndexTitle.setText(item.getTitle());
    }
}
