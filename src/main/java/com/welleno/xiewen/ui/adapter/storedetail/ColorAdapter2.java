/*
 * Shows a list of option strings as tappable labels, painting the row whose index equals p white
 * on the highlight background and every other row black on the plain background. Each holder hands
 * its clicks to the shared MyOnItemClickListener with the adapter's select value, the row position
 * and the row's text. The adapter itself never assigns p, so the highlight moves only when p is
 * set from outside and the rows are rebound.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.AutoScaleTextView;

import java.util.List;

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.MyViewHolder> {
    /**
     * Set from the constructor's pos and passed back with every click; it has no part in choosing
     * the highlighted row.
     */
    public int select;
    /**
     * Starts at -1, which matches no position, so no row is highlighted until p is set.
     */
    public int p = -1;// 弹出框点击下标:

    private MyOnItemClickListener onItemClickListener;

    private Context context;
    private List<String> list;
    private UserInfo userInfo;

    public ColorAdapter2(Context context, List<String> list, int pos) {
        this.context = context;
        this.list = list;
        select = pos;
    }

    /**
     * Replaces the list reference rather than appending, then rebinds all rows; p is kept, so the
     * highlight stays on the same index in the new list.
     */
    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured when each holder is created, so one set after holders exist
        // does not reach those holders.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false),
                onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.color.setText(list.get(position));

        // Both branches set text color and background because holders are reused; without the else
        // branch a reused row would keep the highlight.
        if (position == p) {
            holder.color.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.color.setBackgroundResource(R.drawable.comment_bg_shape);
        } else {
            holder.color.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.color.setBackgroundResource(R.drawable.pop_style_bg_shape);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyOnItemClickListener mOnItemClickListener;
        private AutoScaleTextView color;

        public MyViewHolder(View itemView, MyOnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            color = (AutoScaleTextView) Utils.findViewsById(itemView, R.id.color);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it follows the row's current index rather
                // than the one it was bound at.
                mOnItemClickListener.onItemClick(select, getAdapterPosition(), color.getText().toString());
            }
        }
    }
}
