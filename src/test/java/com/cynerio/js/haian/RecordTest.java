/*
 * Covers the signed-in user's health record and messages, the health-record service's answer for
 * an unknown ID number, and the screens a logged-out user reaches from the home tab. The first two
 * tests sign up a user with SignIn before touching the home tab. The health record opens as a web
 * page only when the service knows the ID number; otherwise the service's message is shown as a
 * toast and nothing is started. The third test uses no sign-in at all.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.js.haian.ui.VaccineListActivity;
import com.cynerio.js.haian.ui.main.MainActivity;
import com.cynerio.js.haian.ui.main.MsgFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The user's own records: the health record, the messages; and the vaccination schedule. */
public class RecordTest extends ScreenRun {

    /** 健康档案 and 消息 of a user whose ID number the health-record service knows. */
    @Test public void healthRecordAndMessagesOfTheUser() {
        MainActivity main = launch();
        // The first test passes a full ID number directly, while the second builds one with
        // SignIn.idNo.
        SignIn.newUser(this, main, "13912347001", "320621198503150015", "张伟");
        SignIn.showTab(this, main, 0);
        main.findViewById(R.id.home_archives).performClick();
        Intent record = runUntilStarted(main, 5000);
        assertEquals(TzjWebViewActivity.class.getName(), record.getComponent().getClassName());
        // The health record opens in TzjWebViewActivity; the url extra includes the record id
        // returned for this user.
        assertEquals("http://health.example/lsehrb/jkda/html/index.html?pid=HA0000001", record.getStringExtra("url"));
        assertEquals("健康档案", record.getStringExtra("title"));

        // Tab index 2 is 消息.
        SignIn.showTab(this, main, 2);
        // Reuses HosTest's lookup of a fragment by type within MainActivity.
        View list = HosTest.fragment(main, MsgFragment.class).getView().findViewById(R.id.recyclerView);
        List<String> messages = rows(list);
        // Only the last two messages are compared, in order; any rows before them are not checked.
        assertEquals(Arrays.asList("端午节门诊安排", "预约挂号须知"), messages.subList(messages.size() - 2, messages.size()));
    }

    /** An ID number the service does not know: its message, no page. */
    @Test public void unknownIdNumberShowsTheServiceMessage() {
        MainActivity main = launch();
        SignIn.newUser(this, main, "13912347002", SignIn.idNo("32062119900101001"), "刘洋");
        SignIn.showTab(this, main, 0);
        main.findViewById(R.id.home_archives).performClick();
        // Polls until the service's reply has been shown as a toast.
        SignIn.waitFor(this, () -> "未查询到该身份证号的健康档案".equals(ShadowToast.getTextOfLatestToast()), "the message");
        // No web page was queued, so an unknown ID number shows only the message.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Logged out, 健康档案 opens the login; 预防接种 lists the schedule in order of age. */
    @Test public void loggedOutRecordOpensLoginAndVaccinesAreListed() {
        MainActivity main = launch();
        // With no user signed in, 健康档案 leads to LoginActivity.
        main.findViewById(R.id.home_archives).performClick();
        started(main, LoginActivity.class);
        main.findViewById(R.id.home_nursery).performClick();
        VaccineListActivity vaccines = Robolectric.buildActivity(VaccineListActivity.class,
                started(main, VaccineListActivity.class)).setup().get();
        List<String> doses = rows(vaccines.findViewById(R.id.recyclerView));
        // Row 0 is the first dose given at birth.
        assertEquals("出生时 乙肝疫苗 第1剂", doses.get(0));
        // Row 2 is checked instead of row 1, and it is the second hepatitis B dose at one month.
        assertEquals("1月龄 乙肝疫苗 第2剂", doses.get(2));
    }
}
