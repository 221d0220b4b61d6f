/*
 * Gathers what the Robolectric tests share. start registers Picasso's content provider under the
 * authority built from the package name, as Android does for the manifest's providers before any
 * activity, then takes the activity through setup and runs the main looper. touch sends raw touch
 * events to a list row, and started takes the next intent an activity asked to start. Posted work
 * runs only when the looper is idled, which start, waitUntil and the tests do through idle.
 */
package com.meltaro.chukchukrail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting a screen as the app does, waiting for threads, tapping rows. */
public class TestSupport {

    /** Sets up Picasso's provider, as Android does from the manifest, and starts the activity. */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Runs the main looper's tasks that are due now. Tasks posted with a delay wait until the
     * looper's clock is moved on, as MenusTest does for a long press.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds costs nothing.
        // Otherwise this runs up to 200 rounds of 25 ms, about five seconds, each followed by a
        // looper run that delivers results posted back to the main thread. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's down and up on the row at position, as the RecyclerView receives them. */
    public static void touch(RecyclerView recycler, int position, boolean lift) {
        // The row must be laid out, or findViewByPosition gives null. Its centre is taken in the
        // list's coordinates, since getLeft and getTop are relative to the parent: a row at left 0
        // that is 400 wide is touched at x = 200.
        View row = recycler.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share the down time, and the up comes 50 ms later, short of the long-press
        // timeout, so it reads as a tap. Without lift, the press stays open for the caller to let
        // time pass.
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (lift) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /**
     * Removes and returns the oldest intent the activity asked to start that no earlier call took,
     * or null when none is left.
     */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
