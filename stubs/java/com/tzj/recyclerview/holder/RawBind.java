// Part of the stand-in for the maker's unpublished list library (com.tzj.recyclerview.holder):
// lets a holder declare onBind with a raw TzjAdapter although its item type is itself generic
// (ScheduleDateHolder: TzjViewHolder<List<Schedule>>), while others spell the adapter out
// (MedicalHolder); TzjAdapter binds through this interface.
package com.tzj.recyclerview.holder;

import com.tzj.recyclerview.adapter.TzjAdapter;

public interface RawBind<A, T> {

    /**
     * 没有重写时交给 TzjViewHolder.onBind(TzjAdapter&lt;T, ?&gt;, T, int)
     */
    default void onBind(A adapter, T item, int position) {
        ((TzjViewHolder) this).onBind((TzjAdapter) adapter, item, position);
    }
}
