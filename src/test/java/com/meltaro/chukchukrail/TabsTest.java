/*
 * Checks HomeActivity's tab pages: the three tile grids of the first page and the staff grid of
 * the second, by the title of every tile and the intent a click on it starts. titles reads each
 * row through the layout manager, so every tile must be laid out. tap clicks a row with
 * performClick and takes the recorded intent with TestSupport.started. The staff page is reached
 * by moving the ViewPager container1 to item 1 and running the main looper before its grid is
 * read.
 */
package com.meltaro.chukchukrail;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meltaro.chukchukrail.activities.Circulars;
import com.meltaro.chukchukrail.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.meltaro.chukchukrail.TestSupport.idle;
import static com.meltaro.chukchukrail.TestSupport.start;
import static com.meltaro.chukchukrail.TestSupport.started;
import static com.meltaro.chukchukrail.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Walks positions from 0 up to the item count. A row that is not laid out makes
     * findViewByPosition return null and this throws, so the list can never come back shorter than
     * the adapter.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.dashboard_title))
                    .getText().toString());
        }
        return titles;
    }

    /**
     * Clicks the row view itself rather than sending touch events, and returns the intent that
     * click recorded, or null if none.
     */
    private static Intent tap(HomeActivity home, int grid, int position) {
        RecyclerView recycler = home.findViewById(grid);
        recycler.getLayoutManager().findViewByPosition(position).performClick();
        return started(home);
    }

    @Test
    public void passengersPageShowsItsThreeGrids() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent());
        assertEquals(Arrays.asList("E - Ticketing", "UTS Ticketing", "PNR Status", "Seat Availability",
                "Special Trains", "Fare Enquiry", "Train Live"), titles(home.findViewById(R.id.recycler_ticketing)));
        assertEquals(Arrays.asList("Bulletin", "Refund Rules", "Southern Time Table"),
                titles(home.findViewById(R.id.recycler_samaachar)));
        assertEquals(Arrays.asList("Meals on Wheels", "Book a Room"), titles(home.findViewById(R.id.recycler_services)));

        // The icon of the second services tile appears through work on another thread, so
        // waitUntil polls for it instead of checking once. Its InterruptedException is why this
        // test declares throws Exception.
        RecyclerView services = home.findViewById(R.id.recycler_services);
        ImageView icon = services.getLayoutManager().findViewByPosition(1).findViewById(R.id.dashboard_icon);
        waitUntil(() -> icon.getDrawable() != null);
    }

    @Test
    public void passengersTilesOpenWhatTheirCasesName() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Web tiles put their address in the intent's data, while screen tiles name the activity
        // class and pass extras instead.
        assertEquals("https://www.irctc.co.in/nget/train-search", tap(home, R.id.recycler_ticketing, 0).getDataString());
        assertEquals("https://www.irctctourism.com/accommodation/", tap(home, R.id.recycler_services, 1).getDataString());

        // This is the same Special Trains screen that MenusTest opens through FragmentActivity's
        // "activity" extra.
        Intent specialTrains = tap(home, R.id.recycler_ticketing, 4);
        assertEquals(FragmentActivity.class.getName(), specialTrains.getComponent().getClassName());
        assertEquals("Special Trains", specialTrains.getStringExtra("activity"));

        Intent pdf = tap(home, R.id.recycler_samaachar, 2);
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://www.appsite.example/pdf/South-Zone-Timetable-2018.pdf", pdf.getStringExtra("url"));
    }

    @Test
    public void staffPageShowsItsTilesAndOpensCirculars() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((ViewPager) home.findViewById(R.id.container1)).setCurrentItem(1);
        idle();
        assertEquals(Arrays.asList("TTE App", "TTE Website", "E - Salary", "Circulars"),
                titles(home.findViewById(R.id.recycler_staff)));

        assertEquals("https://divisionportal.example/tco/", tap(home, R.id.recycler_staff, 1).getDataString());
        Intent circulars = tap(home, R.id.recycler_staff, 3);
        assertEquals(Circulars.class.getName(), circulars.getComponent().getClassName());
        assertEquals("http://divisionportal.example/comappapis/latest_orders_api.php", circulars.getStringExtra("url"));
        assertEquals("LatestOrders", circulars.getStringExtra("name"));
    }
}
