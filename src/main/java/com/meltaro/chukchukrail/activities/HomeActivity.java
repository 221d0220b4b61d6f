/*
 * Runs the home screen. Four bottom navigation bars share one item listener, which opens a web
 * page in a Trusted Web Activity or a social or chat link. A ViewPager with two fragment pages
 * stays in step with a TabLayout. At creation the activity asks the Play Core AppUpdateManager for
 * update info and receives the answer itself in onSuccess. onSuccess starts an immediate update
 * when a remote-config flag requires one; otherwise it offers a flexible update through a
 * snackbar. During a flexible update the install-state listener waits for DOWNLOADED and then
 * offers a restart, and every update flow uses request code 1234, which onActivityResult checks.
 */
package com.meltaro.chukchukrail.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltaro.chukchukrail.App;
import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.fragments.PassengersFragment;
import com.meltaro.chukchukrail.fragments.StaffFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.androidbrowserhelper.trusted.TwaLauncher;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Implementing OnSuccessListener lets getAppUpdateInfo hand its result straight to this activity's
 * onSuccess, with no extra callback object.
 */
public class HomeActivity extends AppCompatActivity implements OnSuccessListener<AppUpdateInfo> {


    private AppUpdateManager appUpdateManager;
    /**
     * Registered only in the flexible branch of onSuccess and unregistered in onDestroy or once a
     * downloaded update is found; it ignores every install status except DOWNLOADED.
     */
    InstallStateUpdatedListener listener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdate();
            }
        }
    };

    /**
     * Remote-config key read in onSuccess: true makes an available update immediate, and false, or
     * an unset key, leads to the flexible offer.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    /**
     * Used as the fallback link when the Facebook app is absent, and wrapped inside the
     * facewebmodal link for newer app versions.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/trainhub";
    public static String FACEBOOK_PAGE_ID = "trainhub";
    /**
     * Rewritten on every Facebook tap by the version check below before it is used, so a value
     * left from an earlier tap is never reused.
     */
    String facebookUrl;

    /**
     * One instance serves all four navigation bars; returning true marks the item as handled so
     * the bar shows it as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {


                case R.id.navigation_tad:
                    launchBrowser(Uri.parse("http://comasbzadiv.co.in/tadbza.php"));
                    return true;
                case R.id.navigation_facebook:
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    facebookIntent.setAction(Intent.ACTION_VIEW);
                    facebookIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    PackageManager packageManager = HomeActivity.this.getApplicationContext().getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException when the app is not
                        // installed, which sends control to the catch and the plain web link. An
                        // installed version at or above the threshold gets the facewebmodal link
                        // wrapping FACEBOOK_URL; a lower version gets the page-id form.
                        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                        if (versionCode >= 3002850) { //newer versions of fb app
                            facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                        } else { //older versions of fb app
                            facebookUrl = "fb://page/" + FACEBOOK_PAGE_ID;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        facebookUrl = FACEBOOK_URL; //normal web url
                    }
                    facebookIntent.setData(Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                    return true;
                case R.id.navigation_twitter:
                    Intent twitterIntent = new Intent();
                    twitterIntent.setAction(Intent.ACTION_VIEW);
                    twitterIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // When the Twitter package is reported installed, the intent is pinned to that
                    // package with its own scheme; otherwise the web intent link is left for any
                    // browser to resolve.
                    boolean isTwitterInstalled = App.isAppInstalled(HomeActivity.this, "com.twitter.android");
                    if (isTwitterInstalled) {
                        twitterIntent.setPackage("com.twitter.android");
                        twitterIntent.setData(Uri.parse(String.format("twitter://user?screen_name=TRAINHUB")));
                    } else {
                        twitterIntent.setData(Uri.parse(String.format("http://twitter.com/intent/user?screen_name=TRAINHUB")));
                    }
                    startActivity(twitterIntent);
                    return true;
                case R.id.navigation_whatsapp:
                    // Opens a click-to-chat link for a fixed number with a plain ACTION_VIEW; no
                    // package check is made, so the system chooses the handler.
                    String url = "https://api.whatsapp.com/send?phone=" + "+915550100100";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
            }
            // Any item id not matched above returns false, so the bar treats the selection as not
            // handled.
            return false;
        }
    };
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_cover);
        BottomNavigationView navView1 = findViewById(R.id.nav_view1);
        BottomNavigationView navView2 = findViewById(R.id.nav_view2);
        BottomNavigationView navView3 = findViewById(R.id.nav_view3);
        BottomNavigationView navView4 = findViewById(R.id.nav_view4);
        navView1.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navView2.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navView3.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navView4.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The adapter must be set before the tab listeners are wired so the pager already has its
        // two pages when tabs start driving it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container1);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        // The two listeners link both directions: swiping a page moves the selected tab, and
        // tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The request is asynchronous; onSuccess runs later, after the layout is already up.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
    }

    @Override
    public void onBackPressed() {
        // A first press sets the flag and shows a toast. A second press within 2000 ms clears the
        // "PREFERENCE" preferences with a synchronous commit and then lets the default back
        // handling finish the activity. The posted runnable resets the flag after 2000 ms.
        if (doubleBackToExitPressedOnce) {
            SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Set by the first back press and reset by the delayed runnable in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Opens the uri in a Trusted Web Activity whose toolbar uses colorPrimary and whose navigation
     * bar uses colorAccent.
     */
    public void launchBrowser(Uri uri) {
        TrustedWebActivityIntentBuilder builder =
                new TrustedWebActivityIntentBuilder(uri)
                        .setNavigationBarColor(getResources().getColor(R.color.colorAccent))
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary));

        new TwaLauncher(this).launch(builder, null, null);
    }

    /**
     * Supplies the pager's pages: position 0 is PassengersFragment and position 1 is
     * StaffFragment. getCount returning 2 keeps the pager to those two positions.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new PassengersFragment();
            } else if (position == 1) {
                return new StaffFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }


    /**
     * The order of checks matters. An update already started by the app resumes as immediate
     * first. A flexible update that is downloaded but not installed gets the restart snackbar
     * next. Only then is a newly available update split by the remote-config flag.
     */
    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        Log.i(HomeActivity.class.getSimpleName(), "Update " + appUpdateInfo.updateAvailability());

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // When status updates are no longer needed, unregister the listener.
            appUpdateManager.unregisterListener(listener);
            // If the update is downloaded but not installed,
            // notify the user to complete the update.
            popupSnackbarForCompleteUpdate();
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            Log.i("HomeUpdate", String.valueOf(firebaseRemoteConfig.getBoolean(KEY_UPDATE_REQUIRED)));
            // With the flag true but IMMEDIATE not allowed, nothing happens; there is no fallback
            // to a flexible update.
            if (firebaseRemoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
                }
            } else {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // The listener is registered before the snackbar is shown, so the DOWNLOADED
                    // state is caught once the user starts the download from "More".
                    appUpdateManager.registerListener(listener);
                    showFlexibleUpdateNotification(appUpdateInfo);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // 1234 matches the request code passed in startUpdate; any other code goes on to the
        // superclass.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                Log.i(HomeActivity.class.getSimpleName(), "Update flow completed! Result code: " + resultCode);
            } else {
                Log.e(HomeActivity.class.getSimpleName(), "Update flow failed! Result code: " + resultCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appUpdateManager.unregisterListener(listener);
    }

    /**
     * Launches the Play update flow of the given type; its outcome comes back through
     * onActivityResult with request code 1234. A SendIntentException is only printed.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo, int updateType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, HomeActivity.this, 1234);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the prompt on screen until the user taps RESTART, which calls
        // completeUpdate to install the downloaded update.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.main_content),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }

    /**
     * Tapping "More" starts the flexible flow with the same AppUpdateInfo captured when the
     * snackbar was built.
     */
    private void showFlexibleUpdateNotification(AppUpdateInfo appUpdateInfo) {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.main_content),
                        "An update is available and accessible in More.",
                        Snackbar.LENGTH_LONG);
        snackbar.setAction("More", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
            }
        });
        snackbar.show();
    }


}
