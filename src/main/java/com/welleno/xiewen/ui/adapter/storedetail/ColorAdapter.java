/*
 * Lists the colour specs of one group as text chips. The chip at index p is drawn in white on the
 * selected background, and every other chip in black on the plain one. Clicks report the group
 * index select, the row position and the chip text through MyOnItemClickListener. p is a public
 * field, and a new value only shows once rows are bound again.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.Spec;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.AutoScaleTextView;

import java.util.List;

public class ColorAdapter  extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {
    private Context context;
    private List<Spec> list;
    private MyOnItemClickListener onItemClickListener;
    private UserInfo userInfo;
    /**
     * -1 highlights nothing, because no position matches it.
     */
    public int p = -1;
    /**
     * Group index sent back with each click, so one listener can serve several colour lists.
     */
    public int select;

    public ColorAdapter(Context context, List<Spec> list,int pos) {
        this.context = context;
        this.list = list;
        this.select=pos;
    }

    public void addList(List<Spec> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public  MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final  MyViewHolder holder = new  MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.color.setText(list.get(position).getName());
        if(position == p){// highlight the selected item
            holder.color.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.color.setBackgroundResource(R.drawable.comment_bg_shape);
        }else{
            // This branch restores the default colours, so a recycled chip does not keep a
            // previous highlight.
            holder.color.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.color.setBackgroundResource(R.drawable.pop_style_bg_shape);
        }
    }

    @Override
    public int getItemCount() {
        // One chip per Spec.
        return list.size() ;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyOnItemClickListener mOnItemClickListener;
        private AutoScaleTextView color;

        public MyViewHolder(View itemView, MyOnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            color =Utils.findViewsById(itemView,R.id.color);
        }
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Sends the chip's displayed name along with the group and row indexes.
                mOnItemClickListener.onItemClick(select,getAdapterPosition(),color.getText().toString());
            }
        }
    }
}
