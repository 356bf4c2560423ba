/*
 * Tests 查报告 end to end: search, report list and report detail. The screen is made extra tall so
 * that shownTexts, which drops views lying off screen, sees every row of a report's table.
 * openSearch launches the app, signs up a user and opens SearchReportActivity from the home tab.
 * chooseHospital goes through HosListActivity and passes its result back to the search screen.
 * read submits the search, opens the list, taps the row for a report type and opens the detail
 * screen. row and withText find a list row by the exact text it shows.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.report.ReportDetailActivity;
import com.cynerio.base.report.ReportListActivity;
import com.cynerio.base.report.SearchReportActivity;
import com.cynerio.base.user.ui.commuser.CommUserActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;


/**
 * The report jobs: 查报告 (hospital, patient, number typed or scanned, lab or exam tab), the list, and a report
 * read on its detail screen. A tall phone, so a report's whole table is on the screen.
 */
@Config(qualifiers = "+h1600dp")
public class ReportJobsTest extends PhoneRun {
    /**
     * The same phone number is used in every test; PhoneRun resets the server before each test, so
     * signing up again works.
     */
    private static final String PHONE = "13912340010";


    /** Logged out, 报告查询 asks for the login first; once logged in the search opens for the user. */
    @Test public void searchOpensAfterTheLoginItAsksFor() {
        MainActivity main = launch();
        // This test only registers and does not log in, so 报告查询 asks for the login first.
        SignIn.register(this, main, PHONE, SignIn.idNo("32062119850315001"), "张伟");
        SignIn.showTab(this, main, 0);
        main.findViewById(R.id.home_report).performClick();
        Intent toLogin = runUntilStarted(main, 5000);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        SignIn.continueLogin(this, login, PHONE);
        // The login's result code and Intent are passed back to MainActivity, which then goes on
        // to open the search.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        SearchReportActivity search = open(SearchReportActivity.class, runUntilStarted(main, 5000));
        // The patient field starts with the signed-in user's name.
        assertEquals("张伟", text(search, R.id.name));
        search.findViewById(R.id.name).performClick();
        // Tapping the patient field opens CommUserActivity to choose another person.
        assertEquals(CommUserActivity.class.getName(), runUntilStarted(search, 5000).getComponent().getClassName());
    }

    /** Lab tab, number typed: the hospital and number checks, then a blood count and a culture are read. */
    @Test public void labReportsTypedAreListedAndRead() {
        SearchReportActivity search = openSearch();
        // Submitting an empty form checks the hospital before the report number.
        click(search, R.id.commit);
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        chooseHospital(search, "海安市人民医院");
        assertEquals("海安市人民医院", text(search, R.id.hos));
        click(search, R.id.commit);
        assertEquals("请输入报告单号", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.qr_code)).setText("1001001");
        // The number is typed into the qr_code field; read then opens the row named 血常规.
        Activity detail = read(search, "血常规");
        // Results outside the normal range carry an arrow: 11.2 is above 3.5-9.5 and gets ↑, and
        // 118 gets ↓.
        assertTrue(shown(detail).containsAll(Arrays.asList("海安市人民医院", "张伟", "血常规", "L240520001",
                "2024-05-20 11:20", "未打印", "上呼吸道感染", "项目", "结果", "正常值",
                "白细胞计数", "11.2↑", "3.5-9.5", "红细胞计数", "4.8", "血红蛋白", "118↓")));
        ImageView code = (ImageView) detail.findViewById(R.id.qr_code);
        // The detail screen's qr_code is an image, unlike the search screen's text field with the
        // same id, and it must be shown with a picture loaded.
        assertTrue(code.isShown() && code.getDrawable() != null);

