/*
 * Launches the app three times and counts patch queries. With the debuggable flag set, no query is
 * logged. With it cleared, one query is logged, push logs appear and nothing is opened. A relaunch
 * in the same clock hour adds no query.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.cynerio.js.haian.ui.main.MainActivity;
import com.tzj.baselib.utils.UtilDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartUpTest extends PhoneRun {

    /** Times the Sophix stub's listener heard the patch service's answer to a query. */
    private static long patchChecks() {
        // This counts every matching log line so far, so each assertion below checks a running
        // total over the launches, not a count for one launch.
        return ShadowLog.getLogsForTag("test").stream().filter(l -> "no new patch".equals(l.msg)).count();
    }

    @Test public void servicesStartAndPatchIsCheckedOncePerHourInReleaseOnly() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        // The flag is changed on the application's own ApplicationInfo, which later launches see,
        // so it holds until it is cleared below.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        launch();
        assertEquals(0, patchChecks());

        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // The hour is read before the second launch. If the clock reaches a new hour before the
        // third launch, a second query is expected, so the test passes on either side of an hour
        // boundary.
        String hour = UtilDate.currentDate("yyyy-MM-dd HH");
        MainActivity main = launch();
        assertEquals(1, patchChecks());
        // push was set up; the notification entry found no notification to open
        assertFalse(ShadowLog.getLogsForTag("BdPush").isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());

        launch();
        assertEquals(hour.equals(UtilDate.currentDate("yyyy-MM-dd HH")) ? 1 : 2, patchChecks());
    }
}
