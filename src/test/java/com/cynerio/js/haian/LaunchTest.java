/*
 * Launches the app from a launcher Intent and tests how the splash handles the storage permission.
 * The refuse helper answers the permission request with a denial through the system dialog's
 * result path. Before that answer it sets whether the phone will still show a rationale, and that
 * flag decides the app's next step. In the first test the app asks again, and runUntilStarted
 * grants the new request, so start-up reaches MainActivity with its key, hospital data and tabs.
 * In the second test the app gives up and the splash finishes.
 */
package com.cynerio.js.haian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.BaseLibConfig;
import com.cynerio.js.haian.ui.EntryActivity;
import com.cynerio.js.haian.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchTest extends PhoneRun {

    /**
     * Start: a refused storage permission is asked again; then the sign key, the hospitals cached, MainActivity with
     * its four tabs; Back twice leaves.
     */
    @Test public void launchReachesMainActivityWithFourTabs() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the splash through create, start and resume, so its permission request has
        // already been made when refuse looks for it.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launcher).setup().get();
        ShadowActivity shadow = shadowOf(entry);
        ShadowActivity.PermissionsRequest refused = refuse(entry, true);
        // A request object different from the refused one means the app asked again after the
        // denial.
        assertNotSame(refused, shadow.getLastRequestedPermission());

        // runUntilStarted grants this second request and runs the looper for up to 30 seconds of
        // real time, until an Intent other than the permission dialog is started.
        Intent next = runUntilStarted(entry, 30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after handing over to MainActivity.
        assertTrue(entry.isFinishing());
        // The sign key is set during start-up, before MainActivity exists.
        assertNotNull(BaseLibConfig.key);
        // Robolectric only records the started Intent, so MainActivity is built from it here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        runLooper(2000);
        // The hospitals loaded at start-up let HA003 resolve to its name.
        assertEquals("海安市妇幼保健院", Hos.gitHos("HA003").getHosName());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("首页", "医院", "消息", "我的"), titles);
        // shownTexts keeps only TextViews that are shown and on the screen, so this proves the
        // titles are visible and not just present in the TabLayout.
        assertTrue(shownTexts(main.getWindow().getDecorView()).containsAll(titles));
        assertEquals(0, tabs.getSelectedTabPosition());

        main.onBackPressed();
        // Idling the main looper lets the toast posted by the first Back be shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The looper clock has only been idled, not moved forward, so the second Back comes within
        // the press-twice window and finishes MainActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A refusal for good ("don't ask again"): the phone answers at once, so the splash closes instead of asking again. */
    @Test public void permanentRefusalClosesTheSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest refused = refuse(entry, false);
        // The last request is still the refused one, so the app did not ask again.
        assertSame(refused, shadowOf(entry).getLastRequestedPermission());
        // With no rationale to show, the app closes the splash instead of asking again.
        assertTrue(entry.isFinishing());
    }

    /** The user refuses the storage permission asked for; canAskAgain is whether the phone will still ask. */
    private static ShadowActivity.PermissionsRequest refuse(Activity entry, boolean canAskAgain) {
        ShadowActivity shadow = shadowOf(entry);
        ShadowActivity.PermissionsRequest refused = shadow.getLastRequestedPermission();
        // The splash asks for exactly one permission: storage writing.
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE"), Arrays.asList(refused.requestedPermissions));
        // Sets the rationale flag for this permission; the app reads this flag after the denial to
        // choose between asking again and closing.
        shadowOf(entry.getPackageManager()).setShouldShowRequestPermissionRationale(refused.requestedPermissions[0], canAskAgain);
        // the system's dialog answers through dispatchActivityResult, which also ends the pending request
        ShadowActivity.IntentForResult dialog = shadow.getNextStartedActivityForResult();
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", refused.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // The who-string routes this result to the activity's permission callback, as the system's
        // permission dialog does.
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", dialog.requestCode, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        // Each denial first shows this toast, whatever happens next.
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        return refused;
    }
}
