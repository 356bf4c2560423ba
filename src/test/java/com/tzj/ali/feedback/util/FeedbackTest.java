/*
 * Drives the 我的 tab of the main screen through taps on the tab strip. The feedback dot is empty
 * while UtilFeedBack.unread is 0 and shows ● once it is 2 and the tab is shown again. A tap on the
 * feedback entry leaves a UtilFeedBack log.
 */
package com.tzj.ali.feedback.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynerio.js.haian.PhoneRun;
import com.cynerio.js.haian.R;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FeedbackTest extends PhoneRun {

    @After public void noReplies() {
        // unread is a static field, so the 2 set in the test is reset here to keep it from
        // reaching later tests.
        UtilFeedBack.unread = 0;
    }

    /** A tap on the tab's own view in the tab strip. */
    private static void tap(TabLayout tabs, int i) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
    }

    @Test public void mineTabDotsUnreadRepliesAndOpensFeedback() {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        TextView dot = main.findViewById(R.id.mine_feedback_state);
        tap(tabs, 3);
        runLooper(300);
        assertEquals("", dot.getText().toString());

        // The count is changed while the tab is already shown. The test then switches to tab 0 and
        // back to 3, so the dot is read after the tab is shown anew.
        UtilFeedBack.unread = 2;
        tap(tabs, 0);
        tap(tabs, 3);
        runLooper(300);
        assertEquals("●", dot.getText().toString());

        main.findViewById(R.id.mine_feedback).performClick();
        assertFalse(ShadowLog.getLogsForTag("UtilFeedBack").isEmpty());
    }
}
