/*
 * Lists share targets from an icon resource array and a name array, pairing the entries at the
 * same index in item_share_platform rows. The row count is the shorter array's length, so an extra
 * entry in either array is never shown and no bind reads past either array. A tap passes the row's
 * adapter position to the listener, which uses it as the index into both arrays.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

/**
 * The share targets, an icon and a name each, from two parallel arrays; a tap reports the
 * target's index.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyViewHolder> {
    private Context context;
    private int[] icons;
    private String[] names;
    private OnItemClickListener onItemClickListener;

    public ShareAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // icons holds drawable resource ids, and icons[i] must belong to the same target as
        // names[i].
        holder.icon.setImageResource(icons[position]);
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // For example, 5 icons and 4 names give 4 rows, and the fifth icon is not shown.
        return Math.min(icons.length, names.length);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = Utils.findViewsById(itemView, R.id.item_share_iv_icon);
            name = Utils.findViewsById(itemView, R.id.item_share_tv_name);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
