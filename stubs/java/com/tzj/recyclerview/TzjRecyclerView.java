// Stand-in for the maker's unpublished list library (com.tzj.recyclerview.TzjRecyclerView),
// replaced from its callers: a RecyclerView with line/grid managers, dividers (grid cells placed by
// the project's TzjSpanSizeLookup) and a TzjAdapter made on first use.
package com.tzj.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TzjSpanSizeLookup;
import android.util.AttributeSet;
import android.view.View;

import com.tzj.recyclerview.LayoutManager.Span;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.List;

public class TzjRecyclerView extends RecyclerView {
    private float divider;
    private boolean horizontalEdge, verticalEdge;

    public TzjRecyclerView(Context context) {
        this(context, null);
    }

    public TzjRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new Divider());
    }

    /**
     * 分割线宽（px）
     */
    public void setDivider(float divider) {
        this.divider = divider;
        invalidateItemDecorations();
    }

    /**
     * 最外一圈也留分割线：horizontalEdge 首行之上、末行之下；verticalEdge 首列之左、末列之右
     */
    public void setDivider(boolean horizontalEdge, boolean verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
        invalidateItemDecorations();
    }

    public void setLineLayoutManager() {
        setLineLayoutManager(LinearLayoutManager.VERTICAL);
    }

    public void setLineLayoutManager(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    public void setGridLayoutManager(int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new TzjSpanSizeLookup());
        setLayoutManager(manager);
    }

    public void setViewType(int layout, Class<? extends TzjViewHolder> holder) {
        setViewType(layout, 0, holder);
    }

    /**
     * swipeId：行里 SwipeLayout 的 id，填到 holder 的 swipeLayout
     */
    public void setViewType(int layout, int swipeId, Class<? extends TzjViewHolder> holder) {
        adapter().setViewType(layout, swipeId, holder);
    }

    public void setList(List list) {
        adapter().setList(list);
    }

    public void addList(List list) {
        adapter().addList(list);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        adapter().setItemClickListener(listener);
    }

    public void setClickListener(TzjAdapter.OnClickIndexListener listener) {
        adapter().setClickListener(listener);
    }

    private TzjAdapter adapter() {
        if (getAdapter() == null) setAdapter(new TzjAdapter());
        return (TzjAdapter) getAdapter();
    }

    private class Divider extends ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int d = (int) divider;
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (d == 0 || position < 0) return;
            int row = position, column = 0;
            boolean lastRow = position == count - 1, lastColumn = true;
            if (getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
                TzjSpanSizeLookup lookup = (TzjSpanSizeLookup) manager.getSpanSizeLookup();
                Span span = lookup.getSpan(count, position, manager.getSpanCount());
                row = span.row;
                column = span.column;
                lastRow = span.row == lookup.getSpan(count, count - 1, manager.getSpanCount()).row;
                lastColumn = span.column + span.spanSize >= span.columnCount;
            } else if (getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL) {
                row = 0;
                column = position;
                lastRow = true;
                lastColumn = position == count - 1;
            }
            outRect.set(column == 0 && verticalEdge ? d : 0, row == 0 && horizontalEdge ? d : 0,
                    !lastColumn || verticalEdge ? d : 0, !lastRow || horizontalEdge ? d : 0);
        }
    }
}
