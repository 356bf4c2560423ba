/*
 * Robolectric tests that book, pay and cancel as a signed-in user, driving each screen through the
 * texts it shows rather than view ids where they can. next() builds the activity the previous one
 * started, keeping its intent in started; dialog() finds the newest dialog still showing a text
 * that starts with a given one; tap() waits for a text, then clicks the nearest view holding it
 * that has a click listener. Waits go through SignIn.waitFor, which runs the looper until a
 * condition holds. AlipayPays.on() makes the Alipay payment succeed, and unpaid() turns it off
 * after each test so every test starts unpaid.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynerio.base.hos.api.pay.OrderPayQuery;
import com.cynerio.base.hos.dia.RegisterTypeDialog;
import com.cynerio.base.hos.ui.hos.DepListActivity;
import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.hos.ui.order.MineOrderActivity;
import com.cynerio.base.hos.ui.order.MinePayActivity;
import com.cynerio.base.hos.ui.order.OrderActivity;
import com.cynerio.base.hos.ui.order.ReserverActivity;
import com.cynerio.base.hos.ui.schedule.DepScheduleActivity;
import com.cynerio.base.hos.ui.schedule.DocInfoActivity;
import com.cynerio.base.user.ui.commuser.AddCommUserActivty;
import com.cynerio.base.user.ui.commuser.CommUserActivity;
import com.cynerio.js.haian.ui.main.MainActivity;
import com.tzj.ali.pay.AlipayPays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** Booking, orders, bills and payment, as a signed-in user goes through them (on a tall phone: rows fit). */
@Config(qualifiers = "+h1000dp")
public class BookingTest extends PhoneRun {

    /**
     * Reaching a time slot from the hospital tab, with department search and the parent-department
     * filter, then checking that a reservation-only hospital offers no choice.
     */
    @Test public void departmentsDoctorsAndTimeSlot() {
        MainActivity main = signedIn("13912340001", SignIn.idNo("32062119850315003"), "王芳");
        // 医院 tab -> HA001 -> 预约挂号: HA001 takes reservations and registrations, the user chooses
        SignIn.showTab(this, main, 1);
        tap(screen(main), "海安市人民医院");
        tap(screen(main), "预约挂号");
        // The choice dialog holds exactly the two options.
        assertEquals(Arrays.asList("预约", "挂号"), shown(dialog("预约")));
        tap(screen(dialog("预约")), "预约");
        DepListActivity deps = next(main, DepListActivity.class);
        waitShows(screen(deps), "全部", "内科", "外科", "五官科", "呼吸内科", "神经内科");
        search(deps, "心");
        waitShows(screen(deps), "心血管内科");
        // The search for 心 hides departments whose names lack it.
        assertFalse(shownTexts(screen(deps)).contains("呼吸内科"));
        search(deps, "");
        waitShows(screen(deps), "呼吸内科");
        tap(screen(deps), "外科");
        List<String> surgery = shownTexts(screen(deps));
        assertTrue(surgery.contains("骨科"));
        assertFalse(surgery.contains("呼吸内科"));
        tap(screen(deps), "骨科");

        DepScheduleActivity schedule = next(deps, DepScheduleActivity.class);
        waitShows(screen(schedule), "全部", "普通号", "10.00元", "赵刚", "主任医师", "20.00元");
        // the strip: reservations from tomorrow on; the doctors of the day after tomorrow
        LocalDate day = LocalDate.now().plusDays(2);
        // Day numbers show with two digits: the 5th is tapped as "05".
        tap(screen(schedule), String.format("%02d", day.getDayOfMonth()));
        DocInfoActivity doc = next(tapped(schedule, "赵刚"), DocInfoActivity.class);
        waitShows(screen(doc), "赵刚", "骨科", "剩16", "08:00-11:30", "剩8");
        // The doctor's page is for the tapped day, not the day before.
        assertTrue(has(doc, day.toString()));
        assertFalse(has(doc, day.minusDays(1).toString()));
        tap(screen(doc), "08:00-11:30");
        ReserverActivity reserve = next(doc, ReserverActivity.class);
        waitShows(screen(reserve), "海安市人民医院", "骨科", "赵刚", "取号时间", "20.00元", "王芳");
        assertTrue(has(reserve, day + " "));

        // 首页 -> 预约挂号 -> HA002, which only takes reservations: no choice is offered
        HosListActivity hosList = hosList(main);
        tap(screen(hosList), "海安市中医院");
        Intent opened = runUntilStarted(hosList, 10000);
        // The reservation type travels as an extra of the started intent.
        assertEquals("预约", String.valueOf(opened.getSerializableExtra("type")));
        // Only the one choice dialog from the first hospital was ever shown, so the second
        // hospital added none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RegisterTypeDialog).count());
    }

