/*
 * Covers directions and the symptom guide. A fixed GPS fix is fed to the LocationManager shadow so
 * that the origin in every directions link is known. A hospital is then chosen from the home list
 * or opened on the hospital tab, and the started web view intent is checked for its url and title.
 * The guide test follows a disease to its department, and a department to its schedule, building
 * each started activity from its intent.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.hos.ui.schedule.DepScheduleActivity;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.disease.guidance.SmartGuideActivity;
import com.cynerio.js.haian.ui.SymptomsGuideResultActivity;
import com.cynerio.js.haian.ui.main.HosFragment;
import com.cynerio.js.haian.ui.main.MainActivity;
import com.tzj.baselib.chain.activity.start.ActivityResult;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Finding the way: directions to a hospital, the symptom guide to a department. */
public class GuideTest extends ScreenRun {

    /** 导航 on the home tab (choose a hospital first) and on a hospital's page: from here to the hospital. */
    @Test public void directionsFromHomeAndFromHospitalPage() {
        MainActivity main = launch();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.45);
        here.setLatitude(32.52);
        here.setTime(System.currentTimeMillis());
        // Latitude 32.52 and longitude 120.45 appear in the links as origin=32.52,120.45, with
        // latitude first.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        main.findViewById(R.id.home_navigation).performClick();
        Intent opened = started(main, HosListActivity.class);
        HosListActivity list = Robolectric.buildActivity(HosListActivity.class, opened).setup().get();
        runLooper(1500);
        // Picks the second hospital (index 1). The list must finish with REFRESH, which is then
        // passed to the main screen by hand so that it goes on to open the directions page.
        row(list.findViewById(R.id.recyclerView), 1).performClick();
        SignIn.waitFor(this, list::isFinishing, "the hospital chosen");
        assertEquals(ActivityResult.REFRESH, shadowOf(list).getResultCode());
        shadowOf(main).receiveResult(opened, ActivityResult.REFRESH, null);
        runLooper(500);
        Intent way = started(main, TzjWebViewActivity.class);
        assertEquals("http://map.example/direction?origin=32.52,120.45&destination=32.5401,120.4612&destination_name="
                + "%E6%B5%B7%E5%AE%89%E5%B8%82%E5%AE%81%E6%B5%B7%E5%8D%97%E8%B7%AF88%E5%8F%B7", way.getStringExtra("url"));
        assertEquals("海安市中医院", way.getStringExtra("title"));

        SignIn.showTab(this, main, 1);
        // Row 0 on the hospital tab is a different hospital from the one chosen at home, so the
        // destination and title below differ from the first check.
        View tab = HosTest.fragment(main, HosFragment.class).getView();
        row(tab.findViewById(R.id.recyclerView), 0).performClick();
        runLooper(1500);
        tab.findViewById(R.id.hos_address).performClick();
        // Here the web view is waited for with runUntilStarted, not taken at once with started.
        way = runUntilStarted(main, 5000);
        assertEquals("http://map.example/direction?origin=32.52,120.45&destination=32.5338,120.4671&destination_name="
                + "%E6%B5%B7%E5%AE%89%E5%B8%82%E4%B8%AD%E5%9D%9D%E5%8D%97%E8%B7%AF17%E5%8F%B7", way.getStringExtra("url"));
        assertEquals("海安市人民医院", way.getStringExtra("title"));
    }

    /** 智能导诊: a disease, the departments that treat it, one department's schedule. */
    @Test public void symptomGuideToDepartmentSchedule() {
        MainActivity main = launch();
        main.findViewById(R.id.home_guide).performClick();
        SmartGuideActivity guide = Robolectric.buildActivity(SmartGuideActivity.class,
                started(main, SmartGuideActivity.class)).setup().get();
        ListView diseases = find(guide.getWindow().getDecorView(), ListView.class);
        // Item 3 of the disease list is the entry whose department is checked on the result
        // screen.
        assertEquals("头痛（神经内科）", diseases.getItemAtPosition(3));
        // Position and id are both 3, and the child view at index 3 must already be laid out.
        diseases.performItemClick(diseases.getChildAt(3), 3, 3);

        SymptomsGuideResultActivity result = Robolectric.buildActivity(SymptomsGuideResultActivity.class,
                started(main, SymptomsGuideResultActivity.class)).setup().get();
        runLooper(1500);
        assertEquals("神经内科", ((TextView) result.findViewById(R.id.hos_dep)).getText().toString());
        View deps = result.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("神经内科 海安市人民医院"), rows(deps));
        row(deps, 0).performClick();
        runLooper(1500);
        // The department row offers a choice, and 挂号 must start the schedule with Type.Action.挂号
        // as its type extra.
        pick("挂号");
        Intent schedule = started(result, DepScheduleActivity.class);
        assertEquals(Type.Action.挂号, schedule.getSerializableExtra("type"));
        DepScheduleActivity doctors = Robolectric.buildActivity(DepScheduleActivity.class, schedule).setup().get();
        runLooper(1500);
        // Only the first doctor row is checked, and it must begin with 普通号.
        assertTrue(rows(doctors.findViewById(R.id.recyclerView)).get(0).startsWith("普通号"));
    }
}
