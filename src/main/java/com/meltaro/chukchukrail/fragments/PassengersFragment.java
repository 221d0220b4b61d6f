/*
 * Shows three grids of passenger tiles (ticketing, samachaar and services) and sends each tap to a
 * web page, a PDF viewer or another activity. onCreate calls prepareContent to fill the three item
 * lists. onCreateView then finds the three RecyclerViews and calls addContent, which gives each
 * grid a DashboardItemAdapter over its list and a click listener keyed by position. The lists
 * belong to the fragment instance and outlive its view, so a recreated view builds new adapters
 * over lists that were filled once. Web links open through launchBrowser as Trusted Web
 * Activities.
 */
package com.meltaro.chukchukrail.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.FragmentActivity;
import com.meltaro.chukchukrail.PDFActivity;
import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.adapters.DashboardItemAdapter;
import com.meltaro.chukchukrail.beans.CategoryBean;
import com.meltaro.chukchukrail.beans.ItemBean;
import com.meltaro.chukchukrail.others.OnListFragmentInteractionListener;
import com.google.androidbrowserhelper.trusted.TwaLauncher;

import java.util.ArrayList;
import java.util.List;

public class PassengersFragment extends Fragment {
    /**
     * Tile data for each grid, filled by prepareContent in onCreate and shown by addContent; list
     * order equals tile position.
     */
    public List<ItemBean> ITEMS_Ticketing = new ArrayList<>();
    public List<ItemBean> ITEMS_Samaachar = new ArrayList<>();
    public List<ItemBean> ITEMS_Services = new ArrayList<>();
    private RecyclerView main_recycler_ticketing;
    private RecyclerView main_recycler_samaachar;
    private RecyclerView main_recycler_services;
    List<CategoryBean> lcat = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passengers, container, false);
        main_recycler_ticketing = view.findViewById(R.id.recycler_ticketing);
        main_recycler_samaachar = view.findViewById(R.id.recycler_samaachar);
        main_recycler_services = view.findViewById(R.id.recycler_services);
        // Must follow the three findViewById calls, since addContent uses each recycler field
        // directly.
        addContent();
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the lists are filled before addContent reads them.
        // It runs once per instance, which keeps the lists from filling twice when only the view
        // is recreated.
        prepareContent();
    }


    public void addContent(){
            // Positions match ITEMS_Ticketing, from 0 for E - Ticketing through 6 for Train Live.
            // For example, a tap on the fifth tile gives position 4, "Special Trains", which opens
            // FragmentActivity with that title as its "activity" extra instead of a web page.
            DashboardItemAdapter ticketingAdapter = new DashboardItemAdapter(getActivity(), ITEMS_Ticketing, new OnListFragmentInteractionListener() {
                @Override
                public void onListFragmentInteraction(int position) {
                    switch (position){
                        case 0: launchBrowser(Uri.parse("https://www.irctc.co.in/nget/train-search"));
                            break;
                        case 1: launchBrowser(Uri.parse("https://www.utsonmobile.indianrail.gov.in/RDS/login?1"));
                            break;
                        case 2: launchBrowser(Uri.parse("http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en"));
                            break;
                        case 3: launchBrowser(Uri.parse("http://www.indianrail.gov.in/enquiry/SEAT/SeatAvailability.html?locale=enINDIAN"));
                            break;
                        case 4:
                            Intent intent= new Intent( getActivity(), FragmentActivity.class);
                            intent.putExtra("activity","Special Trains");
                                startActivity(intent);
                            break;
                        case 5: launchBrowser(Uri.parse("http://www.indianrail.gov.in/enquiry/FARE/FareEnquiry.html?locale=en"));
                            break;
                        case 6: launchBrowser(Uri.parse("https://enquiry.indianrail.gov.in/mntes/"));
                            break;
                        // A position with no case, such as a tile added to the list without a
                        // matching case here, is only logged.
                        default:
                            Log.e("default","default");
                    }

                }
            });
            // Turned off through both the view and ViewCompat, so this grid takes no part in
            // nested scroll dispatch with its parent; the same two calls follow for the other
            // grids.
            main_recycler_ticketing.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(main_recycler_ticketing, false);
            // Three columns per row, so the seven ticketing tiles fill rows of 3, 3 and 1.
            main_recycler_ticketing.setLayoutManager(new GridLayoutManager(getActivity(),3));
            main_recycler_ticketing.setAdapter(ticketingAdapter);


        // Positions match ITEMS_Samaachar. Position 0, Bulletin, opens a web page, while 1, Refund
        // Rules, and 2, Southern Time Table, start PDFActivity with the document address in the
        // "url" extra.
        DashboardItemAdapter samaacharAdapter = new DashboardItemAdapter(getActivity(), ITEMS_Samaachar, new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(int position) {
                switch (position){
                    case 0: launchBrowser(Uri.parse("https://divisionportal.example/tr_related_circulars/"));
                        break;
                    case 1: Intent i1 = new Intent(getActivity(), PDFActivity.class);
                        i1.putExtra("url","http://appsite.example/newrefundrules.pdf");
                        startActivity(i1);
                        break;
                    case 2: Intent i2 = new Intent(getActivity(), PDFActivity.class);
                        i2.putExtra("url","http://www.appsite.example/pdf/South-Zone-Timetable-2018.pdf");
                        startActivity(i2);
                        break;
                    default:
                        Log.e("default","default");
                }

            }
        });
        main_recycler_samaachar.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(main_recycler_samaachar, false);
        main_recycler_samaachar.setLayoutManager(new GridLayoutManager(getActivity(),3));
        main_recycler_samaachar.setAdapter(samaacharAdapter);

        // Positions match ITEMS_Services: 0 is Meals on Wheels and 1 is Book a Room, and both open
        // in the browser.
        DashboardItemAdapter servicesAdapter = new DashboardItemAdapter(getActivity(), ITEMS_Services, new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(int position) {
                switch (position){
                    case 0: launchBrowser(Uri.parse("https://www.ecatering.irctc.co.in/"));
                        break;
                    case 1: launchBrowser(Uri.parse("https://www.irctctourism.com/accommodation/"));
                        break;
                    default:
                        Log.e("default","default");
                }

            }
        });
        main_recycler_services.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(main_recycler_services, false);
        main_recycler_services.setLayoutManager(new GridLayoutManager(getActivity(),3));
        main_recycler_services.setAdapter(servicesAdapter);

    }
    /**
     * Only appends, so a second call would show every tile twice. The order of add calls in each
     * list defines the positions the click switches use.
     */
    public void prepareContent(){
        // Each ItemBean gets a tile title, an icon drawable and a category string as its third
        // argument.
        ITEMS_Ticketing.add(new ItemBean("E - Ticketing",R.drawable.train_e_ticket,"Ticketing & Enquiry"));

        ITEMS_Ticketing.add(new ItemBean("UTS Ticketing",R.drawable.general_ticket,"Ticketing & Enquiry"));

        ITEMS_Ticketing.add(new ItemBean("PNR Status",R.drawable.pnr_color,"Ticketing & Enquiry"));

        ITEMS_Ticketing.add(new ItemBean("Seat Availability",R.drawable.seat,"Ticketing & Enquiry"));

        ITEMS_Ticketing.add(new ItemBean("Special Trains",R.drawable.trains_color,"Ticketing & Enquiry"));

        ITEMS_Ticketing.add(new ItemBean("Fare Enquiry",R.drawable.ticket_color,"Ticketing & Enquiry"));

        ITEMS_Ticketing.add(new ItemBean("Train Live",R.drawable.livestatus_color,"Ticketing & Enquiry"));

        // Services is filled before Samachaar here, but each grid reads only its own list, so the
        // order between lists doesn't matter.
        ITEMS_Services.add(new ItemBean("Meals on Wheels",R.drawable.food_color,"Services"));

        ITEMS_Services.add(new ItemBean("Book a Room",R.drawable.room_color,"Services"));


        ITEMS_Samaachar.add(new ItemBean("Bulletin",R.drawable.bulletin_color,"Samachaar"));

        ITEMS_Samaachar.add(new ItemBean("Refund Rules",R.drawable.refund_color,"Samachaar"));

        ITEMS_Samaachar.add(new ItemBean("Southern Time Table",R.drawable.timetable_color,"Samachaar"));

    }
    /**
     * Works like Dashboard.launchBrowser: builds a Trusted Web Activity intent tinted with
     * colorAccent and colorPrimary and launches it from the host activity. The fragment must be
     * attached when this runs.
     */
    public void launchBrowser(Uri uri) {
        TrustedWebActivityIntentBuilder builder = new TrustedWebActivityIntentBuilder(uri);
        builder.setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));  // Customise Chrome with colors
        new TwaLauncher(getActivity()).launch(builder, null, null);
    }

}
