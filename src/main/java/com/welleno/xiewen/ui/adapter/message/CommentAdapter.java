/*
 * Feeds a RecyclerView with one row per received comment: onBindViewHolder takes the commenter's
 * picture, name, URL-decoded text and time from the CommentInfo at that position, and switches on
 * one of four badge views inside the ll_type row. Tapping the rl_comment area opens
 * SubscriptionDetailActivity for the comment's article, while a tap that reaches the row itself
 * goes to the OnItemClickListener with the adapter position. setOnItemClickListener must be called
 * before rows are created, because each holder copies the listener when it is built.
 */
package com.welleno.xiewen.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.CommentInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.net.URLDecoder;
import java.util.List;

/**
 * 收到的评论adapter
 *
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    private Context context;
    private List<CommentInfo> list;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;

    public CommentAdapter(Context context, List<CommentInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than appending to it, so the caller passes the full list;
     * notifyDataSetChanged then makes every visible row rebind against it.
     */
    public void addList(List<CommentInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_comment, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ImageLoaderUtils.initImage(context, list.get(position).getUserPic(), holder.head, R.drawable.kym_logo_03);
        holder.name.setText(list.get(position).getUserName());
        // The content is percent-decoded with the platform default charset, so "a+b%21" shows as
        // "a b!"; a malformed escape such as a trailing "%2" makes URLDecoder throw
        // IllegalArgumentException during binding.
        holder.content.setText(URLDecoder.decode(list.get(position).getContent()));
        holder.date.setText(list.get(position).getTimeStr());
        // A fresh listener is set on every bind because holders are recycled; it opens the article
        // with sectionId 0 and the article id read from list at the position passed to this bind.
        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SubscriptionDetailActivity.class);
                intent.putExtra("id", list.get(position).getArticleId());
                intent.putExtra("sectionId", 0);
                context.startActivity(intent);
            }
        });
        // A userId of "0" always shows the weirenz badge and hides the other three without looking
        // at the type field; userId must not be null, or equals throws.
        if (list.get(position).getUserId().equals("0")) {
            holder.type.setVisibility(View.VISIBLE);
            holder.weirenz.setVisibility(View.VISIBLE);
            holder.geren.setVisibility(View.GONE);
            holder.geti.setVisibility(View.GONE);
            holder.qiye.setVisibility(View.GONE);
        } else {
            holder.type.setVisibility(View.VISIBLE);

            // Otherwise the type string picks exactly one badge: "0" weirenz, "1" geren, "2" geti,
            // "3" qiye; for example, type "2" leaves only geti visible.
            switch (list.get(position).getType()) {
                case "0":
                    holder.weirenz.setVisibility(View.VISIBLE);
                    holder.geren.setVisibility(View.GONE);
                    holder.geti.setVisibility(View.GONE);
                    holder.qiye.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.weirenz.setVisibility(View.GONE);
                    holder.geren.setVisibility(View.VISIBLE);
                    holder.geti.setVisibility(View.GONE);
                    holder.qiye.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.weirenz.setVisibility(View.GONE);
                    holder.geren.setVisibility(View.GONE);
                    holder.geti.setVisibility(View.VISIBLE);
                    holder.qiye.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.weirenz.setVisibility(View.GONE);
                    holder.geren.setVisibility(View.GONE);
                    holder.geti.setVisibility(View.GONE);
                    holder.qiye.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0, so the RecyclerView shows no rows instead of
        // failing on list.size().
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * Holds the views looked up once per inflated row, so binding only sets their content; it also
     * listens for taps on the whole row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        private RelativeLayout rl_comment;
        private CircleImageView head;
        private TextView name, content, date;
        private RoundTextView qiye, geren, weirenz, geti;
        private LinearLayout type;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            head = Utils.findViewsById(itemView, R.id.thumbsUp_civ_head);
            rl_comment = Utils.findViewsById(itemView, R.id.rl_comment);
            name = Utils.findViewsById(itemView, R.id.thumbsUp_tv_name);
            content = Utils.findViewsById(itemView, R.id.thumbsUp_tv_detail);
            date = Utils.findViewsById(itemView, R.id.thumbsUp_tv_date);
            qiye = Utils.findViewsById(itemView, R.id.rt_qiye);
            geren = Utils.findViewsById(itemView, R.id.rt_geren);
            weirenz = Utils.findViewsById(itemView, R.id.rt_weirenz);
            geti = Utils.findViewsById(itemView, R.id.rt_geti);
            type = Utils.findViewsById(itemView, R.id.ll_type);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped when no listener existed when this holder was created; otherwise
            // the position passed is getAdapterPosition at the time of the tap.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
