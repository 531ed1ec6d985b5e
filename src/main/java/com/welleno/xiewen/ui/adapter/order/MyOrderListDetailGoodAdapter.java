/*
 * Binds the goods of one after-sale order into rows that show picture, name, price, an optional
 * spec, type and quantity. addList supplies the item list together with the order it belongs to,
 * and the order's state text decides whether the refund labels are hidden. Row taps reach the
 * listener as the adapter position.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.OrderDetailAfterInfo;
import com.welleno.xiewen.listener.OnItemCurrentClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 订单列表中的商品列表
 */

public class MyOrderListDetailGoodAdapter extends RecyclerView.Adapter<MyOrderListDetailGoodAdapter.MyViewHolder> {

    private List<OrderDetailAfterInfo.OrderItems> list = null;
    private Context context;
    private int mPosition;
    private OnItemCurrentClickListener onItemClickListener;
    private OrderDetailAfterInfo orderDetailInfo;

    public MyOrderListDetailGoodAdapter(Context context) {
        this.context = context;
    }

    /**
     * The order is stored with its items because onBindViewHolder reads its state for each row.
     */
    public void addList(List<OrderDetailAfterInfo.OrderItems> list, OrderDetailAfterInfo orderDetailInfo) {
        this.list = list;
        this.orderDetailInfo = orderDetailInfo;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemCurrentClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the listener when it is created. setOnItemClickListener must therefore
        // be called before the first rows are made; holders made earlier keep the old value.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list_goods1, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OrderDetailAfterInfo.OrderItems orderItemInfo = list.get(position);
        Glide.with(context).load(orderItemInfo.getProductPic()).into(holder.iv_head);
        holder.tv_name.setText("" + orderItemInfo.getProductName());
        holder.tv_price.setText("￥" + orderItemInfo.getPrice());
        // Type "0" hides the spec line. Any other value, null included, shows 规格 (spec) followed
        // by the spec names.
        if ("0".equals(list.get(position).getType())) {
            holder.tv_size.setVisibility(View.GONE);
        } else {
            holder.tv_size.setVisibility(View.VISIBLE);
            holder.tv_size.setText("规格：" + orderItemInfo.getSpecNames());
        }
        // The state belongs to the whole order, so this check gives the same answer for each row.
        // For any other state text the refund labels keep whatever visibility they already have.
        if ("售后被拒绝".equals(orderDetailInfo.getStateStr())) {
            holder.tv_refund_num.setVisibility(View.GONE);
            holder.tv_refund_type.setVisibility(View.GONE);
        }
        holder.tv_style.setText("类型：" + orderItemInfo.getTypeStr());
        holder.tv_sum.setText("x" + orderItemInfo.getQuantity());
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0, so no row is bound until addList has supplied a non-empty
        // list.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so all rows share one view type and one layout.
        return super.getItemViewType(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_size;
        private TextView tv_style;
        private TextView tv_sum, tv_refund_type, tv_refund_num;
        private OnItemCurrentClickListener mOnItemClickListener;

        public MyViewHolder(View itemView, OnItemCurrentClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_head = (ImageView) Utils.findViewsById(itemView, R.id.listGood_iv_head);
            tv_name = (TextView) Utils.findViewsById(itemView, R.id.listGood_tv_name);
            tv_price = (TextView) Utils.findViewsById(itemView, R.id.listGood_tv_price);
            tv_size = (TextView) Utils.findViewsById(itemView, R.id.listGood_tv_size);
            tv_style = (TextView) Utils.findViewsById(itemView, R.id.listGood_tv_style);
            tv_sum = (TextView) Utils.findViewsById(itemView, R.id.listGood_tv_sum);
            tv_refund_type = (TextView) Utils.findViewsById(itemView, R.id.tv_refund_type);
            tv_refund_num = (TextView) Utils.findViewsById(itemView, R.id.tv_refund_num);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed; the value is passed on unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
