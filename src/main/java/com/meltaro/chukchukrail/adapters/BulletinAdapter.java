/*
 * Shows a list of strings in a RecyclerView: each row is inflated from the samaachaar_item layout,
 * and its one text view gets the string at that row's position.
 */
package com.meltaro.chukchukrail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.R;
import com.meltaro.chukchukrail.others.CustomItemClickListener;

import java.util.List;

public class BulletinAdapter extends RecyclerView.Adapter<BulletinAdapter.ViewHolder> {

    private Context mcontext;
    private List<String> dataSource;
    private List<Integer> idSource;

    public BulletinAdapter(List<String> dataSource, List<Integer> idSource){
        this.dataSource = dataSource;
        this.idSource = idSource;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while passing
        // the parent still resolves the row's layout params against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.samaachaar_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run from zero to dataSource.size() minus one, matching getItemCount(), so the
        // lookup stays inside the list as long as it is not shrunk without a notify call.
        holder.textViewText.setText(dataSource.get(position));

    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView textViewText;
        CustomItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            // The lookup runs once per holder, so rebinding a recycled row only resets its text.
            textViewText = itemView.findViewById(R.id.text_samaachaar);

        }
    }


}
