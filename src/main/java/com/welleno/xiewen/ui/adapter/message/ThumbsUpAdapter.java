/*
 * Lists likes the user received, one row per ThumbsUPInfo, with the liker's picture, name, text
 * and time plus one of four badges picked by the user type. A tap on a row first notifies the
 * OnItemClickListener with the adapter position and then opens SubscriptionDetailActivity for the
 * liked article. It reaches the adapter's context and list through the inner holder class. addList
 * swaps the whole list and redraws.
 */
package com.welleno.xiewen.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ThumbsUPInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.List;

/**
 * 给我点赞
 *
 */

public class ThumbsUpAdapter extends RecyclerView.Adapter<ThumbsUpAdapter.MyViewHolder> {
    private Context context;
    private List<ThumbsUPInfo> list;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;

    public ThumbsUpAdapter(Context context, List<ThumbsUPInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference instead of appending; the holder's click handler reads this same
     * field, so it sees the new list at the next tap.
     */
    public void addList(List<ThumbsUPInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbs_up, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ImageLoaderUtils.initImage(context, list.get(position).getUserPic(), holder.head, R.drawable.kym_logo_03);
        holder.name.setText(list.get(position).getUserName());
        holder.content.setText(list.get(position).getContent());
        holder.date.setText(list.get(position).getTimeStr());

        // A userId of "0" hides the whole badge row; userId must not be null, or equals throws.
        if (list.get(position).getUserId().equals("0")) {
            holder.type.setVisibility(View.GONE);
        } else {
            holder.type.setVisibility(View.VISIBLE);
            // getUserType selects one badge: "0" weirenz, "1" geren, "2" geti, "3" qiye; e.g. "1"
            // leaves only geren visible. The row is made visible again just above, because a
            // recycled holder may have hidden it for a userId "0" item.
            switch (list.get(position).getUserType()) {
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
        // Requires a non-null list; an empty list gives no rows.
        return list.size();
    }

    /**
     * Non-static inner class, so it can reach the adapter's context and list when a row is tapped.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        private CircleImageView head;
        private TextView name, content, date;
        private RoundTextView qiye, geren, weirenz, geti;
        private LinearLayout type;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            head = Utils.findViewsById(itemView, R.id.thumbsUp_civ_head);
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
            // The activity starts only when a listener was set at holder creation and the holder
            // still has a position; with no listener, taps do nothing. The position is read at tap
            // time, so after inserts or removals the article matches the row's current item.
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
                Intent i = new Intent(context, SubscriptionDetailActivity.class);
                i.putExtra("id", list.get(getAdapterPosition()).getArticleId());
                i.putExtra("sectionId", 0);
                context.startActivity(i);
            }
        }
    }
}
