// Stand-in for the maker's unpublished list library (com.tzj.recyclerview.adapter.TzjAdapter),
// replaced from its callers: rows by a default layout/holder or by items implementing IViewType,
// holders made by reflection, row clicks that move the selection, indexed child clicks.
package com.tzj.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.RawBind;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class TzjAdapter<T, H extends TzjViewHolder> extends RecyclerView.Adapter<H> {
    private List<T> list = new ArrayList<>();
    private int layout;
    private SparseArray<Class> holders = new SparseArray<>();
    private SparseIntArray swipeIds = new SparseIntArray();
    private Set<RecyclerView.ViewHolder> created = Collections.newSetFromMap(new WeakHashMap<>());
    private int selectId = -1;
    private OnItemClickListener<T> itemClickListener;
    private OnClickIndexListener clickListener;

    /**
     * 默认行（没有实现 IViewType 的数据）
     */
    public void setViewType(int layout, int swipeId, Class<? extends TzjViewHolder> holder) {
        this.layout = layout;
        holders.put(layout, holder);
        swipeIds.put(layout, swipeId);
    }

    public int getSwipeId(int viewType) {
        return swipeIds.get(viewType);
    }

    /**
     * 直接用这个 list 对象（不复制）
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void addList(List<T> list) {
        this.list.addAll(list);
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnClickIndexListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnClickIndexListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = list.get(position);
        if (!(item instanceof IViewType)) return layout;
        IViewType viewType = (IViewType) item;
        holders.put(viewType.type(), viewType.holder());
        return viewType.type();
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final H holder;
        try {
            holder = (H) holders.get(viewType).getConstructor(View.class).newInstance(itemView);
        } catch (Exception e) {
            throw new IllegalStateException("holder of view type " + viewType, e);
        }
        // 整行点击：不可点的行不响应
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || !v.isClickable()) return;
            selectId = position;
            if (itemClickListener != null) itemClickListener.onItemClick(this, v, position, list.get(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        if (created.add(holder)) holder.onCreateView(holder.itemView.getContext(), this, holder.itemView);
        ((RawBind) holder).onBind(this, list.get(position), position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(TzjAdapter adapter, View view, int position, T item);
    }

    public interface OnClickIndexListener {
        void onClick(View view, int position);
    }
}
