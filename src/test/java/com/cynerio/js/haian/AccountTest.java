/*
 * Robolectric tests that go through the account screens as a user would, on top of helpers
 * inherited from PhoneRun (launch, runLooper, runUntilStarted, shownTexts) and the SignIn helpers.
 * Each step finds the intent the current screen started, checks its class, builds that activity
 * with it, and later passes its result back to the starting activity by hand with receiveResult.
 * SMS codes are read from StandInServer.lastCode for the phone the code was sent to. The started
 * field is shared: open() and loginScreen() overwrite it, so a test copies it into a local before
 * opening the next screen when it still needs the earlier intent.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynerio.base.lib.api.system.GetVerifyAuthCode;
import com.cynerio.base.lib.http.CallBack;
import com.cynerio.base.user.env.UserEnv;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.ui.SettingActivity;
import com.cynerio.base.user.ui.commuser.AddCommUserActivty;
import com.cynerio.base.user.ui.commuser.CommUserActivity;
import com.cynerio.base.user.ui.user.ChangePhoneActivity;
import com.cynerio.base.user.ui.user.ChangePwdActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.base.user.ui.user.UserInfoActivity;
import com.cynerio.base.user.widget.GestureView;
import com.cynerio.js.haian.ui.main.MainActivity;
import com.tzj.http.response.IResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import standin.server.StandInServer;

/** Account jobs from the 我的 tab: new account, login, saved accounts, forgotten gesture, profile, phone, logout. */
public class AccountTest extends PhoneRun {
    /**
     * PHONE shows masked as 138****5678 in the assertions: its first 3 and last 4 digits kept.
     */
    static final String PHONE = "13812345678", PHONE2 = "15987654321";
    static final String ID = SignIn.idNo("32062119900101001"), ID2 = SignIn.idNo("32062119851120002");

