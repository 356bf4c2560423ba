/*
 * Registration history row for a recycler list (item_order, OrderHolder), adding a display type, a
 * formatted clinic date and status checks over the response fields.
 */
package com.cynerio.base.hos.entity;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.api.order.QueryRegister;
import com.cynerio.base.hos.holder.OrderHolder;
import com.cynerio.base.lib.api.Type;
import com.tzj.baselib.utils.UtilDate;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.Date;

public class RegisterHis extends QueryRegister.Rsp implements IViewType {

    private Type.RegisterType type = Type.RegisterType.待就诊历史;

    public Type.RegisterType getType() {
        return type;
    }

    public void setType(Type.RegisterType type) {
        this.type = type;
    }

    /**
     * Parses the clinic date as yyyy-MM-dd and reformats it with the weekday name after it. Text
     * that does not parse, where UtilDate.toDate returns null, is returned unchanged.
     */
    public String gitClinicDate() {
        Date date = UtilDate.toDate(getClinicDate(), "yyyy-MM-dd");
        if (date == null) {
            return getClinicDate();
        }
        return UtilDate.toStr(date, "yyyy-MM-dd EEE");
    }

    /**
     * Needs both the matching status and a canDoFlag of exactly "1"; canPay below follows the same
     * rule.
     */
    public boolean canSign() {
        return Type.HisState.value(getStatusCode()) == Type.HisState.待签到
                && "1".equals(getCanDoFlag());
    }

    public boolean canPay() {
        return Type.HisState.value(getStatusCode()) == Type.HisState.待支付
                && "1".equals(getCanDoFlag());
    }

    /**
     * True for every status code except the two waiting codes, so a null or unknown code also
     * counts as paid.
     */
    public boolean izPayed() {
        return !Type.HisState.待签到.code().equals(getStatusCode())
                && !Type.HisState.待支付.code().equals(getStatusCode());
    }

    public Type.Action registerFlag() {
        return Type.Action.value(getRegisterFlag());
    }

    public boolean canCancel() {
        return "1".equals(getCanCancelFlag());
    }

    @Override
    public int type() {
        return R.layout.item_order;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return OrderHolder.class;
    }
}
