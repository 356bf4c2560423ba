/*
 * Static helpers over ARouter. They build postcards from a path, fetch hospital fragments and open
 * the hospital list by fixed route paths, and resolve a path to its destination class without
 * navigating.
 */
package com.alibaba.android.arouter.facade.callback;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.Hos;
import com.tzj.baselib.utils.UtilApp;

public class UtilRouter {
    public static Postcard start(String path){
        return ARouter.getInstance().build(path);
    }
    public static BaseFragment HosInfoFragment(String hosCode) {
        // navigation() with no context returns the route's target object, which is cast here to
        // BaseFragment.
        return (BaseFragment) ARouter.getInstance().build("/hos/HosInfoFragment").withString("hosCode",hosCode).navigation();
    }


    public static BaseFragment HosListFragment(Hos.ItemClick listener) {
        // The click listener travels as a serializable extra.
        return (BaseFragment) ARouter.getInstance().build("/hos/HosListFragment").withSerializable("ItemClick",listener).navigation();
    }


    public static void HosListActivity(Context context) {
        start("/hos/HosListActivity").withBoolean("needRefresh",false).navigation(context);
    }




    //下面是工具方法

    public static Class findClass(String path){
        // completion fills in the destination from the route table, or throws
        // NoRouteFoundException when no route matches the path.
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException ex){
            // An unmatched path shows a message with its path and group, and the method yields
            // null.
            UtilApp.show("There's no route matched!\n" +
                    " Path = [" + postcard.getPath() + "]\n" +
                    " Group = [" + postcard.getGroup() + "]");
            return null;
        }
        return postcard.getDestination();
    }
    public static String findString(String path){
        Class aClass=findClass(path);
        if (aClass==null){
            // With no matching route, callers get the path back unchanged.
            return path;
        }
        return aClass.getName();
    }
}
