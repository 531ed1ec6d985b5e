/*
 * Shows sale items with a picture, a name and a price, falling back to the regular price when the
 * discount is zero. The list is set through the constructor or the setter and exposed by a getter
 * that returns the reference the adapter holds. Row taps reach the OnItemClickListener with the
 * row view and its layout position, but only on rows bound after the listener was set.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.CashSaleInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class CashSaleAdapter extends RecyclerView.Adapter<CashSaleAdapter.MyViewHolder> {

    private List<CashSaleInfo> cashSaleInfoList = null;

    public List<CashSaleInfo> getCashSaleInfoList() {
        // Returns the adapter's own list reference, so changes made through it reach the screen
        // only after a notify call.
        return cashSaleInfoList;
    }

    public void setCashSaleInfoList(List<CashSaleInfo> cashSaleInfoList) {
        // Swaps the list without notifying the adapter; the caller has to trigger the redraw.
        this.cashSaleInfoList = cashSaleInfoList;
    }

    private Context context;

    public CashSaleAdapter(Context context, List<CashSaleInfo> cashSaleInfoList) {
        this.cashSaleInfoList = cashSaleInfoList;
        this.context = context;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Whole-row container that receives the tap once a listener is set.
         */
        RelativeLayout rl_all;
        private ImageView iv_pic;
        private TextView name, price;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) Utils.findViewsById(view, R.id.cashsale_tv_text);
            price = (TextView) Utils.findViewsById(view, R.id.cashsale_tv_price);
            iv_pic = (ImageView) Utils.findViewsById(view, R.id.cashsale_iv_image);
            rl_all = (RelativeLayout) Utils.findViewsById(view, R.id.rl_all);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cashsale, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //点击事件
    OnItemClickListener onItemClickListener;

    //设置接口监听器
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Glide gets no placeholder or error image here, unlike the category list, which falls
        // back to bg_default.
        Glide.with(context).load(cashSaleInfoList.get(position).getPic()).into(holder.iv_pic);
        holder.name.setText(cashSaleInfoList.get(position).getName());
        // A discount price of zero shows the regular price with "¥ ". Any other discount is shown
        // as its raw string, with the same symbol. For example, "0.00" with price 59 shows "¥ 59",
        // while "39.9" shows "¥ 39.9". A null or non-numeric discount throws.
        if (0 == Double.parseDouble(cashSaleInfoList.get(position).getDiscountPrice())) {
            holder.price.setText("¥ " + cashSaleInfoList.get(position).getPrice());
        } else {
            holder.price.setText("¥ " + cashSaleInfoList.get(position).getDiscountPrice());
        }

        // The listener is checked during binding, so rows bound before it is set stay without a
        // click handler until they are rebound.
        if (onItemClickListener != null) {
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows the row even if items shift
                    // without a rebind.
                    onItemClickListener.onItemClick(holder.rl_all, holder.getLayoutPosition());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the discount parsing below never runs without data.
        return cashSaleInfoList == null ? 0 : cashSaleInfoList.size();
    }

    //接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
