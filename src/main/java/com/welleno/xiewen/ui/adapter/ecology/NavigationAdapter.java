/*
 * Shows a list of navigation entry names and highlights the one at index Selected with the theme
 * color and white text; the rest get the window color and black text. The caller sets Selected
 * directly and must then ask the adapter to redraw, since nothing here refreshes rows. If a
 * listener is set before binding, tapping an entry reports its layout position.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.NavigationInfo;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.MyViewHolder> {

    private List<NavigationInfo> navigationInfoList = null;
    private Context context;
    /**
     * The default -1 matches no row, so nothing is highlighted until the caller sets an index.
     */
    public int Selected=-1;    //选中的位置，刷新使用

    public NavigationAdapter(Context context, List<NavigationInfo> navigationInfoList) {
        this.navigationInfoList = navigationInfoList;
        this.context = context;
    }

    public List<NavigationInfo> getNavigationInfoList() {
        return navigationInfoList;
    }

    public void setNavigationInfoList(List<NavigationInfo> navigationInfoList) {
        this.navigationInfoList = navigationInfoList;
    }

    OnItemClickListener onItemClickListener;

    /**
     * view is the tapped ll_all container and position is its layout position at click time.
     */
    public interface OnItemClickListener
    {
        void OnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private LinearLayout ll_bg;
        private LinearLayout ll_all;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) Utils.findViewsById(view, R.id.tv_name);
            ll_bg = (LinearLayout) Utils.findViewsById(view, R.id.ll_bg);
            ll_all = (LinearLayout) Utils.findViewsById(view, R.id.ll_all);
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_name.setText(navigationInfoList.get(position).getName());
        if (Selected == position) {
            // mutate gives this view's background its own state, so changing its color does not
            // change other views built from the same drawable resource. The cast requires ll_bg's
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) holder.ll_bg.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.themeColor));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            GradientDrawable drawable = (GradientDrawable) holder.ll_bg.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.colorWindows));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        // The listener is only attached if one is set at bind time; a listener set later reaches a
        // row only when it is bound again.
        if (onItemClickListener != null) {
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.OnItemClick(holder.ll_all, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return navigationInfoList == null ? 0 : navigationInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navigation_right, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

}
