/*
 * Payment query row shown in a recycler list with layout item_pay and PayInfoHolder, adding a Type
 * state on top of the response fields.
 */
package com.cynerio.base.hos.entity;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.order.PrenosQuery;
import com.cynerio.base.hos.holder.PayInfoHolder;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.io.Serializable;

public class PayInfo extends PrenosQuery.Rsp implements Serializable,IViewType{

    public enum Type{
        待缴费,已缴费
    }

    /**
     * New entries start as 待缴费 until setType changes them.
     */
    private Type type = Type.待缴费;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public int type() {
        return R.layout.item_pay;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return PayInfoHolder.class;
    }
}
