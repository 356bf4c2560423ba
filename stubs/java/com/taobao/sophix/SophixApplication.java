// Stand-in for Aliyun Sophix's SophixApplication (com.taobao.sophix.SophixApplication): the
// manifest's stub application. As the real one does, it hands the process to the Application that
// @SophixEntry names on a nested class of the subclass: that Application is created, attached to
// the same base context, and its onCreate runs in this one's.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class SophixApplication extends Application {
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (Class<?> member : getClass().getDeclaredClasses()) {
            SophixEntry entry = member.getAnnotation(SophixEntry.class);
            if (entry != null) {
                try {
                    realApplication = (Application) entry.value().getDeclaredConstructor().newInstance();
                    // Application.attach(Context) is hidden: attachBaseContext plus the package info
                    Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(realApplication, base);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot start the @SophixEntry application " + entry.value(), e);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }
}
