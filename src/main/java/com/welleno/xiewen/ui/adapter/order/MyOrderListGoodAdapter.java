/*
 * Binds the goods of one order into rows that show picture, name, price, an optional spec, type
 * and quantity. When the adapter is built with type 1, rows also carry refund labels for items
 * under after-sale handling. addList supplies the list, which is read directly on each bind, and
 * row taps reach the listener as the adapter position.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.OrderItemInfo;
import com.welleno.xiewen.listener.OnItemCurrentClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 订单列表中的商品列表
 */

public class MyOrderListGoodAdapter extends RecyclerView.Adapter<MyOrderListGoodAdapter.MyViewHolder> {

    private List<OrderItemInfo> list = null;
    private OnItemCurrentClickListener onItemClickListener;
    private Context context;
    private int mPosition;
    /**
     * Only 1 turns on the refund labels in onBindViewHolder; with any other value they keep their
     * layout visibility.
     */
    private int type;

    public MyOrderListGoodAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Replaces the list and redraws all rows; null empties the grid because getItemCount then
     * returns 0.
     */
    public void addList(List<OrderItemInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemCurrentClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is fixed per holder at creation, so it must be set before the first rows
        // are made.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list_goods, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OrderItemInfo orderItemInfo = list.get(position);
        Glide.with(context).load(orderItemInfo.getProductPic()).into(holder.iv_head);
        holder.tv_name.setText("" + orderItemInfo.getProductName());
        holder.tv_price.setText("￥" + orderItemInfo.getPrice());
        // Type "0" hides the spec line. Any other value, null included, shows 规格 (spec) followed
        // by the spec names.
        if ("0".equals(list.get(position).getType())) {
            holder.tv_size.setVisibility(View.GONE);
        } else {
            holder.tv_size.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(orderItemInfo.getMunitin())) {
                stringBuffer.append("," + orderItemInfo.getMunitin());
            }
            holder.tv_size.setText("规格：" + orderItemInfo.getSpecNames());
        }
        holder.tv_style.setText("类型：" + orderItemInfo.getTypeStr());
        holder.tv_sum.setText("x" + orderItemInfo.getQuantity());
        // An afterSalesState of 1 or 2 sets the labels, and any other value hides both. State 1
        // shows 仅退款 (refund only) and state 2 shows 退货退款 (return and refund), each with 数量
        // (quantity) and the return count. Example: afterSalesState 2, state 1 and returnNumber 3
        // give "仅退款" and "数量3". Any other state leaves both labels as they were.
        if (1 == type) {
            if (orderItemInfo.getAfterSalesState() == 1 || orderItemInfo.getAfterSalesState() == 2) {//仅退款退货退款
                if (1 == orderItemInfo.getState()) {
                    holder.tv_refund_type1.setVisibility(View.VISIBLE);
                    holder.tv_refund_type1.setText("仅退款");
                    holder.tv_refund_num1.setVisibility(View.VISIBLE);
                    holder.tv_refund_num1.setText("数量" + orderItemInfo.getReturnNumber());
                } else if (2 == orderItemInfo.getState()) {
                    holder.tv_refund_type1.setVisibility(View.VISIBLE);
                    holder.tv_refund_type1.setText("退货退款");
                    holder.tv_refund_num1.setVisibility(View.VISIBLE);
                    holder.tv_refund_num1.setText("数量" + orderItemInfo.getReturnNumber());
                }
            } else {
                holder.tv_refund_type1.setVisibility(View.GONE);
                holder.tv_refund_num1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0, so no row is bound before addList has supplied items.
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
        private TextView tv_sum;
        private OnItemCurrentClickListener mOnItemClickListener;
        private TextView tv_refund_type1;
        private TextView tv_refund_num1;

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
            tv_refund_num1 = (TextView) Utils.findViewsById(itemView, R.id.tv_refund_num1);
            tv_refund_type1 = (TextView) Utils.findViewsById(itemView, R.id.tv_refund_type1);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener had been set by the time this holder was made.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
