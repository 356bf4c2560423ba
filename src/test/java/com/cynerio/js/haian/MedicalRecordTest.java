/*
 * Signs up a new user, opens the medical record list from the 我的 tab, and adds a record on
 * MedicalDetailActivity. It checks that a time is required, and then that the saved record is
 * listed and opens with every field. The list and add screens are separate activities. The test
 * links them by passing the add screen's result code to the list through receiveResult, and the
 * list reloads after that.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cynerio.base.medical.MedicalDetailActivity;
import com.cynerio.base.medical.MedicalListActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


public class MedicalRecordTest extends PhoneRun {

    /**
     * Sets the text of the view with this id; the view must be a TextView or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test public void recordAddedWithADateIsListedAndOpens() {
        MainActivity main = launch();
        SignIn.newUser(this, main, "13900001102", SignIn.idNo("32062119750505110"), "李就诊");
        main.findViewById(R.id.mine_medical_record).performClick();
        // open passes the Intent through a Parcel, as the phone does, so extras must survive
        // serialization.
        Activity list = open(MedicalListActivity.class, runUntilStarted(main, 5000));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A new user starts with no records.
        assertEquals(0, rows.getChildCount());
        // The title menu item is the add action on the list screen and the save action on the
        // detail screen.
        shadowOf(list).clickMenuItem(R.id.title_text);
        Intent adding = runUntilStarted(list, 5000);
        Activity add = open(MedicalDetailActivity.class, adding);

        type(add, R.id.hos_name, "海安市人民医院");
        type(add, R.id.hos_dep, "内科");
        type(add, R.id.doc_name, "张医生");
        type(add, R.id.describe, "咳嗽三天");
        type(add, R.id.diagnosis, "上呼吸道感染");
        type(add, R.id.entrust, "多喝水");
        shadowOf(add).clickMenuItem(R.id.title_text);
        runLooper(200);
        // Every field except the time is filled, so saving stops with this toast.
        assertEquals("请输入时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.time).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(2024, 2, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shadowOf(add).clickMenuItem(R.id.title_text);
        // Saving involves the server, so the test polls until the add screen finishes instead of
        // waiting a fixed time.
        SignIn.waitFor(this, add::isFinishing, "AddMedicalRecord");

        // Only the result code is passed back, with no data, and it makes the list load again.
        shadowOf(list).receiveResult(adding, shadowOf(add).getResultCode(), null);
        runLooper(800);
        // The one new row shows the date, hospital, department and doctor, in that order.
        assertEquals(Arrays.asList("2024-03-05", "海安市人民医院", "内科", "张医生"), shownTexts(rows));
        rows.getChildAt(0).performClick();
        Activity detail = open(MedicalDetailActivity.class, runUntilStarted(list, 5000));
        String[] shown = new String[7];
        int[] fields = {R.id.hos_name, R.id.hos_dep, R.id.doc_name, R.id.time, R.id.describe, R.id.diagnosis, R.id.entrust};
        // Collects the seven detail fields in the order of fields, so the expected list below
        // follows that order.
        for (int i = 0; i < fields.length; i++) {
            shown[i] = ((TextView) detail.findViewById(fields[i])).getText().toString();
        }
        assertEquals(Arrays.asList("海安市人民医院", "内科", "张医生", "2024-03-05", "咳嗽三天", "上呼吸道感染", "多喝水"),
                Arrays.asList(shown));
    }
}
