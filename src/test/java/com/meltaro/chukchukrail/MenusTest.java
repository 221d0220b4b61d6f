/*
 * Exercises the app's list screens under Robolectric and checks the rows they show and the intent
 * each tap asks for. Each screen is built through TestSupport.start, which also runs the main
 * looper so the lists are laid out. Rows are then found through the list's layout manager and
 * tapped either with performClick or with TestSupport.touch's raw touch events, and
 * TestSupport.started takes the intent the tap recorded without launching anything.
 * FragmentActivity chooses its screen from the "activity" extra and RedirectionActivity chooses
 * its sub-menu from the "topic" extra. findViewByPosition gives null for a row that is not laid
 * out, so the h800dp screen height keeps the rows these tests read on screen.
 */
package com.meltaro.chukchukrail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.activities.RedirectionActivity;
import com.meltaro.chukchukrail.others.CustomItemClickListener;
import com.meltaro.chukchukrail.others.RecyclerTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.meltaro.chukchukrail.TestSupport.start;
import static com.meltaro.chukchukrail.TestSupport.started;
import static com.meltaro.chukchukrail.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FragmentActivity's three screens, the sub-menus, the contact and credits screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MenusTest {

    /**
     * With null no extra is put, and FragmentActivity then shows the dashboard that
     * dashboardTilesOpenTheirScreens reads.
     */
    private static FragmentActivity fragmentActivity(String activity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        if (activity != null) {
            intent.putExtra("activity", activity);
        }
        return start(FragmentActivity.class, intent);
    }

    /**
     * Reads the text of the view with that id inside the row at position. A row that is not laid
     * out makes findViewByPosition return null, and this then throws NullPointerException.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void specialTrainsSearchAndDetails() {
        FragmentActivity trains = fragmentActivity("Special Trains");
        assertEquals("Special Trains", trains.getTitle().toString());
        RecyclerView list = trains.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getItemCount());

        EditText search = trains.findViewById(R.id.search);
        // Setting the text filters the list straight away, with no key press or looper run, as the
        // count checked right after shows.
        search.setText("PURI");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("86057");
        // The count changes at once, but the filtered row is laid out only when the main looper
        // runs, and rowText needs that row.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Chennai Central - Santragachi Special", rowText(list, 0, R.id.text_samaachaar));

        // A click on the row starts the details screen with the train's number in the "id" extra.
        // That same intent is then handed to SpecialTrainsDetails to check that it shows the train
        // named in the row.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent details = started(trains);
        assertEquals("86057", details.getStringExtra("id"));
        SpecialTrainsDetails shown = start(SpecialTrainsDetails.class, details);
        assertEquals("Chennai Central - Santragachi Special", ((TextView) shown.findViewById(R.id.train_name)).getText());
        assertTrue(((TextView) shown.findViewById(R.id.train_details)).getText().toString().startsWith("Runs every Monday"));
    }

    @Test
    public void bulletinListsItsTexts() {
        FragmentActivity bulletin = fragmentActivity("Bulletin");
        RecyclerView list = bulletin.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0, R.id.text_samaachaar).startsWith("Platform 4"));
    }

    @Test
    public void dashboardTilesOpenTheirScreens() {
        FragmentActivity dashboard = fragmentActivity(null);
        RecyclerView tiles = dashboard.findViewById(R.id.dashboard_recycler1);
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertEquals("Credits", rowText(tiles, 7, R.id.text_dashboard));

        // Each started intent is read before the next tap, since started removes the oldest intent
        // recorded.
        touch(tiles, 3, true);
        Intent samachaar = started(dashboard);
        assertEquals(RedirectionActivity.class.getName(), samachaar.getComponent().getClassName());
        assertEquals("samachaar", samachaar.getStringExtra("topic"));
        touch(tiles, 4, true);
        assertEquals("http://www.appsite.example/live.html", started(dashboard).getDataString());
        touch(tiles, 6, true);
        assertEquals(ContactUs.class.getName(), started(dashboard).getComponent().getClassName());
    }

    @Test
    public void recyclerTouchListenerReportsTapsAndLongPresses() {
        // This listener is added beside whatever the dashboard already has on the list, so calls
        // records only what this one reports.
        RecyclerView tiles = fragmentActivity(null).findViewById(R.id.dashboard_recycler1);
        List<String> calls = new ArrayList<>();
        tiles.addOnItemTouchListener(new RecyclerTouchListener(tiles.getContext(), tiles, new CustomItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The check view.getParent() == tiles shows that the listener passes the touched
                // row itself, a direct child of the list, not a view inside it.
                calls.add("click " + position + " " + (view.getParent() == tiles));
            }

            @Override
            public void onLongClick(View view, int position) {
                calls.add("long " + position);
            }
        }));
        // With lift, the finger comes up after 50 ms, a tap reported as onClick. Without lift, the
        // finger stays down, and running the main looper a second ahead passes the long-press
        // timeout, so onLongClick is reported for row 5.
        touch(tiles, 2, true);
        touch(tiles, 5, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("click 2 true", "long 5"), calls);
    }

    /**
     * Starts RedirectionActivity on the sub-menu named by topic.
     */
    private static RedirectionActivity topic(String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedirectionActivity.class);
        intent.putExtra("topic", topic);
        return start(RedirectionActivity.class, intent);
    }

    /**
     * Taps the row with raw touch events and returns the intent it started, or null when the tap
     * started none.
     */
    private static Intent tapTopicItem(RedirectionActivity menu, int position) {
        touch(menu.findViewById(R.id.redirection_recycler), position, true);
        return started(menu);
    }

    @Test
    public void subMenusShowTheirItemsAndOpenThem() {
        // topics and counts pair by index. The topic is the assertion's message, so a failure
        // names the sub-menu.
        String[] topics = {"ticketing", "enquiry", "services", "samachaar", "tte"};
        int[] counts = {2, 5, 2, 3, 4};
        for (int i = 0; i < topics.length; i++) {
            RecyclerView items = topic(topics[i]).findViewById(R.id.redirection_recycler);
            assertEquals(topics[i], counts[i], items.getAdapter().getItemCount());
        }
        // Rows open in three ways: a web address as the intent's data, another screen named by the
        // "activity" extra, or a document address in the "url" extra.
        assertEquals("https://www.utsonmobile.indianrail.gov.in/RDS/login?1",
                tapTopicItem(topic("ticketing"), 1).getDataString());
        assertEquals("Special Trains", tapTopicItem(topic("enquiry"), 0).getStringExtra("activity"));
        assertEquals("https://www.ecatering.irctc.co.in/", tapTopicItem(topic("services"), 0).getDataString());
        // One samachaar activity serves two taps, because started removes each intent as it is
        // read.
        RedirectionActivity samachaar = topic("samachaar");
        assertEquals("http://trainhub.example/newrefundrules.pdf", tapTopicItem(samachaar, 0).getStringExtra("url"));
        assertEquals("Bulletin", tapTopicItem(samachaar, 2).getStringExtra("activity"));

        RedirectionActivity tte = topic("tte");
        assertEquals("https://aims.indianrailways.gov.in/mAIMS", tapTopicItem(tte, 2).getDataString());
        // Row 3 of tte starts nothing, so started gives null and the toast is the only trace of
        // the tap.
        assertNull(tapTopicItem(tte, 3));
        assertEquals("This service will come soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowLeadsBackToTheDashboard() {
        RedirectionActivity menu = topic("services");
        // DISPLAY_HOME_AS_UP set among the action bar's options means the up arrow is shown.
        assertTrue((menu.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Robolectric does not carry out navigateUpTo; the tap is handled, towards the manifest's parent.
        assertTrue(shadowOf(menu).clickMenuItem(android.R.id.home));
        assertEquals(FragmentActivity.class.getName(), menu.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /**
     * Starts the screen with an empty intent and reads the first child of the content frame, which
     * must be a TextView or the cast throws.
     */
    private static String screenText(Class<? extends android.app.Activity> screen) {
        ViewGroup content = start(screen, new Intent()).findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void contactAndCreditsShowTheirText() {
        // The full text is the assertion's message, so a failure shows what the screen held.
        String contact = screenText(ContactUs.class);
        assertTrue(contact, contact.contains("+915550100100") && contact.contains("facebook.com/trainhub")
                && contact.contains("@TRAINHUB"));
        assertTrue(screenText(DeveloperPage.class).startsWith("Credits"));
    }
}
