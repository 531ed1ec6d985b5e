/*
 * Shows a feed of MainArticleInfo articles in three row layouts, chosen per item: a video row, a
 * three-picture row and a single-cover row. getItemViewType picks the layout from isVedio and the
 * cover count, and onCreateViewHolder inflates the matching holder with the current click
 * listener. onBindViewHolder then fills it. For video rows, a background thread extracts a frame
 * from the cover URI with MediaMetadataRetriever and stores it in a position-keyed map that the
 * main thread also reads. It then posts the frame to the row if the row still shows that position.
 * Each holder captures the listener in its constructor, so the listener must be set before holders
 * are created.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class AuthorArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * Null until addList is called, and getItemCount reports zero rows in that case.
     */
    private List<MainArticleInfo> list = null;
    private Bitmap bitmap;
    /**
     * Holds frames keyed by adapter position. Worker threads write them and the main thread reads
     * them, so every access is synchronized on the map. Entries stay for the adapter's lifetime
     * and are keyed by position, not by article.
     */
    HashMap<Integer,Bitmap> map = new HashMap<>();
    public AuthorArticleAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<MainArticleInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 1, 2 or 3, and any other value would leave this holder
        // null.
        RecyclerView.ViewHolder mHolder = null;
        switch (viewType) {
            case 3://标准

                mHolder = new ArtistHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_author_article_pic1, parent, false), onItemClickListener);
                break;
            case 2://3:图

                mHolder = new Artist1Holder(LayoutInflater.from(context).inflate(
                        R.layout.item_author_article_pic3, parent, false), onItemClickListener);
                break;

            case 1:
                mHolder = new Artist3Holder(LayoutInflater.from(context).inflate(
                        R.layout.item_author_article_video, parent, false), onItemClickListener);
                break;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder checks follow getItemViewType: video rows first, then rows with three or more
        // covers, then all the rest.
        if (holder instanceof Artist3Holder) {
            final MainArticleInfo mainArticleInfo = list.get(position);
            // The badge shows only for showType "1" with more than one picture. For example,
            // picCount 4 shows "4张".
            if("1".equals(mainArticleInfo.getShowType())&&mainArticleInfo.getPicCount()>1){
                ((Artist3Holder) holder).img_nums.setVisibility(View.VISIBLE);
                ((Artist3Holder) holder).img_nums.setText(mainArticleInfo.getPicCount()+"张");
            }else {
                ((Artist3Holder) holder).img_nums.setVisibility(View.GONE);
            }
            ((Artist3Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
            ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((Artist3Holder) holder).tv_comment.setText("评论数 " + mainArticleInfo.getCommentCount());
            // Frame extraction can block, so it runs off the main thread. The image set below
            // comes from an earlier bind of this position, so a row's first bind sets null until
            // the frame is ready and shown from the main thread.
            final Artist3Holder videoHolder = (Artist3Holder) holder;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // getVideoThumbnail may return null, and a null frame is stored and shown like
                    // any other.
                    final Bitmap frame = getVideoThumbnail(mainArticleInfo.getCover());
                    synchronized (map) {
                        // Stored under the position captured at bind, so a later bind of the same
                        // position shows it straight away.
                        map.put(position, frame);
                    }
                    videoHolder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled holder may now show another position, and this check
                            // drops the frame rather than drawing it on the wrong row.
                            if (videoHolder.getAdapterPosition() == position) {
                                videoHolder.iv_firstImage.setImageBitmap(frame);
                            }
                        }
                    });
                }
            }).start();

            ((Artist3Holder) holder).iv_start.setVisibility(View.VISIBLE);
            ((Artist3Holder) holder).iv_firstImage.setVisibility(View.VISIBLE);
            Bitmap cachedFrame;
            synchronized (map) {
                cachedFrame = map.get(position);
            }
            ((Artist3Holder) holder).iv_firstImage.setImageBitmap(cachedFrame);

            ((Artist3Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((Artist3Holder) holder).tv_comment.setText("评论数 " + mainArticleInfo.getCommentCount());
        } else if (holder instanceof Artist1Holder) {
            MainArticleInfo mainArticleInfo = list.get(position);
            ((Artist1Holder) holder).tv_title.setText(mainArticleInfo.getTitle());
            ((Artist1Holder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((Artist1Holder) holder).tv_comment.setText("评论数 " + mainArticleInfo.getCommentCount());
            // This badge needs more than three pictures, because the row already shows three. For
            // example, picCount 3 hides it and picCount 5 shows "5张".
            if("1".equals(mainArticleInfo.getShowType())&&mainArticleInfo.getPicCount()>3){
                ((Artist1Holder) holder).img_nums.setVisibility(View.VISIBLE);
                ((Artist1Holder) holder).img_nums.setText(mainArticleInfo.getPicCount()+"张");
            }else {
                ((Artist1Holder) holder).img_nums.setVisibility(View.GONE);
            }
            // getItemViewType routes a row here only when it has at least three covers, so indexes
            // 0 to 2 exist while the list is the one it checked.
            Glide.with(context).load(mainArticleInfo.getCoverList().get(0)).into(((Artist1Holder) holder).iv_pic1);
            Glide.with(context).load(mainArticleInfo.getCoverList().get(1)).into(((Artist1Holder) holder).iv_pic2);
            Glide.with(context).load(mainArticleInfo.getCoverList().get(2)).into(((Artist1Holder) holder).iv_pic3);
        } else if (holder instanceof ArtistHolder) {
            MainArticleInfo mainArticleInfo = list.get(position);
            if("1".equals(mainArticleInfo.getShowType())&&mainArticleInfo.getPicCount()>1){
                ((ArtistHolder) holder).img_nums.setVisibility(View.VISIBLE);
                ((ArtistHolder) holder).img_nums.setText(mainArticleInfo.getPicCount()+"张");
            }else {
                ((ArtistHolder) holder).img_nums.setVisibility(View.GONE);
            }
            ((ArtistHolder) holder).tv_title.setText(mainArticleInfo.getTitle());
            ((ArtistHolder) holder).tv_time.setText(mainArticleInfo.getTimeStr());
            ((ArtistHolder) holder).tv_comment.setText("评论数 " + mainArticleInfo.getCommentCount());
            // Non-video rows with fewer than three covers land here, so cover 0 is read only when
            // the cover list is not empty.
            Glide.with(context).load(mainArticleInfo.getCoverList().isEmpty() ? null : mainArticleInfo.getCoverList().get(0)).into(((ArtistHolder) holder).iv_logo);
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The video flag is checked before the cover count, so a video with five covers still gets
        // type 1.
        if (list.get(position).getIsVedio() == 1) {
            return 1;

        } else {
            // For example, two covers give type 3, and three or more give type 2.
            if (list.get(position).getCoverList().size()>=3) {
                return 2;

            } else
                return 3;
        }
    }

    /**
     * The row with three pictures. The whole item view is the click target, and it reports
     * getAdapterPosition at click time, which is RecyclerView.NO_POSITION while the adapter
     * position is not yet known.
     */
    public class Artist1Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_pic1;
        private ImageView iv_pic2;
        private ImageView iv_pic3;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_comment;
        private TextView img_nums;
        private RoundTextView tv_num2;

        public Artist1Holder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            tv_title = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_title);
            tv_time = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_time);
            tv_comment = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_comment);
            iv_pic1 = (ImageView)
                    Utils.findViewsById(view, R.id.artist_iv_pic1);
            iv_pic2 = (ImageView)
                    Utils.findViewsById(view, R.id.artist_iv_pic2);
            iv_pic3 = (ImageView)
                    Utils.findViewsById(view, R.id.artist_iv_pic3);
            tv_num2 = (RoundTextView)
                    Utils.findViewsById(view, R.id.tv_num2);
            img_nums = (TextView)
                    Utils.findViewsById(view, R.id.img_nums);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }


    }

    /**
     * The video row. Clicks are reported the same way as in the other holders, and its first-frame
     * image is filled asynchronously by onBindViewHolder.
     */
    public class Artist3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_comment;
        private TextView img_nums;
        private ImageView iv_firstImage;
        private ImageView iv_start;
        private OnItemClickListener mOnItemClickListener;

        public Artist3Holder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            tv_title = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_title);
            tv_time = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_time);
            tv_comment = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_comment);
            img_nums= (TextView)
                    Utils.findViewsById(view, R.id.img_nums);
            iv_firstImage = (ImageView)
                    Utils.findViewsById(view, R.id.artist_iv_firstImage);
            iv_start = (ImageView)
                    Utils.findViewsById(view, R.id.commend_video_iv_start);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * The row with a single cover, used for every non-video article with fewer than three covers.
     */
    public class ArtistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_comment;
        private ImageView iv_logo;
        private TextView img_nums;
        private OnItemClickListener mOnItemClickListener;

        public ArtistHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            tv_title = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_title);
            tv_time = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_time);
            tv_comment = (TextView)
                    Utils.findViewsById(view, R.id.artist_tv_comment);
            img_nums= (TextView)
                    Utils.findViewsById(view, R.id.img_nums);
            iv_logo = (ImageView)
                    Utils.findViewsById(view, R.id.artist_iv_logo);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
    /**
     * Tries the nearest sync frame at 0, 1, 2, 3 and 4 seconds, with times given in microseconds,
     * and returns the first frame that is not null. It uses the setDataSource form that takes a
     * header map, here an empty one. A RuntimeException during setup or extraction is logged and
     * gives null, and the finally block releases the retriever whether or not a frame was found.
     */
    public static Bitmap getVideoThumbnail(String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据地址获取缩略图
            retriever.setDataSource(uri, new HashMap());
            //获得第一张非空帧
            for(long i=0;i<5*1000*1000;i=i+1000*1000)//这里循环是因为有的视频会存在前几帧没有内容
            {
                bitmap = retriever.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if(bitmap!=null){
                    return bitmap;
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    /**
     * Opens a local file, takes the frame the retriever picks by default, and saves it through
     * saveImage. It returns an empty string when the file does not exist or no frame comes back.
     */
    private String getFirstFrame(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File file = new File(videoPath);
        if (file.exists()) {
            mmr.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = mmr.getFrameAtTime();
            if (bitmap != null) {
                return saveImage(bitmap);
            }
        }
        return "";

    }

    private String saveImage(Bitmap bmp) {

        // Every call writes to the same file name in one folder on external storage, so each image
        // overwrites the one before it.
        File appDir = new File(Environment.getExternalStorageDirectory(), "hiphop");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "hiphopim.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100, the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing threw, because the exceptions above are only
        // logged.
        return appDir + "/" + fileName;
    }
    /**
     * nu is in milliseconds, and each step multiplies by 1000 to get the microseconds
     * getFrameAtTime takes. With nu 0 it tries 0 through 9 seconds, one second apart, and stops at
     * the first frame that is not null. A value of 10000 or more skips the loop and returns null.
     */
    public Bitmap extractFrame(long nu) {

        Bitmap bitmap = null;
        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();

        for(long i=nu;i<10000;i=i+1000)//这里循环是因为有的视频会存在前几帧没有内容
        {
            bitmap = mMetadataRetriever.getFrameAtTime(i*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if(bitmap!=null){
                break;
            }
        }
        return bitmap;
    }
}
