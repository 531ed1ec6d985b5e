/*
 * Shows picked image paths as a grid of square cells followed by one extra cell for adding more,
 * with a limit of three pictures. Deleting a cell removes the path from both this adapter's list
 * and the hosting CustomerInputActivity's picList at the same index. Tapping the add cell or any
 * picture opens the image selector for the remaining count.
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

public class ApplyInvolveAdapter extends RecyclerView.Adapter<ApplyInvolveAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> projectInfoList = new ArrayList<>();
    private Context context;
    private CustomerInputActivity activity;
    private int picNum = 3;
    private int screenwidth;

    /**
     * The context must be a CustomerInputActivity: the cast fails otherwise, and its picList is
     * edited on delete.
     */
    public ApplyInvolveAdapter(Context context) {
        this.context = context;
        activity = (CustomerInputActivity) context;
    }

    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list itself rather than a copy, so later deletes here also change the
     * caller's list.
     */
    public void addList(List<String> projectInfoList) {
        this.projectInfoList = projectInfoList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gv_pic_list, parent, false), onItemClickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // screenwidth starts at 0, so setScreenwidth must run before binding. Each side is
        // (screenwidth - 80) / 4; a 1080-pixel width gives 250.
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        holder.rl_item.getLayoutParams();

        // four square cells per row
        lParams.width = (screenwidth - 80) / 4;
        lParams.height = (screenwidth - 80) / 4;
        holder.rl_item.setLayoutParams(lParams);

        // The position one past the last path is the add cell: no delete button and a fixed add
        // icon.
        if (position == projectInfoList.size()) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.smrz_tjtp_icon_03);

        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position), holder.iv_icon);
        }
        // Remaining slots, recomputed on every bind and shared by all cells; two paths leave 1,
        // three leave 0.
        picNum = 3 - (projectInfoList.size());
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("positon==============", "" + position);
                // Both lists drop the same index so they stay aligned; the full refresh then
                // rebinds every cell with its new position.
                projectInfoList.remove(position);
                activity.picList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no slots left a toast is shown instead of opening the selector.
                if (picNum == 0) {
                    ToastUtils.shortToast(context, "最多只能上传三张照片！");
                } else {
                    ImageSelectorActivity.start(activity, picNum, 1, true, true, true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always one more than the number of paths, so the add cell shows even for a null or empty
        // list.
        return (projectInfoList == null || projectInfoList.size() == 0) ? 1 : (projectInfoList.size() + 1);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_icon;
        ImageView iv_delete;
        RelativeLayout rl_item;
        private OnItemClickListener mOnItemClickListener;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            mOnItemClickListener = onItemClickListener;

            iv_icon = Utils.findViewsById(itemView, R.id.item_gv_iv_pic);
            iv_delete = Utils.findViewsById(itemView, R.id.item_gv_iv_delete);
            rl_item = Utils.findViewsById(itemView, R.id.item_gv_rl);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition() is read at click time so the listener gets the current
            // position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }

        }
    }
}
