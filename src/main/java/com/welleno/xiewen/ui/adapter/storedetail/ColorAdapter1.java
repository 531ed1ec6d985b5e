/*
 * Shows a single row with the first string of the list. An empty string is shown as gray
 * placeholder text, and any other string as itself in black. Tapping the row reports the group
 * index select, the position and a fixed string to MyOnItemClickListener.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ColorAdapter1 extends RecyclerView.Adapter<ColorAdapter1.MyViewHolder> {
    private Context context;
    private List<String> list;
    private MyOnItemClickListener onItemClickListener;
    private UserInfo userInfo;
    public int p = -1;
    /**
     * Group index sent back with the click.
     */
    public int select;

    public ColorAdapter1(Context context, List<String> list,int pos) {
        this.context = context;
        this.list = list;
        this.select=pos;
    }

    public void addList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color1, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An empty string is treated as nothing chosen yet and shows the placeholder instead.
        if("".equals(list.get(position))){
            holder.color.setText("请选择");
            holder.color.setTextColor(context.getResources().getColor(R.color.colorGray));
        }else{
            holder.color.setText(list.get(position));
            holder.color.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so only index 0 of the list is read, and the list must hold at
        // least one entry.
        return 1 ;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyOnItemClickListener mOnItemClickListener;
        private TextView color;

        public MyViewHolder(View itemView, MyOnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            color =Utils.findViewsById(itemView,R.id.color);
        }
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The third argument is a constant here, not the displayed text as in
                // ColorAdapter.
                mOnItemClickListener.onItemClick(select,getAdapterPosition(), "22");
            }
        }
    }
}
