/*
 * Shows the same photo grid as the CustomerInputActivity version, but hosted by
 * ApplyCustomerServiceActivity, which must be the context passed in. Up to three photo paths show
 * as square cells, plus a trailing add cell. Deleting one removes the same index from this
 * adapter's list and from the activity's picList, so both must stay in the same order. Before the
 * image selector opens, the activity's permission checker is asked about PERMISSIONS1, and if any
 * are missing the activity's permission screen is started instead. Only with permissions granted
 * and slots left does ImageSelectorActivity open, for the remaining count.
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
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.activity.order.ApplyCustomerServiceActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FillWarningGridAdapter1 extends RecyclerView.Adapter<FillWarningGridAdapter1.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> projectInfoList;

    private int screenwidth;
    private Context context;
    private ApplyCustomerServiceActivity activity;

    private int picNum = 3;

    public FillWarningGridAdapter1(Context context) {
        projectInfoList = new ArrayList<>();
        this.context = context;
        // The cast means any other context throws ClassCastException. The activity's picList and
        // permission checker are used later.
        activity = (ApplyCustomerServiceActivity) context;

    }

    /**
     * Must be set before binding, because the cell's side is derived from it.
     */
    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addList(List<String> projectInfoList) {
        this.projectInfoList = projectInfoList;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        holder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_gv_pic_list, parent,
                false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        // The cell side is (width - 80) / 4, so a 720-pixel width gives 160 by 160.
        lParams.width = (screenwidth - 80) / 4;
        lParams.height = (screenwidth - 80) / 4;
        holder.rl_item.setLayoutParams(lParams);
        // A position equal to the photo count is the add cell, which has no delete button.
        if (position == (projectInfoList.size())) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.release_photo_icon_07);

        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position), holder.iv_icon);
        }
        // Counts remaining slots, shared by all cells and taken from the latest bind. One photo
        // leaves 2.
        picNum = 3 - projectInfoList.size();
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("positon==============", "" + position);
                // Removes by index at the bound position, mirrored in the activity's list. The
                // full redraw hands each handler its new position.
                projectInfoList.remove(position);
                activity.picList.remove(position);
                notifyDataSetChanged();
            }
        });


        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                PermissionsChecker mPermissionsChecher = activity.mPermissionsChecher;
                // Permission is checked on every tap and before the slot count, so a full grid
                // still asks for missing permissions first.
                if(mPermissionsChecher.lacksPermissions(ApplyCustomerServiceActivity.PERMISSIONS1)){
                    activity.startPermissionsActivity1();
                }else if (picNum == 0) {
                    // Three photos are already chosen, so nothing opens.
                    ToastUtils.shortToast(context, "最多只能上传三张照片！");
                } else {
                    // 多选模式
                    ImageSelectorActivity.start(activity, picNum, 1, true, true, true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the photos plus the add cell. A null or empty list still shows the add cell.
        return projectInfoList != null && projectInfoList.size() != 0 ? projectInfoList.size() + 1 : 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_icon;
        ImageView iv_delete;
        RelativeLayout rl_item;
        private OnItemClickListener mOnItemClickListener;


        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            iv_icon = (ImageView) Utils.findViewsById(itemView, R.id.item_gv_iv_pic);
            iv_delete = (ImageView) Utils.findViewsById(itemView, R.id.item_gv_iv_delete);
            rl_item = (RelativeLayout) Utils.findViewsById(itemView, R.id.item_gv_rl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards taps that the child views do not handle, with the current adapter position,
            // when a listener was set at creation.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