    @Test public void patientCardIsListedOrRegistered() {
        MainActivity main = signedIn("13912340002", SignIn.idNo("32062119900101002"), "赵敏");
        ReserverActivity reserve = slot(doctor(main, "预约", "外科", "骨科", "赵刚"), "08:00-11:30", ReserverActivity.class);
        // HA001 asks for a card on reservations (key 1001)
        confirm(reserve);
        assertEquals("请选择就诊卡", ShadowToast.getTextOfLatestToast());
        // no card at HA001 yet: the hospital registers one online (key 0008)
        reserve.findViewById(R.id.card).performClick();
        assertTrue(shown(dialog("注册就诊卡")).contains("未发现就诊卡,\n可以通过身份证注册一个"));
        tap(screen(dialog("注册就诊卡")), "确定");
        // The registered card is the first text in the card dialog.
        String card = shown(dialog("本人 HA001")).get(0);
        tap(screen(dialog(card)), card);
        // substring(3) drops the three characters "本人 ": "本人 HA0010001" becomes HA0010001, the
        // text the card field shows.
        assertEquals(card.substring(3), text(reserve, R.id.card));
        // the card is found from now on
        reserve.findViewById(R.id.card).performClick();
        // Opening the card field again lists only that card.
        assertEquals(Arrays.asList(card), shown(dialog(card)));
    }

    @Test public void reservationIsConfirmedListedAndCancelled() {
        MainActivity main = signedIn("13912340003", SEEDED, "张伟");
        DocInfoActivity doc = doctor(main, "预约", "外科", "骨科", "赵刚");
        waitShows(screen(doc), "剩16");
        ReserverActivity reserve = slot(doc, "08:00-11:30", ReserverActivity.class);
        reserve.findViewById(R.id.card).performClick();
        tap(screen(dialog("本人 HA0010001")), "本人 HA0010001");
        confirm(reserve);
        List<String> done = shown(dialog("我的挂号"));
        // The success text ends with a six-digit code, taken from its last 6 characters.
        assertTrue(done.toString(), done.get(0).matches("预约成功\n验证码为：\\d{6}"));
        String code = done.get(0).substring(done.get(0).length() - 6);
        assertEquals("就诊地点:海安市中坝南路17号 骨科", done.get(1));
        // A new doctor page shows one fewer in each slot: 剩16 to 剩15 and 剩8 to 剩7.
        waitShows(screen(doctor(main, "预约", "外科", "骨科", "赵刚")), "剩15", "剩7");

        tap(screen(dialog("我的挂号")), "我的挂号");
        // The success dialog starts the orders screen from the application context, so it is taken
        // from the application's queue.
        MineOrderActivity orders = startedByApp(MineOrderActivity.class);
        waitShows(screen(orders), "待签到", "赵刚", "骨科", "张伟", "20.00元", "取号码", code, "取消预约");
        // the number is held: the same slot cannot be had twice
        confirm(reserve);
        waitToast("您已挂过该时段的号,请勿重复挂号");

        tap(screen(orders), "取消预约");
        tap(screen(dialog("确定要退约")), "确定取消");
        // The cancelled code leaving the screen marks the cancellation done.
        SignIn.waitFor(this, () -> !shownTexts(screen(orders)).contains(code), "the reservation leaves 待就诊");
        // The held number is given back: 剩16 again.
        waitShows(screen(doctor(main, "预约", "外科", "骨科", "赵刚")), "剩16");
    }

