/*
 * Shows chosen photo paths as a grid of square cells, followed by one add cell, inside
 * CertificationActivity. The constructor casts its context to that activity, and the click
 * handlers use its permission checker, picLists1 and selectorPic. Delete removes a photo from both
 * the adapter list and picLists1. Tapping a cell opens the image picker with the number of photos
 * still allowed, out of a maximum of one.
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

/**
 * 图片列表
 */

public class PicGridAdapter1 extends RecyclerView.Adapter<PicGridAdapter1.MyViewHolder> {

    private List<String> projectInfoList = new ArrayList<>();
    private Context context;
    /**
     * Photos still allowed, recomputed on every bind as 1 minus the list size: 1 when the list is
     * empty, 0 after one photo.
     */
    private int picNum = 1;
    private OnItemClickListener onItemClickListener;
    private CertificationActivity activity;

    public PicGridAdapter1(Context context) {
        this.context = context;
        // Any Context that is not a CertificationActivity fails this cast with ClassCastException.
        activity = (CertificationActivity) context;
    }

    private int screenwidth;

    /**
     * Must be set before rows are bound, since each cell's size is computed from it.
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
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gv_pic_list1, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        holder.rl_item.getLayoutParams();
        // Four square cells share the width less 80 px of spacing: a width of 1080 gives (1080 -
        // 80) / 4 = 250 px per side.
        lParams.width = (screenwidth - 80) / 4;
        lParams.height = (screenwidth - 80) / 4;
        holder.rl_item.setLayoutParams(lParams);//设置宽高

        // The position one past the last path is the add cell, which has no delete button and
        // shows only the add icon.
        if (position == projectInfoList.size()) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.release_photo_icon_07);
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position), holder.iv_icon);
        }
        picNum = 1 - projectInfoList.size();
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("positon==============", "" + position);
                // The same index is removed from picLists1 so the two lists stay aligned. The full
                // notify rebinds every cell, so each delete listener picks up its new position.
                projectInfoList.remove(position);
                activity.picLists1.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every cell's icon takes this path, photo cells as well as the add cell. Without
                // the needed permissions the activity's permission flow starts instead of the
                // picker.
                if (activity.mPermissionsChecher.lacksPermissions(CertificationActivity.PERMISSIONS1)) {
                    activity.startPermissionsActivity1();
                } else {
                    activity.selectorPic = 1;
                    // A picNum of 0 means the one allowed photo is already chosen, so a toast (at
                    // most 1 photo) is shown instead.
                    if (picNum == 0) {
                        ToastUtils.shortToast(context, "最多只能上传1张照片！");
                    } else {
                        ImageSelectorActivity.start(activity, picNum, 1, true, true, true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of paths, for the add cell: two paths give 3 cells, and
        // an empty or null list gives 1.
        return projectInfoList == null || projectInfoList.size() == 0 ? 1 : projectInfoList.size() + 1;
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
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
