/*
 * Shows ItemBean entries as grid cells, each with a title and an icon that Picasso loads from the
 * bean's drawable value. Taps on the title, the icon or the surrounding layout all report one
 * thing: the holder's current adapter position, sent to the OnListFragmentInteractionListener
 * given to the constructor. The listener decides what a tap does, so this adapter holds no
 * navigation logic.
 */
package com.meltaro.chukchukrail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.beans.ItemBean;
import com.meltaro.chukchukrail.others.OnListFragmentInteractionListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardItemAdapter extends RecyclerView.Adapter<DashboardItemAdapter.ViewHolder> {

    private final OnListFragmentInteractionListener mListener;
    private Context context;
    private List<ItemBean> mValues;

    public DashboardItemAdapter(Context context, List<ItemBean> items, OnListFragmentInteractionListener listener) {

        mValues = items;
        mListener = listener;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mValues.size()>0) {
            holder.mItem = mValues.get(position);
            holder.tv_title.setText(mValues.get(position).getTitle());
            // Picasso loads asynchronously into the ImageView. For a recycled view, a new request
            // replaces any earlier pending load into the same target, so a stale icon does not
            // land on a rebound cell.
            Picasso.get().load(mValues.get(position).getDrawable()).into(holder.img_icon);
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time, so the index stays correct after
                    // items move. It returns NO_POSITION (-1) if the row was removed but not yet
                    // laid out again.
                    holder.mViewholderListener.onListFragmentInteraction(holder.getAdapterPosition());
                }
            });
            holder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mViewholderListener.onListFragmentInteraction(holder.getAdapterPosition());
                }
            });
            // All three targets send the same index, so a tap anywhere in the cell counts as one
            // interaction.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mViewholderListener.onListFragmentInteraction(holder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        private ItemBean mItem;

        private final TextView tv_title;
        private ImageView img_icon;
        private LinearLayout layout;
        /**
         * Copied from the adapter's listener, so every holder calls the same instance.
         */
        private OnListFragmentInteractionListener mViewholderListener;


        private ViewHolder(View view, OnListFragmentInteractionListener viewholderListener) {
            super(view);

            mView = view;
            mViewholderListener = viewholderListener;
            tv_title = view.findViewById(R.id.dashboard_title);
            img_icon = view.findViewById(R.id.dashboard_icon);
            layout = view.findViewById(R.id.grid_layout);
        }
    }
}
