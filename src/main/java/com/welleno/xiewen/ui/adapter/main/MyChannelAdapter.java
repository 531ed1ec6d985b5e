/*
 * Lists SectionInfo entries by name and, in edit mode, shows a delete icon on each row that sends
 * a request to remove that section. The adapter must be created with a MyChannelActivity as its
 * context and with a Handler from the caller; delete replies go to that handler, and mPosition
 * keeps the row of the last delete tap. setEdit and setNoEdit toggle the icons on all rows at
 * once.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.SectionInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.order.MyChannelActivity;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class MyChannelAdapter extends RecyclerView.Adapter<MyChannelAdapter.MyViewHolder> {
    private List<SectionInfo> list = null;
    private boolean isEdit = false;
    private OnItemClickListener onItemClickListener;
    private Context context;
    public MyChannelActivity activity;
    private Handler handler;
    private UserInfo userInfo;
    public int mPosition;

    public MyChannelAdapter(Context context,Handler handler) {
        this.context = context;
        // The cast throws ClassCastException if the context is not a MyChannelActivity.
        activity = (MyChannelActivity) context;
        // Replies to delete requests are delivered to this caller-owned handler and are not
        // handled inside the adapter.
        this.handler = handler;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    public void addList(List<SectionInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEdit(){
        isEdit = true;
        // Rebinds every row so each visible row picks up the new icon visibility.
        notifyDataSetChanged();
    }

    public void setNoEdit(){
        isEdit = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false),onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // The icon's visibility follows isEdit; its click listener is set on every row either way,
        // but taps reach it only while it shows.
        if (isEdit){
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped row in the public mPosition before sending, because position
                // is not passed to the request.
                mPosition = position;
                // The section id is sent as a string built by concatenation with "".
                NetworkUtils.modifySection(context,userInfo,1,""+list.get(position).getId(),2,handler);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClickListener mOnItemClickListener;
        private TextView tv_name;
        private ImageView iv_delete;

        public MyViewHolder(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            tv_name = (TextView) Utils.findViewsById(itemView, R.id.item_channel_rtv_channel);
            iv_delete = (ImageView) Utils.findViewsById(itemView,R.id.item_channel_iv_delete);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Passes the holder's current adapter position to the item listener, if one is
                // set.
                mOnItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }
}
