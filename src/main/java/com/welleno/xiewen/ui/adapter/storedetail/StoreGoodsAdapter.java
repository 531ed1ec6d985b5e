/*
 * Binds StoreGoodInfo products to item_store_good rows showing a picture, a name and a price line.
 * The list field is public, and addList replaces it rather than appending to it. The shown price
 * is the discount price unless that price parses to zero, in which case the regular price is used.
 * Row taps go out by adapter position to the listener captured at holder creation.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter<StoreGoodsAdapter.MyViewHolder> {
    private Context context;
    /**
     * The constructor overwrites this initial empty ArrayList, so the list actually used is the
     * one passed in.
     */
    public List<StoreGoodInfo> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;

    public StoreGoodsAdapter(Context context, List<StoreGoodInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 添加数据
     */
    public void addList(List<StoreGoodInfo> list) {
        // The passed list becomes the whole data set, and every row is rebound.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_good, null), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageLoaderUtils.initImage(context, list.get(position).getPic(), holder.img, R.drawable.kym_logo_03);
        Glide.with(context).load(list.get(position).getPic()).error(R.drawable.kym_logo_03).into(holder.img);
        holder.title.setText(list.get(position).getName());
        //无折扣价时显示原价，否则显示折扣价
        if (0 == Double.parseDouble(list.get(position).getDiscountPrice())) {
            holder.price.setText("¥ " + list.get(position).getPrice());
        } else {
            holder.price.setText("¥ " +list.get(position).getDiscountPrice());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private TextView title;
        private TextView price;
        private ImageView img;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            title = (TextView) Utils.findViewsById(itemView, R.id.cashsale_tv_text);
            price = (TextView) Utils.findViewsById(itemView, R.id.tv_price);
            img = (ImageView) Utils.findViewsById(itemView, R.id.cashsale_iv_image);
        }

        @Override
        public void onClick(View view) {
            // The position may be NO_POSITION (-1) if the row is tapped during an adapter update.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
