/*
 * Shows a feed of NewsDesignInfo entries in two row layouts: a three-picture layout, and a
 * single-picture layout that also serves video rows. Binding fills the author, badges, title,
 * comment count and time, and loads the images through ImageLoaderUtils. For a video entry, a
 * worker thread gets an early frame with getVideoThumbnail, stores it in map under the row
 * position and posts it back through handler to the holder. Clicks pass the adapter position to an
 * OnItemClickListener that holders copy when they are created, so the listener must be set first.
 * The one-argument constructor leaves list null, and getItemCount treats that as no rows.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.NewsDesignInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class NewsDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewsDesignInfo> list = null;
    private UserInfo userInfo;
    private OnItemClickListener onItemClickListener;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; TWO_ITEM
     * covers both video rows and single-cover rows.
     */
    private static int ONE_ITEM = 0;
    private static int TWO_ITEM = 1; //视频图

    public NewsDesignAdapter(Context context) {
        this.context = context;
    }


    public NewsDesignAdapter(Context context, List<NewsDesignInfo> list) {
        this.context = context;
        this.list = list;
        // userInfo is filled only by this constructor; the Context-only constructor leaves both
        // list and userInfo null.
        userInfo = MyApplication.getInstance().readLoginUser();
    }


    /**
     * Swaps in the new list and redraws every row. Thumbnails in map are keyed by position, so
     * entries cached for the old list stay in place.
     */
    public void addList(List<NewsDesignInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Video is tested first, then cover count. For example, isVedio "1" with three covers
        // gives TWO_ITEM; "0" with one cover gives TWO_ITEM; "0" with zero, two or three covers
        // gives ONE_ITEM.
        return (list.get(position).getIsVedio().equals("1")) ? TWO_ITEM : (list.get(position).getCoverList().size() == 1) ? TWO_ITEM : ONE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // ONE_ITEM inflates the three-picture layout; any other type inflates the
        // video/single-picture layout, which MyViewHolder2 reads.
        if (viewType == ONE_ITEM) {
            View v = layoutInflater.inflate(R.layout.item_collect_article_3pic, parent, false);
            holder = new MyViewHolder1(v, onItemClickListener);
        } else {
            View v = layoutInflater.inflate(R.layout.item_collect_article_video_pic, parent, false);
            holder = new MyViewHolder2(v, onItemClickListener);
        }
        return holder;

    }

    Bitmap bitmap;
    /**
     * Maps a row position to its video thumbnail. It is written by worker threads and read on the
     * main thread, so both sides lock on the map itself.
     */
    HashMap<Integer, Bitmap> map = new HashMap<>();
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the adapter,
     * which is normally the main thread, so runnables posted to it can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x0b) {
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder1) {
            NewsDesignInfo mainArticleInfo = list.get(position);
            // The picture count badge needs both conditions. For example, showType "1" with
            // picCount 4 shows "4张", while picCount 1 or any other showType hides it.
            if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                ((MyViewHolder1) holder).img_nums.setVisibility(View.VISIBLE);
                ((MyViewHolder1) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
            } else {
                ((MyViewHolder1) holder).img_nums.setVisibility(View.GONE);
            }
            ((MyViewHolder1) holder).name.setText(list.get(position).getAuthorName());
            // The avatar loads from the author's picture URL, with kym_logo_03 as the placeholder.
            ImageLoaderUtils.initImage(context, list.get(position).getAuthorPic(), ((MyViewHolder1) holder).head, R.drawable.kym_logo_03);


            // All three slots fill only when there are at least three covers; extra covers are
            // ignored. With two covers, none are shown and all three slots are cleared.
            if (mainArticleInfo.getCoverList().size() >= 3) {
                ImageLoaderUtils.initImage(context, mainArticleInfo.getCoverList().get(0), ((MyViewHolder1) holder).collectArticle_iv_img1, R.drawable.kym_logo_03);
                ImageLoaderUtils.initImage(context, mainArticleInfo.getCoverList().get(1), ((MyViewHolder1) holder).collectArticle_iv_img2, R.drawable.kym_logo_03);
                ImageLoaderUtils.initImage(context, mainArticleInfo.getCoverList().get(2), ((MyViewHolder1) holder).collectArticle_iv_img3, R.drawable.kym_logo_03);
            } else {
                // A load still running for the previous row is cleared first, or it paints later.
                Glide.clear(((MyViewHolder1) holder).collectArticle_iv_img1);
                // Clearing each slot, and then setting the drawable to null, also removes an image
                // that a recycled holder kept from its last row.
                Glide.clear(((MyViewHolder1) holder).collectArticle_iv_img2);
                Glide.clear(((MyViewHolder1) holder).collectArticle_iv_img3);
                ((MyViewHolder1) holder).collectArticle_iv_img1.setImageDrawable(null);
                ((MyViewHolder1) holder).collectArticle_iv_img2.setImageDrawable(null);
                ((MyViewHolder1) holder).collectArticle_iv_img3.setImageDrawable(null);
            }


            // Any store id other than "0" shows the seller badge, including null, because
            // "0".equals(null) is false.
            if (!"0".equals(list.get(position).getStoreId())) {
                ((MyViewHolder1) holder).seller.setVisibility(View.VISIBLE);

            } else {
                ((MyViewHolder1) holder).seller.setVisibility(View.GONE);
            }
            // Identity codes add badges in steps: "0" shows none, "1" bigV, "2" bigV and
            // professional, "3" all three. An unlisted code changes no visibility, so a recycled
            // holder keeps the badges of its previous row.
            switch (list.get(position).getIdentity()) {
                case "0":
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.GONE);
                    break;

                case "1":
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.VISIBLE);
                    break;

                case "2":
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.VISIBLE);
                    break;

                case "3":
                    ((MyViewHolder1) holder).lecturer.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder1) holder).bigV.setVisibility(View.VISIBLE);
                    break;

            }

            ((MyViewHolder1) holder).type.setText(list.get(position).getAuthorRemark());
            ((MyViewHolder1) holder).articleTitle.setText(list.get(position).getTitle());
            ((MyViewHolder1) holder).commentCount.setText("评论数" + list.get(position).getCommentCount());
            ((MyViewHolder1) holder).data.setText(list.get(position).getTimeStr());
        } else {
            // This branch handles both video entries and non-video entries with exactly one cover,
            // because those are the only cases that produce TWO_ITEM.
            NewsDesignInfo mainArticleInfo = list.get(position);
            ((MyViewHolder2) holder).name.setText(list.get(position).getAuthorName());
            ImageLoaderUtils.initImage(context, list.get(position).getAuthorPic(), ((MyViewHolder2) holder).head, R.drawable.kym_logo_03);
            if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                ((MyViewHolder2) holder).img_nums.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
            } else {
                ((MyViewHolder2) holder).img_nums.setVisibility(View.GONE);
            }

            //设置是否显示商家标签
            if (!"0".equals(list.get(position).getStoreId())) {
                ((MyViewHolder2) holder).seller.setVisibility(View.VISIBLE);

            } else {
                ((MyViewHolder2) holder).seller.setVisibility(View.GONE);
            }

            // Same identity-to-badge mapping as the three-picture branch, with the same carry-over
            // of recycled visibility for unlisted codes.
            switch (list.get(position).getIdentity()) {
                case "0":
                    ((MyViewHolder2) holder).bigV.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.GONE);
                    break;

                case "1":
                    ((MyViewHolder2) holder).bigV.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.GONE);
                    break;

                case "2":
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).bigV.setVisibility(View.VISIBLE);
                    break;

                case "3":
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).bigV.setVisibility(View.VISIBLE);
                    break;

            }

            // A video row hides the cover image and main_rl and shows rl_video, which holds the
            // first-frame image and the start icon.
            if (list.get(position).getIsVedio().equals("1")) {
                ((MyViewHolder2) holder).img.setVisibility(View.GONE);
                ((MyViewHolder2) holder).main_rl.setVisibility(View.GONE);
                ((MyViewHolder2) holder).rl_video.setVisibility(View.VISIBLE);

                //在后台线程中获取视频缩略图
                final MyViewHolder2 videoHolder = (MyViewHolder2) holder;
                // A new thread starts on every bind of a video row, even when map already holds a
                // thumbnail for that position, so scrolling back over a row decodes the video
                // again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread because MediaMetadataRetriever has to open and
                        // decode the video. The result is stored by position and then set on the
                        // view from the main thread if the holder still shows that position.
                        final Bitmap thumb = getVideoThumbnail(list.get(position).getCover());
                        // Locked so the put cannot overlap the main-thread read in the bind below
                        // or a put from another worker.
                        synchronized (map) {
                            map.put(position, thumb);
                        }
                        // The runnable runs on the handler's looper rather than on this worker
                        // thread, because views may only be changed there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (videoHolder.getAdapterPosition() == position) {
                                    videoHolder.iv_firstImage.setImageBitmap(thumb);
                                }
                            }
                        });
                    }
                }).start();
                ((MyViewHolder2) holder).iv_start.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).iv_firstImage.setVisibility(View.VISIBLE);
                // Shows a cached thumbnail at once if an earlier worker stored one for this
                // position. Otherwise map.get returns null, which blanks a recycled image until
                // the worker posts its result.
                synchronized (map) {
                    ((MyViewHolder2) holder).iv_firstImage.setImageBitmap(map.get(position));
                }
            } else {
                ((MyViewHolder2) holder).img.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).main_rl.setVisibility(View.VISIBLE);
                ((MyViewHolder2) holder).rl_video.setVisibility(View.GONE);
                // Only non-video rows with exactly one cover reach this branch, so index 0 is the
                // single cover.
                ImageLoaderUtils.initImage(context, list.get(position).getCoverList().get(0), ((MyViewHolder2) holder).img, R.drawable.kym_logo_03);
            }
            ((MyViewHolder2) holder).type.setText(list.get(position).getAuthorRemark());
            ((MyViewHolder2) holder).articleTitle.setText(list.get(position).getTitle());
            ((MyViewHolder2) holder).commentCount.setText("评论数" + list.get(position).getCommentCount());
            ((MyViewHolder2) holder).data.setText(list.get(position).getTimeStr());
        }
    }


    @Override
    public int getItemCount() {
        // A null list, from the one-argument constructor, and an empty list both give zero rows.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    /**
     * Holds the views of the three-picture layout, looked up once when the holder is created so
     * that binding does not search the view tree.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView img_nums;
        private CircleImageView head;
        private TextView name;
        private TextView type;
        private RoundTextView professional;
        private RoundTextView lecturer;
        private RoundTextView seller;
        private ImageView delete;
        private TextView data;
        private ImageView bigV;
        private TextView articleTitle;
        private TextView commentCount;
        private ImageView collectArticle_iv_img1;
        private ImageView collectArticle_iv_img2;
        private ImageView collectArticle_iv_img3;
        private OnItemClickListener mOnItemClickListener;
        private TextView more_pic;

        public MyViewHolder1(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
            head = (CircleImageView) Utils.findViewsById(itemView, R.id.collectArticle_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_type);
            professional = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle_rtv_professional);
            lecturer = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle_rtv_lecturer);
            seller = (RoundTextView) Utils.findViewsById(itemView, R.id.collectArticle_rtv_seller);
            delete = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_delete);
            data = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_data);
            bigV = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_V);
            articleTitle = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_articleTitle);
            commentCount = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_commentCount);
            more_pic = (TextView) Utils.findViewsById(itemView, R.id.collectArticle_tv_more_pic);
            collectArticle_iv_img1 = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_img1);
            collectArticle_iv_img2 = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_img2);
            collectArticle_iv_img3 = (ImageView) Utils.findViewsById(itemView, R.id.collectArticle_iv_img3);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports only the position; the listener has to look the entry up in its own copy
                // of the data.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holds the views of the layout shared by single-picture and video rows; rl_video and main_rl
     * are toggled per row in onBindViewHolder.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView img_nums;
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
        private RelativeLayout rl_video, main_rl;
        private ImageView iv_firstImage, iv_start;
        private VideoView videoView;
        private OnItemClickListener mOnItemClickListener;

        public MyViewHolder2(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            iv_firstImage = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_firstImage);
            iv_start = (ImageView) Utils.findViewsById(itemView, R.id.commend_video_iv_start);
            img_nums = (TextView) Utils.findViewsById(itemView, R.id.img_nums);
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


            iv_start = (ImageView) Utils.findViewsById(itemView, R.id.commend_video_iv_start);
            iv_firstImage = (ImageView) Utils.findViewsById(itemView, R.id.artist_iv_firstImage);

            rl_video = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_video);
            main_rl = (RelativeLayout) Utils.findViewsById(itemView, R.id.main_rl);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Returns the first frame found at 0, 1, 2, 3 or 4 seconds. It returns null if none is found
     * or a runtime exception is thrown, and it blocks while the source is opened, so it is called
     * from a worker thread.
     */
    public static Bitmap getVideoThumbnail(String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Passing an empty header map uses the String-and-Map form of setDataSource, which
            // takes a network URL as well as a path.
            retriever.setDataSource(uri, new HashMap<String, String>());
            // i counts milliseconds and is multiplied by 1000 because getFrameAtTime takes
            // microseconds. The loop tries 0, 1,000,000, 2,000,000, 3,000,000 and 4,000,000 µs.
            // OPTION_CLOSEST_SYNC picks the nearest key frame to each time.
            for (long i = 0; i < 5000; i += 1000) {
                bitmap = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null)
                    return bitmap;
            }
        } catch (RuntimeException ex) {
            // Runtime exceptions are caught; the retriever is still released in finally.
            ex.printStackTrace();
        } finally {
            // Placed in finally, so the retriever is released on the early return inside the loop
            // as well as after an exception.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }
}
