/*
 * Checks HomeActivity under Robolectric. The tab strip and pager stay in step, and the four bottom
 * bars each open a link whose form depends on which apps the package manager reports. The update
 * logic reacts to the answer set on AppUpdateManager and to the remote-config required flag, and a
 * double Back press clears preferences and exits. Update behaviour is read back through the
 * activity's private appUpdateManager field and the Material snackbar views, and both shared
 * settings are reset after every test.
 */
package com.meltaro.chukchukrail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meltaro.chukchukrail.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static com.meltaro.chukchukrail.TestSupport.idle;
import static com.meltaro.chukchukrail.TestSupport.start;
import static com.meltaro.chukchukrail.TestSupport.started;
import static com.meltaro.chukchukrail.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void resetStandIns() {
        // setAnswer is static and getInstance returns one shared object, so without this reset one
        // test's answer would leak into the next.
        AppUpdateManager.setAnswer(null);
        FirebaseRemoteConfig.getInstance().set(HomeActivity.KEY_UPDATE_REQUIRED, false);
    }

    private HomeActivity home() {
        return start(HomeActivity.class, new Intent());
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        HomeActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.container1);
        assertEquals("Passengers", tabs.getTabAt(0).getText());
        assertEquals("Staff", tabs.getTabAt(1).getText());

        // With the stand-in's default answer, no update, nothing is offered.
        assertNull(snackbar(home));
        assertEquals(-1, manager(home).startedUpdateType);

        // Selecting a tab moves the pager and moving the pager selects the tab, so the link works
        // both ways.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());

        int[] bars = {R.id.nav_view1, R.id.nav_view2, R.id.nav_view3, R.id.nav_view4};
        int[] items = {R.id.navigation_tad, R.id.navigation_facebook, R.id.navigation_twitter, R.id.navigation_whatsapp};
        // Each bar carries exactly one menu item, matched to its bar by position in the two
        // arrays.
        for (int i = 0; i < bars.length; i++) {
            BottomNavigationView bar = home.findViewById(bars[i]);
            assertEquals(1, bar.getMenu().size());
            assertEquals(items[i], bar.getMenu().getItem(0).getItemId());
        }
    }

    /**
     * Clicks the item's view by id and returns the intent that click started.
     */
    private Intent tapBarItem(HomeActivity home, int item) {
        home.findViewById(item).performClick();
        return started(home);
    }

    /**
     * Registers the package with Robolectric's package manager so App.isAppInstalled sees it;
     * installing the same name again replaces its version code.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void barItemsOpenTheirLinks() {
        HomeActivity home = home();
        // With no matching apps installed, every item opens its web link.
        assertEquals("http://comasbzadiv.co.in/tadbza.php", tapBarItem(home, R.id.navigation_tad).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=+915550100100",
                tapBarItem(home, R.id.navigation_whatsapp).getDataString());

        assertEquals("https://www.facebook.com/trainhub", tapBarItem(home, R.id.navigation_facebook).getDataString());
        Intent twitter = tapBarItem(home, R.id.navigation_twitter);
        assertEquals("http://twitter.com/intent/user?screen_name=TRAINHUB", twitter.getDataString());
        // No package is set, so any app that handles the link may open it.
        assertNull(twitter.getPackage());
    }

    @Test
    public void barItemsUseTheInstalledApps() {
        HomeActivity home = home();
        // The two version codes of the same package give different app link forms, so the link
        // depends on the installed versionCode.
        install("com.facebook.katana", 3002849);
        assertEquals("fb://page/trainhub", tapBarItem(home, R.id.navigation_facebook).getDataString());
        install("com.facebook.katana", 3002850);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/trainhub",
                tapBarItem(home, R.id.navigation_facebook).getDataString());

        install("com.twitter.android", 1);
        Intent twitter = tapBarItem(home, R.id.navigation_twitter);
        assertEquals("twitter://user?screen_name=TRAINHUB", twitter.getDataString());
        // With the app installed, the intent is pinned to its package, unlike the web case above.
        assertEquals("com.twitter.android", twitter.getPackage());
    }

    /**
     * Reads the private appUpdateManager field by reflection to see which update flow the activity
     * started.
     */
    private static AppUpdateManager manager(HomeActivity home) {
        return ReflectionHelpers.getField(home, "appUpdateManager");
    }

    /**
     * Null when no snackbar is showing, since its text view is then not among the activity's
     * views.
     */
    private static String snackbar(HomeActivity home) {
        TextView text = home.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void clickSnackbarAction(HomeActivity home, String action) {
        TextView button = home.findViewById(com.google.android.material.R.id.snackbar_action);
        // Checks the action label first, so a wrong snackbar fails here rather than on the click.
        assertEquals(action, button.getText().toString());
        button.performClick();
    }

    @Test
    public void updateInProgressResumesTheImmediateFlow() throws Exception {
        AppUpdateManager.setAnswer(new AppUpdateInfo(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS,
                InstallStatus.UNKNOWN, AppUpdateType.IMMEDIATE));
        HomeActivity home = home();
        // The flow starts after the asynchronous update check, so the test polls for it.
        waitUntil(() -> manager(home).startedUpdateType == AppUpdateType.IMMEDIATE);
    }

    @Test
    public void downloadedUpdateAsksForRestart() {
        AppUpdateManager.setAnswer(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.DOWNLOADED));
        HomeActivity home = home();
        // A downloaded install state shows the restart snackbar even with no new update available,
        // and RESTART completes the update.
        assertEquals("An update has just been downloaded.", snackbar(home));
        clickSnackbarAction(home, "RESTART");
        assertTrue(manager(home).updateCompleted);
    }

    @Test
    public void requiredUpdateStartsTheImmediateFlow() throws Exception {
        // With the required flag on, an available update goes straight to the immediate flow and
        // no snackbar is shown.
        FirebaseRemoteConfig.getInstance().set(HomeActivity.KEY_UPDATE_REQUIRED, true);
        AppUpdateManager.setAnswer(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN,
                AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE));
        HomeActivity home = home();
        waitUntil(() -> manager(home).startedUpdateType == AppUpdateType.IMMEDIATE);
        assertNull(snackbar(home));
    }

    @Test
    public void optionalUpdateIsOfferedAsFlexible() throws Exception {
        AppUpdateManager.setAnswer(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN,
                AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE));
        HomeActivity home = home();
        AppUpdateManager manager = manager(home);
        // Exactly one install-state listener is registered for the flexible download.
        assertEquals(1, manager.listeners.size());
        assertEquals("An update is available and accessible in More.", snackbar(home));
        clickSnackbarAction(home, "More");
        waitUntil(() -> manager.startedUpdateType == AppUpdateType.FLEXIBLE);

        // The flexible download ends by reporting DOWNLOADED to the registered listener.
        manager.listeners.get(0).onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
        // idle() runs pending main-thread work before the snackbar is read.
        idle();
        assertEquals("An update has just been downloaded.", snackbar(home));
    }

    @Test
    public void backTwiceClearsPreferencesAndExits() {
        HomeActivity home = home();
        // commit writes synchronously, so the seeded value is present before Back is pressed; it
        // is there to show that exiting clears the file.
        home.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("user", "x").commit();

        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After two seconds a press counts as a first one again.
        ShadowLooper.idleMainLooper(2001, java.util.concurrent.TimeUnit.MILLISECONDS);
        // 2001 ms passes the 2000 ms window by one, so this press counts as a first press and only
        // toasts again.
        home.onBackPressed();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
        // The PREFERENCE file is empty afterwards, so the user entry was cleared on exit.
        assertTrue(home.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
