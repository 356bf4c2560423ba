// Stand-in for the maker's unpublished base library (com.tzj.baselib.chain.dia.ListDialog),
// replaced from its callers: a dialog listing options by their toString(); a click reports the
// option and closes the dialog.
package com.tzj.baselib.chain.dia;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseDialog {
    protected List mList = new ArrayList();
    protected TzjAdapter.OnItemClickListener listener;
    private TzjRecyclerView recyclerView;

    public ListDialog(Context context) {
        super(context);
    }

    public void add(Object item) {
        mList.add(item);
    }

    /**
     * 替换全部选项
     */
    public ListDialog setList(List list) {
        mList.clear();
        mList.addAll(list);
        if (recyclerView != null) recyclerView.notifyDataSetChanged();
        return this;
    }

    public ListDialog setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createView() {
        recyclerView = new TzjRecyclerView(getContext());
        recyclerView.setLineLayoutManager();
        recyclerView.setViewType(android.R.layout.simple_list_item_1, TextHolder.class);
        recyclerView.setList(mList);
        recyclerView.setItemClickListener((adapter, view, position, item) -> {
            if (listener != null) listener.onItemClick(adapter, view, position, item);
            dismiss();
        });
        return recyclerView;
    }

    public static class TextHolder extends TzjViewHolder<Object> {

        public TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(TzjAdapter<Object, ? extends TzjViewHolder<Object>> adapter, Object item, int position) {
            super.onBind(adapter, item, position);
            ((TextView) itemView).setText(String.valueOf(item));
        }
    }
}
