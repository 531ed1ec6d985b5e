/*
 * Shows picked photo paths as square grid cells followed by one extra cell that opens the image
 * picker, inside the CertificationActivity it casts from its context. addList swaps in a new path
 * list, and each bind recomputes how many more photos may be picked. Deleting a cell removes the
 * same index from this list and from the activity's picLists11, which keeps the two lists in step.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yongchun.library.view.ImageSelectorActivity;
import com.welleno.xiewen.R;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter6 extends RecyclerView.Adapter<PicGridAdapter6.MyViewHolder> {
    /**
     * Local file paths shown in the cells. addList assigns the caller's list here, so deletes edit
     * that same list.
     */
    private List<String> projectInfoList=new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int screenwidth;
    /**
     * Remaining picks, recomputed as 2 minus the photo count on every bind and read by the cell
     * click handler. With one photo it is 1; with two it is 0.
     */
    private int picNum=2;
   private CertificationActivity activity;

    public PicGridAdapter6(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is a CertificationActivity. Its
        // permission checker, selectorPic field and picLists11 list are used in the click
        // handlers.
        activity=(CertificationActivity)context;

    }
    /**
     * Cell sizes are derived from this width, so set it before the list is bound.
     */
    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addList(List<String> projectInfoList) {
        this.projectInfoList=projectInfoList;
        notifyDataSetChanged();
    }

    @Override
    public PicGridAdapter6.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gv_pic_list1, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PicGridAdapter6.MyViewHolder holder, final int position) {
        final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        holder.rl_item.getLayoutParams();
        // Square cells a quarter of the width left after taking off 80 pixels. For a
        // 1080-pixel-wide screen each side is (1080-80)/4 = 250.
        lParams.width=(screenwidth-80)/4;
        lParams.height=(screenwidth-80)/4;
        holder.rl_item.setLayoutParams(lParams);
        // the last cell is the "add photo" button
        if (position==projectInfoList.size()){
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.release_photo_icon_07);
        }else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position),holder.iv_icon);
        }
        picNum=2-projectInfoList.size();
        // Removes the same index from the adapter list and the activity's picLists11, then redraws
        // everything so the add cell moves up. The button is hidden on the add cell, so only photo
        // cells can fire it.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("positon==============",position+"");
                projectInfoList.remove(position);
                activity.picLists11.remove(position);
                notifyDataSetChanged();
            }
        });
        // Photo cells and the add cell share this handler. If permissions are missing, the user
        // goes through the activity's permission flow first. Otherwise selectorPic is set to 6,
        // and the picker opens for up to picNum images, or a toast is shown when picNum is 0.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.mPermissionsChecher.lacksPermissions(CertificationActivity.PERMISSIONS1)) {
                    activity.startPermissionsActivity1();
                }else {
                    activity.selectorPic=6;
                    if (picNum==0){
                        ToastUtils.shortToast(context,"最多只能上传三张照片！");
                    }else {
                        ImageSelectorActivity.start(activity, picNum, 1, true, true, true);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The photo count plus one for the add cell, and 1 when the list is null or empty. For two
        // photos this gives 3.
        return projectInfoList==null ? 1:projectInfoList.size()==0?1:projectInfoList.size()+1 ;
    }

    /**
     * A click on the cell outside the icon and delete views reports the adapter position to the
     * optional listener. The icon and delete handlers set in onBindViewHolder take their own taps.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView iv_icon,iv_delete;
        RelativeLayout rl_item;
        private OnItemClickListener mOnItemClickListener;
        public MyViewHolder(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            iv_icon =Utils.findViewsById(itemView, R.id.item_gv_iv_pic);
            iv_delete =Utils.findViewsById(itemView, R.id.item_gv_iv_delete);
            rl_item=Utils.findViewsById(itemView,R.id.item_gv_rl);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
