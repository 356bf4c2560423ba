/*
 * Serializable payment-method row holding the method code, balance, amount, flow, pwd, openId and
 * return URL, all as strings. It renders with layout item_pay_way through PayWayHolder, and
 * payType() turns the method code into a Type.PayType.
 */
package com.cynerio.base.hos.entity;

import com.cynerio.base.hos.R;
import com.cynerio.base.hos.holder.PayWayHolder;
import com.cynerio.base.lib.api.Type;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.io.Serializable;

public class PayMethodInfo implements Serializable, IViewType {
    /**
     * Method code read by payType().
     */
    private String itemMethod;
    private String itemBalance;
    private String itemAmt;
    private String itemFlow;
    private String pwd;
    private String openId;
    private String returnUrl;

    public String getItemMethod() {
        return itemMethod;
    }

    public void setItemMethod(String itemMethod) {
        this.itemMethod = itemMethod;
    }

    public String getItemBalance() {
        return itemBalance;
    }

    public void setItemBalance(String itemBalance) {
        this.itemBalance = itemBalance;
    }

    public String getItemAmt() {
        return itemAmt;
    }

    public void setItemAmt(String itemAmt) {
        this.itemAmt = itemAmt;
    }

    public String getItemFlow() {
        return itemFlow;
    }

    public void setItemFlow(String itemFlow) {
        this.itemFlow = itemFlow;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * Maps itemMethod through Type.PayType.value on each call; nothing is cached, so changing
     * itemMethod changes the result.
     */
    public Type.PayType payType() {
        return Type.PayType.value(this.itemMethod);
    }

    /**
     * The layout id doubles as the recycler view type, paired with the holder class returned
     * below.
     */
    @Override
    public int type() {
        return R.layout.item_pay_way;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return PayWayHolder.class;
    }
}
