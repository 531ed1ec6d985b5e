/*
 * Shows the chosen pictures followed by one extra "add" tile at the end, so the row count is
 * always the list size plus one. Real pictures load through Glide with caching turned off and
 * carry a small delete badge; the last tile shows the add icon and has no badge. Tapping a real
 * picture first opens a ShowImageDialog preview, then the listener is told which view was tapped
 * and where. Click handlers are attached only when a listener was set before the rows were bound.
 */
package com.welleno.xiewen.ui.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.ShowImageDialog;

import java.util.ArrayList;
import java.util.List;

public class AddPictureAdapter extends RecyclerView.Adapter<AddPictureAdapter.MyViewHolder> {

    /**
     * Items are handed straight to Glide's load, so each entry must be something Glide can load.
     * setPicList only swaps the reference and does not notify, so the caller must refresh the
     * adapter itself.
     */
    private List<Object> picList = new ArrayList<>();

    public List<Object> getPicList() {
        return picList;
    }

    public void setPicList(List<Object> picList) {
        this.picList = picList;
    }

    private Context mContext;
    private LayoutInflater inflater;

    public AddPictureAdapter(Context context, List<Object> picList) {
        Log.i("test","size:"+picList.size());
        this.picList = picList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures give 4 rows, with positions 0 to 2 as pictures and position 3 as the
        // add tile; a null list gives just the add tile.
        return picList==null?1:picList.size() + 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A position equal to the list size can only be the trailing add tile.
        if (position == picList.size()) {
            // 最后一项为添加图片按钮
            Glide.with(mContext)
                    .load(R.drawable.release_photo_icon_07)
                    .into(holder.iv_pic);
            holder.iv_miniPic.setVisibility(View.GONE);
        } else {
            holder.iv_miniPic.setVisibility(View.VISIBLE);
            // Skipping both the memory and the disk cache makes Glide read the source again on
            // every bind, so a picture replaced at the same source shows its new content.
            Glide.with(mContext)
                    .load(picList.get(position))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.iv_pic);
            Glide.with(mContext)
                    .load(R.drawable.release_del_icon_10)
                    .into(holder.iv_miniPic);
        }
        if (onItemClickListener != null) {
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add tile skips the preview but still reaches the listener below, so the
                    // listener handles adding.
                    if(position!=picList.size()){
                        Log.i("test","String:"+picList.get(position)+",postion:"+position);
                        new ShowImageDialog().init(mContext,picList.get(position)).show();
                    }
                    // The listener gets the layout position at click time, while the preview uses
                    // the position captured at bind time.
                    onItemClickListener.onItemClick(holder.iv_pic, holder.getLayoutPosition());
                }
            });
            holder.iv_miniPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.iv_miniPic, holder.getLayoutPosition());
                }
            });
            // This runs on every bind, so the listener hears the current size once for each row
            // bound, not once per change.
            onItemClickListener.onTtemChange(picList.size());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic, iv_miniPic;


        public MyViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) Utils.findViewsById(view, R.id.iv_pic);
            iv_miniPic = (ImageView) Utils.findViewsById(view, R.id.iv_miniPic);
        }
    }

    /**
     * onItemClick receives either iv_pic or iv_miniPic, so the listener tells a tap from a delete
     * by checking which view it got.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onTtemChange(int size);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
