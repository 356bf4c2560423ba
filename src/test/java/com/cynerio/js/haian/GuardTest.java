/*
 * Checks the login guard. Every path in GUARDED, when opened through the router, must start
 * LoginActivity. After logging in from the home pay shortcut, the pay screen itself opens and
 * shows both bill tabs. Results from the login screen are passed back to the main screen by hand.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.hos.ui.order.MinePayActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class GuardTest extends ScreenRun {

    /** The screens that need a user (EntryActivity.init). */
    private static final String[] GUARDED = {"/report/SearchReportActivity", "/report/ReportListActivity",
            "/user/CommUserActivity", "/hos/MineOrderActivity", "/hos/MinePayActivity", "/drug/DrugListAcitivty",
            "/medical/MedicalListActivity", "/hos/ReserverActivity", "/hos/OrderActivity"};

    /** Logged out, each guarded screen opens the login instead; once logged in, the screen asked for opens. */
    @Test public void guardedScreensAskForLoginThenOpen() {
        MainActivity main = launch();
        SignIn.register(this, main, "13912347101", SignIn.idNo("32062119880808002"), "陈静");
        SignIn.showTab(this, main, 0);
        for (String path : GUARDED) {
            UtilRouter.start(path).navigation(main);
            // The path is used as the assertion message, so a failure names the screen that was
            // not guarded. getNextStartedActivity also takes each intent off the queue, so the
            // next pass reads only its own intent.
            assertEquals(path, LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.home_pay).performClick();
        Intent opened = started(main, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        SignIn.continueLogin(this, login, "13912347101");
        // Handing the login result back to the main screen is the step that must lead it to start
        // the pay screen checked next.
        shadowOf(main).receiveResult(opened, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent pay = started(main, MinePayActivity.class);
        MinePayActivity bills = Robolectric.buildActivity(MinePayActivity.class, pay).setup().get();
        runLooper(1500);
        assertTrue(shownTexts(bills.getWindow().getDecorView()).containsAll(Arrays.asList("待缴费", "已缴费")));
    }
}
