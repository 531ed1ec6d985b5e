/*
 * Shows article rows from ReadListInfo. Image items get one large cover or a three-cover row.
 * Video items get a start icon and a first frame, which a background thread extracts from the
 * video URL and caches per position in maps. Each row also shows a free badge, title, time, read
 * count, like count and a like icon. The like state per position lives in map, which addList
 * resets. Tapping the icon stores the position and sends a like request whose reply reaches
 * handler; a successful reply flips that position's like, updates the item's flag and count, and
 * redraws the row.
 */
package com.welleno.xiewen.ui.adapter.subscription;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ReadListInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类   备注: 列表适配器
 *
 */
public class ReadListAdapter extends RecyclerView.Adapter<ReadListAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<ReadListInfo> list = null;//要显示的数据
    /**
     * Like state by position; addList fills it with false for every index, and binding unboxes it,
     * so addList must run before rows bind.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private Context context;
    private UserInfo userInfo;
    public ReadListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The logged-in user read here supplies the id and token sent with each like request.
     */
    public ReadListAdapter(Context context, List<ReadListInfo> list) {
        this.context = context;
        this.list = list;
        userInfo = MyApplication.getInstance().readLoginUser();
    }
    public void addList(List<ReadListInfo> list) {
        this.list = list;
        map.clear();
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_read_list, null),onItemClickListener);
        return holder;
    }
    
    Bitmap bitmap;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // "0" means an image item; any other value takes the video branch.
        if (list.get(position).getIsVedio().equals("0")){
            // Exactly one cover gives the single large image. Any other count uses the three-image
            // row, which shows covers 0 to 2 and the placeholder where a cover is missing.
            if (list.get(position).getCoverList().size()==1){
                holder.img.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
                ImageLoaderUtils.initImage(context,list.get(position).getCoverList().get(0),holder.img,R.drawable.kym_logo_03);
            }else{
                holder.img.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
                holder.ll_img.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(list.get(position).getCoverList().size() > 0 ? list.get(position).getCoverList().get(0) : null)
                        .placeholder(R.drawable.kym_logo_03)
                        .into(holder.img1);
                Glide.with(context)
                        .load(list.get(position).getCoverList().size() > 1 ? list.get(position).getCoverList().get(1) : null)
                        .placeholder(R.drawable.kym_logo_03)
                        .into(holder.img2);
                Glide.with(context)
                        .load(list.get(position).getCoverList().size() > 2 ? list.get(position).getCoverList().get(2) : null)
                        .placeholder(R.drawable.kym_logo_03)
                        .into(holder.img3);
            }

        }else{
            holder.ll_img.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.VISIBLE);
            MediaController mc = new MediaController(context);
            mc.setVisibility(View.INVISIBLE);
            // extract the video thumbnail off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The item's cover is passed to getVideoThumbnail as the source to read. A
                    // null frame, when nothing decodes, is still stored and shown.
                    final Bitmap frame = getVideoThumbnail(list.get(position).getCover());
                    // Both the worker thread and the UI thread touch maps, so each access is
                    // synchronized on it.
                    synchronized (maps) {
                        maps.put(position, frame);
                    }
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The holder may have been recycled for another row by the time the
                            // frame is ready; this check keeps a frame from landing on the wrong
                            // row.
                            if (holder.getAdapterPosition() == position) {
                                holder.iv_firstImage.setImageBitmap(frame);
                            }
                        }
                    });
                }
            }).start();
            holder.iv_start.setVisibility(View.VISIBLE);
            holder.iv_firstImage.setVisibility(View.VISIBLE);
            // Shows whatever maps holds at this moment, which is null on a first bind unless the
            // thread has already finished; the thread shows the frame once it is ready.
            synchronized (maps) {
                holder.iv_firstImage.setImageBitmap(maps.get(position));
            }
        }
       
        // isFree "0" hides the free badge; any other value shows it.
        if(list.get(position).getIsFree().equals("0")){
            holder.free.setVisibility(View.GONE);
        }else{
            holder.free.setVisibility(View.VISIBLE);
        }
        holder.title.setText(list.get(position).getTitle());
        
        holder.time.setText(list.get(position).getTimeStr());
        holder.readCount.setText(list.get(position).getTotalClickCount()+"人已读");
        holder.dianzan.setText(list.get(position).getPraiseCount());
        // A liked item is flagged on bind; a successful like or unlike flips the flag.
        if (list.get(position).getHasPraise().equals("1")){
            holder.iv_dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
            map.put(position,true);
        }
        // Both branches set the icon because recycled holders keep the icon of whatever row they
        // showed last.
        if (map.get(position)){
            holder.iv_dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
        }else{
            holder.iv_dianzan.setImageResource(R.drawable.shop_zan_icon1_03);
        }
        holder.iv_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "1" when the item is flagged liked and "0" otherwise. Message code 1 routes
                // the reply to the handler case below, which flips this position's like.
                praisePosition = position;
                if (map.get(position)) {
                    NetworkUtils3.praise_article(context,userInfo.getId(),userInfo.getToken(),list.get(position).getId(),"1",1,handler);
                } else {
                    NetworkUtils3.praise_article(context,userInfo.getId(),userInfo.getToken(),list.get(position).getId(),"0",1,handler);
                }
                
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Video frames by position, written from worker threads and read during binding.
     */
    HashMap<Integer,Bitmap> maps=new HashMap<>();
    /**
     * Position of the most recent like tap, read when the reply arrives.
     */
    private int praisePosition;

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView time;
        private TextView readCount;
        private TextView dianzan;
        private ImageView iv_dianzan;
        private OnItemClickListener mOnItemClickListener;
        private ImageView img;
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private LinearLayout ll_img;
        private RoundTextView free;
        private VideoView videoView;
        private ImageView iv_start,iv_firstImage;
        private RelativeLayout rl_video;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener=onItemClickListener;
            itemView.setOnClickListener(this);
            title=(TextView) Utils.findViewsById(itemView,R.id.title);
            time=(TextView) Utils.findViewsById(itemView,R.id.timeStr);
            readCount=(TextView) Utils.findViewsById(itemView,R.id.readCount);
            dianzan=(TextView) Utils.findViewsById(itemView,R.id.dianzan);
            iv_dianzan=(ImageView) Utils.findViewsById(itemView,R.id.iv_dianzan);
            img=Utils.findViewsById(itemView,R.id.img);
            img1=Utils.findViewsById(itemView,R.id.img1);
            img2=Utils.findViewsById(itemView,R.id.img2);
            img3=Utils.findViewsById(itemView,R.id.img3);
            ll_img=Utils.findViewsById(itemView,R.id.linear_img);
            free=Utils.findViewsById(itemView,R.id.rtv_free);
            videoView=Utils.findViewsById(itemView,R.id.artist_video);
            iv_start=Utils.findViewsById(itemView,R.id.commend_video_iv_start);
            iv_firstImage=Utils.findViewsById(itemView,R.id.artist_iv_firstImage);
            rl_video=Utils.findViewsById(itemView,R.id.rl_video);
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
        
    }
    /**
     * Created without a Looper, so it runs on the thread that built the adapter. Replies with what
     * 1 carry JSON under "result". Only when "success" is true a toast appears and the tapped
     * item's like flips; a missing "success" fails when unboxed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    String result=msg.getData().getString("result");
                    JSONObject jsonObject= JSON.parseObject(result);
                    Log.e("点赞",result);
                    if (jsonObject.getBoolean("success")){
                        ToastUtils.shortToast(context,jsonObject.getString("info"));
                        // The new state is the opposite of the stored flag.
                        boolean liked = !map.get(praisePosition);
                        map.put(praisePosition, liked);
                        // Writing hasPraise back is needed because binding forces the flag to true
                        // whenever hasPraise is "1". Without this, an unlike would be reverted on
                        // the next bind.
                        list.get(praisePosition).setHasPraise(liked ? "1" : "0");
                        // The count must parse as an integer; otherwise Integer.parseInt throws.
                        // Example: "5" becomes "6" after a like and "4" after an unlike.
                        list.get(praisePosition).setPraiseCount("" + (Integer.parseInt(list.get(praisePosition).getPraiseCount()) + (liked ? 1 : -1)));
                        notifyItemChanged(praisePosition);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Returns a frame from the video at url, or null when the source cannot be opened or none of
     * the tried frames decodes.
     */
    public static Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap());
            // try the first frames, one second apart, until one decodes
            for (long i = 0; i < 5000; i = i + 1000) {
                bitmap = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release sits in its own try because it is declared to throw IOException, and it runs
            // on both success and failure.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

}