        ((TextView) search.findViewById(R.id.qr_code)).setText("1001002");
        // Texts containing \n are single cells laid out over several lines, such as a culture
        // result or an antibiotic name with its code.
        assertTrue(shown(read(search, "尿培养+药敏")).containsAll(Arrays.asList("已打印", "大肠埃希菌\n培养\n阳性",
                "氨苄西林\nAMP", "MIC\nR", "敏感", "头孢曲松\nCRO", "MIC\nS")));
    }

    /** A scanned number: the lab tab does not find the exam report, the 检查报告 tab does, with its rows. */
    @Test public void examReportScannedIsFoundOnTheExamTab() {
        SearchReportActivity search = openSearch();
        chooseHospital(search, "海安市人民医院");
        click(search, R.id.qr_request);
        // The scan button starts the barcode scanner action; its SCAN_RESULT extra is passed back
        // as the result.
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "2001001"));
        assertEquals("2001001", text(search, R.id.qr_code));

        click(search, R.id.commit);
        runLooper(1000);
        // The lab tab is the default, so an exam report number is not found and the service's hint
        // is shown.
        assertEquals("未查询到该报告,请核对报告单号和报告类型", ShadowToast.getTextOfLatestToast());
        TabLayout tabs = (TabLayout) search.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, tabs.getSelectedTabPosition());
        // Exam reports list body part, description, result and advice, with several of them in
        // multi-line cells.
        assertTrue(shown(read(search, "胸部CT平扫")).containsAll(Arrays.asList("C240520007", "右肺下叶炎症",
                "部位\n描述", "结果\n诊断", "建议", "胸部\n右肺下叶见斑片状模糊影，纵隔未见肿大淋巴结。",
                "右肺下叶炎症\n建议抗感染治疗后复查", "两周后复查")));
    }

    // ------------------------------------------------------------------------------------ helpers

    /** A new user logged in taps 报告查询 on the home tab. */
    private SearchReportActivity openSearch() {
        MainActivity main = launch();
        SignIn.newUser(this, main, PHONE, SignIn.idNo("32062119850315001"), "张伟");
        SignIn.showTab(this, main, 0);
        // Here the user is signed in, so 报告查询 opens the search directly with no login step.
        main.findViewById(R.id.home_report).performClick();
        return open(SearchReportActivity.class, runUntilStarted(main, 5000));
    }

    /** The hospital list opens, the user taps one, and the search screen is refreshed with it. */
    private void chooseHospital(SearchReportActivity search, String name) {
        // Tapping the hospital field opens HosListActivity for a single choice.
        search.findViewById(R.id.hos).performClick();
        Intent toHos = runUntilStarted(search, 5000);
        HosListActivity hosList = open(HosListActivity.class, toHos);
        // Waits for the hospital list to arrive before looking for a row by name.
        runLooper(1500);
        row(hosList, name).performClick();
        // The list finishes after a tap, so the test polls until that happens.
        SignIn.waitFor(this, hosList::isFinishing, "the hospital chosen");
        // The result carries no data, yet the search screen then shows the chosen hospital, as
        // labReportsTypedAreListedAndRead asserts.
        shadowOf(search).receiveResult(toHos, shadowOf(hosList).getResultCode(), null);
    }

    /** 查询, then the one report listed is opened; returns its detail screen. */
    private Activity read(SearchReportActivity search, String type) {
        click(search, R.id.commit);
        // The list opens only when the server found the number; otherwise runUntilStarted fails
        // after five seconds.
        ReportListActivity list = open(ReportListActivity.class, runUntilStarted(search, 5000));
        runLooper(300);
        row(list, type).performClick();
        // The detail screen's Intent crosses a Parcel in open, as on a phone.
        Activity detail = open(ReportDetailActivity.class, runUntilStarted(list, 3000));
        runLooper(300);
        return detail;
    }

    private void click(Activity activity, int id) {
        // Every click is followed by 300 ms of looper time, so the toast or started screen it
        // causes exists before the next check.
        activity.findViewById(id).performClick();
        runLooper(300);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> shown(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    /** The list row (a RecyclerView child) that shows text. */
    private static View row(Activity activity, String text) {
        // The text must match a TextView exactly; if none matches, the assertion names the missing
        // text.
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        // Climbs from the matched TextView to the row view whose parent is the RecyclerView, since
        // that row is the view that takes the tap.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Searches depth first in tree order and returns the first exact match, or null; hidden views
     * are searched too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