    @Test public void registrationOfTodayIsPaid() {
        MainActivity main = signedIn("13912340004", SEEDED, "张伟");
        // nothing to pay: the "00" method settles it without a third party
        OrderActivity order = slot(doctor(main, "挂号", null, "呼吸内科", "普通号"), "08:00-11:30", OrderActivity.class);
        waitShows(screen(order), "就诊时间", "0.00元");
        chooseCard(order, "本人 HA0010001");
        confirm(order);
        assertTrue(shown(dialog("确认支付")).containsAll(Arrays.asList("￥0", "确定")));
        // the user cancels the payment once, then confirms again
        tap(screen(dialog("确认支付")), "取消");
        // Cancelling shows its own dialog, which must be closed before confirming again.
        tap(screen(dialog("支付已被取消")), "确定");
        confirm(order);
        tap(screen(dialog("确认支付")), "确定");
        waitShows(screen(dialog("挂号成功")), "请及时就诊");
        tap(screen(dialog("挂号成功")), "我的挂号");
        waitShows(screen(startedByApp(MineOrderActivity.class)), "已支付", "呼吸内科", "0.00元");

        // 10 yuan: Alipay, which answers unpaid
        order = slot(doctor(main, "挂号", "外科", "骨科", "普通号"), "13:30-17:00", OrderActivity.class);
        waitShows(screen(order), "10.00元");
        chooseCard(order, "本人 HA0010001");
        confirm(order);
        assertTrue(shown(dialog("确认支付")).containsAll(Arrays.asList("￥10", "支付宝")));
        tap(screen(dialog("确认支付")), "支付宝");
        tap(screen(dialog("支付返回：未支付")), "确定");
        // paid in Alipay: the same registration is paid again and the polling reaches success
        AlipayPays.on();
        confirm(order);
        tap(screen(dialog("确认支付")), "支付宝");
        tap(screen(dialog("挂号成功")), "我的挂号");
        MineOrderActivity orders = startedByApp(MineOrderActivity.class);
        // Both registrations are listed as paid, the newer first in the texts checked.
        waitShows(screen(orders), "已支付", "骨科", "10.00元", "呼吸内科", "0.00元");
    }

    @Test public void myRegistrationsFollowTheChosenMember() {
        MainActivity main = signedIn("13912340005", SEEDED, "张伟");
        addMember(main, "李娜", "320621199207080029", "13912340015");
        DocInfoActivity doc = doctor(main, "预约", "外科", "骨科", "赵刚");
        // Two reservations with the same doctor at the two times of the first day.
        for (String seeTime : new String[]{"08:00-11:30", "13:30-17:00"}) {
            ReserverActivity reserve = slot(doc, seeTime, ReserverActivity.class);
            chooseCard(reserve, "本人 HA0010001");
            confirm(reserve);
            // Used only for its wait: the success dialog must show before the next slot is booked.
            dialog("预约成功");
        }
        MineOrderActivity orders = myRegistrations(main);
        // the account holder is the member chosen: both reservations are to come, none is history
        SignIn.waitFor(this, () -> has(orders, "08:00-11:30") && has(orders, "13:30-17:00"), "both reservations");
        // Exactly two rows wait for check-in.
        assertEquals(2, shownTexts(screen(orders)).stream().filter("待签到"::equals).count());
        page(orders, 1);
        assertFalse(has(orders, "赵刚"));
        page(orders, 0);
        // find() searches depth first, so the first 取消预约 in view order is tapped; the test expects
        // it to cancel the 13:30-17:00 reservation.
        tap(screen(orders), "取消预约");
        tap(screen(dialog("确定要退约")), "确定取消");
        SignIn.waitFor(this, () -> !has(orders, "13:30-17:00"), "the cancelled one leaves");
        assertTrue(has(orders, "08:00-11:30"));
        // A new orders screen loads the history again, the cancelled reservation now in it.
        MineOrderActivity again = myRegistrations(main);
        page(again, 1);
        SignIn.waitFor(this, () -> has(again, "13:30-17:00"), "the cancelled one in the history");
        assertTrue(shownTexts(screen(again)).contains("已取消"));
        // The history has no cancel button and not the reservation still held.
        assertFalse(shownTexts(screen(again)).contains("取消预约") || has(again, "08:00-11:30"));

        // choosing 李娜 shows her registrations: none
        tap(screen(again), "张伟");
        // Tapping the holder's name opens the member list to choose from.
        CommUserActivity members = next(again, CommUserActivity.class);
        Intent opened = started;
        tap(screen(members), "姓名：李娜");
        // The member list's result is handed back to the orders screen by hand, which then loads
        // 李娜's records.
        shadowOf(again).receiveResult(opened, shadowOf(members).getResultCode(), null);
        SignIn.waitFor(this, () -> !has(again, "赵刚"), "李娜's history");
        assertTrue(shownTexts(screen(again)).contains("李娜"));
        page(again, 0);
        assertFalse(has(again, "赵刚"));
    }

