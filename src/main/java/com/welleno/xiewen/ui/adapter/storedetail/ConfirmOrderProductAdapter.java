/*
 * Lists one store's products on the confirm-order screen, one row per FastProductInfo with
 * picture, name, type, price, quantity and specification text. ConfirmOrderAdapter creates one of
 * these for each store row on every bind. setList swaps the list reference and rebinds all rows.
 * Row taps report only the adapter position to the OnItemClickListener held by each holder.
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
import com.welleno.xiewen.bean.FastProductInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ConfirmOrderProductAdapter extends RecyclerView.Adapter<ConfirmOrderProductAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;

    private Context context;
    private List<FastProductInfo> list;
    private UserInfo userInfo;
    private int type;

    public ConfirmOrderProductAdapter(Context context, List<FastProductInfo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list reference rather than copying it, then rebinds every row.
     */
    public void setList(List<FastProductInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured when each holder is created, so one set after holders exist
        // does not reach them.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_confirmorder_product, null),
                onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageLoaderUtils.initImage(context, list.get(position).getProductPic(), holder.pic, R.drawable.kym_logo_03);
        holder.name.setText(list.get(position).getProductName());
        // Type, price and count are concatenated as returned, e.g. sumNum 3 shows "x3".
        holder.type.setText("类型：" + list.get(position).getTypeStr());
        holder.price.setText("¥ " + list.get(position).getDisplayPrice());//显示商品价格
        holder.count.setText("x" + list.get(position).getSumNum());

        // The literal comes first, so a null tmpType does not throw. Bind hides specs for tmpType
        // "0" and shows it otherwise.
        if ("0".equals(list.get(position).getTmpType())){
            holder.specs.setVisibility(View.GONE);
        } else {
            holder.specs.setVisibility(View.VISIBLE);
        }
        // Null or empty specNames both show just the "规格：" label. The text is set even when specs
        // is hidden, so the view always holds this product's text.
        if (null == list.get(position).getSpecNames() || list.get(position).getSpecNames().equals("")) {
            holder.specs.setText("规格：");
        } else {
            holder.specs.setText("规格：" + list.get(position).getSpecNames());
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView pic;
        private TextView name;
        private TextView type;
        private TextView specs;
        private TextView price;
        private TextView count;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            pic = (ImageView) Utils.findViewsById(itemView, R.id.confirmOrder_iv_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.confirmOrder_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.confirmOrder_tv_leixing);
            specs = (TextView) Utils.findViewsById(itemView, R.id.confirmOrder_tv_guige);
            price = (TextView) Utils.findViewsById(itemView, R.id.confirmOrder_tv_price);
            count = (TextView) Utils.findViewsById(itemView, R.id.confirmOrder_tv_count);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it follows the row's current index;
                // RecyclerView returns NO_POSITION (-1) when the row has no current position.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
