/*
 * Shows a three-column grid of four staff tiles and sends each tap to a web page or to the
 * Circulars activity. onCreate fills ITEMS through prepareContent, onCreateView only looks up the
 * RecyclerView, and onStart calls addContent. As a result the grid's layout manager and adapter
 * are rebuilt each time the fragment starts, not once per view. Android calls onCreate,
 * onCreateView and onStart in that order, so main_recycler is set before addContent uses it.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.activities.Circulars;
import com.meltaro.chukchukrail.adapters.DashboardItemAdapter;
import com.meltaro.chukchukrail.beans.CategoryBean;
import com.meltaro.chukchukrail.beans.ItemBean;
import com.meltaro.chukchukrail.others.OnListFragmentInteractionListener;
import com.google.androidbrowserhelper.trusted.TwaLauncher;

import java.util.ArrayList;
import java.util.List;

public class StaffFragment extends Fragment {

    /**
     * Tile data filled once in onCreate; its order is the position order that the click switch
     * uses.
     */
    public List<ItemBean> ITEMS = new ArrayList<>();

    RecyclerView main_recycler;

    List<CategoryBean> lcat = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff, container, false);
        main_recycler = view.findViewById(R.id.recycler_staff);
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareContent();
    }
    @Override
    public void onStart() {
        super.onStart();
        addContent();
    }
    public void addContent() {

        // An empty list hides the grid. Size never goes below zero, so this branch is taken only
        // when prepareContent added nothing.
        if (ITEMS.size() <= 0) {
            main_recycler.setVisibility(View.GONE);
        } else {
            lcat.clear();
            main_recycler.setVisibility(View.VISIBLE);
            main_recycler.setLayoutManager(new GridLayoutManager(getActivity(),3));

                // Positions 0 to 2 open pages in the browser. Position 3, "Circulars", starts the
                // Circulars activity with an API address in "url" and the label "LatestOrders" in
                // "name".
                DashboardItemAdapter adapter = new DashboardItemAdapter(getActivity(), ITEMS, new OnListFragmentInteractionListener() {
                    @Override
                    public void onListFragmentInteraction(int position) {
                        switch (position){
                            case 0: launchBrowser(Uri.parse("http://www.appsite.example/app_api/TTEOnline.html"));
                            break;
                            case 1: launchBrowser(Uri.parse("https://divisionportal.example/tco/"));
                                break;
                            case 2: launchBrowser(Uri.parse("https://aims.indianrailways.gov.in/"));
                                break;
                            case 3:
                                Intent intent= new Intent( getActivity(), Circulars.class);
                                intent.putExtra("url","http://divisionportal.example/comappapis/latest_orders_api.php");
                                intent.putExtra("name","LatestOrders");
                                startActivity(intent);
                                break;
                            default:
                                Log.e("default","default");
                        }
                    }
                });
                main_recycler.setAdapter(adapter);

        }
    }
    /**
     * Add order fixes tile positions: TTE App is 0, TTE Website 1, E - Salary 2 and Circulars 3.
     * It only appends, so calling it again would duplicate the tiles.
     */
    public void prepareContent(){
        ITEMS.add(new ItemBean("TTE App",R.drawable.tte_color,"Staff"));

        ITEMS.add(new ItemBean("TTE Website",R.drawable.website_color,"TStaff"));

        ITEMS.add(new ItemBean("E - Salary",R.drawable.salary_color,"Staff"));

        ITEMS.add(new ItemBean("Circulars",R.drawable.circular_color,"Staff"));

    }
    /**
     * Opens uri as a Trusted Web Activity with the app's accent and primary colours, like the
     * other fragments' launchBrowser; the fragment must be attached when this runs.
     */
    public void launchBrowser(Uri uri) {
        TrustedWebActivityIntentBuilder builder = new TrustedWebActivityIntentBuilder(uri);
        builder.setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));  // Customise Chrome with colors
        new TwaLauncher(getActivity()).launch(builder, null, null);
    }


}
