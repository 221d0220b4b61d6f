/*
 * Fetches the circulars JSON on a worker thread through PDFActivity.download and parses it into
 * CircularBean objects. Only then, on the UI thread, does it create the adapter and attach it to
 * the list. The search watcher reads the adapter field, so it does nothing until that assignment.
 * A failed fetch or parse shows a toast and leaves the list without an adapter.
 */
package com.meltaro.chukchukrail.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.PDFActivity;
import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.adapters.CircularItemAdapter;
import com.meltaro.chukchukrail.beans.CircularBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the orders that the "url" extra answers with, a JSON array of objects with "title",
 * "cr_no", "date" and "url"; the "name" extra is the title. The search box filters the list
 * through the adapter's Filter.
 */
public class Circulars extends AppCompatActivity {

    RecyclerView recycler;
    /**
     * Set on the UI thread once the list has loaded; null before that and after a failure.
     */
    CircularItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra("name"));
        recycler = findViewById(R.id.list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list may still be loading.
                if (adapter != null) {
                    // Filtering goes through android.widget.Filter, which computes results off the
                    // UI thread and updates the list later.
                    adapter.getFilter().filter(s);
                }
            }
        });
        final String url = getIntent().getStringExtra("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CircularBean> circulars = new ArrayList<>();
                try {
                    // The body is decoded as UTF-8 before parsing; a missing key in any object
                    // makes getString throw JSONException, which drops the whole list.
                    JSONArray orders = new JSONArray(new String(PDFActivity.download(url), "UTF-8"));
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        circulars.add(new CircularBean(order.getString("title"), order.getString("cr_no"),
                                order.getString("date"), order.getString("url")));
                    }
                } catch (IOException | JSONException e) {
                    // One toast covers both a failed request and malformed JSON.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Circulars.this, "Could not load the circulars", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned here, on the UI thread, the same thread the search watcher
                        // reads it on.
                        adapter = new CircularItemAdapter(Circulars.this, circulars, null);
                        recycler.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }
}
