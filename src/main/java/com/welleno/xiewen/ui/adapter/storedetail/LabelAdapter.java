/*
 * Binds a list of SecondList entries into a RecyclerView as one text row each. The row whose index
 * equals p is painted white on red, and every other row black on the window colour. A click goes
 * from the row's holder to the LabelItemClick listener with three values: the select value given
 * at construction, the row's adapter position and the text the row shows. Each holder copies the
 * listener when it is created, so setOnItemClickListener has to be called before rows are built.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.SecondList;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.LabelItemClick;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.MyViewHolder> {

    private Context context;
    private List<SecondList> list;
    /**
     * Set once from the constructor's position argument and passed unchanged as the first argument
     * of every click callback.
     */
    public int select;
    private UserInfo userInfo;
    private LabelItemClick onItemClickListener;
    // 高亮显示的位置，-1 表示没有
    public int p = -1;


    public LabelAdapter(Context context, List<SecondList> list, int position) {
        this.context = context;
        this.list = list;
        select = position;
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws every row, so item
     * count and text come from the new list.
     */
    public void addList(List<SecondList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only stored here; holders read it in onCreateViewHolder, so a listener set after rows exist
     * does not reach holders already created.
     */
    public void setOnItemClickListener(final LabelItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_item, parent, false), onItemClickListener);

        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.name.setText(list.get(position).getName());
        // Changing p alone repaints nothing; a row only picks up the new highlight when it is
        // bound again, for example after notifyDataSetChanged.
        if (position == p) {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorWindows));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private LabelItemClick mOnItemClickListener;


        public MyViewHolder(View itemView, LabelItemClick onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            name = (TextView) Utils.findViewsById(itemView, R.id.tv_name);


        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current position in the adapter, or
                // RecyclerView.NO_POSITION (-1) while the row is being removed, and the text is
                // read from the view rather than from the list.
                mOnItemClickListener.onItemClick(select, getAdapterPosition(), name.getText().toString());
            }
        }
    }


}
