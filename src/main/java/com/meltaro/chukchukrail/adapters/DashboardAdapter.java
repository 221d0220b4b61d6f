/*
 * Shows labelled icons in a row layout chosen by the caller. Each position takes its label from
 * dataSource and its image resource from the parallel imgSource array. The count follows
 * dataSource.length, so imgSource must be at least as long, or binding throws
 * ArrayIndexOutOfBoundsException.
 */
package com.meltaro.chukchukrail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltaro.chukchukrail.R;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

    private Context mcontext;
    private String[] dataSource;
    private int[] imgSource;
    /**
     * The layout resource inflated for every row. It must contain the text_dashboard and
     * image_dashboard1 views, since the holder looks them up and binding writes to both.
     */
    private int layout;

    public DashboardAdapter(Context context, String[] dataSource, int[] imgSource, int layout){
        this.mcontext=context;
        this.dataSource = dataSource;
        this.imgSource = imgSource;
        this.layout=layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewText.setText(dataSource[position]);
        // Each entry of imgSource is a drawable resource id, set directly on the view with no
        // asynchronous loading.
        holder.imagelogo1.setImageResource(imgSource[position]);
    }

    @Override
    public int getItemCount() {
        return dataSource.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView textViewText;
        ImageView imagelogo1,imagelogo2;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewText=itemView.findViewById(R.id.text_dashboard);
            imagelogo1=itemView.findViewById(R.id.image_dashboard1);
        }
    }

}
