package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchTest extends PhoneRun {

    @Test public void launchReachesMainActivityWithFourTabs() {
        MainActivity main = launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("首页", "医院", "消息", "我的"), titles);
        assertTrue(shownTexts(main.getWindow().getDecorView()).containsAll(titles));
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
