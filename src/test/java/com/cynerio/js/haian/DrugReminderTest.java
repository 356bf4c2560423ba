/*
 * Drives the medication reminder flow end to end on a Robolectric phone: it signs in a new user,
 * opens the reminder list, fills the editor through its dialogs and the time picker screen, saves,
 * and checks both the list and the calendar entries. Each activity the app starts is built from
 * the intent it fired, and results are handed back with receiveResult. Because of this, a screen's
 * steps must be finished before its result goes to the screen that opened it. The private helpers
 * click inside the latest dialog, find list rows by their text and fake a swipe with raw touch
 * events.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cynerio.base.drug.alarm.DrugListAcitivty;
import com.cynerio.base.drug.alarm.EditDrugActivity;
import com.cynerio.base.drug.alarm.SelectTimeActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


public class DrugReminderTest extends PhoneRun {

    /** 确定 on the bottom sheet just shown. */
    private void sure() {
        // Always acts on the most recent dialog, so it must come right after the click that opened
        // the sheet and before any other dialog appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        runLooper(200);
    }

    /** Taps the row showing text in the list dialog just shown. */
    private void pick(String text) {
        // Lets the list dialog lay out first. The RecyclerView is taken as the first child of the
        // dialog's content frame, and only rows attached as children are searched, so a row
        // scrolled out of view counts as missing.
        runLooper(200);
        RecyclerView rows = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with the text that was asked for when no attached row matches it.
        throw new AssertionError("no row " + text);
    }

    /**
     * Throws ClassCastException when the view with this id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger drags the row from its right edge to the left. */
    private void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge at mid height. With a 1080 px wide row the finger
        // goes down at 1070, moves to 970 after 50 ms and lifts at 770 after 100 ms, and all three
        // events share one down time.
        float y = row.getHeight() / 2f, x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
        runLooper(200);
    }

    @Test public void addedReminderIsListedOpensForEditAndStaysInTheCalendarUntilSwipedAway() {
        MainActivity main = launch();
        SignIn.newUser(this, main, "13900001101", SignIn.idNo("32062119800101110"), "王用药");
        main.findViewById(R.id.mine_remind).performClick();
        Activity list = open(DrugListAcitivty.class, runUntilStarted(main, 5000));
        shadowOf(list).clickMenuItem(R.id.title_text);
        Intent editing = runUntilStarted(list, 5000);
        Activity edit = open(EditDrugActivity.class, editing);

        // Saving with nothing filled in must be refused with a toast asking for the drug name.
        shadowOf(edit).clickMenuItem(R.id.title_text);
        runLooper(200);
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());

        ((TextView) edit.findViewById(R.id.drug_name)).setText("阿司匹林");
        ((TextView) edit.findViewById(R.id.drug_count)).setText("1");
        edit.findViewById(R.id.drug_unit).performClick();
        pick("片");
        ((TextView) edit.findViewById(R.id.reaseon)).setText("头痛");
        edit.findViewById(R.id.tv_startdata).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(2030, 0, 15);
        sure();
        edit.findViewById(R.id.tv_repeattimes).performClick();
        // Children 0 and 2 of the week row get checked, and the editor shows them as 周一,三.
        ViewGroup week = ShadowDialog.getLatestDialog().findViewById(R.id.week_layout);
        ((CheckBox) week.getChildAt(0)).setChecked(true);
        ((CheckBox) week.getChildAt(2)).setChecked(true);
        sure();
        edit.findViewById(R.id.tv_medtime).performClick();
        Intent timing = runUntilStarted(edit, 5000);
        Activity times = open(SelectTimeActivity.class, timing);
        // Each pass adds one time through a new dialog, so {8,0} and {20,30} become 08:00,20:30.
        for (int[] at : new int[][]{{8, 0}, {20, 30}}) {
            shadowOf(times).clickMenuItem(R.id.title_text);
            TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.timePicker);
            picker.setHour(at[0]);
            picker.setMinute(at[1]);
            sure();
        }
        // The time screen's result is handed to the editor by hand, matched by the intent it was
        // started with.
        shadowOf(edit).receiveResult(timing, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        edit.findViewById(R.id.switch_view).performClick();
        assertEquals(Arrays.asList("王用药", "片", "2030-01-15", "周一,三", "08:00,20:30"), Arrays.asList(text(edit, R.id.name),
                text(edit, R.id.drug_unit), text(edit, R.id.tv_startdata), text(edit, R.id.tv_repeattimes), text(edit, R.id.tv_medtime)));

        shadowOf(edit).clickMenuItem(R.id.title_text);
        // Saving first asks for calendar write access. The test grants it in the shadow
        // application and then calls the activity's callback itself with PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CALENDAR}, asked.requestedPermissions);
        shadowOf(edit.getApplication()).grantPermissions(asked.requestedPermissions);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Saving counts as done only once the editor is finishing.
        SignIn.waitFor(this, edit::isFinishing, "AddDrug");
        // There is one calendar entry per dose time, and each is titled with the drug name and the
        // time.
        assertEquals(Arrays.asList("阿司匹林 08:00", "阿司匹林 20:30"), calendar.titles());
        // Only the result code is passed to the list, with a null data intent.
        shadowOf(list).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        runLooper(800);
        View content = list.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("阿司匹林 1片", "08:00,20:30"), shownTexts(content));

        // findViewById returns the first swipeLayout, which is the only row after one save.
        ViewGroup row = list.findViewById(R.id.swipeLayout);
        row.performClick();
        Activity edited = open(EditDrugActivity.class, runUntilStarted(list, 5000));
        assertEquals(Arrays.asList("阿司匹林", "头痛", "2030-01-15", "08:00,20:30"), Arrays.asList(text(edited, R.id.drug_name),
                text(edited, R.id.reaseon), text(edited, R.id.tv_startdata), text(edited, R.id.tv_medtime)));
        assertTrue(((Checkable) edited.findViewById(R.id.switch_view)).isChecked());
        // a time deleted, none added: the editor gets the shorter list
        edited.findViewById(R.id.tv_medtime).performClick();
        timing = runUntilStarted(edited, 5000);
        times = open(SelectTimeActivity.class, timing);
        // Clicks the first delete view on the time screen; after that only 20:30 is left.
        times.findViewById(R.id.delete).performClick();
        shadowOf(edited).receiveResult(timing, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertEquals("20:30", text(edited, R.id.tv_medtime));
        // Closed without the save menu item being clicked.
        edited.finish();

        // The row's delete button stays hidden until the row is swiped.
        assertFalse(row.findViewById(R.id.delete).isShown());
        swipeLeft(row);
        assertTrue(row.findViewById(R.id.delete).isShown());
        row.findViewById(R.id.delete).performClick();
        runLooper(800);
        // Deleting the row removes both of its calendar entries and leaves the list with no text.
        assertTrue(calendar.titles().isEmpty());
        assertTrue(shownTexts(content).isEmpty());
    }
}
