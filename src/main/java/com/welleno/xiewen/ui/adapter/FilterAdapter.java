/*
 * Lists one level of category entries in a RecyclerView. The entry whose position is stored for
 * the current level is coloured, and entries whose isLeaf is not "0" show a more arrow. Callers
 * pick the highlight through level and click, swap data through the setter, and receive taps with
 * the entry's isLeaf value.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.AllCategoriesChildInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
    /**
     * Holds the selected position per level, indexed by Integer.parseInt(level). A value of -1
     * matches no row, and level must parse to 0 through 3.
     */
    public Integer[] click = new Integer[]{-1,-1,-1,-1};
    public String level = "1";
    private Context context;
    private List<AllCategoriesChildInfo> allCategoriesChildInfoList = null;

    /**
     * Only replaces the reference; rows change once the caller notifies the adapter.
     */
    public void setAllCategoriesChildInfoList(List<AllCategoriesChildInfo> allCategoriesChildInfoList) {
        this.allCategoriesChildInfoList = allCategoriesChildInfoList;
    }

    public FilterAdapter(Context context, List<AllCategoriesChildInfo> allCategoriesInfos){
        this.allCategoriesChildInfoList = allCategoriesInfos;
        this.context = context;
    }

    public interface OnItemClickListener{
        void OnItemClick(View view, int position,String isLeaf);
    }
    public List<AllCategoriesChildInfo> getAllCategoriesChildInfoList() {
        return allCategoriesChildInfoList;
    }
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_more;
        private RelativeLayout rl_all;
        private TextView tv_name;
        public MyViewHolder(View view){
            super(view);
            this.iv_more = (ImageView) Utils.findViewsById(view,R.id.iv_more);
            this.rl_all = (RelativeLayout) Utils.findViewsById(view,R.id.allmenu_rl_all);
            this.tv_name = (TextView) Utils.findViewsById(view,R.id.item_allmenu_tv_name);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(allCategoriesChildInfoList.get(position).getName());
        // Restores the default array if a caller set click to null, so the lookup below does not
        // dereference null.
        if(click == null){
            click = new Integer[]{-1,-1,-1,-1};
        }
        // highlight the item selected at the current level
        if(click[Integer.parseInt(level)]==position){
            // Example: with level "2" and click {-1,-1,3,-1}, only row 3 gets themeColor. Every
            // other row is set back to black, because holders are reused.
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.themeColor));
        }else{
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        // An isLeaf of "0" hides the arrow, and any other value shows it.
        if(allCategoriesChildInfoList.get(position).getIsLeaf().equals("0")){
            holder.iv_more.setVisibility(View.GONE);
        }else {
            holder.iv_more.setVisibility(View.VISIBLE);
        }
        // The handler is attached only if a listener was set before this row was bound. Positions
        // are read at click time.
        if(onItemClickListener!=null){
            holder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.rl_all, holder.getLayoutPosition(),allCategoriesChildInfoList.get(holder.getAdapterPosition()).getIsLeaf());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return allCategoriesChildInfoList == null ? 0 : allCategoriesChildInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allmenu, parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
}
