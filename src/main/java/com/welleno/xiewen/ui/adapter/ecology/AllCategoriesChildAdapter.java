/*
 * Lists child categories by name and reports each row tap together with the tapped item's leaf
 * flag. The data list is exposed through a getter and a setter and is read again at click time. As
 * in the parent category list, binding attaches the click handler only if a listener was set
 * beforehand.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.AllCategoriesChildInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class AllCategoriesChildAdapter extends RecyclerView.Adapter<AllCategoriesChildAdapter.MyViewHolder> {

    private List<AllCategoriesChildInfo> allCategoriesInfoList = null;

    public void setAllCategoriesInfoList(List<AllCategoriesChildInfo> allCategoriesInfoList) {
        // Replacing the list does not notify the adapter. Visible rows change only after a notify
        // call, but click lookups use the new list at once.
        this.allCategoriesInfoList = allCategoriesInfoList;
    }

    public List<AllCategoriesChildInfo> getAllCategoriesInfoList() {
        return allCategoriesInfoList;
    }

    private Context context;

    public AllCategoriesChildAdapter(Context context, List<AllCategoriesChildInfo> allCategoriesInfoList) {
        this.allCategoriesInfoList = allCategoriesInfoList;
        this.context = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_all;
        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            rl_all = (RelativeLayout) Utils.findViewsById(view, R.id.allmenu_rl_all);
            tv_name = (TextView) Utils.findViewsById(view, R.id.item_allmenu_tv_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allmenu, parent, false);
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
        // The listener is checked at bind time, so it has to be set before rows are bound to make
        // them clickable.
        if (onItemClickListener != null) {

            holder.rl_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Layout position and adapter position are both read at tap time, and they
                    // match unless an adapter change is still waiting for layout. The leaf flag
                    // arrives from getIsLeaf as a String and is passed on unchanged.
                    onItemClickListener.OnItemClick(holder.rl_all, holder.getLayoutPosition(), allCategoriesInfoList.get(holder.getAdapterPosition()).getIsLeaf());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no binding runs until a list is supplied.
        return allCategoriesInfoList == null ? 0 : allCategoriesInfoList.size();
    }

    //接口
    public interface OnItemClickListener {
        /**
         * The third argument carries the tapped item's leaf flag as a String.
         */
        void OnItemClick(View view, int position, String iisLeaf);
    }
}
