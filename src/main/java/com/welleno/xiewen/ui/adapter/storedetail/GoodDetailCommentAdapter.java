/*
 * Lists the reviews of a product. Each row shows an avatar, a user name, a time text, the content,
 * the spec names and, when there is one, the seller's reply. Binding reads one
 * GoodDetailCommentInfo by position and sets every view each time. A null or empty list shows no
 * rows. Taps on a row pass its adapter position to the listener that was set before the holders
 * were built.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GoodDetailCommentInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.List;

public class GoodDetailCommentAdapter extends RecyclerView.Adapter<GoodDetailCommentAdapter.MyViewHolder> {
    private Context context;
    private List<GoodDetailCommentInfo> list;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;

    public GoodDetailCommentAdapter(Context context, List<GoodDetailCommentInfo> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Stores the reference as given and redraws. A null list is allowed, because getItemCount then
     * returns 0.
     */
    public void addList(List<GoodDetailCommentInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The listener is captured inside onCreateViewHolder, so holders built before this call don't
     * get it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_good_detail_commet, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every view is written on each bind, so a recycled holder never keeps text or an avatar
        // from an earlier review.
        ImageLoaderUtils.initImage(context, list.get(position).getUserPic(), holder.head, R.drawable.kym_logo_03);
        holder.name.setText(list.get(position).getUserName());
        holder.date.setText(list.get(position).getTimeStr());
        holder.content.setText(list.get(position).getContent());
        holder.type.setText(list.get(position).getSpecNames());
        // Both branches set the visibility. Without the else branch, a recycled row could keep the
        // reply line of an earlier review.
        if(list.get(position).isHasReply()){
            holder.seller_reply.setVisibility(View.VISIBLE);
            // Html.fromHtml makes the font tag a colour span (#ff5001) on the seller-reply label,
            // and the reply content follows in the same string.
            holder.seller_reply.setText(Html.fromHtml("<html><font color=\"#ff5001\">卖家回复:</font></html>"+list.get(position).getReplyContent()));
        }else {
            holder.seller_reply.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0. Any other list gives its size.
        if (null != list && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * seller_reply is the only view here whose visibility changes per row.
         */
        private TextView name, date, content, type,seller_reply;
        private OnItemClickListener mOnItemClickListener;
        private CircleImageView head;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            seller_reply = Utils.findViewsById(itemView, R.id.goodDetail_tv_commentSellerReply);
            head = Utils.findViewsById(itemView, R.id.goodDetail_civ_commentHead);
            name = Utils.findViewsById(itemView, R.id.goodDetail_tv_commentName);
            date = Utils.findViewsById(itemView, R.id.goodDetail_tv_commentDate);
            content = Utils.findViewsById(itemView, R.id.goodDetail_tv_commentContent);
            type = Utils.findViewsById(itemView, R.id.goodDetail_tv_commentType);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position can be NO_POSITION (-1) while a layout update is pending.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
