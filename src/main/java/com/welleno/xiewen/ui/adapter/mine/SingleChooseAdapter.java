package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * Single-choice list of texts: the selected row shows a check mark. The item layout is given by
 * the caller and must hold itemChoose_tv_name and itemChoose_iv_check (as item_choose_style does).
 */
public class SingleChooseAdapter extends RecyclerView.Adapter<SingleChooseAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;
    private int itemRes;
    /**
     * Starts on the first row, so a confirm without a tap returns row 0.
     */
    private int selected = 0;
    private OnItemClickListener onItemClickListener;

    public SingleChooseAdapter(Context context, List<String> list, int itemRes) {
        this.context = context;
        this.list = list;
        this.itemRes = itemRes;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Does not redraw; the caller notifies the changed rows.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(itemRes, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(list.get(position));
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private ImageView check;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            name = Utils.findViewsById(itemView, R.id.itemChoose_tv_name);
            check = Utils.findViewsById(itemView, R.id.itemChoose_iv_check);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
