/*
 * Shows up to three locally stored photos in a RecyclerView grid for CertificationActivity, with
 * one extra "add" tile after them. addList hands in the path list, and getItemCount reports one
 * more item than there are paths. onBindViewHolder sizes each tile and either loads the photo or
 * shows the add icon. Tapping a delete icon removes that index from this list and from the
 * activity's picLists3. Tapping an image checks permissions and then opens ImageSelectorActivity
 * for the slots still free.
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

public class PicGridAdapter2 extends RecyclerView.Adapter<PicGridAdapter2.MyViewHolder> {

    private Context context;
    /**
     * addList replaces this reference rather than copying it, so removals here act on the caller's
     * list.
     */
    private List<String> projectInfoList = new ArrayList<>();
    private OnItemClickListener onItemClickListener ;
    /**
     * Photos that may still be picked, recomputed on every bind as 3 minus the list size, so this
     * initial value matters only before the first bind.
     */
    private int picNum = 3 ;
    private int screenwidth;
    private CertificationActivity activity ;

    public PicGridAdapter2(Context context) {
        this.context = context;
        // The cast means the adapter works only inside a CertificationActivity; any other Context
        // throws ClassCastException here.
        this.activity = (CertificationActivity)context ;
    }

    public void setScreenwidth(int screenwidth){
        this.screenwidth = screenwidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void addList(List<String> list){
        this.projectInfoList = list;
        // Redraws every tile, because the add tile's position moves with the list size.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured per holder at creation, so setOnItemClickListener must run
        // before holders are created to reach them.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gv_pic_list1, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        holder.rl_item.getLayoutParams();
        // Square tile of a quarter of (screen width - 80); width 1080 gives 1000 / 4 = 250 px per
        // side, and integer division drops any remainder.
        lParams.width = (screenwidth-80)/4;
        lParams.height = (screenwidth-80)/4;
        holder.rl_item.setLayoutParams(lParams);


        // The position one past the last path is the add tile: with 2 paths, positions 0 and 1
        // show photos and position 2 shows the add icon without a delete button.
        if (position==projectInfoList.size()){
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.release_photo_icon_07);
        }else {
            holder.iv_delete.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayFromSDCard(projectInfoList.get(position),holder.iv_icon);
        }
        // Free slots left: with 1 photo, 3 - 1 = 2 becomes the picker's selection count below, and
        // with 3 photos it is 0 and the toast fires instead.
        picNum = 3 - projectInfoList.size();
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("positon==============",position+"");
                // Removes the same index from the adapter list and from picLists3, so both lists
                // must keep the same order; position is the value captured when this tile was
                // bound.
                projectInfoList.remove(position);
                activity.picLists3.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies to every tile, photos included; without the PERMISSIONS1 permissions the
                // tap only starts the permission flow.
                if(activity.mPermissionsChecher.lacksPermissions(CertificationActivity.PERMISSIONS1)) {
                    activity.startPermissionsActivity1();
                }else{
                    // Writes 2 into the activity's selectorPic before the picker opens.
                    activity.selectorPic = 2 ;
                    if (picNum==0){
                        // The toast says at most 3 photos can be uploaded.
                        ToastUtils.shortToast(context,"最多只能上传3张照片！");
                    }else {
                        ImageSelectorActivity.start(activity, picNum, 1, true, true, true);
                    }
                }
            }
        });
    }

    //计算数量
    @Override
    public int getItemCount() {
        // Adds one for the add tile; a null or empty list still yields 1, so the add tile shows
        // alone.
        return (projectInfoList!=null&&projectInfoList.size()!=0)?projectInfoList.size()+1:1;

    }

    //ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Set once in the constructor; when null, taps on the whole item are ignored.
         */
        private OnItemClickListener mOnItemClickListener ;
        ImageView iv_icon;
        ImageView iv_delete ;
        RelativeLayout rl_item ;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener ;
            iv_icon = Utils.findViewsById(itemView, R.id.item_gv_iv_pic);
            iv_delete = Utils.findViewsById(itemView, R.id.item_gv_iv_delete);    //删除
            rl_item = Utils.findViewsById(itemView, R.id.item_gv_rl);

            //注册点击事件
            itemView.setOnClickListener(this);
        }


        //实现点击事件的接口
        @Override
        public void onClick(View v) {
            if(mOnItemClickListener != null){
                // The reported position counts the add tile as the last index.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
