/*
 * Shows the home dashboard as a vertical list of eight tiles and sends each tap to the screen for
 * that tile. onCreateView inflates the layout, gives DashboardAdapter the parallel titles and
 * icons arrays, and registers a touch listener whose onClick picks a destination by position. Most
 * tiles start an activity. The live tile goes through launchBrowser, which opens the page as a
 * Trusted Web Activity tinted with the app's colours.
 */
package com.meltaro.chukchukrail.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.ContactUs;
import com.meltaro.chukchukrail.DeveloperPage;
import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.activities.RedirectionActivity;
import com.meltaro.chukchukrail.adapters.DashboardAdapter;
import com.meltaro.chukchukrail.others.CustomItemClickListener;
import com.meltaro.chukchukrail.others.RecyclerTouchListener;
import com.google.androidbrowserhelper.trusted.TwaLauncher;

public class Dashboard extends Fragment{
    /**
     * titles and icons are parallel arrays: index i of each describes the same tile. The position
     * switch in onClick relies on this order, so both must keep the same length and order.
     */
    String titles[] ={"Ticketing","Enquiry","Services","Samachaar","TAD Live","Railway Staff","Connect Me","Credits"};
    int icons[]={R.drawable.ticket,R.drawable.train,R.drawable.services,R.drawable.bulletin,R.drawable.tad,R.drawable.tte,R.drawable.contactus,R.drawable.credits};
    /**
     * Set in onCreateView and null until the view has been created.
     */
    RecyclerView recycler;
    DashboardAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself; attaching it here as well would fail when the host adds it.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        recycler = rootView.findViewById(R.id.dashboard_recycler1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // The adapter receives these same array references, so the tile at position i shows
        // titles[i] and icons[i], and the click switch below sees that same i.
        adapter = new DashboardAdapter(getActivity(), titles, icons, R.layout.dashboard_item);
        recycler.setAdapter(adapter);

        // Every tile click reaches this fragment through this one listener on the RecyclerView,
        // with the tapped tile's position as the switch key.
        recycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycler, new CustomItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Positions follow titles. Positions 0–3 and 5 open RedirectionActivity with a
                // "topic" extra, 4 opens a web page, and 6 and 7 open their own screens. A new
                // tile needs a case here, or tapping it does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), RedirectionActivity.class);
                        intent.putExtra("topic", "ticketing");
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getActivity(), RedirectionActivity.class);
                        intent1.putExtra("topic", "enquiry");
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), RedirectionActivity.class);
                        intent2.putExtra("topic", "services");
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), RedirectionActivity.class);
                        intent3.putExtra("topic", "samachaar");
                        startActivity(intent3);
                        break;
                    case 4:
                        // Position 4 is "TAD Live" in titles; its page opens in a Trusted Web
                        // Activity rather than in an activity of this app.
                        launchBrowser(Uri.parse("http://www.appsite.example/live.html"));
                        break;
                    case 5:
                        Intent intent5 = new Intent(getActivity(), RedirectionActivity.class);
                        intent5.putExtra("topic", "tte");
                        startActivity(intent5);
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), ContactUs.class));
                        break;
                    case 7:
                        startActivity(new Intent(getActivity(), DeveloperPage.class));
                        break;
                }
            }

            // Long presses are accepted but do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return rootView;
    }
    /**
     * Builds the Trusted Web Activity intent for uri, sets the navigation bar to colorAccent and
     * the toolbar to colorPrimary, and launches it from the host activity with null for the
     * launcher's two optional arguments. getResources needs the fragment attached to a context, so
     * call this only while it is attached, as from the click handler.
     */
    public void launchBrowser(Uri uri) {
        TrustedWebActivityIntentBuilder builder = new TrustedWebActivityIntentBuilder(uri);
        builder.setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));  // Customise Chrome with colors
        new TwaLauncher(getActivity()).launch(builder, null, null);
    }

}
