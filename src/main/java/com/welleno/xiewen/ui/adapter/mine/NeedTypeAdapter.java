/*
 * Lists top-level NeedTypeInfo entries with their name and a Glide-loaded picture, and shows one
 * of them in the theme colour. The highlighted row is position Selected or, on binding, the row
 * whose id equals lastid; that match then becomes Selected and lastid is set to "-1" so it cannot
 * match again.
 */
package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.NeedTypeInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class NeedTypeAdapter extends RecyclerView.Adapter<NeedTypeAdapter.MyViewHolder> {
    OnItemClickListener onItemClickListener;
    private List<NeedTypeInfo> needTypeInfoList = null;
    /**
     * Position of the highlighted row, or -1 for none; a change shows only when rows are bound
     * again.
     */
    public int Selected = -1;
    private Context context;
    public String lastid;

    /**
     * id seeds lastid and must not be null, since onBindViewHolder calls equals on it.
     */
    public NeedTypeAdapter(Context context, List<NeedTypeInfo> list, String id) {
        this.needTypeInfoList = list;
        this.context = context;
        lastid = id;
    }

    public List<NeedTypeInfo> getNeedTypeInfoList() {
        return needTypeInfoList;
    }

    public void setNeedTypeInfoList(List<NeedTypeInfo> NeedTypeInfoList) {
        this.needTypeInfoList = NeedTypeInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Name and picture are set on every bind, replacing whatever a recycled holder showed.
        holder.tv_name.setText(needTypeInfoList.get(position).getName());

        Glide.with(context).load(needTypeInfoList.get(position).getPic()).into(holder.iv_pic);
        // Rows that do not match are set back to black, because a recycled holder may still carry
        // the theme colour from an earlier row.
        if (Selected == position || lastid.equals(needTypeInfoList.get(position).getId())) {
            Selected = position;
            lastid = "-1";
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.themeColor));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        // Clicks report the holder's layout position at click time; with no listener set before
        // binding, rows get no click handler.
        if (onItemClickListener != null) {
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.rl_all, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (needTypeInfoList == null) ? 0 : needTypeInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_need_type, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_pic;
        private RelativeLayout rl_all;

        public MyViewHolder(View view) {
            super(view);
            this.tv_name = Utils.findViewsById(view, R.id.needtypeitem_tv_name);
            this.iv_pic = Utils.findViewsById(view, R.id.needtypeitem_iv_pic);
            this.rl_all = Utils.findViewsById(view, R.id.needtypeitem_rl_all);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
