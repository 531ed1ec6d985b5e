/*
 * Shows article items in a RecyclerView using three layouts: video items, items with three or more
 * covers, and items with fewer covers. getItemViewType picks the type from the item's video flag
 * and cover count, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills in author, title, time, comment count and badge visibility for each
 * holder class. For video rows, getVideoThumbnail extracts the first frame on a background thread,
 * and the frames are kept in a position-keyed map that those threads and the UI thread share. Rows
 * appear only after addList supplies data, and the click listener must be set before holders are
 * created because each holder copies it once.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Inflates and binds three row layouts from one list; view types 1, 2 and 3 are produced by
 * getItemViewType and consumed by onCreateViewHolder, so both methods must agree on the numbering.
 */
public class MainHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until addList is called; getItemCount treats null as zero rows, so no bind runs
     * before data arrives.
     */
    private List<MainArticleInfo> list = null;
    /**
     * Read only when a holder is constructed, so changing it later affects only holders created
     * afterwards.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Used for layout inflation and as the Glide request scope in every bind.
     */
    private Context context;
    private int lastClickPisition = -1;
    private Bitmap bitmap;
    /**
     * Maps an adapter position to the video frame extracted for it, which may be null when
     * extraction failed. Background extraction threads write to it and binds on the UI thread read
     * it, so every access is wrapped in synchronized (map).
     */
    HashMap<Integer, Bitmap> map = new HashMap<>();

    /**
     * The context must outlive the adapter's use, since it is held for inflation and image
     * loading.
     */
    public MainHotAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference as is and rebinds every row, so later changes the caller
     * makes to that list are seen at the next bind or count.
     */
    public void addList(List<MainArticleInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Must be called before the RecyclerView creates holders, because each holder captures the
     * listener in its constructor.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * viewType comes from getItemViewType, which only returns 1, 2 or 3; any other value falls
     * through the switch and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Log.i("test", "ViewType=" + viewType);
        switch (viewType) {
            case 1:
                // Type 1 is a video item, shown as a frame thumbnail with a start icon.
                viewHolder = new Artist3Holder(LayoutInflater.from(context).inflate(R.layout.item_hot_video, parent, false), onItemClickListener);
                break;
            case 2:
                //第一类型布局
                viewHolder = new Artist1Holder(LayoutInflater.from(context).inflate(R.layout.item_hot_3, parent, false), onItemClickListener);
                break;
            case 3:
                //第二中类型布局
                viewHolder = new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_1, parent, false), onItemClickListener);
                break;
        }
        // All three holders wire their own click handling in their constructors, so nothing else
        // is set up here.
        return viewHolder;
    }


    //绑定布局
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is on the holder class rather than on the view type, which works because
        // onCreateViewHolder maps each type to exactly one class.
        if (holder instanceof Artist3Holder) {
            final MainArticleInfo mainArticleInfo = list.get(position);
            final Artist3Holder videoHolder = (Artist3Holder) holder;
            // Starts a new extraction thread on every bind of a video row, even when map already
            // holds a frame for this position.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getVideoThumbnail may block while reading the media source and returns null
                    // on failure, so it runs off the UI thread.
                    final Bitmap frame = getVideoThumbnail(mainArticleInfo.getCover());
                    // Stores the result before posting, so a later rebind of the same position can
                    // read it immediately from the cache.
                    synchronized (map) {
                        map.put(position, frame);
                    }
                    // View updates must happen on the UI thread, so the frame is handed over
                    // through the item view's message queue.
                    videoHolder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The holder may have been recycled for another row while extraction
                            // ran. Comparing its current adapter position with the captured one
                            // keeps a frame for row 4 from appearing in a holder now showing row
                            // 9.
                            if (videoHolder.getAdapterPosition() == position) {
                                videoHolder.iv_firstImage.setImageBitmap(frame);
                            }
                        }
                    });
                }
            }).start();
            ((Artist3Holder) holder).iv_start.setVisibility(View.VISIBLE);
            ((Artist3Holder) holder).iv_firstImage.setVisibility(View.VISIBLE);
            // Reads whatever is cached right now. When no frame exists yet the image is set to
            // null, which clears a frame left over from a previous row until the background result
            // arrives.
            Bitmap cachedFrame;
            synchronized (map) {
                cachedFrame = map.get(position);
            }
            ((Artist3Holder) holder).iv_firstImage.setImageBitmap(cachedFrame);
            // Falls back to the placeholder drawable when the author picture fails to load.
            Glide.with(context).load(mainArticleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((Artist3Holder) holder).civ_head);
            ((Artist3Holder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
            ((Artist3Holder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());
            ((Artist3Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
            ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((Artist3Holder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
            // The picture-count label appears only when showType is "1" and there are at least two
            // pictures. For example, picCount 4 shows "4张" and picCount 1 hides the label.
            if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                ((Artist3Holder) holder).img_nums.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
            } else {
                ((Artist3Holder) holder).img_nums.setVisibility(View.GONE);
            }
            // The identity level controls three badges: 1 shows the vip icon only, 2 adds the
            // hangjia badge, 3 shows all three, and 0 hides all. Any other value leaves the
            // visibility from the holder's previous bind unchanged.
            if (mainArticleInfo.getIdentity() == 1) {
                ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 2) {
                ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 3) {
                ((Artist3Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).rtv_teacher.setVisibility(View.VISIBLE);
            } else if (mainArticleInfo.getIdentity() == 0) {
                ((Artist3Holder) holder).iv_vip.setVisibility(View.GONE);
                ((Artist3Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist3Holder) holder).rtv_teacher.setVisibility(View.GONE);
            }
            // A non-zero store id shows the seller badge; zero hides it.
            if (mainArticleInfo.getStoreId() != 0) {
                ((Artist3Holder) holder).rtv_seller.setVisibility(View.VISIBLE);
            } else {
                ((Artist3Holder) holder).rtv_seller.setVisibility(View.GONE);
            }

            Uri.parse(list.get(position).getCover());
            ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((Artist3Holder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
        } else if (holder instanceof Artist1Holder) {

            // Type 2 rows have at least three covers, as guaranteed by getItemViewType, so the
            // three indexed cover loads below stay in range.
            MainArticleInfo mainArticleInfo = list.get(position);
            if (mainArticleInfo != null) {
                String s = mainArticleInfo.getAuthorPic();
                Log.e("tester", "s======" + s);
                Glide.with(context).load(s).error(R.drawable.pictures_no).into(((Artist1Holder) holder).civ_head);
            }
            // This layout uses a higher threshold than the others: the count label appears only
            // above three pictures. For example, picCount 5 shows "5张", while picCount 3 hides the
            // label.
            if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 3) {
                ((Artist1Holder) holder).img_nums.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
            } else {
                ((Artist1Holder) holder).img_nums.setVisibility(View.GONE);
            }
            ((Artist1Holder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
            ((Artist1Holder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());
            ((Artist1Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
            ((Artist1Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((Artist1Holder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
            // Covers 0, 1 and 2 go into the three thumbnail slots in order; any further covers are
            // not shown.
            Glide.with(context).load(mainArticleInfo.getCoverList().get(0)).into(((Artist1Holder) holder).iv_pic1);
            Glide.with(context).load(mainArticleInfo.getCoverList().get(1)).into(((Artist1Holder) holder).iv_pic2);
            Glide.with(context).load(mainArticleInfo.getCoverList().get(2)).into(((Artist1Holder) holder).iv_pic3);

            // Same identity-to-badge mapping as the video layout.
            if (mainArticleInfo.getIdentity() == 1) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 2) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 3) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.VISIBLE);
            } else if (mainArticleInfo.getIdentity() == 0) {
                ((Artist1Holder) holder).iv_vip.setVisibility(View.GONE);
                ((Artist1Holder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist1Holder) holder).rtv_teacher.setVisibility(View.GONE);
            }
            // Seller badge shown only for a non-zero store id.
            if (mainArticleInfo.getStoreId() != 0) {
                ((Artist1Holder) holder).rtv_seller.setVisibility(View.VISIBLE);
            } else {
                ((Artist1Holder) holder).rtv_seller.setVisibility(View.GONE);
            }


        } else if (holder instanceof ArtistHolder) {

            // Type 3 means fewer than three covers, and the iv_logo load below reads cover 0 only
            // when the cover list is not empty.
            final MainArticleInfo mainArticleInfo = list.get(position);
            //加载发布者头像
            String authorPic = mainArticleInfo.getAuthorPic();
            // The avatar view in this layout is looked up by the same id as in the video holder,
            // which differs from the three-picture holder's id.
            Glide.with(context).load(authorPic).error(R.drawable.pictures_no).into(((ArtistHolder) holder).civ_head);
            ((ArtistHolder) holder).tv_storeName.setText(mainArticleInfo.getAuthorName());
            ((ArtistHolder) holder).tv_job.setText(mainArticleInfo.getAuthorRemark());
            ((ArtistHolder) holder).tv_title.setText(mainArticleInfo.getTitle());
            ((ArtistHolder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((ArtistHolder) holder).tv_comment.setText("评论数" + mainArticleInfo.getCommentCount());
            // 设置图片
            Glide.with(context).load(mainArticleInfo.getCoverList().isEmpty() ? null : mainArticleInfo.getCoverList().get(0)).into(((ArtistHolder) holder).iv_logo);
            // 设置图片展示数量
            if ("1".equals(mainArticleInfo.getShowType()) && mainArticleInfo.getPicCount() > 1) {
                ((ArtistHolder) holder).img_nums.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).img_nums.setText(mainArticleInfo.getPicCount() + "张");
            } else {
                ((ArtistHolder) holder).img_nums.setVisibility(View.GONE);
            }

            // Same identity-to-badge mapping as the other two layouts.
            if (mainArticleInfo.getIdentity() == 1) {
                ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 2) {
                ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
            } else if (mainArticleInfo.getIdentity() == 3) {
                ((ArtistHolder) holder).iv_vip.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).rtv_teacher.setVisibility(View.VISIBLE);
            } else if (mainArticleInfo.getIdentity() == 0) {
                ((ArtistHolder) holder).iv_vip.setVisibility(View.GONE);
                ((ArtistHolder) holder).rtv_hangjia.setVisibility(View.GONE);
                ((ArtistHolder) holder).rtv_teacher.setVisibility(View.GONE);
            }
            // Seller badge shown only for a non-zero store id.
            if (mainArticleInfo.getStoreId() != 0) {
                ((ArtistHolder) holder).rtv_seller.setVisibility(View.VISIBLE);
            } else {
                ((ArtistHolder) holder).rtv_seller.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows, so getItemViewType and onBindViewHolder are
        // never called without data.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    /**
     * Chooses one of the three layouts from the item at this position; the result is passed
     * straight to onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        // The flag is unboxed for the comparison below, so it is expected to be set on every item.
        Integer isVedio = list.get(position).getIsVedio();
        // A value of 1 marks a video, which takes precedence over the cover count.
        if (isVedio == 1) {
            return 1;
        } else {
            List<String> coverList = list.get(position).getCoverList();
            // For example, 3 or 5 covers give type 2 (three thumbnails), while 0, 1 or 2 covers
            // give type 3 (a single cover image).
            if (coverList.size() >= 3) {
                //第一种布局
                return 2;
            } else {
                //第二种布局
                return 3;
            }
        }
    }

    //自定义Holder用于绑定第二种布局
    public class ArtistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Holder for type 3 rows; it caches the views once so that binding does not search the
         * layout again.
         */
        private OnItemClickListener mOnItemClickListener;
        private TextView img_nums;
        private ImageView iv_vip;
        /**
         * Looks up the same view id as tv_expert, so both fields refer to one view; the same holds
         * for the teacher and seller pairs.
         */
        private RoundTextView rtv_hangjia;
        private RoundTextView rtv_teacher;
        private RoundTextView rtv_seller;
        private CircleImageView civ_head;
        private TextView tv_storeName;
        private TextView tv_expert;
        private TextView tv_teacher;
        private TextView tv_seller;
        private TextView tv_attention;
        private TextView tv_job;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_introduce;
        private TextView tv_comment;
        private ImageView iv_logo;

        /**
         * The listener is copied here and never refreshed, so it must be set on the adapter before
         * this holder is created.
         */
        public ArtistHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            // Utils.findViewsById is used to obtain the typed views without casts at each call.
            img_nums = Utils.findViewsById(itemView, R.id.img_nums);
            //监听点击事件
            itemView.setOnClickListener(this);
            iv_vip = Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_hangjia = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            rtv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            rtv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            civ_head = Utils.findViewsById(itemView, R.id.artist_iv_head);
            tv_storeName = Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_time = Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_comment = Utils.findViewsById(itemView, R.id.artist_tv_comment);
            iv_logo = Utils.findViewsById(itemView, R.id.artist_iv_logo);
        }


        /**
         * Forwards the tap with the row's current adapter position, not the position it was bound
         * at, so rows that moved still report the right index.
         */
        @Override
        public void onClick(View v) {
            // The listener is optional; with none set, taps are ignored.
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout update is
                // pending, so the listener receives that value in that case.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    //自定义Holder,用于绑定第一种布局
    public class Artist1Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Holder for type 2 rows, with three picture slots in addition to the shared author and
         * badge views.
         */
        private OnItemClickListener mOnItemClickListener;
        private TextView img_nums;
        private ImageView iv_vip;
        private RoundTextView rtv_hangjia;
        private RoundTextView rtv_teacher;
        private RoundTextView rtv_seller;
        private CircleImageView civ_head;
        private TextView tv_storeName;
        private TextView tv_expert;
        private TextView tv_teacher;
        private TextView tv_seller;
        private TextView tv_attention;
        private TextView tv_job;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_introduce;
        private TextView tv_comment;
        private ImageView iv_pic2;
        private ImageView iv_pic3;

        /**
         * Bound here but not written by onBindViewHolder, which uses img_nums for the picture
         * count instead.
         */
        private RoundTextView tv_num;
        private ImageView iv_pic1;

        /**
         * Registers itself as the item view's click handler before the views are looked up.
         */
        public Artist1Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            //监听点击事件
            itemView.setOnClickListener(this);
            img_nums = Utils.findViewsById(itemView, R.id.img_nums);
            iv_vip = Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_hangjia = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            rtv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            rtv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            // Uses a different avatar id from the other two holders, matching the three-picture
            // layout.
            civ_head = Utils.findViewsById(itemView, R.id.artist_iv_head3);
            tv_storeName = Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_time = Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_comment = Utils.findViewsById(itemView, R.id.artist_tv_comment);
            iv_pic2 = Utils.findViewsById(itemView, R.id.artist_iv_pic2);
            iv_pic3 = Utils.findViewsById(itemView, R.id.artist_iv_pic3);
            // Found with a plain findViewById and cast, which gives the same result as the Utils
            // lookups around it.
            iv_pic1 = (ImageView) itemView.findViewById(R.id.artist_iv_pic1);

            tv_num = Utils.findViewsById(itemView, R.id.tv_num);


        }

        /**
         * Reports the current adapter position to the listener, if one was supplied.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }


    }

    //自定义第三种类型holder
    public class Artist3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Holder for video rows; adds the start icon and the first-frame image to the views the
         * other holders share.
         */
        private OnItemClickListener mOnItemClickListener;
        private TextView img_nums;
        private ImageView iv_vip;
        private RoundTextView rtv_hangjia;
        private RoundTextView rtv_teacher;
        private RoundTextView rtv_seller;
        private CircleImageView civ_head;
        private TextView tv_storeName;
        private TextView tv_expert;
        private TextView tv_teacher;
        private TextView tv_seller;
        private TextView tv_attention;
        private TextView tv_job;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_introduce;
        private TextView tv_comment;
        /**
         * Made visible on every bind of a video row.
         */
        private ImageView iv_start;
        private ImageView iv_firstImage;

        /**
         * The frame image starts empty; onBindViewHolder fills it from the cache or from the
         * background extraction.
         */
        public Artist3Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            //监听点击事件
            itemView.setOnClickListener(this);
            // This view is the target of both the cached frame and the posted frame in
            // onBindViewHolder.
            iv_firstImage = Utils.findViewsById(itemView, R.id.artist_iv_firstImage);
            iv_start = Utils.findViewsById(itemView, R.id.commend_video_iv_start);
            img_nums = Utils.findViewsById(itemView, R.id.img_nums);
            iv_vip = Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_hangjia = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            rtv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            rtv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            civ_head = Utils.findViewsById(itemView, R.id.artist_iv_head);
            tv_storeName = Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_time = Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_comment = Utils.findViewsById(itemView, R.id.artist_tv_comment);

        }


        /**
         * Same click forwarding as the other holders, using the current adapter position.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


    /**
     * 获取视频第一帧图片
     *
     * @param videoPath The path of file.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Stays null, and is returned as null, when no frame is found or when reading the source
        // throws.
        Bitmap bitmap = null;
        //获得媒体数据检索器
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // setDataSource and getFrameAtTime report failures as RuntimeException, which the catch
        // below logs before null is returned.
        try {
            // The empty header map passes the path as a URI with no extra request headers.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            //依次尝试前五秒内每一秒处的帧
            for (long l = 0; l < 5000; l += 1000) {
                //这个getFrameAtTime里面参数值的单位是微秒
                bitmap = retriever.getFrameAtTime(l * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                //如果获取的bitmap不为null,就直接返回了
                if (bitmap != null) {
                    // Returns the first frame found; the finally block still releases the
                    // retriever before the method exits.
                    return bitmap;
                }
            }
        } catch (RuntimeException e) {
            // Swallowed after logging, so callers only see a null bitmap and must handle that
            // case.
            e.printStackTrace();
        } finally {
            //释放检索器
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        // Reached with null either after all five probes found nothing or after an exception; a
        // successful probe returns earlier.
        return bitmap;
    }
}
