/*
 * Shows a list of StoreInfo records for a RecyclerView, each row with a rounded image and a name.
 * addList swaps in a new list and redraws every row, and onBindViewHolder fills a row from its
 * item. Each holder passes a tap on its whole row to the OnItemClickListener, with the adapter
 * position. That listener is captured when the holder is created, so setOnItemClickListener must
 * be called before the rows are first laid out.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.StoreInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class CommendStoresAdapter extends RecyclerView.Adapter<CommendStoresAdapter.MyViewHolder> {
    public List<StoreInfo> list = null;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int type;

    public CommendStoresAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * once the adapter is notified again.
     */
    public void addList(List<StoreInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public CommendStoresAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommendStoresAdapter.MyViewHolder holder = new CommendStoresAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commend_stores, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommendStoresAdapter.MyViewHolder holder, final int position) {
        ImageLoaderUtils.initRoundImage(context, list.get(position).getPic(), holder.iv_head, 5, R.drawable.kym_logo_03);
        holder.tv_name.setText(list.get(position).getName());
        // Both branches set a colour because holders are recycled. Without the black branch, a
        // reused row could keep the red of an earlier item whose isClick was true.
        if (list.get(position).isClick()) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {

        // Returns 0 while no list has been given, so the view shows nothing before addList is
        // called.
        return list != null && list.size() != 0 ? list.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_head;
        private TextView tv_name;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_head = Utils.findViewsById(itemView, R.id.item_commendStores_iv_title);
            tv_name = Utils.findViewsById(itemView, R.id.item_commendStores_tv_title);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
