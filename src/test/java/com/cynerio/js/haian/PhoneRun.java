package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.js.haian.ui.EntryActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.calendar.CalendarProviderStandIn;
import standin.server.StandInServer;

/**
 * Runs the app as the phone does: Robolectric makes the Application named by the manifest, the
 * launcher activity starts, each permission it asks for is granted as a user would, and the main
 * looper runs (fake clock, real network to the stand-in server) until the next screen is started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneRun {
    private static final String ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** The phone's calendar, fresh and empty for each run. */
    protected CalendarProviderStandIn calendar;

    @Before public void startServer() {
        StandInServer.start();
        StandInServer.reset();
        // a new phone: the hospital chosen in an earlier test lives on only in HosConfig's static copy
        ReflectionHelpers.setStaticField(HosConfig.class, "hosConfig", null);
        // ARouter keeps statics across tests: debug mode lets destroy() drop them, so each test's
        // Application gets its own init
        ARouter.openDebug();
        calendar = Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
    }

    @After public void resetStatics() {
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notStarted) {
            // the test ended before the app's start-up reached ARouter.init
        }
    }

    /** Launcher tap: EntryActivity through the splash to MainActivity, which is returned shown. */
    protected MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity entry = Robolectric.buildActivity(EntryActivity.class, launcher).setup().get();
        Intent next = runUntilStarted(entry, 30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        runLooper(3000);
        return main;
    }

    /** The next screen as the phone makes it (the started Intent crosses to it through a Parcel), loaded. */
    protected <A extends Activity> A open(Class<A> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(type.getClassLoader());
        A activity = Robolectric.buildActivity(type, delivered).setup().get();
        runLooper(800);
        return activity;
    }

    /** Runs the main looper, granting what the activity asks for, until it starts another activity. */
    protected Intent runUntilStarted(Activity activity, long realMillis) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
            Intent started = shadow.getNextStartedActivity();
            // the system's permission dialog is answered above
            if (started != null && !ASK_PERMISSIONS.equals(started.getAction())) {
                return started;
            }
            step();
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    /** Lets real replies arrive for about realMillis while the looper's clock moves on. */
    protected void runLooper(long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts a person sees: every shown TextView under view that lies on the screen, in tree order. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
