/*
 * Shows a product's parameters as name and value rows: each ProductParametersInfo puts its name in
 * the type view and its value in the name view. addList swaps in a new list and redraws every row.
 * A null or empty list counts as zero rows. Clicks report the adapter position to an
 * OnItemClickListener that holders copy when they are created, so the listener must be set before
 * rows are built.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ProductParametersInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ProductParameterAdapter extends RecyclerView.Adapter<ProductParameterAdapter.MyViewHolder> {

    private Context context;
    private List<ProductParametersInfo> list;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;


    public ProductParameterAdapter(Context context, List<ProductParametersInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws every row.
     */
    public void addList(List<ProductParametersInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only stored here; holders already created keep the listener they copied in
     * onCreateViewHolder.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_parameter, parent, false), onItemClickListener);

        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The parameter name goes into the view named type and the value into the view named name.
        holder.type.setText(list.get(position).getParamsName());
        holder.name.setText(list.get(position).getParamsValue());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so an adapter built with a null list
        // is valid until addList supplies data.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener;
        private TextView type, name;

        /**
         * Finds the two text views once per holder and makes the whole row clickable.
         */
        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            type = (TextView) Utils.findViewsById(itemView, R.id.productParameter_tv_type);
            name = (TextView) Utils.findViewsById(itemView, R.id.productParameter_tv_name);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time, so the position reported is the row's
                // current one after any inserts or removals.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


}
