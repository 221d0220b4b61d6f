/*
 * Shows the fixed activity_developer_page layout; onCreate does nothing else, so the credits live
 * entirely in that layout.
 */
package com.meltaro.chukchukrail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The credits.
 */
public class DeveloperPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_page);
    }
}
