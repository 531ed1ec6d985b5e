/*
 * Lists top-level categories with a name and a picture per row, and reports taps on a row to an
 * optional OnItemClickListener. The list comes from the constructor or from
 * setAllCategoriesInfoList, and each row is inflated from the item_allcategories layout. Binding
 * attaches a click handler only when a listener is already set; the handler passes the row view
 * and its layout position.
 */
package com.welleno.xiewen.ui.adapter.ecology;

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
import com.welleno.xiewen.bean.ecology.AllCategoriesInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class AllCategoriesAdapter extends RecyclerView.Adapter<AllCategoriesAdapter.MyViewHolder> {

    private List<AllCategoriesInfo> allCategoriesInfoList = null;

    private Context context;

    public void setAllCategoriesInfoList(List<AllCategoriesInfo> allCategoriesInfoList) {
        // Swaps the list without notifying the adapter, so callers must follow with
        // notifyDataSetChanged or a similar call before the rows redraw.
        this.allCategoriesInfoList = allCategoriesInfoList;
    }

    public AllCategoriesAdapter(Context context, List<AllCategoriesInfo> allCategoriesInfoList) {
        this.allCategoriesInfoList = allCategoriesInfoList;
        this.context = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_all;
        private ImageView iv_pic;
        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            rl_all = (RelativeLayout) Utils.findViewsById(view, R.id.rl_all);
            iv_pic = (ImageView) Utils.findViewsById(view, R.id.allcategories_iv_pic);
            tv_name = (TextView) Utils.findViewsById(view, R.id.allcategories_tv_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allcategories, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //点击事件
    OnItemClickListener onItemClickListener;

    //设置接口监听器
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(allCategoriesInfoList.get(position).getName());
        // If the picture fails to load, Glide shows bg_default instead.
        Glide.with(context).load(allCategoriesInfoList.get(position).getPic()).error(R.drawable.bg_default).into(holder.iv_pic);
        // The listener is checked during binding, so setting it after rows are bound leaves those
        // rows without a click handler until they are rebound.
        if (onItemClickListener != null) {

            holder.rl_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct if rows shift without a rebind.
                    onItemClickListener.OnItemClick(holder.rl_all, holder.getLayoutPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so an adapter built with null shows nothing until a list
        // is set and the adapter is notified.
        return allCategoriesInfoList == null ? 0 : allCategoriesInfoList.size();
    }

    //接口
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
