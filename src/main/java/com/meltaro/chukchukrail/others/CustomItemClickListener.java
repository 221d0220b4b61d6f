/*
 * Callback pair that RecyclerTouchListener calls with the touched row's view and its adapter
 * position.
 */
package com.meltaro.chukchukrail.others;

import android.view.View;

/**
 * Told of taps and long presses on a RecyclerView's rows through RecyclerTouchListener.
 */
public interface CustomItemClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
