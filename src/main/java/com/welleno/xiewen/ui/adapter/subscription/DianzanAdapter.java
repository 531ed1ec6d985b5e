/*
 * Shows rows built from ThumbsUPInfo entries: a round avatar loaded by Glide, a name, a time text,
 * and a row of badges. A user id of "0" hides the badge row entirely; otherwise a user type of "0"
 * to "3" shows exactly one of four badges. Data comes from the two-argument constructor or from
 * addList, which replaces the list and redraws every row. Any exception while binding a row is
 * logged and stops filling the rest of that row.
 */
package com.welleno.xiewen.ui.adapter.subscription;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ThumbsUPInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.List;

public class DianzanAdapter extends RecyclerView.Adapter<DianzanAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<ThumbsUPInfo> list = null;//要显示的数据
    private Context context;
    private UserInfo userInfo;

    public DianzanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor reads the logged-in user; the single-argument one leaves userInfo
     * null.
     */
    public DianzanAdapter(Context context, List<ThumbsUPInfo> list) {
        this.context = context;
        this.list = list;
        userInfo = MyApplication.getInstance().readLoginUser();
    }
    /**
     * Despite its name, this replaces the whole list reference rather than appending, then rebinds
     * all rows.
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
        // The click listener is captured at creation, so set it before the RecyclerView starts
        // creating rows.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbs_up, null),onItemClickListener);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Once an exception is caught, the remaining steps of the row are skipped, and those views
        // keep what the recycled holder showed before. Example: a null user id throws at the
        // equals call, so the badge row is left as it was.
        try {
            Glide.with(context).load(list.get(position).getUserPic()).placeholder(R.drawable.kym_logo_03).error(R.drawable.pictures_no).into( holder.head);
            holder.name.setText(list.get(position).getUserName());
            holder.timeStr.setText(list.get(position).getTimeStr());
            if (list.get(position).getUserId().equals("0")){
                        holder.type.setVisibility(View.GONE);
            }else{
                holder.type.setVisibility(View.VISIBLE);
                // A type outside "0" to "3" leaves the badge row visible with the four badges
                // still set from the holder's previous binding. A null type throws in the switch
                // and lands in the catch.
                switch (list.get(position).getUserType()){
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
        } catch (Exception e) {
            Log.e("huang", "e26=" + e.getMessage());
        }
    }
    
    @Override
    public int getItemCount() {
        return (list != null && list.size() != 0) ? list.size() : 0;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView head;
        private TextView name;
        private TextView timeStr;
        private OnItemClickListener mOnItemClickListener;
        private RoundTextView qiye;
        private RoundTextView geren;
        private RoundTextView weirenz;
        private RoundTextView geti;
        private LinearLayout type;
        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener=onItemClickListener;
            itemView.setOnClickListener(this);
            head=(CircleImageView) Utils.findViewsById(itemView,R.id.thumbsUp_civ_head);
            name=(TextView) Utils.findViewsById(itemView,R.id.thumbsUp_tv_name);
            timeStr=(TextView) Utils.findViewsById(itemView,R.id.thumbsUp_tv_detail);
            // The date view is hidden once per holder and nothing shown here makes it visible
            // again.
            Utils.findViewsById(itemView,R.id.thumbsUp_tv_date).setVisibility(View.GONE);
            qiye=Utils.findViewsById(itemView,R.id.rt_qiye);
            geren=Utils.findViewsById(itemView,R.id.rt_geren);
            weirenz=Utils.findViewsById(itemView,R.id.rt_weirenz);
            geti=Utils.findViewsById(itemView,R.id.rt_geti);
            type=Utils.findViewsById(itemView,R.id.ll_type);
            
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
