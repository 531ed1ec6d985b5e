/*
 * Shows one level of a two-level Classify filter list in item_shaixuan rows. When select equals 1,
 * it lists the top-level entries and shows the img arrow only for entries that have second-level
 * items. For any other select value, it lists the second-level items of the entry at index
 * parentID. Taps report the adapter position within whichever level is shown, through the listener
 * captured at holder creation.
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
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.bean.SecondList;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ShaixuanAdapter extends RecyclerView.Adapter<ShaixuanAdapter.MyViewHolder> {
    private Context context;
    private List<Classify> list;
    private OnItemClickListener onItemClickListener;
    /**
     * 1 selects the top level; any other value selects the second level of list[parentID].
     */
    private int select;
    /**
     * Used as an index into list rather than matched against any id, so it must lie in
     * 0..list.size()-1 whenever select is not 1.
     */
    private int parentID;

    public ShaixuanAdapter(Context context, List<Classify> list, int select, int parentID) {
        this.context = context;
        this.list = list;
        this.select = select;
        this.parentID = parentID;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller has to refresh the
     * RecyclerView for the new data to appear.
     */
    public void setList(List<Classify> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shaixuan, null), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (select == 1) {
            holder.name.setText(list.get(position).getName());
            // getSecondList must be non-null here; 0 children hide the arrow, while 3 children
            // show it.
            if (list.get(position).getSecondList().size() == 0) {
                holder.img.setVisibility(View.GONE);
            } else {
                holder.img.setVisibility(View.VISIBLE);
            }
        } else {
            holder.name.setText(list.get(parentID).getSecondList().get(position).getName());
            holder.img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows before any index is used. For example, select 2,
        // parentID 1 and a list[1] with 4 second-level items give 4 rows.
        if (list == null || list.size() == 0) {
            return 0;
        }
        if (select == 1)
            return list.size();
        else
            return list.get(parentID).getSecondList().size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private ImageView img;
        private OnItemClickListener onItemClickListener;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            name = (TextView) Utils.findViewsById(itemView, R.id.name);
            img = (ImageView) Utils.findViewsById(itemView, R.id.img);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
