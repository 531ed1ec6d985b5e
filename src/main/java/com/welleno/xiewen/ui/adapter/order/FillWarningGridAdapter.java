/*
 * Shows up to three chosen photos as square grid cells, plus one trailing cell with an add
 * picture, for a CustomerInputActivity, which must be the context passed in. Photo paths come from
 * the list given to addList. Deleting a cell removes the same index from that list and from the
 * activity's picList, so both lists must hold the same photos in the same order. Tapping a cell's
 * image opens ImageSelectorActivity for as many photos as slots remain. picNum, recomputed on each
 * bind, counts those slots.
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
import com.welleno.xiewen.ui.activity.order.CustomerInputActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FillWarningGridAdapter extends RecyclerView.Adapter<FillWarningGridAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> projectInfoList;

    private int screenwidth;
    private Context context;
    /**
     * The constructor casts the context, so any other context type throws ClassCastException.
     */
    private CustomerInputActivity activity;

    private int picNum = 3;

    public FillWarningGridAdapter(Context context) {
        projectInfoList = new ArrayList<>();
        this.context = context;
        activity = (CustomerInputActivity) context;

    }

    /**
     * Must be set before rows are bound, because each cell's side is derived from it.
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
        // Fits four cells per row after 80 pixels of spacing. A 1080-pixel width gives cells of
        // 250 by 250.
        lParams.width = (screenwidth - 80) / 4;
        lParams.height = (screenwidth - 80) / 4;
        holder.rl_item.setLayoutParams(lParams);
        // The index one past the last photo is the add cell, which has no delete button.
        if (position == (projectInfoList.size())) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.release_photo_icon_07);

        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // Loads the photo from its file path on the device.
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position), holder.iv_icon);
        }
        // Shared by all cells and taken from the latest bind. With 2 photos it is 1, and with 3 it
        // is 0.
        picNum = 3 - projectInfoList.size();
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("positon==============", "" + position);
                // Removes by index at the position captured at bind. Redrawing all rows rebinds
                // the cells, so each handler gets its new position.
                projectInfoList.remove(position);
                activity.picList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                if (picNum == 0) {
                    // No slots are left, so the selector is not opened.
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
        // Gives one cell more than there are photos, for the add cell. With no list or an empty
        // one, only the add cell shows.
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
            // Taps that the child views do not handle reach this holder, which forwards the
            // adapter position to the listener given at creation.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
