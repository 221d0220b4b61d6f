/*
 * Lists special trains as text rows, each pairing a name from dataSource with the id at the same
 * index in idSource. filterList swaps both lists for filtered ones and redraws. Tapping a row
 * starts SpecialTrainsDetails with that row's id as a String extra named "id". The lists must stay
 * the same length, because the count follows dataSource and binding reads idSource at the same
 * position.
 */
package com.meltaro.chukchukrail.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.SpecialTrainsDetails;
import com.meltaro.chukchukrail.others.CustomItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialTrainsAdapter extends RecyclerView.Adapter<SpecialTrainsAdapter.ViewHolder> {

    private Context mcontext;
    private List<String> dataSource;
    private List<Integer> idSource;

    /**
     * Taking an Activity as the context lets a row call startActivity without adding
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public SpecialTrainsAdapter(Activity context, List<String> dataSource,ArrayList<Integer> idSource){
        this.dataSource = dataSource;
        this.idSource = idSource;
        this.mcontext=context;
    }

    @Override
    public SpecialTrainsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.samaachaar_item, parent,false);
        return new SpecialTrainsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialTrainsAdapter.ViewHolder holder, int position) {
        // The Integer id is turned into text here, so an id of 42 reaches both the row and the
        // detail screen as "42".
        holder.setItem(dataSource.get(position),String.valueOf(idSource.get(position)));

    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Replaces both lists by reference without copying, and notifyDataSetChanged rebinds every
     * visible row. The caller must keep the two filtered lists aligned by index.
     */
    public void filterList(ArrayList<String> filteredList,ArrayList<Integer> filteredIdList) {
        dataSource = filteredList;
        idSource=filteredIdList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewText,text_id;
        CustomItemClickListener clickListener;
        private String mItem,mId;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewText = itemView.findViewById(R.id.text_samaachaar);
            text_id = itemView.findViewById(R.id.text_id);
            // The holder is registered once as its row's click listener. It reads mId, which
            // setItem refreshes on every bind, so a recycled row opens the id it currently shows.
            itemView.setOnClickListener(this);
        }

        public void setItem(String item,String id) {
            mItem = item;
            mId=id;
            textViewText.setText(item);
            text_id.setText(id);
        }
        @Override
        public void onClick(View v) {

            Intent i=new Intent(mcontext, SpecialTrainsDetails.class);
            i.putExtra("id",mId);
            mcontext.startActivity(i);
        }

    }
}
