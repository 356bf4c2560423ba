/*
 * Exercises the home tab: the news rows and the article each one opens, the full news column, the
 * banner that turns by itself, and the finance button's toast. A second test checks that built
 * requests keep their cache keys through a garbage collection. Banner timing is driven by idling
 * the main looper for set spans, and the page on show is found through each ViewPager child's
 * layout params.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cynerio.base.lib.api.cms.GetColumnNodeInfo;
import com.cynerio.base.lib.api.hos.GetHospitalList;
import com.cynerio.base.lib.ui.CMSListActivity;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends ScreenRun {

    /**
     * The six news titles, expected in this order both on the home tab and in the 更多 column.
     */
    private static final List<String> NEWS = Arrays.asList("夏季如何预防中暑", "高血压患者的日常饮食", "糖尿病的早期信号",
            "儿童发热怎么办", "科学使用抗生素", "颈椎病的预防");

    /** Home: the CMS news, 更多, an article, the banner turning and opening its page, 金融. */
    @Test public void newsMoreArticleBannerAndFinance() {
        MainActivity main = launch();
        View news = main.findViewById(R.id.recyclerView);
        assertEquals(NEWS, rows(news));
        // Row 1 opens the second article, and its web view must load the same url it was started
        // with.
        row(news, 1).performClick();
        Intent article = started(main, TzjWebViewActivity.class);
        assertEquals("http://mhos.health-portal.example/app/article_detail?id=3002", article.getStringExtra("url"));
        TzjWebViewActivity page = Robolectric.buildActivity(TzjWebViewActivity.class, article).setup().get();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(article.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.more_news).performClick();
        Intent more = started(main, CMSListActivity.class);
        CMSListActivity list = Robolectric.buildActivity(CMSListActivity.class, more).setup().get();
        runLooper(2000);
        View column = list.findViewById(R.id.recyclerView);
        assertEquals(NEWS, rows(column));
        // Row 5, the last of the six, opens a different article id.
        row(column, 5).performClick();
        assertEquals("http://mhos.health-portal.example/app/article_detail?id=3006",
                started(list, TzjWebViewActivity.class).getStringExtra("url"));

        // the banner turns every 3 s; its first picture has no page
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.home_banner_play_view);
        ViewPager pager = find(banner, ViewPager.class);
        // Idles in 3 s steps until the banner is back on page 0, at most four times, so the loop
        // ends even if page 0 never returns. If page 0 is already shown, no time passes.
        for (int turns = 0; pager.getCurrentItem() != 0 && turns < 4; turns++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        current(pager).performClick();
        // Page 0 has no target, so clicking it must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // 3100 ms covers one 3 s turn with some margin, which moves the banner from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        current(pager).performClick();
        assertEquals("http://mhos.example/app/article_detail?id=106271&home=1",
                started(main, TzjWebViewActivity.class).getStringExtra("url"));

        main.findViewById(R.id.home_financial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("待开通", ShadowToast.getTextOfLatestToast());
    }

    /** The cache keys of the built requests, the CMS news and the platform's hospitals, outlive a garbage collection. */
    @Test public void builtRequestsKeepTheirCacheKeys() {
        launch();
        GetColumnNodeInfo news = new GetColumnNodeInfo("100698");
        news.request();
        GetHospitalList hospitals = new GetHospitalList("");
        hospitals.request();
        // System.gc only asks for a collection, so whether it has run before the keys are read is
        // up to the VM.
        System.gc();
        assertNotNull(news.cacheKey());
        assertNotNull(hospitals.cacheKey());
    }

    /** The page the pager shows now. */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Reads ViewPager.LayoutParams' private position field through Robolectric reflection,
            // because the order of children need not match the order of pages. The child whose
            // position equals getCurrentItem is the page on show.
            int position = ReflectionHelpers.getField(child.getLayoutParams(), "position");
            if (position == pager.getCurrentItem()) return child;
        }
        // Fails when no attached child holds the current page.
        throw new AssertionError("no page shown");
    }
}
