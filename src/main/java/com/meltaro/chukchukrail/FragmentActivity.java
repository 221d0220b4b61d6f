/*
 * Opens one of three screens from a single activity, picked in onCreate by the "activity" extra.
 * These are a searchable special-train list built from parallel name and number arrays, a plain
 * bulletin list with the search box hidden, or the Dashboard fragment. The special-train search
 * rebuilds both filtered lists on every text change and hands them to the adapter together, so
 * names and numbers stay paired by index.
 */
package com.meltaro.chukchukrail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.adapters.BulletinAdapter;
import com.meltaro.chukchukrail.adapters.SpecialTrainsAdapter;
import com.meltaro.chukchukrail.fragments.Dashboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chosen by the "activity" extra, which is also the title: "Special Trains" lists the special
 * trains with a search box, "Bulletin" lists the bulletin, and any other value or none shows the
 * Dashboard.
 */
public class FragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String activity = getIntent().getStringExtra("activity");
        // Without the extra the activity keeps its default title.
        if (activity != null) {
            setTitle(activity);
        }
        if ("Special Trains".equals(activity)) {
            showSpecialTrains();
        } else if ("Bulletin".equals(activity)) {
            setContentView(R.layout.activity_list);
            findViewById(R.id.search).setVisibility(View.GONE);
            RecyclerView list = findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new BulletinAdapter(Arrays.asList(getResources().getStringArray(R.array.bulletin)), null));
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Dashboard()).commit();
        }
    }

    private void showSpecialTrains() {
        setContentView(R.layout.activity_list);
        // Names and numbers are paired by index, so the two resource arrays must have the same
        // length; the filter below reads ids.get(i) for every name.
        final List<String> names = Arrays.asList(getResources().getStringArray(R.array.special_train_names));
        final ArrayList<Integer> ids = new ArrayList<>();
        for (int id : getResources().getIntArray(R.array.special_train_numbers)) {
            ids.add(id);
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final SpecialTrainsAdapter adapter = new SpecialTrainsAdapter(this, names, ids);
        list.setAdapter(adapter);
        // A train stays when its name holds the text, ignoring case, or its number does.
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is contained in every string, so clearing the box restores the full
                // list. Numbers are compared as their decimal text: typing 20 keeps train 1205
                // because "1205" holds "20".
                String text = s.toString().toLowerCase();
                ArrayList<String> filteredList = new ArrayList<>();
                ArrayList<Integer> filteredIdList = new ArrayList<>();
                for (int i = 0; i < names.size(); i++) {
                    if (names.get(i).toLowerCase().contains(text) || String.valueOf(ids.get(i)).contains(text)) {
                        filteredList.add(names.get(i));
                        filteredIdList.add(ids.get(i));
                    }
                }
                adapter.filterList(filteredList, filteredIdList);
            }
        });
    }
}
