/*
 * Shows a submenu for one topic taken from the launching intent. The "topic" extra selects one of
 * five cases, and each case sets a layout manager, builds a DashboardAdapter from labels, icons
 * and an item layout, and adds a touch listener that maps the tapped position to an action.
 * Actions open a web page in a Trusted Web Activity, start PDFActivity with a "url" extra, start
 * FragmentActivity with an "activity" extra, or show a toast. A banner ad is requested before the
 * menu is built, and a topic matching no case leaves the list with no adapter.
 */
package com.meltaro.chukchukrail.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.FragmentActivity;
import com.meltaro.chukchukrail.PDFActivity;
import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.adapters.DashboardAdapter;
import com.meltaro.chukchukrail.others.CustomItemClickListener;
import com.meltaro.chukchukrail.others.RecyclerTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.androidbrowserhelper.trusted.TwaLauncher;

public class RedirectionActivity extends AppCompatActivity {

    RecyclerView recycler;
    DashboardAdapter adapter;
    int icons[] = {R.drawable.ticket, R.drawable.train, R.drawable.services, R.drawable.bulletin, R.drawable.circulars, R.drawable.tad, R.drawable.tte, R.drawable.contactus, R.drawable.credits};

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirection);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is turned into text with toString, and the switch below compares it exactly
        // and case-sensitively against the five topic names.
        String data = getIntent().getExtras().get("topic").toString();
        recycler = findViewById(R.id.redirection_recycler);

        // The ads SDK is initialised before the banner's AdRequest is built and loaded.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // In every case, the click position indexes the label and icon arrays in the same order. A
        // new item needs a label, an icon and a matching case at the same index; otherwise tapping
        // it does nothing, since no switch has a default.
        switch (data) {
            case "ticketing":
                String[] text2 = {"E - Ticketing", "UTS Ticketing"};
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(layoutManager2);
                adapter = new DashboardAdapter(this, text2, new int[]{R.drawable.train_e_ticket, R.drawable.general_ticket}, R.layout.dashboard_item1);
                recycler.setAdapter(adapter);
                // Position 0 opens the first label, "E - Ticketing", and position 1 opens "UTS
                // Ticketing", each in a Trusted Web Activity.
                recycler.addOnItemTouchListener(new RecyclerTouchListener(this, recycler, new CustomItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                launchBrowser(Uri.parse("https://www.irctc.co.in/nget/train-search"));
                                break;
                            case 1:
                                launchBrowser(Uri.parse("https://www.utsonmobile.indianrail.gov.in/RDS/login?1"));
                                break;

                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                break;
            case "enquiry":
                String[] text4 = {"Special Trains", "PNR Status", "Fare Enquiry", "Train Live", "Seat Availability"};
                int[] img4 = {R.drawable.trains_color, R.drawable.pnr_color, R.drawable.ticket_color, R.drawable.livestatus_color, R.drawable.seat};
                // Three columns: the five enquiry items fill one row of three and a second row of
                // two.
                GridLayoutManager gridlayoutManager4 = new GridLayoutManager(this, 3);
                gridlayoutManager4.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(gridlayoutManager4);
                adapter = new DashboardAdapter(this, text4, img4, R.layout.dashboard_item3);
                recycler.setAdapter(adapter);
                recycler.addOnItemTouchListener(new RecyclerTouchListener(this, recycler, new CustomItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                // FragmentActivity receives the same text as the list label under
                                // the "activity" key.
                                Intent intent5 = new Intent(RedirectionActivity.this, FragmentActivity.class);
                                intent5.putExtra("activity", "Special Trains");
                                startActivity(intent5);
                                break;
                            case 1:
                                launchBrowser(Uri.parse("http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en"));
                                break;
                            case 2:
                                launchBrowser(Uri.parse("http://www.indianrail.gov.in/enquiry/FARE/FareEnquiry.html?locale=en"));
                                break;
                            case 3:
                                launchBrowser(Uri.parse("https://enquiry.indianrail.gov.in/mntes/"));
                                break;
                            case 4:
                                launchBrowser(Uri.parse("http://www.indianrail.gov.in/enquiry/SEAT/SeatAvailability.html?locale=enINDIAN"));
                                break;
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                break;
            // Same pattern as ticketing: a vertical list of two items, each opening its booking
            // page in a Trusted Web Activity.
            case "services":
                String[] text3 = {"Meals on Wheels", "Book a Room"};
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
                layoutManager3.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(layoutManager3);
                adapter = new DashboardAdapter(this, text3, new int[]{R.drawable.food_color, R.drawable.room_color}, R.layout.dashboard_item1);
                recycler.setAdapter(adapter);
                recycler.addOnItemTouchListener(new RecyclerTouchListener(this, recycler, new CustomItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                launchBrowser(Uri.parse("https://www.ecatering.irctc.co.in/"));
                                break;
                            case 1:
                                launchBrowser(Uri.parse("https://www.irctctourism.com/accommodation/"));
                                break;
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                break;
            // Mixes actions: the first two entries open PDFs through PDFActivity, and the third
            // opens FragmentActivity with "Bulletin".
            case "samachaar":
                String[] text5 = {"Refund Rules", "Southern Time Table", "Bulletin"};

                LinearLayoutManager layoutManager5 = new LinearLayoutManager(this);
                layoutManager5.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(layoutManager5);
                adapter = new DashboardAdapter(this, text5, new int[]{R.drawable.refund_color, R.drawable.timetable_color, R.drawable.bulletin_color}, R.layout.dashboard_item1);
                recycler.setAdapter(adapter);
                recycler.addOnItemTouchListener(new RecyclerTouchListener(this, recycler, new CustomItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                // PDFActivity receives the document location under the "url" key.
                                Intent intent1 = new Intent(RedirectionActivity.this, PDFActivity.class);
                                intent1.putExtra("url", "http://trainhub.example/newrefundrules.pdf");
                                startActivity(intent1);
                                break;
                            case 1:
                                Intent intent2 = new Intent(RedirectionActivity.this, PDFActivity.class);
                                intent2.putExtra("url", "http://www.trainhub.example/pdf/South-Zone-Timetable-2018.pdf");
                                startActivity(intent2);
                                break;
                            case 2:

                                Intent intent = new Intent(RedirectionActivity.this, FragmentActivity.class);
                                intent.putExtra("activity", "Bulletin");
                                startActivity(intent);
                                break;
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                break;
            case "tte":
                // Four entries: the first three open pages in a Trusted Web Activity, and
                // "Circulars" at position 3 only shows a toast.
                String[] text6 = {"TTE App", "TTE Website", "E - Salary", "Circulars"};
                LinearLayoutManager layoutManager6 = new LinearLayoutManager(this);
                layoutManager6.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(layoutManager6);
                adapter = new DashboardAdapter(this, text6, new int[]{R.drawable.tte_color, R.drawable.website_color, R.drawable.salary_color, R.drawable.circular_color}, R.layout.dashboard_item1);
                recycler.setAdapter(adapter);
                recycler.addOnItemTouchListener(new RecyclerTouchListener(this, recycler, new CustomItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        switch (position) {
                            case 0:
                                launchBrowser(Uri.parse("http://www.trainhub.example/app_api/TTEOnline.html"));
                                break;
                            case 1:
                                launchBrowser(Uri.parse("https://comasbzadiv.co.in/tco/"));
                                break;
                            case 2:
                                launchBrowser(Uri.parse("https://aims.indianrailways.gov.in/mAIMS"));
                                break;
                            case 3:
                                // Position 3 has no target yet; it only shows a short toast.
                                Toast.makeText(RedirectionActivity.this, "This service will come soon...", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                break;
        }

    }
    /**
     * Works the same way as HomeActivity.launchBrowser: it builds a Trusted Web Activity intent
     * with toolbar colorPrimary and navigation bar colorAccent, then launches it through
     * TwaLauncher.
     */
    public void launchBrowser(Uri uri) {
        TrustedWebActivityIntentBuilder builder =
                new TrustedWebActivityIntentBuilder(uri)
                        .setNavigationBarColor(getResources().getColor(R.color.colorAccent))
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary));

        new TwaLauncher(this).launch(builder, null, null);
    }

}
