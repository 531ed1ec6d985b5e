/*
 * Shows a fixed menu of message categories, one row per entry of two parallel resource arrays:
 * list_ids supplies each row's icon and list_title the string resource for its label. Only the
 * first row carries an unread counter, whose text comes from the string given to setNoread. Taps
 * are reported to the OnItemClickListener by adapter position.
 */
package com.welleno.xiewen.ui.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

public class MessageFragmentAdapter extends RecyclerView.Adapter<MessageFragmentAdapter.MyViewHolder> {
    private Context context;
    /**
     * The five-element arrays are only initial values; the constructor replaces both with the
     * caller's arrays.
     */
    private int[] list_ids = new int[5];
    private int[] list_title = new int[5];
    private String noread = "0";
    private OnItemClickListener onItemClickListener;

    public MessageFragmentAdapter(Context context, int[] list_ids, int[] list_title) {
        this.context = context;
        this.list_ids = list_ids;
        this.list_title = list_title;
    }


    /**
     * Stores the unread count as text and redraws all rows so that row 0 picks it up; null is not
     * accepted, because binding calls equals on it.
     */
    public void setNoread(String noread) {
        this.noread = noread;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.img.setImageResource(list_ids[position]);
        holder.title.setText(list_title[position]);
        // The badge belongs to row 0 only: "0" hides it and any other text is shown as it is, e.g.
        // "12" displays "12". Other rows always hide it, which also resets recycled views.
        if (position == 0) {
            if (noread.equals("0")) {
                holder.count.setVisibility(View.GONE);
            } else {
                holder.count.setText(noread);
                holder.count.setVisibility(View.VISIBLE);
            }
        } else {
            holder.count.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows list_ids, so list_title must hold at least as many entries, or binding
        // indexes past its end.
        return list_ids.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView img;
        private TextView title, count;


        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            img = Utils.findViewsById(itemView, R.id.message_iv_img);
            title = Utils.findViewsById(itemView, R.id.message_tv_title);
            count = Utils.findViewsById(itemView, R.id.privateChat_tv_count);


        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