    /** Runs action and waits for the toast it shows. */
    void toast(Runnable action, String text) {
        // Clearing first means a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        action.run();
        SignIn.waitFor(this, () -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps 发送验证码/获取验证码 and waits until the code was sent (the button counts down). */
    void sendCode(Activity a) {
        TextView send = a.findViewById(R.id.send_sms);
        // The button text is taken before the tap; the wait ends only when it changes, the sign
        // that the code request went through.
        String before = send.getText().toString();
        send.performClick();
        SignIn.waitFor(this, () -> !before.equals(send.getText().toString()), "SMS code");
    }

    /** The intent of the last screen open() built. */
    Intent started;

    <T extends Activity> T open(Activity from, Class<T> cls) {
        started = runUntilStarted(from, 5000);
        // Checks the started screen is the expected class before building it, so a wrong
        // navigation fails here and not later.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Built with the intent the previous screen started, so its extras reach the new activity.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    List<String> shown(Activity a) {
        return shownTexts(a.getWindow().getDecorView());
    }

    /** The screen opened from main is closed: its result goes back to main. */
    void close(MainActivity main, Intent opened, Activity done) {
        // The two activities were built separately and are not linked, so the finished screen's
        // result code and data are handed to main by hand; the looper then lets main handle the
        // result.
        done.finish();
        shadowOf(main).receiveResult(opened, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        runLooper(1000);
    }

    /** 我的 -> 设置 -> 退出登录. */
    void logout(MainActivity main) {
        // Tab index 3 is the 我的 tab.
        SignIn.showTab(this, main, 3);
        click(main, R.id.mine_set);
        SettingActivity set = open(main, SettingActivity.class);
        click(set, R.id.exit);
        // Uses the intent open() just stored, the one that started the settings screen.
        close(main, started, set);
    }

    /** 我的 -> tap the header while logged out: the login screen. */
    LoginActivity loginScreen(MainActivity main) {
        // Stored in started, so callers can hand the login's result back with this intent.
        started = SignIn.openLogin(this, main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        runLooper(300);
        return login;
    }

    View row(Object list, int pos) {
        runLooper(200);
        // Works for a dialog or an activity holding R.id.recyclerView; any other object fails the
        // cast.
        RecyclerView rv = list instanceof Dialog ? ((Dialog) list).findViewById(R.id.recyclerView)
                : ((Activity) list).findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so pos must be a row
        // on the screen after the looper ran.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    int rows(Object list) {
        RecyclerView rv = list instanceof Dialog ? ((Dialog) list).findViewById(R.id.recyclerView)
                : ((Activity) list).findViewById(R.id.recyclerView);
        // Counts adapter items, rows off the screen included.
        return rv.getAdapter().getItemCount();
    }

    /**
     * A new account on a phone the server does not know: wrong phone and code first, then a
     * child's name and ID with a guardian, then the gesture, then a normal login.
     */
    @Test public void newAccountForAMinorWithMistakes() {
        MainActivity main = launch();
        Intent opened = SignIn.openLogin(this, main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        // Ten digits are refused with a toast before any request.
        SignIn.type(login, R.id.phone, "1381234567");
        toast(() -> click(login, R.id.send_sms), "请输入正确的手机号");
        SignIn.type(login, R.id.phone, PHONE);
        click(login, R.id.agreement_cb);
        sendCode(login);
        String code = StandInServer.lastCode(PHONE);
        // Always a wrong code: 000001 when the real one is 000000, otherwise 000000.
        SignIn.type(login, R.id.sms, code.equals("000000") ? "000001" : "000000");
        toast(() -> click(login, R.id.commit), "验证码错误");
        SignIn.type(login, R.id.sms, code);
        click(login, R.id.commit);
        // The name and ID fields appear in the same login activity, so the wait is on the view and
        // not a new screen.
        SignIn.waitFor(this, () -> login.findViewById(R.id.idNo) != null, "name/ID screen");

        // a child's ID number asks for a guardian over 18
        String child = SignIn.idNo("32062120150601003");
        SignIn.type(login, R.id.name, "李小明");
        // The first 17 characters are kept and the last is replaced by one sure to differ (1 if it
        // ended in 0, else 0), so the number no longer matches the one from SignIn.idNo.
        SignIn.type(login, R.id.idNo, child.substring(0, 17) + (child.endsWith("0") ? "1" : "0"));
        toast(() -> click(login, R.id.next), "请输入正确身份证号");
        assertFalse(shown(login).contains("未满16周岁需填写监护人身份证号"));
        SignIn.type(login, R.id.idNo, child);
        // A valid child's ID brings up the guardian prompt without tapping next.
        runLooper(200);
        assertTrue(shown(login).contains("未满16周岁需填写监护人身份证号"));
        // The child's own number as guardian is refused.
        SignIn.type(login, R.id.guardian_id, child);
        toast(() -> click(login, R.id.next), "请输入正确的监护人身份证号");
        SignIn.type(login, R.id.guardian_id, ID2);
        click(login, R.id.next);
        // Waits until the gesture view is laid out, so it has a size to draw on.
        SignIn.waitFor(this, () -> SignIn.gesture(login) != null && SignIn.gesture(login).getWidth() > 0, "gesture");

        TextView tip = login.findViewById(R.id.tip);
        // Three points are under the minimum of four shown in the tip.
        SignIn.draw(this, SignIn.gesture(login), 0, 1, 2);
        assertEquals("至少连接4个点", tip.getText().toString());
        SignIn.draw(this, SignIn.gesture(login), SignIn.GESTURE);
        assertEquals("再次绘制解锁图案", tip.getText().toString());
        // A different second pattern is refused as not matching the first.
        SignIn.draw(this, SignIn.gesture(login), 0, 3, 6, 7, 8);
        assertEquals("与上一次绘制不一致，请重新绘制", tip.getText().toString());
        runLooper(1500);
        // a mismatch starts the setting over: the next pattern is a first drawing again
        SignIn.draw(this, SignIn.gesture(login), SignIn.GESTURE);
        assertEquals("再次绘制解锁图案", tip.getText().toString());
        SignIn.draw(this, SignIn.gesture(login), SignIn.GESTURE);
        SignIn.waitFor(this, login::isFinishing, "UserRegister");
        // Registration closes the login screen without logging the user in, so SignIn.login
        // follows.
        assertFalse(UserEnv.isLogin());
        shadowOf(main).receiveResult(opened, shadowOf(login).getResultCode(), null);

        SignIn.login(this, main, PHONE);
        // The guardian's ID is kept on the user and comes back after the login.
        assertEquals(ID2, UserEnv.LOGINUSER.getGuarderIdNo());
        assertTrue(shown(main).containsAll(Arrays.asList("李小明", "138****5678")));
    }

    /** The code request (auth code, then the SMS) ends its caller once, after the code was sent. */
    @Test public void codeRequestFinishesOnceAfterTheCodeIsSent() {
        MainActivity main = launch();
        List<String> codeAtFinish = new ArrayList<>();
        // onFinish records the code the server holds at the moment it runs.
        new GetVerifyAuthCode(null, PHONE).post(new CallBack(main) {
            @Override public void onSuccess(Call call, IResponse response) {
            }

            @Override public void onFinish() {
                codeAtFinish.add(StandInServer.lastCode(PHONE));
            }
        });
        SignIn.waitFor(this, () -> !codeAtFinish.isEmpty(), "the code");
        runLooper(500);
        // The list must hold exactly one entry, equal to the last code: onFinish ran once, and no
        // code was sent after it.
        assertEquals(Arrays.asList(StandInServer.lastCode(PHONE)), codeAtFinish);
        // a gesture view made in code, with no attributes, takes the app's own node pictures
        new GestureView(main);
    }

    /**
     * Two accounts saved on the device: a cold restart keeps the login, a wrong gesture is
     * refused, another account logs in, and a saved account is removed.
     */
    @Test public void knownPhoneSavedAccountsAndRestart() {
        MainActivity main = launch();
        // register then newUser leaves two accounts, PHONE2 first and PHONE logged in.
        SignIn.register(this, main, PHONE2, ID2, "王芳");
        SignIn.newUser(this, main, PHONE, ID, "李明");
        assertTrue(shown(main).containsAll(Arrays.asList("李明", "138****5678")));

        // a new launch on the same app data (a new process has no user in memory) is still logged in
        UserEnv.LOGINUSER = null;
        MainActivity again = launch();
        SignIn.showTab(this, again, 3);
        assertTrue(shown(again).containsAll(Arrays.asList("李明", "138****5678")));

        logout(again);
        assertFalse(UserEnv.isLogin());
        assertFalse(shown(again).contains("李明"));
        // the login opens on the saved account's gesture; a wrong gesture is refused by Login
        LoginActivity login = loginScreen(again);
        // Kept because open() below overwrites started.
        Intent opened = started;
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.phone)).getText().toString());
        toast(() -> SignIn.draw(this, SignIn.gesture(login), 0, 3, 6, 7), "手势密码错误");
        // 其他账号登录: the phone screen for another registered account
        click(login, R.id.phone);
        // The latest dialog is the saved-account choice that opened from tapping the phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.new_user).performClick();
        assertTrue(login.isFinishing());
        LoginActivity other = open(login, LoginActivity.class);
        SignIn.continueLogin(this, other, PHONE2);
        // The first login screen's result goes back to the main screen with the intent that opened
        // it, not the second login's.
        shadowOf(again).receiveResult(opened, shadowOf(login).getResultCode(), null);
        runLooper(1000);
        assertEquals("王芳", UserEnv.LOGINUSER.getUserName());

        // both accounts are saved: remove one, choose the other
        logout(again);
        LoginActivity third = loginScreen(again);
        click(third, R.id.phone);
        runLooper(300);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(2, rows(choice));
        // The menu opens the row's swipe menu before delete can be tapped.
        row(choice, 0).findViewById(R.id.menu).performClick();
        row(choice, 0).findViewById(R.id.delete).performClick();
        runLooper(300);
        assertEquals(1, rows(choice));
        // The row's idNo view holds the phone number of the account left.
        assertEquals(PHONE2, ((TextView) row(choice, 0).findViewById(R.id.idNo)).getText().toString());
        row(choice, 0).performClick();
        assertFalse(choice.isShowing());
        SignIn.continueLogin(this, third, PHONE2);
        assertEquals("王芳", UserEnv.LOGINUSER.getUserName());
    }

    @Test public void forgottenGestureIsReset() {
        MainActivity main = launch();
        SignIn.newUser(this, main, PHONE, ID, "李明");
        logout(main);
        LoginActivity login = loginScreen(main);
        click(login, R.id.forget);
        ChangePwdActivity reset = open(login, ChangePwdActivity.class);
        runLooper(300);
        // 17 characters are refused before any code is sent.
        SignIn.type(reset, R.id.idNo, ID.substring(0, 17));
        toast(() -> click(reset, R.id.send_sms), "请输入正确的身份证号");
        // A lowercase copy of ID is accepted as the same number.
        SignIn.type(reset, R.id.idNo, ID.toLowerCase());
        sendCode(reset);
        SignIn.type(reset, R.id.sms, StandInServer.lastCode(PHONE));
        click(reset, R.id.commit);
        SignIn.waitFor(this, () -> SignIn.gesture(reset) != null && SignIn.gesture(reset).getWidth() > 0, "gesture");
        // Drawn twice: the first sets the new pattern and the second confirms it.
        int[] changed = {6, 7, 8, 5, 2};
        SignIn.draw(this, SignIn.gesture(reset), changed);
        toast(() -> SignIn.draw(this, SignIn.gesture(reset), changed), "重置成功,请登录");
        assertTrue(reset.isFinishing());

        // The login screen still open takes the old pattern as wrong and the new one as right.
        toast(() -> SignIn.draw(this, SignIn.gesture(login), SignIn.GESTURE), "手势密码错误");
        toast(() -> SignIn.draw(this, SignIn.gesture(login), changed), "登录成功");
        assertTrue(UserEnv.isLogin());
    }

    @Test public void profileChangePhoneAndLogout() {
        MainActivity main = launch();
        SignIn.newUser(this, main, PHONE, ID, "李明");
        click(main, R.id.mine_user);
        UserInfoActivity info = open(main, UserInfoActivity.class);
        Intent opened = started;
        runLooper(300);
        // ID shows its first 3 characters, 11 stars and the rest from index 14, so an 18-character
        // number stays 18 long.
        assertTrue(shown(info).containsAll(Arrays.asList("李明", ID.substring(0, 3) + "***********" + ID.substring(14),
                "138****5678", "1990-01-01")));

        click(info, R.id.change_phone);
        ChangePhoneActivity change = open(info, ChangePhoneActivity.class);
        SignIn.type(change, R.id.phone, PHONE);
        // Any code will do here: the same number is refused before the code matters.
        SignIn.type(change, R.id.sms, "123456");
        toast(() -> click(change, R.id.commit), "修改手机号与原手机号相同！");
        SignIn.type(change, R.id.phone, PHONE2);
        sendCode(change);
        SignIn.type(change, R.id.sms, StandInServer.lastCode(PHONE2));
        click(change, R.id.commit);
        SignIn.waitFor(this, change::isFinishing, "ModifyPhone");
        // The phone screen's result is handed back to the profile, which then shows the new masked
        // number.
        shadowOf(info).receiveResult(started, shadowOf(change).getResultCode(), null);
        runLooper(300);
        assertEquals(PHONE2, UserEnv.LOGINUSER.getPhoneNumber());
        assertTrue(shown(info).contains("159****4321"));
        close(main, opened, info);

        logout(main);
        assertFalse(UserEnv.isLogin());
        // After logout the family member count reads 0.
        assertEquals("0", ((TextView) main.findViewById(R.id.mine_patient_tv)).getText().toString());
        // the server took the new number: the saved account logs in with it
        SignIn.login(this, main, PHONE2);
        assertTrue(shown(main).containsAll(Arrays.asList("李明", "159****4321")));
    }

    @Test public void familyMembers() {
        MainActivity main = launch();
        SignIn.newUser(this, main, PHONE, ID, "李明");
        TextView count = main.findViewById(R.id.mine_patient_tv);
        // The account holder counts as the first family member.
        assertEquals("1", count.getText().toString());
        click(main, R.id.mine_patient);
        CommUserActivity list = open(main, CommUserActivity.class);
        Intent opened = started;
        SignIn.waitFor(this, () -> rows(list) == 1, "the list");
        assertTrue(shown(list).containsAll(Arrays.asList("最多可添加5位就诊人", "姓名：李明")));

        click(list, R.id.button);
        AddCommUserActivty add = open(list, AddCommUserActivty.class);
        String member = SignIn.idNo("32062119600505004");
        SignIn.type(add, R.id.name, "李娜");
        // The last character becomes 1 or 2, whichever differs from the real one, so the ID is
        // refused.
        SignIn.type(add, R.id.idNo, member.substring(0, 17) + (member.endsWith("1") ? "2" : "1"));
        toast(() -> click(add, R.id.send_sms), "请输入正确的身份证号");
        SignIn.type(add, R.id.idNo, member);
        SignIn.type(add, R.id.phone, PHONE2);
        sendCode(add);
        String code = StandInServer.lastCode(PHONE2);
        // Same wrong-code choice as above: 000001 only when the real code is 000000.
        SignIn.type(add, R.id.sms, code.equals("000000") ? "000001" : "000000");
        toast(() -> click(add, R.id.button), "验证码错误");
        SignIn.type(add, R.id.sms, code);
        click(add, R.id.button);
        SignIn.waitFor(this, add::isFinishing, "ModifyCommUser");
        shadowOf(list).receiveResult(started, shadowOf(add).getResultCode(), null);
        SignIn.waitFor(this, () -> rows(list) == 2, "the new member");
        assertTrue(shown(list).contains("姓名：李娜"));
        // choose the member (its row left swiped open), then the account holder again
        row(list, 1).findViewById(R.id.menu).performClick();
        row(list, 1).performClick();
        // UserEnv.CURRENT holds the member now chosen.
        assertEquals(member, UserEnv.CURRENT.getCommUserIdNo());
        // the list is bound anew: the reused row shows closed
        assertFalse(row(list, 1).findViewById(R.id.delete).isShown());
        row(list, 0).performClick();
        assertEquals(ID, UserEnv.CURRENT.getCommUserIdNo());
        close(main, opened, list);
        // The count on the main screen updates only once the list screen's result is handed back.
        assertEquals("2", count.getText().toString());

        click(main, R.id.mine_patient);
        CommUserActivity again = open(main, CommUserActivity.class);
        opened = started;
        SignIn.waitFor(this, () -> rows(again) == 2, "the list");
        row(again, 1).findViewById(R.id.menu).performClick();
        row(again, 1).findViewById(R.id.delete).performClick();
        // Deletion is done against the server, so the wait is for the list to shrink.
        SignIn.waitFor(this, () -> rows(again) == 1, "the deletion");
        close(main, opened, again);
        assertEquals("1", count.getText().toString());
    }

    @Test public void settings() throws Exception {
        MainActivity main = launch();
        // A 2048-byte file in the cache directory makes the settings screen show 2KB.
        java.nio.file.Files.write(new java.io.File(main.getCacheDir(), "page.tmp").toPath(), new byte[2048]);
        SignIn.showTab(this, main, 3);
        click(main, R.id.mine_set);
        SettingActivity set = open(main, SettingActivity.class);
        runLooper(300);
        assertTrue(shown(set).containsAll(Arrays.asList("1.0", "2KB")));
        click(set, R.id.clear_cache);
        SignIn.waitFor(this, () -> shown(set).contains("0B"), "clear cache");

        // Each pair holds a view id, as a string, and the article number its page should load.
        String[][] pages = {{"" + R.id.aboult, "2001"}, {"" + R.id.agreement, "2002"}};
        for (String[] page : pages) {
            click(set, Integer.parseInt(page[0]));
            TzjWebViewActivity web = open(set, TzjWebViewActivity.class);
            // The WebView is taken as the first child of the content view.
            assertEquals("http://mhos.health-portal.example/app/article_detail?id=" + page[1],
                    shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        }
        click(set, R.id.update);
        // The update button starts a view intent for the app's market page.
        Intent market = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cynerio.js.haian", market.getDataString());
    }
}
