/*
 * Lists circular entries in a RecyclerView and lets the user search, open, download or share each
 * one. Rows are counted and bound from mValuesFiltered, which the Filter from getFilter() rebuilds
 * from mValues off the UI thread and then publishes on the UI thread before calling
 * notifyDataSetChanged. Tapping a row's title or its whole layout opens the item the same way: a
 * URL containing .pdf goes to PDFActivity, and any other URL is shown in a PhotoFullPopupWindow.
 * The download icon opens the URL through TwaLauncher, and the share icon hands the title and URL
 * to a system chooser.
 */
package com.meltaro.chukchukrail.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.PDFActivity;
import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.beans.CircularBean;
import com.meltaro.chukchukrail.others.OnListFragmentInteractionListener;
import com.meltaro.chukchukrail.others.PhotoFullPopupWindow;
import com.google.androidbrowserhelper.trusted.TwaLauncher;

import java.util.ArrayList;
import java.util.List;

public class CircularItemAdapter extends RecyclerView.Adapter<CircularItemAdapter.ViewHolder> implements Filterable {

    private final OnListFragmentInteractionListener mListener;
    private Context context;
    /**
     * mValues is the full list that the filter searches, and mValuesFiltered is what the rows show
     * and count. The constructor points both at the same list object, so before any filtering
     * every item is shown.
     */
    private List<CircularBean> mValues;
    private List<CircularBean> mValuesFiltered;

    public CircularItemAdapter(Context context, List<CircularBean> items, OnListFragmentInteractionListener listener) {

        mValues = items;
        mListener = listener;
        this.context=context;
        mValuesFiltered=items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.circular_item, parent, false);
        return new ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With an empty list getItemCount() is zero and no row is bound, so this guard changes
        // nothing for a non-empty list.
        if (mValuesFiltered.size()>0) {
            holder.tv_title.setText(mValuesFiltered.get(position).getTitle());
            holder.tv_cr_no.setText(mValuesFiltered.get(position).getCr_no());
            holder.tv_date.setText(mValuesFiltered.get(position).getDate());
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler reads mValuesFiltered when the click happens, using the position
                    // captured at bind time. The check is a substring test, so a URL like
                    // .../notice.pdf goes to PDFActivity with the extras url and name set to
                    // "Circular".
                    if(mValuesFiltered.get(position).getUrl().contains(".pdf")){
                        Intent i=new Intent(context,PDFActivity.class);
                        i.putExtra("url",mValuesFiltered.get(position).getUrl());
                        i.putExtra("name","Circular");
                        context.startActivity(i);
                    } else{

                        // A URL without .pdf is shown in a popup anchored on the view that was
                        // clicked.
                        new PhotoFullPopupWindow(context,R.layout.popup_photo_full,view,mValuesFiltered.get(position).getUrl(),null);
                    }
                }
            });

            // The whole row layout repeats the title's open logic, so a tap anywhere on the row
            // behaves like a tap on the title.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(mValuesFiltered.get(position).getUrl().contains(".pdf")){
                        Intent i=new Intent(context,PDFActivity.class);
                        i.putExtra("url",mValuesFiltered.get(position).getUrl());
                        i.putExtra("name","Circular");
                        context.startActivity(i);
                    } else{
                        new PhotoFullPopupWindow(context,R.layout.popup_photo_full,view,mValuesFiltered.get(position).getUrl(),null);
                    }
                }
            });

            holder.img_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-PDF item first gets a toast telling the user to long-click the image
                    // to download. The URL is then opened in both cases.
                    if(!mValuesFiltered.get(position).getUrl().contains(".pdf")){
                        Toast.makeText(context,"Long click on the image to download...",Toast.LENGTH_LONG).show();
                    }
                    // The toolbar takes the app's primary colour and the navigation bar its accent
                    // colour; TwaLauncher then opens the built intent for the item's URL.
                    TrustedWebActivityIntentBuilder builder=new TrustedWebActivityIntentBuilder(Uri.parse(mValuesFiltered.get(position).getUrl()))
                            .setNavigationBarColor(context.getResources().getColor(R.color.colorAccent))
                            .setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
                    new TwaLauncher(context).launch(builder,null,null);
                }
            });

            holder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // FLAG_ACTIVITY_NEW_DOCUMENT gives the chooser its own document task in the
                    // recents list.
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Only the title (as subject) and the URL (as body) are shared as plain text;
                    // cr_no and date are not included.
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, mValuesFiltered.get(position).getTitle());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mValuesFiltered.get(position).getUrl());
                    context.startActivity(Intent.createChooser(sendIntent, "Share Circular!"));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValuesFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString =charSequence.toString();
                // Runs on the filter's thread, so the shown list changes only in publishResults.
                List<CircularBean> filtered;
                // An empty query restores the full list by handing back mValues itself rather than
                // a copy.
                if (searchString.isEmpty()) {
                    filtered = mValues;
                } else {
                    List<CircularBean> tempList=new ArrayList<>();
                    for(CircularBean circularBean:mValues){
                        // The title is lowercased before matching. cr_no and date are matched as
                        // stored against the lowercased query, and an item is kept if any one of
                        // the three contains it.
                        if(circularBean.getTitle().toLowerCase().contains(searchString.toLowerCase())||circularBean.getCr_no().contains(searchString.toLowerCase())||circularBean.getDate().contains(searchString.toLowerCase())){
                            tempList.add(circularBean);
                        }
                    }
                    filtered=tempList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread, so swapping the shown list here and then
                // notifying keeps RecyclerView's reads in step with the data.
                mValuesFiltered = (ArrayList<CircularBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets texts and click listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public final View mView;

        private final TextView tv_title;
        private final TextView tv_cr_no;
        private final TextView tv_date;
        private ImageView img_download;
        private ImageView img_share;
        private LinearLayout layout;
        private OnListFragmentInteractionListener mViewholderListener;


        private ViewHolder(View view, OnListFragmentInteractionListener viewholderListener) {
            super(view);

            mView = view;
            mViewholderListener = viewholderListener;
            tv_title = view.findViewById(R.id.tv_title);
            tv_cr_no = view.findViewById(R.id.tv_cr_no);
            tv_date = view.findViewById(R.id.tv_date);
            img_download = view.findViewById(R.id.iv_download);
            img_share = view.findViewById(R.id.iv_share);
            layout = view.findViewById(R.id.list_layout);
        }

    }
}
