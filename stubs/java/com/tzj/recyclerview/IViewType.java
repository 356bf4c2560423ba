// Stand-in for the maker's unpublished list library (com.tzj.recyclerview.IViewType), replaced
// from its callers: a list item that chooses its own row layout and holder.
package com.tzj.recyclerview;

import com.tzj.recyclerview.holder.TzjViewHolder;

public interface IViewType {

    /**
     * 行的布局，同时作为 view type
     */
    int type();

    Class<? extends TzjViewHolder> holder();
}
