// Stand-in for the maker's unpublished list library (com.tzj.recyclerview.holder.TzjViewHolder),
// replaced from its callers: a row holder (public (View) constructor, created by reflection).
package com.tzj.recyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.tzj.recyclerview.adapter.TzjAdapter;

public class TzjViewHolder<T> extends RecyclerView.ViewHolder implements RawBind<TzjAdapter, T> {
    /**
     * setViewType 注册了 swipe id 时由 onCreateView 填好
     */
    protected SwipeLayout swipeLayout;
    private TzjAdapter adapter;

    public TzjViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * itemView 里按 id 找，字段初始化时即可用
     */
    public <V extends View> V bind(int id) {
        return itemView.findViewById(id);
    }

    /**
     * 每个 holder 一次，在第一次 onBind 之前
     */
    public void onCreateView(Context context, TzjAdapter adapter, View itemView) {
        int swipeId = adapter.getSwipeId(getItemViewType());
        if (swipeId != 0) swipeLayout = bind(swipeId);
    }

    public void onBind(TzjAdapter<T, ? extends TzjViewHolder<T>> adapter, T item, int position) {
        this.adapter = adapter;
        // 复用的行先收起，直到用户再滑开
        if (swipeLayout != null) swipeLayout.close();
    }

    /**
     * child 的点击交给列表的 OnClickIndexListener（不可点时不交）
     */
    public void setOnClickListener(View child, final int position) {
        child.setOnClickListener(v -> {
            if (v.isClickable() && adapter.getClickListener() != null) adapter.getClickListener().onClick(v, position);
        });
    }
}
