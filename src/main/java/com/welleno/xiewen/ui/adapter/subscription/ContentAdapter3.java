/*
 * Shows a list of image URLs, one image per row, each loaded with Glide into the row's image view.
 * When a row's image has loaded, the adapter waits for the next layout pass of the row's image
 * container and records its measured height under the row's position. Once heights exist for as
 * many positions as the list holds, it posts them in position order on the default EventBus.
 * setList swaps in new URLs and clears the recorded heights, so measuring starts over. Row clicks
 * go to the listener with the holder's adapter position, so that listener must be set before
 * holders are created.
 */
package com.welleno.xiewen.ui.adapter.subscription;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.EventBusInfo;
import com.welleno.xiewen.bean.ecology.ProductList;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyJCVideoPlayerStandard;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.internal.Internal;

public class ContentAdapter3 extends RecyclerView.Adapter<ContentAdapter3.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<String> list;
    private int mpos;
    private Bitmap bitmap;
    private int height;
    private int width;
    private List<ProductList> productList;
    ArrayList<String> list2 = new ArrayList<>();
    ArrayList<Internal> list3 = new ArrayList<>();
    HashMap<Integer, Bitmap> map = new HashMap<>();

    public ContentAdapter3(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Clearing map2 matters because the post fires on a size match. Heights left from an older,
     * longer list would let the count equal the new list's size before the new images were
     * measured.
     */
    public void setList(List<String> list) {
        this.list = list;
        map2.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed to the holder here and kept there, so setting a new one later
        // does not reach holders already created.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub3, null),onItemClickListener);
        return holder;
    }

    private String authorId;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // onResourceReady runs only after a successful load. A URL that fails shows the error
        // drawable and records no height, so map2 stays below the list size and nothing is posted.
        Glide.with(context).load(list.get(position)).error(R.drawable.pictures_no).into(new GlideDrawableImageViewTarget(holder.img){
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                Log.e("huang","position==="+position);
                ViewTreeObserver vto = holder.rl_image.getViewTreeObserver();
                // The listener removes itself on its first call, so each loaded image yields
                // exactly one height measurement.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mpos=position;
                        holder.rl_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int height =  holder.rl_image.getHeight();
                        // Keyed by position, so rebinding a row overwrites its height instead of
                        // adding to the count. Example: with 3 URLs and heights stored for 0 and
                        // 2, the size is 2 and nothing happens; when 1 arrives the size reaches 3
                        // and the list [h0, h1, h2] is posted.
                        map2.put(position,height);
                        // once every item has been measured, post the heights in position order
                        if(map2.size()==list.size()){
                            // A fresh list each time leaves any list posted earlier unchanged.
                            heights = new ArrayList<>();
                            // Reading keys 0 to size-1 works because bound positions always lie
                            // inside the list, so a full map holds exactly those keys.
                            for (int i = 0; i < map2.size(); i++) {
                                heights.add(map2.get(i));
                            }
                            EventBusInfo  eventBusInfo=new EventBusInfo();
                            eventBusInfo.setIntegerList(heights);
                            eventBusInfo.setNum(222);
                            EventBus.getDefault().post(eventBusInfo);
                        }
                        Log.e("huang","122222==="+position+"===="+height);
                    }
                });

            }
        });

    }

    @Override
    public int getItemCount() {
        // Gives 0 for both a null list and an empty one.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;
        private VideoView videoView;
        private OnItemClickListener onItemClickListener;
        private TextView tvTit;
        private RelativeLayout rl_video;
        private MyJCVideoPlayerStandard jc_video2;
        private RelativeLayout rl_image;


        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            videoView=Utils.findViewsById(itemView,R.id.artist_video);
            rl_video=Utils.findViewsById(itemView,R.id.rl_video);
            img=Utils.findViewsById(itemView,R.id.img);
            tvTit=Utils.findViewsById(itemView,R.id.tvTit);
            jc_video2=Utils.findViewsById(itemView,R.id.jc_video2);
            rl_image=Utils.findViewsById(itemView,R.id.rl_image);


        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed through unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    List<Integer> heights=new ArrayList<>();
    /**
     * Height of each row's image container by position, filled by the layout listeners and emptied
     * by setList.
     */
    public  HashMap<Integer, Integer> map2 = new HashMap<>();
}
