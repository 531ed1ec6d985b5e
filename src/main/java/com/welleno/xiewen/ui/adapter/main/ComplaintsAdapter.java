/*
 * Builds the photo grid of the complaint screen: up to three picked image paths, plus one trailing
 * cell that adds more. The constructor casts its context to ComplaintsActivity. The click handlers
 * then use that activity's permission checker and start the image picker on it. Each bind sizes
 * the cell from the screen width and shows either a stored photo with a delete button or the add
 * icon. It also recomputes picNum, the number of photos still allowed. Deleting removes a path
 * from the shared list and redraws the grid.
 */
package com.welleno.xiewen.ui.adapter.main;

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
import com.welleno.xiewen.ui.activity.main.ComplaintsActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.MyViewHolder> {
    private List<String> projectInfoList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ComplaintsActivity activity;
    private int screenwidth;
    /**
     * How many more images the picker may return. It is reset on every bind to 3 minus the current
     * list size, so with two paths it is 1 and with three it is 0.
     */
    private int picNum = 3;

    public ComplaintsAdapter(Context context) {
        this.context = context;
        activity = (ComplaintsActivity) context;
    }

    /**
     * Width in pixels used to size each cell. For a 1080-pixel screen each cell is (1080 - 80) / 4
     * = 250 pixels square.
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
    public ComplaintsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.aaa, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ComplaintsAdapter.MyViewHolder holder, final int position) {
        RelativeLayout.LayoutParams lParams=(RelativeLayout.LayoutParams)holder.rl_item.getLayoutParams();
        lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        lParams.width = (screenwidth - 80) / 4;
        lParams.height = (screenwidth - 80) / 4;
        holder.rl_item.setLayoutParams(lParams);

        // A position equal to the list size is the extra slot added by getItemCount. It gets the
        // add icon and no delete button. With two paths, positions 0 and 1 show photos and
        // position 2 is the add cell.
        if (position == projectInfoList.size()) {
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.release_photo_icon_07);
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position), holder.iv_icon);
        }
        picNum = 3 - projectInfoList.size();
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("positon==============", "" + position);
                // Removes the path at the position captured when this row was bound. The full
                // redraw then rebinds every cell, so positions and picNum are recomputed.
                projectInfoList.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any of PERMISSIONS1 is missing, the activity is asked to request it first.
                // Otherwise the picker opens limited to picNum images, or a toast is shown and
                // nothing opens when no slots remain.
                if (activity.mPermissionsChecher.lacksPermissions(ComplaintsActivity.PERMISSIONS1)) {
                    activity.startPermissionsActivity1();
                } else {
                    if (picNum == 0) {
                        ToastUtils.shortToast(context, "最多只能上传三张照片！");
                        return;
                    }
                    ImageSelectorActivity.start(activity, picNum, 1, true, true, true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always one more than the number of paths, so a null or empty list still shows the single
        // add cell.
        return projectInfoList != null && projectInfoList.size() != 0 ? projectInfoList.size() + 1 : 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        ImageView iv_icon;
        ImageView iv_delete;
        RelativeLayout rl_item;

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
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
