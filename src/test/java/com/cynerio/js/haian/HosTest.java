/*
 * Drives the 医院 tab and the home tab's 预约挂号 entry on real screens, then checks what each list
 * shows and which Intents get started. The first test is one long sequence whose state carries
 * through every step: filtering, choosing a hospital, the page's buttons and functions, switching
 * hospitals, and Back. Choosing a hospital changes HosConfig's hospital code. The test ends by
 * clearing HosConfig's static copy and relaunching, which shows the choice outlives that copy. The
 * second test follows the register button through HosListActivity to DepListActivity, building
 * each screen from the Intent the previous screen started.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.hos.ui.hos.DepListActivity;
import com.cynerio.base.hos.ui.hos.HosListActivity;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.ui.user.LoginActivity;
import com.cynerio.disease.guidance.SmartGuideActivity;
import com.cynerio.js.haian.ui.main.HosFragment;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HosTest extends ScreenRun {

    /**
     * The hospital expected first in the list and in the page header; choosing it must set the
     * code HA001.
     */
    private static final String HA001 = "海安市人民医院";

    /** 医院 tab: the list, the filter, choosing one, its page and functions; 切换医院 and Back to the page. */
    @Test public void hospitalTabListFilterPageAndBack() {
        MainActivity main = launch();
        // Tab index 1 is 医院 in the tab order that LaunchTest asserts: 首页, 医院, 消息, 我的.
        SignIn.showTab(this, main, 1);
        View tab = fragment(main, HosFragment.class).getView();
        // With no filter text, all three hospitals are listed in this order.
        assertEquals(Arrays.asList(HA001, "海安市中医院", "海安市妇幼保健院"), rows(tab.findViewById(R.id.recyclerView)));
        ((TextView) tab.findViewById(R.id.filter_edit)).setText("妇幼");
        runLooper(500);
        // Only one of the three names contains 妇幼, so the list shrinks to that row.
        assertEquals(Arrays.asList("海安市妇幼保健院"), rows(tab.findViewById(R.id.recyclerView)));
        ((TextView) tab.findViewById(R.id.filter_edit)).setText("人民");
        runLooper(500);
        // The filter 人民 leaves only the first hospital, so row 0 is that hospital.
        row(tab.findViewById(R.id.recyclerView), 0).performClick();
        runLooper(2000);
        // The code is read back from HosConfig, which shows the tap changed the app's hospital
        // choice and not only the screen.
        assertEquals("HA001", HosConfig.init().getHosCode());

        assertEquals(HA001, ((TextView) tab.findViewById(R.id.hos_name)).getText().toString());
        View page = tab.findViewById(R.id.fragment_hos);
        // The page has loaded a picture for the chosen hospital.
        assertNotNull(((ImageView) page.findViewById(R.id.hos_img)).getDrawable());
        View grid = page.findViewById(R.id.recyclerView);
        // The grid indices used below follow this order: 0 查报告, 1 缴费, 2 预约挂号, 3 智能导诊.
        assertEquals(Arrays.asList("查报告", "缴费", "预约挂号", "智能导诊"), rows(grid));
        page.findViewById(R.id.hos_info).performClick();
        // The info and guide buttons both open TzjWebViewActivity, each with a different article
        // id in its url extra.
        assertEquals("http://mhos.health-portal.example/app/article_detail?id=2101",
                started(main, TzjWebViewActivity.class).getStringExtra("url"));
        page.findViewById(R.id.hos_guide).performClick();
        assertEquals("http://mhos.health-portal.example/app/article_detail?id=2102",
                started(main, TzjWebViewActivity.class).getStringExtra("url"));
        page.findViewById(R.id.hos_phone).performClick();
        // The phone button does not call; it opens the dialer with the hospital's number already
        // filled in.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0513-88901234", dial.getDataString());

        // No user is signed in, so 查报告 and 缴费 both lead to LoginActivity instead of their own
        // screens.
        row(grid, 0).performClick();
        started(main, LoginActivity.class);
        row(grid, 1).performClick();
        started(main, LoginActivity.class);
        row(grid, 2).performClick();
        // 预约挂号 first offers a choice, and the looper must run before it appears; picking 预约 then
        // opens the departments.
        runLooper(300);
        pick("预约");
        Intent deps = started(main, DepListActivity.class);
        // The department list gets the hospital code and the 预约 action as extras.
        assertEquals("HA001", deps.getStringExtra("hosCode"));
        assertEquals(Type.Action.预约, deps.getSerializableExtra("type"));
        row(grid, 3).performClick();
        started(main, SmartGuideActivity.class);

        // Tapping the header opens the hospital list in switch mode.
        tab.findViewById(R.id.linearLayout).performClick();
        runLooper(500);
        // 切换医院: its services are known now
        assertEquals(Arrays.asList(HA001 + " 挂号 缴费 报告", "海安市中医院", "海安市妇幼保健院"),
                rows(tab.findViewById(R.id.fragment_hos).findViewById(R.id.recyclerView)));
        // Back on the list returns to the same hospital's page, Back there is the press-twice exit
        main.onBackPressed();
        runLooper(500);
        // After Back, the header bar is visible again above the same hospital's page.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(Arrays.asList("查报告", "缴费", "预约挂号", "智能导诊"),
                rows(tab.findViewById(R.id.fragment_hos).findViewById(R.id.recyclerView)));
        main.onBackPressed();
        // On the hospital page, the first Back only warns with a toast and leaves MainActivity
        // running.
        assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Opens the switch list again to choose the second hospital.
        tab.findViewById(R.id.linearLayout).performClick();
        runLooper(500);

        // a hospital without 缴费 and 挂号 keys shows only the functions it has
        row(tab.findViewById(R.id.fragment_hos).findViewById(R.id.recyclerView), 1).performClick();
        // Waits for the second hospital's functions to load before reading the grid.
        runLooper(2000);
        // This hospital has no 缴费, so the grid has three entries and the later ones move up one
        // place.
        List<String> ha002 = Arrays.asList("查报告", "预约挂号", "智能导诊");
        assertEquals(ha002, rows(tab.findViewById(R.id.fragment_hos).findViewById(R.id.recyclerView)));

        // the choice is kept: the next start opens the 医院 tab on its page
        ReflectionHelpers.setStaticField(HosConfig.class, "hosConfig", null);
        // HosConfig's static copy was cleared, so a relaunch can only show the 中医院 choice if the
        // app stored it somewhere else.
        main = launch();
        SignIn.showTab(this, main, 1);
        tab = fragment(main, HosFragment.class).getView();
        assertEquals("海安市中医院", ((TextView) tab.findViewById(R.id.hos_name)).getText().toString());
        assertEquals(ha002, rows(tab.findViewById(R.id.fragment_hos).findViewById(R.id.recyclerView)));
    }

    /** 预约挂号 on the home tab: the hospital list, then (one service only: no question) its departments. */
    @Test public void registerFromHomeLeadsToDepartments() {
        MainActivity main = launch();
        // The home tab's register button does not open departments directly; it opens the hospital
        // list first.
        main.findViewById(R.id.home_register).performClick();
        Intent opened = started(main, HosListActivity.class);
        // The started Intent is only recorded, so the test builds HosListActivity from it.
        HosListActivity list = Robolectric.buildActivity(HosListActivity.class, opened).setup().get();
        runLooper(1500);
        // Row 2 is the third hospital, 海安市妇幼保健院, in the list order asserted in the first test.
        row(list.findViewById(R.id.recyclerView), 2).performClick();
        Intent deps = runUntilStarted(list, 5000);
        assertEquals(DepListActivity.class.getName(), deps.getComponent().getClassName());
        // The action is 挂号, not 预约, since this hospital offers only that one service.
        assertEquals(Type.Action.挂号, deps.getSerializableExtra("type"));
        DepListActivity dep = Robolectric.buildActivity(DepListActivity.class, deps).setup().get();
        runLooper(1500);
        List<String> names = new ArrayList<>();
        // Only the text before the first space is kept, because a row can carry more words after
        // its name, as the 切换医院 list shows.
        for (String row : rows(dep.findViewById(R.id.recyclerView))) names.add(row.split(" ")[0]);
        assertEquals(Arrays.asList("妇科", "产科", "儿科", "儿童保健科"), names);
    }

    /**
     * Returns the first fragment of the given type among those MainActivity's support fragment
     * manager holds; fails the test with the type's name if there is none.
     */
    static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError(type.getSimpleName());
    }
}
