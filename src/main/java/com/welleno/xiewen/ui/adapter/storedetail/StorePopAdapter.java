/*
 * Lists the names of the categories in a list given at construction and kept by reference, using
 * item_classify_item rows. Nothing here replaces or reloads the list, so the caller changes its
 * contents and notifies the adapter itself. A tap passes the row's adapter position to the
 * listener, and that position is also the category's index in the list.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * A store's categories by name, one row each; a tap reports the category's index.
 */
public class StorePopAdapter extends RecyclerView.Adapter<StorePopAdapter.MyViewHolder> {
    private Context context;
    private List<Classify> list;
    private OnItemClickListener onItemClickListener;

    public StorePopAdapter(Context context, List<Classify> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the name is bound, so the listener reaches the rest of the Classify by index.
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called to read from it.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            name = Utils.findViewsById(itemView, R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