    /** The pay polling's status text: each status code gives its state's name. */
    @Test public void payStatusCodesNameTheirState() {
        OrderPayQuery.Rsp rsp = new OrderPayQuery.Rsp();
        // Codes are checked one after another on the same object; each setPayStatus changes what
        // msg() gives.
        rsp.setPayStatus("02");
        assertEquals("取消支付", rsp.msg());
        rsp.setPayStatus("01");
        assertEquals("支付成功", rsp.msg());
    }

    @Test public void billsArePaidAndMoveToPaid() {
        MainActivity main = signedIn("13912340006", SEEDED, "张伟");
        MinePayActivity bills = bills(main);
        waitShows(screen(bills), "待缴费", "已缴费", "RX1001", "55.6元", "RX1002", "0元", "立即支付");
        // Tapping a bill shows its items, quantities and prices.
        tap(screen(bills), "RX1001");
        waitShows(screen(bills), "阿莫西林胶囊", "2盒", "35.6元", "血常规", "1次", "20元");
        page(bills, 1);
        waitShows(screen(bills), "RX0901", "12.5元", "已支付");
        // one paid bill is a partial page: pulling up loads no more and keeps it
        pullUp(bills);
        // The pull-up leaves the one paid bill in place.
        assertTrue(has(bills, "RX0901"));

        AlipayPays.on();
        page(bills, 0);
        tap(screen(bills), "立即支付");
        assertTrue(shown(dialog("确认支付")).contains("￥55.6"));
        // the payment's log line shows the patient's ID number masked
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("payInfo===");
        assertFalse(logged.isEmpty());
        // No log line of the payment contains the full seeded ID number.
        assertTrue(logged.stream().noneMatch(l -> l.msg.contains(SEEDED)));
        tap(screen(dialog("确认支付")), "支付宝");
        // The paid bill leaves the unpaid list while the other unpaid one stays.
        SignIn.waitFor(this, () -> !shownTexts(screen(bills)).contains("RX1001"), "RX1001 leaves the unpaid list");
        assertTrue(shownTexts(screen(bills)).contains("RX1002"));
        // A new bills screen shows the paid bill on the paid page.
        MinePayActivity again = bills(main);
        page(again, 1);
        waitShows(screen(again), "RX1001", "55.6元", "RX0901");
    }

    @After public void unpaid() {
        // Runs after every test, so a test that turned Alipay on cannot make the next one's
        // payments succeed.
        AlipayPays.off();
    }

    // ---------------------------------------------------------------- the user's steps

    /** 张伟 of the seed: a card at HA001 and bills there. */
    private static final String SEEDED = "320621198503150015";

