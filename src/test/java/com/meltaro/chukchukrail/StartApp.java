/*
 * Starts the app the way a launcher does and prints, one per line, every non-empty text visible on
 * the first screen. The launch intent comes from the package manager's launcher entry for the
 * app's package. Picasso's provider is set up before the activity, as TestSupport.start does.
 * setup() then takes the activity through create, start and resume, and idling the main looper
 * runs posted work before print walks the view tree depth-first from the window's decor view.
 */
package com.meltaro.chukchukrail;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltaro.chukchukrail.activities.HomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test (the test run leaves it out): starts the launcher activity of the
 * manifest as Android does and prints the texts its screen shows, one per line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers before the first activity.
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        // This gives null if the manifest names no launcher activity, and the getComponent call
        // below then throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launch.getComponent().getClassName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so returning early skips nothing visible. A
        // ViewPager keeps pages off screen as well, so a page counts only when its left edge
        // equals the pager's scroll offset: with 1080-pixel pages scrolled to 0, the page at left
        // 1080 is skipped.
        if (!view.isShown() || view.getParent() instanceof ViewPager
                && view.getLeft() != ((ViewPager) view.getParent()).getScrollX()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
