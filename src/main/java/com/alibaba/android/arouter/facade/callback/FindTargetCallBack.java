/*
 * Turns a resolved route into an Intent aimed at its destination class, carrying the postcard's
 * extras and any flags. The Intent is handed to onFind rather than started here.
 */
package com.alibaba.android.arouter.facade.callback;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;

/**
 * 找寻目标的回调
 */
public abstract class FindTargetCallBack extends NavCallback {
    protected Context ctx;
    public FindTargetCallBack(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onFound(Postcard postcard) {
        postcard.setType(RouteType.UNKNOWN);
        Class aClass=postcard.getDestination();
        Intent target=new Intent(ctx,aClass);
        target.putExtras(postcard.getExtras());
        int flags =postcard.getFlags();
        // -1 is taken as no flags set, which leaves the intent's default flags.
        if (-1 != flags) {
            target.setFlags(flags);
        }
        onFind(ctx,postcard,target);
    }

    public abstract void onFind(Context ctx,Postcard postcard,Intent intent) ;

    /**
     * Arrival needs no handling here.
     */
    @Override
    public void onArrival(Postcard postcard) {

    }
}
