package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.base.user.widget.GestureView;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * A user signs in through the real screens: 我的 tab -> login -> phone and SMS code -> (new phone: name, ID
 * number, gesture drawn twice -> UserRegister, which closes the login; then a second login) -> gesture -> Login.
 */
public final class SignIn {
    /** The gesture every account made here uses: top row, then down the right column. */
    public static final int[] GESTURE = {0, 1, 2, 5, 8};

    private SignIn() {
    }

    /** A new account for phone/idNo/name, logged in; main shows the 我的 tab afterwards. */
    public static void newUser(PhoneRun run, MainActivity main, String phone, String idNo, String name) {
        register(run, main, phone, idNo, name);
        login(run, main, phone);
    }

    /** 我的 -> login with a phone not registered yet: the account is made (the app is not logged in after it). */
    public static void register(PhoneRun run, MainActivity main, String phone, String idNo, String name) {
        Intent opened = openLogin(run, main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        phoneAndCode(run, login, phone);
        waitFor(run, () -> login.findViewById(R.id.idNo) != null, "name/ID screen");
        type(login, R.id.name, name);
        type(login, R.id.idNo, idNo);
        login.findViewById(R.id.next).performClick();
        waitFor(run, () -> gesture(login) != null && gesture(login).getWidth() > 0, "gesture screen");
        draw(run, gesture(login), GESTURE);
        draw(run, gesture(login), GESTURE);
        waitFor(run, login::isFinishing, "UserRegister");
        back(run, main, opened, login);
    }

    /** 我的 -> login for a registered phone, then the gesture: UserEnv is logged in. */
    public static void login(PhoneRun run, MainActivity main, String phone) {
        Intent opened = openLogin(run, main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        continueLogin(run, login, phone);
        back(run, main, opened, login);
    }

    /**
     * Finishes a login on an open LoginActivity for a registered phone: the phone screen (phone, SMS code) if it
     * shows, then the gesture. Returns when the activity finished (its result is set).
     */
    public static void continueLogin(PhoneRun run, Activity login, String phone) {
        run.runLooper(300);
        if (login.findViewById(R.id.sms) != null) {
            phoneAndCode(run, login, phone);
            waitFor(run, () -> gesture(login) != null && gesture(login).getWidth() > 0, "gesture screen");
        }
        assertEquals(phone, ((TextView) login.findViewById(R.id.phone)).getText().toString());
        draw(run, gesture(login), GESTURE);
        waitFor(run, login::isFinishing, "Login");
    }

    /** The 18-digit ID number with its check digit for these 17 digits (area, birth date, sequence). */
    public static String idNo(String first17) {
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weight[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Shows the 我的 tab and taps the user header; returns the LoginActivity intent started. */
    static Intent openLogin(PhoneRun run, MainActivity main) {
        showTab(run, main, 3);
        main.findViewById(R.id.mine_user).performClick();
        Intent opened = run.runUntilStarted(main, 5000);
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** Taps a tab of the main screen; frames are drawn so the pager's scroll to the page ends, as on a phone. */
    public static void showTab(PhoneRun run, MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        View decor = main.getWindow().getDecorView();
        for (int frame = 0; frame < 2; frame++) {
            run.runLooper(400);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The phone screen: phone, agreement ticked, 获取验证码, the code the server sent, 登录. */
    static void phoneAndCode(PhoneRun run, Activity login, String phone) {
        type(login, R.id.phone, phone);
        CheckBox agree = login.findViewById(R.id.agreement_cb);
        if (!agree.isChecked()) agree.performClick();
        TextView send = login.findViewById(R.id.send_sms);
        String before = send.getText().toString();
        send.performClick();
        waitFor(run, () -> !before.equals(send.getText().toString()), "the SMS code");
        type(login, R.id.sms, StandInServer.lastCode(phone));
        login.findViewById(R.id.commit).performClick();
    }

    /** Draws the pattern through the centres of the given points (0..8, row by row), as a finger does. */
    public static void draw(PhoneRun run, GestureView view, int... points) {
        // the same grid GestureView lays out: 3 points and 4 gaps over 17 units, outer columns moved 25 px
        int unit = view.getWidth() / 17, point = unit * 3, gap = unit * 2;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int col = points[i] % 3, row = points[i] / 3;
            float x = point * col + gap * (col + 1) + point / 2 + (col - 1) * 25;
            float y = row * (point + gap) + point / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, x, y, 0));
            if (i == points.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        run.runLooper(300);
    }

    static GestureView gesture(Activity login) {
        return login.findViewById(R.id.gestureView);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the looper until the condition holds (at most 15 s real time); fails with the last toast. */
    public static void waitFor(PhoneRun run, BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("waiting for " + what + ", last toast: " + ShadowToast.getTextOfLatestToast(),
                    System.currentTimeMillis() < end);
            run.runLooper(100);
        }
    }

    /** The opened screen finished: its result goes back to main (MineFragment refreshes). */
    private static void back(PhoneRun run, MainActivity main, Intent opened, Activity done) {
        shadowOf(main).receiveResult(opened, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        run.runLooper(1000);
    }
}
