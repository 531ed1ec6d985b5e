/*
 * Shows navigation categories as tappable chips and highlights one of them. A row is highlighted
 * when its index equals Selected or its id equals lastid. The first bound row that matches lastid
 * takes over Selected and sets lastid to "-1", so the preselection by id is used only once. Taps
 * send the layout position to the listener; because Selected is public, moving the highlight means
 * changing it and binding again.
 */
package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.NavigationInfo;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.AutoScaleTextView;

import java.util.List;

public class ChooseTypeAdapter extends RecyclerView.Adapter<ChooseTypeAdapter.MyViewHolder> {

    private List<NavigationInfo> navigationInfoList = null;
    private Context context;
    /**
     * -1 means no chip is highlighted by index.
     */
    public int Selected = -1;
    /**
     * Id of the chip to preselect; set to "-1" once a bound row has matched it.
     */
    public String lastid ;
    public ChooseTypeAdapter(Context context, List<NavigationInfo> navigationInfoList, String lastid) {
        this.navigationInfoList = navigationInfoList;
        this.context = context;
        this.lastid = lastid;
    }
    public List<NavigationInfo> getNavigationInfoList() {
        return navigationInfoList;
    }

    public void setNavigationInfoList(List<NavigationInfo> navigationInfoList) {
        this.navigationInfoList = navigationInfoList;
    }

    OnItemClickListener onItemClickListener ;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Example: lastid "7" and row 2 with id 7 gives Selected=2 and lastid "-1", so from then
        // on only row 2 matches, through Selected.
        if(Selected ==position||navigationInfoList.get(position).getId().equals(lastid)){
            if(navigationInfoList.get(position).getId().equals(lastid)){
                Selected = position;
                lastid = "-1";
            }
            // mutate() gives this view its own copy of the drawable, so changing the color does
            // not change other chips that share the same background resource.
            GradientDrawable gd = (GradientDrawable) holder.ll_bg.getBackground().mutate();

            //改变当前颜色
            gd.setColor(context.getResources().getColor(R.color.themeColor));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }else {
            // Both branches set the background and the text color, so a recycled holder does not
            // keep the highlight of the row it showed before.
            GradientDrawable gd = (GradientDrawable) holder.ll_bg.getBackground().mutate();

            //改变当前颜色
            gd.setColor(context.getResources().getColor(R.color.colorWindows));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }


        // The handler is attached only if a listener was set before binding.
        if(onItemClickListener!=null){
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(holder.ll_all,holder.getLayoutPosition());
                }
            });
        }

        holder.tv_name.setText(navigationInfoList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return navigationInfoList == null ? 0 : navigationInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_type,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_all,ll_bg;
        private AutoScaleTextView tv_name;
        public MyViewHolder(View view){
            super(view);

            ll_all = (LinearLayout) Utils.findViewsById(view,R.id.ll_all);
            tv_name = (AutoScaleTextView) Utils.findViewsById(view, R.id.tv_name);
            ll_bg = (LinearLayout) Utils.findViewsById(view,R.id.ll_bg);

        }

    }
    /**
     * Called as OnItemClick with the tapped ll_all view and its layout position at tap time.
     */
    public interface OnItemClickListener{
        void OnItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
