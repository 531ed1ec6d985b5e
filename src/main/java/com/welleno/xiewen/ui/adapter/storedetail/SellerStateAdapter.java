/*
 * Binds a list of SellerStateInfo posts to item_seller_state rows, each showing the store avatar
 * and name, an optional cover image, the date, the title, praise and comment counts, and a praise
 * icon. The list is held by reference, and addList replaces it wholesale and triggers a full
 * redraw. Row taps are forwarded as adapter positions to the OnItemClickListener. Each holder
 * copies that listener when it is created, so the listener should be set before the RecyclerView
 * first lays out rows.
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
import com.welleno.xiewen.bean.SellerStateInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 卖家页面-卖家状态
 */

public class SellerStateAdapter extends RecyclerView.Adapter<SellerStateAdapter.MyViewHolder> {
    private Context context;                         //上下文对象
    private List<SellerStateInfo> list;                       //商家状态信息
    private OnItemClickListener onItemClickListener;    //Item点击事件
    private UserInfo userInfo;

    /**
     * The list is stored, not copied, and getItemCount reads its size directly, so it must not be
     * null.
     */
    public SellerStateAdapter(Context context, List<SellerStateInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 添加数据
     */
    public void addList(List<SellerStateInfo> list) {
        // Replaces rather than appends: the passed list becomes the whole data set, and
        // notifyDataSetChanged rebinds every visible row.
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
        // The current listener is handed to the holder here; holders built before a later
        // setOnItemClickListener call keep the old one, or null.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_state, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //店铺名
        holder.name.setText(list.get(position).getStoreName());
        //店铺头像
        ImageLoaderUtils.initImage(context, list.get(position).getStorePic(), holder.head, R.drawable.kym_logo_03);
        // Both branches set visibility because holders are recycled: a row without a cover must
        // hide an image view that an earlier post may have made visible.
        if (list.get(position).getCover() != null) {
            //文章封面图
            holder.img.setVisibility(View.VISIBLE);
            ImageLoaderUtils.initImage(context, list.get(position).getCover(), holder.img, R.drawable.kym_logo_03);
        }else{
            holder.img.setVisibility(View.GONE);
        }
        //日期
        holder.date.setText(list.get(position).getTimeStr());
        //标题
        holder.title.setText(list.get(position).getTitle());
        holder.dianzan.setText(list.get(position).getPraiseCount());
        holder.comment.setText(list.get(position).getCommentCount());
        // Any value other than "0" (for example "1") picks the highlighted icon, and "0" picks the
        // plain one; a null value makes equals throw.
        if (!list.get(position).getHasPraise().equals("0")) {
            holder.hasdianzan.setImageResource(R.drawable.shop_zan_icon2_03);
        } else {
            holder.hasdianzan.setImageResource(R.drawable.shop_zan_icon1_03);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView head, img,hasdianzan;                       //用户头像，发布状态的图片
        private TextView name, date, title, dianzan, comment;                //用户名，发布日期，正文，点赞数，评论数

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            head = (ImageView) Utils.findViewsById(itemView, R.id.sellerState_iv_head);
            img = (ImageView) Utils.findViewsById(itemView, R.id.sellerState_iv_img);
            name = (TextView) Utils.findViewsById(itemView, R.id.sellerState_tv_name);
            date = (TextView) Utils.findViewsById(itemView, R.id.sellerState_tv_date);
            title = (TextView) Utils.findViewsById(itemView, R.id.sellerState_tv_title);
            dianzan = (TextView) Utils.findViewsById(itemView, R.id.sellerState_tv_zan);
            comment = (TextView) Utils.findViewsById(itemView, R.id.sellerState_tv_commentCount);
            hasdianzan = (ImageView) Utils.findViewsById(itemView,R.id.sellerState_iv_zan);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is being
            // updated, and that value is passed on unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
