/*
 * Single callback that receives the adapter position of a tapped grid tile.
 */
package com.meltaro.chukchukrail.others;

/**
 * Told which tile of a grid was tapped, by its adapter position.
 */
public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(int position);
}
