/*
 * Finds the special train whose number, written as decimal text, equals the "id" extra, then fills
 * the title and three text views from the arrays at that same index.
 */
package com.meltaro.chukchukrail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the name, number and details of the special train whose number is the "id" extra, from
 * the same arrays that the list shows.
 */
public class SpecialTrainsDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_trains_details);
        String id = getIntent().getStringExtra("id");
        int[] numbers = getResources().getIntArray(R.array.special_train_numbers);
        for (int i = 0; i < numbers.length; i++) {
            // No match leaves the layout's texts and the default title; with duplicate numbers
            // each match overwrites the previous one, so the last match shows.
            if (String.valueOf(numbers[i]).equals(id)) {
                setTitle(id);
                ((TextView) findViewById(R.id.train_name)).setText(getResources().getStringArray(R.array.special_train_names)[i]);
                ((TextView) findViewById(R.id.train_number)).setText("Train no. " + id);
                ((TextView) findViewById(R.id.train_details)).setText(getResources().getStringArray(R.array.special_train_details)[i]);
            }
        }
    }
}
