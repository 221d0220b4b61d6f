/*
 * Shows the fixed activity_contact_us layout; onCreate only sets that content view, so all the
 * contact content lives in the layout.
 */
package com.meltaro.chukchukrail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The contact details that the bottom bar's links use.
 */
public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