    /**
     * Each call launches the app and signs in as a new user, then returns to the first tab.
     */
    private MainActivity signedIn(String phone, String idNo, String name) {
        MainActivity main = launch();
        SignIn.newUser(this, main, phone, idNo, name);
        SignIn.showTab(this, main, 0);
        return main;
    }

    /** 首页 -> 预约挂号: the hospitals. */
    private HosListActivity hosList(MainActivity main) {
        main.findViewById(R.id.home_register).performClick();
        HosListActivity hosList = next(main, HosListActivity.class);
        waitShows(screen(hosList), "海安市人民医院");
        return hosList;
    }

    /** 我的 -> 就诊人 -> 添加就诊人, with the SMS code sent to the member's phone. */
    private void addMember(MainActivity main, String name, String idNo, String phone) {
        SignIn.showTab(this, main, 3);
        main.findViewById(R.id.mine_patient).performClick();
        CommUserActivity members = next(main, CommUserActivity.class);
        members.findViewById(R.id.button).performClick();
        AddCommUserActivty add = next(members, AddCommUserActivty.class);
        SignIn.type(add, R.id.name, name);
        SignIn.type(add, R.id.idNo, idNo);
        SignIn.type(add, R.id.phone, phone);
        add.findViewById(R.id.send_sms).performClick();
        // The wait ends when any code is stored for that phone, so it relies on none being sent to
        // it before.
        SignIn.waitFor(this, () -> StandInServer.lastCode(phone) != null, "the SMS code");
        SignIn.type(add, R.id.sms, StandInServer.lastCode(phone));
        add.findViewById(R.id.button).performClick();
        SignIn.waitFor(this, add::isFinishing, "ModifyCommUser");
    }

    /** 我的 -> 挂号记录. */
    private MineOrderActivity myRegistrations(MainActivity main) {
        SignIn.showTab(this, main, 3);
        main.findViewById(R.id.mine_register).performClick();
        return next(main, MineOrderActivity.class);
    }

    /** 首页 -> 门诊缴费. */
    private MinePayActivity bills(MainActivity main) {
        SignIn.showTab(this, main, 0);
        main.findViewById(R.id.home_pay).performClick();
        return next(main, MinePayActivity.class);
    }

