/*
 * Shows a user's collected articles in a RecyclerView, using two row layouts: a three-picture row,
 * and a single-picture or video row. getItemViewType picks the layout from the article's video
 * flag and cover count, and onCreateViewHolder inflates the matching holder. onBindViewHolder then
 * fills in the author, badges, title and covers. For a video row, a worker thread pulls a frame
 * with getVideoThumbnail, stores it in map under the row position and posts it back to the row's
 * view. Tapping a row's delete icon opens a confirmation dialog, whose confirm button sends the
 * removal through NetworkUtils3 using the login user read in the two-argument constructor and the
 * handler given to setHandler.
 */
package com.welleno.xiewen.ui.adapter.concern;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ArticleInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;
import com.welleno.xiewen.views.MyAlertDialog;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter keeps the caller's list object itself rather than a copy, both in the constructor
 * and in addList, and reads it by index on every bind and click.
 */
public class ArticleCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ArticleInfo> list = null;
    /**
     * View type codes. ONE_ITEM selects the three-picture layout in onCreateViewHolder, and any
     * other value, TWO_ITEM here, selects the single-picture or video layout.
     */
    private static int ONE_ITEM = 0;
    private static int TWO_ITEM = 1;
    private OnItemClickListener onItemClickListener;
    private UserInfo userInfo;
    private Handler handler;
    /**
     * Records the position last passed to clearDialog. Nothing in this class reads it back.
     */
    public int pos;
    Bitmap bitmap;
    /**
     * Video frames keyed by adapter position. Worker threads write to it and the main thread reads
     * it, and every access is inside synchronized (map) so the two sides do not touch the HashMap
     * at the same time.
     */
    HashMap<Integer, Bitmap> map = new HashMap<>();
    /**
     * This constructor leaves list and userInfo null, so getItemCount reports zero rows until
     * addList supplies a list.
     */
    public ArticleCollectAdapter(Context context) {
        this.context = context;
    }

    public ArticleCollectAdapter(Context context, List<ArticleInfo> list) {
        this.context = context;
        this.list = list;
        // The login user is read once here. The confirm button in clearDialog later takes its id
        // and token from it.
        userInfo = MyApplication.getInstance().readLoginUser();
    }
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws every row.
     */
    public void addList(List<ArticleInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A video article always gets TWO_ITEM. A non-video article gets TWO_ITEM only with
        // exactly one cover. For example, three covers or zero covers both give ONE_ITEM, and zero
        // covers later shows three placeholders.
        return list.get(position).getIsVedio().equals("1") ? TWO_ITEM : list.get(position).getCoverList().size() == 1 ? TWO_ITEM : ONE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder holder;
        View v;
        if (viewType == ONE_ITEM) {
            v = layoutInflater.inflate(R.layout.item_collect_article_3pic, parent, false);
            holder = new MyViewHolder1(v, onItemClickListener);
        } else {
            v = layoutInflater.inflate(R.layout.item_collect_article_video_pic, parent, false);
            holder = new MyViewHolder2(v, onItemClickListener);
        }
        return holder;
    }




    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class follows the view type chosen in onCreateViewHolder: MyViewHolder1 for
        // ONE_ITEM and MyViewHolder2 for everything else.
        if (holder instanceof MyViewHolder1) {
            ((MyViewHolder1) holder).name.setText(list.get(position).getAuthorName());
            ImageLoaderUtils.initImage(context, list.get(position).getAuthorPic(), ((MyViewHolder1) holder).head, R.drawable.kym_logo_03);
            // Identity is a string code "0" to "3" that picks which badges show. Any other value
            // shows none of these badges.
            ((MyViewHolder1) holder).weirenz.setVisibility(View.GONE);
            ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
            ((MyViewHolder1) holder).professional.setVisibility(View.GONE);
            ((MyViewHolder1) holder).bigV.setVisibility(View.GONE);
            // Every badge was hidden just above, because holders are reused and would otherwise
            // keep the previous row's badges. Each case only needs to switch its own badges on:
            // for example, "2" ends with professional and bigV visible and weirenz and lecturer
            // hidden.
            switch (list.get(position).getIdentity()) {
                case "0":  //未认证用户
                    ((MyViewHolder1) holder).weirenz.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.GONE);
                    break;
                case "1":  //的加认证用户
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.VISIBLE);
                    break;
                case "2":  //专业认证用户
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.VISIBLE);
                    break;
                case "3":  //专家认证用户
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.VISIBLE);
                    break;
            }
            // Any storeId other than "0" shows the seller badge. Both branches set the visibility
            // so that a reused row never carries the last row's state.
            if (!list.get(position).getStoreId().equals("0")) {
                ((MyViewHolder1) holder).seller.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder1) holder).seller.setVisibility(View.GONE);
            }
            ((MyViewHolder1) holder).type.setText(list.get(position).getAuthorRemark());
            ((MyViewHolder1) holder).articleTitle.setText(list.get(position).getTitle());
            ((MyViewHolder1) holder).commentCount.setText("评论数"+list.get(position).getCommentCount());
            ((MyViewHolder1) holder).data.setText(list.get(position).getTimeStr());
            //显示和隐藏显示多少张图片
            if (list.get(position).getShowType().equals("1")){
                ((MyViewHolder1) holder).more_pic.setVisibility(View.VISIBLE);
                ((MyViewHolder1) holder).more_pic.setText(list.get(position).getPicCount());
            }else {
                ((MyViewHolder1) holder).more_pic.setVisibility(View.GONE);
            }

            List<String> s = list.get(position).getCoverList();
            // Only the first three covers are shown. A missing cover loads null, so its image view
            // shows the error placeholder instead of an earlier row's cover.
            Glide.with(context).load(s.size() > 0 ? s.get(0) : null).error(R.drawable.kym_logo_03).into(((MyViewHolder1) holder).collectArticle_iv_img1);
            Glide.with(context).load(s.size() > 1 ? s.get(1) : null).error(R.drawable.kym_logo_03).into(((MyViewHolder1) holder).collectArticle_iv_img2);
            Glide.with(context).load(s.size() > 2 ? s.get(2) : null).error(R.drawable.kym_logo_03).into(((MyViewHolder1) holder).collectArticle_iv_img3);
            ((MyViewHolder1) holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this row was bound. Each bind installs
                    // a fresh listener, so it follows the latest bind.
                    clearDialog(position);
                }
            });
        } else {
            // Any exception while binding this layout is logged and the remaining steps are
            // skipped, which can leave the row partly filled with a reused row's content.
            try {
                ((MyViewHolder2) holder).name.setText(list.get(position).getAuthorName());
                ImageLoaderUtils.initImage(context,list.get(position).getAuthorPic(),((MyViewHolder2) holder).head,R.drawable.kym_logo_03);
                ((MyViewHolder2) holder).weirenz.setVisibility(View.GONE);
                ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);
                ((MyViewHolder2) holder).professional.setVisibility(View.GONE);
                ((MyViewHolder2) holder).bigV.setVisibility(View.GONE);
                switch (list.get(position).getIdentity()) {
                    case "0":  //未认证用户
                        ((MyViewHolder2) holder).weirenz.setVisibility(View.VISIBLE);
                        break;
                    case "1":  //的加认证用户
                        ((MyViewHolder2) holder).bigV.setVisibility(View.VISIBLE);
                        break;
                    case "2":  //专业认证用户
                        ((MyViewHolder2) holder).professional.setVisibility(View.VISIBLE);
                        ((MyViewHolder2) holder).bigV.setVisibility(View.VISIBLE);
                        break;
                    case "3":  //专家认证用户
                        ((MyViewHolder2) holder).lecturer.setVisibility(View.VISIBLE);
                        ((MyViewHolder2) holder).professional.setVisibility(View.VISIBLE);
                        ((MyViewHolder2) holder).bigV.setVisibility(View.VISIBLE);
                        break;
                }
                if (!list.get(position).getStoreId().equals("0")) {
                    ((MyViewHolder2) holder).seller.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder2) holder).seller.setVisibility(View.GONE);
                }

                // In this layout the video flag chooses between the frame area and the single
                // cover. A non-video row reaches this layout only with exactly one cover, so the
                // get(0) in the else branch has an element to read.
                if (list.get(position).getIsVedio().equals("1")){
                    ((MyViewHolder2) holder).main_rl.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).img.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).rl_video.setVisibility(View.VISIBLE);
                    // The worker's Runnable needs a final reference to the holder so that it can
                    // post back to this row's view.
                    final MyViewHolder2 videoHolder = (MyViewHolder2) holder;
                    // A new extraction thread starts on every bind of a video row, even when map
                    // already holds a frame for this position.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Frame extraction opens the video source and can block, so it runs on
                            // a new thread. The result is stored in map under the adapter
                            // position, and shown from the main thread if the row still shows it.
                            final Bitmap frame = getVideoThumbnail(list.get(position).getCover());
                            // The frame is stored even when it is null, so a later bind of the
                            // same position also sets a null bitmap.
                            synchronized (map) {
                                map.put(position, frame);
                            }
                            videoHolder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // By the time this runs, the holder may have been reused for
                                    // another row, or unbound; then getAdapterPosition differs
                                    // from position, and the frame is dropped so that it does not
                                    // appear in the wrong row.
                                    if (videoHolder.getAdapterPosition() == position) {
                                        videoHolder.iv_firstImage.setImageBitmap(frame);
                                    }
                                }
                            });
                        }
                    }).start();
                    ((MyViewHolder2) holder).iv_start.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).iv_firstImage.setVisibility(View.VISIBLE);
                    // On the first bind map has no entry, so the image is set to null and stays
                    // empty until the worker posts its frame. On a later bind the stored frame
                    // shows at once while the new extraction runs.
                    synchronized (map) {
                        (((MyViewHolder2) holder).iv_firstImage).setImageBitmap(map.get(position));
                    }
                }else {
                    (((MyViewHolder2) holder)).rl_video.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).main_rl.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).img.setVisibility(View.VISIBLE);
                    // This is the single-cover row, so only the first cover is loaded.
                    ImageLoaderUtils.initImage(context, list.get(position).getCoverList().get(0), ((MyViewHolder2) holder).img, R.drawable.kym_logo_03);
                }
                ((MyViewHolder2) holder).type.setText(list.get(position).getAuthorRemark());
                ((MyViewHolder2) holder).articleTitle.setText(list.get(position).getTitle());
                ((MyViewHolder2) holder).commentCount.setText("评论数"+list.get(position).getCommentCount());
                ((MyViewHolder2) holder).data.setText(list.get(position).getTimeStr());
                ((MyViewHolder2) holder).delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearDialog(position);
                    }
                });
            }catch (Exception e){
                // Logged under the tag "collect" with the exception message only; the exception is
                // not rethrown.
                Log.e("collect", "e13=="+e.getMessage() );
            }
        }
    }


    /**
     * Builds and shows the confirmation dialog for the row at position. The negative button's
     * listener does nothing of its own.
     */
    private void clearDialog(final int position) {
        pos = position;
        MyAlertDialog logDialog = new MyAlertDialog(context);
        logDialog.builder().setTitle("收藏提示").setMsg("是否取消收藏？").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article is looked up by position when the user confirms, in whatever list is
                // current then. The user's id and token come from userInfo, and the outcome is
                // left to NetworkUtils3 and the handler passed with request code 23.
                NetworkUtils3.cancel_product(context,userInfo.getId(),userInfo.getToken(),list.get(position).getReferId(),"1",23,handler);

            }
        }).show();
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows; otherwise this is the list size.
        return list != null && list.size() != 0 ? list.size() : 0;
    }


    /**
     * Holds the views of the three-picture row. Its views are looked up once, when the holder is
     * created, and reused on every bind.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundTextView weirenz, shiming;
        private CircleImageView head;
        private ImageView collectArticle_iv_img2;
        private ImageView collectArticle_iv_img3;
        private TextView name, type;
        private RoundTextView professional, lecturer, seller;
        private ImageView collectArticle_iv_img1;
        private ImageView delete;
        private TextView data;
        private ImageView bigV, img[] = new ImageView[3];
        private TextView articleTitle, commentCount,more_pic;
        private OnItemClickListener mOnItemClickListener;
        private int[] imgID = new int[]{R.id.collectArticle_iv_img1, R.id.collectArticle_iv_img2, R.id.collectArticle_iv_img3};

        public MyViewHolder1(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            weirenz = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_weirenzhen);
            shiming = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_shiming);
            head = (CircleImageView) Utils.findViewsById(itemView, R.id.collectArticle_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_type);
            professional = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle_rtv_professional);
            lecturer = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle_rtv_lecturer);
            seller = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle_rtv_seller);
            collectArticle_iv_img2 = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_img2);
            collectArticle_iv_img3 = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_img3);
            collectArticle_iv_img1 = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_img1);
            delete = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_delete);
            data = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_data);
            bigV = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_V);
            articleTitle = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_articleTitle);
            commentCount = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_commentCount);
            more_pic = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_more_pic);
        }

        /**
         * A tap anywhere on the row passes the holder's current adapter position to the listener
         * given at creation. With no listener the tap is ignored.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }



    /**
     * Holds the views of the single-picture or video row. Both the video frame area and the
     * picture area sit in one layout, and onBindViewHolder shows one and hides the other.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundTextView weirenz, shiming;
        private CircleImageView head;
        private TextView name;
        private TextView type;
        private RoundTextView professional;
        private RoundTextView lecturer;
        private RoundTextView seller;
        private ImageView img;
        private ImageView delete;
        private TextView data;
        private ImageView bigV;
        private TextView articleTitle;
        private TextView commentCount;
        private ImageView iv_start;
        private ImageView iv_firstImage;
        private OnItemClickListener mOnItemClickListener;
        private VideoView videoView;
        private RelativeLayout rl_video,main_rl;

        public MyViewHolder2(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_start  = (ImageView) Utils.findViewsById(itemView, R.id.commend_video_iv_start);
            //加载第一帧图像
            iv_firstImage = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_firstImage);

            weirenz = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_weirenzhen2);
            shiming = (RoundTextView) Utils.findViewsById(itemView, R.id.author_concern_rtv_shiming2);
            head = (CircleImageView) Utils.findViewsById(itemView, R.id.collectArticle2_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.collectArticle2_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.collectArticle2_tv_type);
            professional = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle2_rtv_professional);
            lecturer = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle2_rtv_lecturer);
            seller = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle2_rtv_seller);
            img = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle2_iv_img);
            delete = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle2_iv_delete);
            data = (TextView) Utils.findViewsById(itemView, R.id.collectArticle2_tv_data);
            bigV = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle2_iv_V);
            articleTitle = (TextView) Utils.findViewsById(itemView, R.id.collectArticle2_tv_articleTitle);
            commentCount = (TextView) Utils.findViewsById(itemView, R.id.collectArticle2_tv_commentCount);

            videoView = (VideoView) Utils.findViewsById(itemView, R.id.artist_video);
            rl_video = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_video);
            main_rl = (RelativeLayout) Utils.findViewsById(itemView, R.id.main_rl);

        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }



    // 获取视频的缩略图
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Any Throwable not handled by the inner try reaches the outer catch and is passed through
        // rethrow.
        try {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
            //的接口，用于从输入的媒体文件中取得帧和元数据；
            try {
                // Uses the overload that takes a header map, with an empty map. A source that
                // cannot be opened throws a RuntimeException, which is caught below, so the method
                // returns null.
                retriever.setDataSource(videoPath, new HashMap());
                // 在前5秒内每隔1秒尝试取一帧，取到即返回
                for (long i = 0; i < 5 * 1000; i = i + 1000) {
                    // i counts milliseconds and getFrameAtTime takes microseconds, hence i * 1000.
                    // For example, i = 2000 asks for 2,000,000 µs, the sync frame closest to the
                    // two-second mark. The probes fall at 0, 1, 2, 3 and 4 seconds.
                    bitmap = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        break;
                    }
                }
            } catch (RuntimeException e) {
                // Only the stack trace is printed. bitmap keeps whatever the last probe returned,
                // which is null if setDataSource failed.
                e.printStackTrace();
            } finally {
                // 最后一定要调用release()方法，否则会引发一些难以发现bug
                retriever.release();
            }
            // This is null when the source could not be opened or when none of the five probes
            // returned a frame.
            return bitmap;
        } catch (Throwable t) {
            // Anything thrown while reading the frame, except the RuntimeException handled inside,
            // reaches the caller as the same exception object, even a checked one,
            // although this method declares no exceptions.
            throw rethrow(t);
        }
    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time and the original
        // object is thrown. At the call site T is taken as RuntimeException, which lets a checked
        // exception leave a method with no throws clause.
        throw (T) thrown;
    }

}