    /** Taps the tab and lets the pager scroll there (it scrolls as frames are drawn). */
    private void page(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // The pager scrolls as frames are drawn, so two frames are drawn into a throwaway bitmap
        // of the screen's size, each after 400 ms of looper time.
        View decor = screen(activity);
        for (int frame = 0; frame < 2; frame++) {
            runLooper(400);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** A finger drags the page shown up by 300 px, past the end of its list. */
    private void pullUp(Activity activity) {
        View decor = screen(activity);
        long t = SystemClock.uptimeMillis();
        // Starts at mid-width and 60% of the height: on a 2000 px screen, at y 1200, moving to
        // 1100 and lifting at 900.
        float x = decor.getWidth() / 2f, y = decor.getHeight() * 0.6f;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Gives the list time to try loading more after the finger lifts.
        runLooper(1000);
    }

    /** 首页 -> 预约挂号 -> HA001 -> 预约/挂号 -> (parent) -> department -> doctor. */
    private DocInfoActivity doctor(MainActivity main, String action, String parent, String dep, String doctor) {
        // Always the first hospital shown; action must match an option of its choice dialog.
        HosListActivity hosList = hosList(main);
        tap(screen(hosList), "海安市人民医院");
        tap(screen(dialog(action)), action);
        DepListActivity deps = next(hosList, DepListActivity.class);
        // With a parent, its tab is tapped before the department.
        if (parent != null) tap(screen(deps), parent);
        DepScheduleActivity schedule = next(tapped(deps, dep), DepScheduleActivity.class);
        return next(tapped(schedule, doctor), DocInfoActivity.class);
    }

    /** The first day's slot at that time: the order screen. */
    private <A extends Activity> A slot(DocInfoActivity doc, String seeTime, Class<A> order) {
        // The slot text is tapped on the doctor page; the started screen is checked to be order's
        // class.
        return next(tapped(doc, seeTime), order);
    }

    private void chooseCard(Activity order, String card) {
        order.findViewById(R.id.card).performClick();
        tap(screen(dialog(card)), card);
        // The field shows the card without its three-character prefix, as the dialog text does
        // not.
        assertEquals(card.substring(3), text(order, R.id.card));
    }

    /** 确认, at the foot of the order screen. */
    private void confirm(Activity order) {
        order.findViewById(R.id.commit).performClick();
        // Gives the order screen time to show its toast or dialog.
        runLooper(200);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the app started from its application context (no activity), built and shown. */
    private <A extends Activity> A startedByApp(Class<A> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Reads the queue until the wanted class; intents of other classes taken on the way are
        // dropped from the queue.
        for (Intent in; (in = app.getNextStartedActivity()) != null; ) {
            if (type.getName().equals(in.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, in).setup().get();
            }
        }
        // Fails when the queue runs out without the wanted screen.
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    void waitToast(String text) {
        SignIn.waitFor(this, () -> text.equals(ShadowToast.getTextOfLatestToast()), text);
    }

    /** Opens the search of the action bar and types the text. */
    private void search(Activity activity, String text) {
        SearchView search = find(screen(activity), SearchView.class);
        // Opens the search field, so the text field below is there to type into.
        search.setIconified(false);
        ((TextView) search.findViewById(android.support.v7.appcompat.R.id.search_src_text)).setText(text);
        runLooper(300);
    }

    // ---------------------------------------------------------------- screens

    /** The intent of the screen next() built last. */
    private Intent started;

    /** The screen the activity started, built and shown. */
    <A extends Activity> A next(Activity from, Class<A> type) {
        // Stored in started as well, so tests can hand a result back with it.
        Intent in = started = runUntilStarted(from, 10000);
        assertEquals(type.getName(), in.getComponent().getClassName());
        A next = Robolectric.buildActivity(type, in).setup().get();
        // Lets the new screen load before the caller looks at it.
        runLooper(200);
        return next;
    }

    <A extends Activity> A tapped(A activity, String text) {
        tap(screen(activity), text);
        return activity;
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View screen(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The last dialog shown that still shows and has a text starting with text. */
    Dialog dialog(String text) {
        // Looks again after the wait and returns the dialog found then.
        SignIn.waitFor(this, () -> showing(text) != null, "a dialog showing " + text);
        return showing(text);
    }

    private static Dialog showing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // From the newest dialog back, so the last one still showing wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && shown(dialogs.get(i)).stream().anyMatch(t -> t.startsWith(text))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static List<String> shown(Dialog dialog) {
        return shownTexts(screen(dialog));
    }

    /** Whether a text on the screen contains the part. */
    static boolean has(Activity activity, String part) {
        // A substring match: has(orders, "08:00-11:30") also matches a longer text holding it.
        return shownTexts(screen(activity)).stream().anyMatch(t -> t.contains(part));
    }

    /** Runs the looper until the screen shows all the texts. */
    void waitShows(View root, String... texts) {
        // The message is built once when waitShows is called, so it lists the texts shown then,
        // not at the time of failure.
        SignIn.waitFor(this, () -> shownTexts(root).containsAll(Arrays.asList(texts)),
                Arrays.toString(texts) + " on " + shownTexts(root));
    }

    /** Taps the text as a finger does: the row or button holding it takes the click. */
    void tap(View root, String text) {
        waitShows(root, text);
        View view = find(root, text);
        // Climbs from the text to its parents until a view with a click listener: a text inside a
        // row clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        runLooper(200);
    }

    private static View find(View view, String text) {
        // Only a text that is shown and has a visible part on the screen matches, so hidden or
        // fully scrolled-off views are skipped.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        // A group that is not shown is not searched, so nothing inside a hidden view is found.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static <V> V find(View view, Class<V> type) {
        // Unlike the text search this one does not check isShown, so it can return a hidden view;
        // the root itself is checked first.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
