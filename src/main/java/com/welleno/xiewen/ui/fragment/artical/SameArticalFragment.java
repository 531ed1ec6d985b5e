/*
 * Renders one related-article card from an ArticleDetail passed in the arguments under "detail",
 * choosing among a video card, a single-image card and a card for several or no images. initData
 * loads the ad picture first and then reads the Analogue. An isVedio of "1" selects the video
 * card; otherwise a cover list of exactly one selects the single-image card, and any other size
 * falls through to the multi-image card. Each card fills its own views from findViewsByIds. For
 * video, a background thread extracts a thumbnail with getVideoThumbnail and posts message 11 to
 * handler1.
 */
package com.welleno.xiewen.ui.fragment.artical;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.Ad;
import com.welleno.xiewen.bean.Analogue;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;
import com.welleno.xiewen.views.WritePopwindows;

import java.util.HashMap;

/**
 * 单图、多图、无图、视频
 */
public class SameArticalFragment extends BaseFragment {


    private View view;
    private CircleImageView anoHead1, anoHead2;
    private RelativeLayout rl_three;
    private TextView anoName1, anoType1, anoTitle1, anoCommentCount1, anoDate1, anoName2, anoType2,
            anoTitle2, anoCommentCount2, anoDate2, anoCountImg1;
    private ImageView anoV1, anoV2, ad, anoImg, anoDelete2;
    /**
     * Three slots for the multi-image card, filled in findViewsByIds from anoImgID at matching
     * indices. Its length also caps how many covers are shown.
     */
    private ImageView[] anoImage = new ImageView[3];
    private int[] anoImgID = new int[]{R.id.collectArticle_iv_img1,R.id.collectArticle_iv_img2, R.id.collectArticle_iv_img3};

    private RoundTextView anoHangjia1, anoTeacher1, anoSeller1, anoHangjia2, anoTeacher2, anoSeller2;

    private RelativeLayout guanggao, rl_one;
    private VideoView videoView;
    private ImageView iv_start, iv_firstImage;
    private Bitmap bitmap;
    private RelativeLayout rl_video;
    private boolean sameFlag = true;
    private ArticleDetail detail;

    private InputMethodManager imm;
    private WritePopwindows writePopwindows;
    private int sectionId = 0;


    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_same_artical, container, false);
        findViewsByIds(view);
        initData();
        return view;
    }

    private void initData() {
        detail = (ArticleDetail) getArguments().getSerializable("detail");
        // With no detail in the arguments, the card is left as inflated, with nothing filled in.
        if (detail != null) {
            Ad ad1 = detail.getAd();
            // The ad image is loaded whichever card is chosen, with kym_logo_03 as the fallback.
            ImageLoaderUtils.initImage(getActivity(), ad1.getPic(), ad, R.drawable.kym_logo_03);
            final Analogue ano = detail.getAnalogue();
            if (ano.getIsVedio().equals("1")) {//如果是视频
                rl_three.setVisibility(View.GONE);
                anoImg.setVisibility(View.GONE);
                sameFlag = false;//表示为视频
                // A video analogue's cover is its video address, which the thumbnail fetch below
                // reads too.
                Uri uri = Uri
                        .parse(ano.getCover());
                MediaController mc = new MediaController(getActivity());
                // The controller is attached but hidden, so playback is driven by the iv_start
                // overlay rather than by on-screen controls.
                mc.setVisibility(View.INVISIBLE);
                videoView.setMediaController(mc);
                videoView.setVideoURI(uri);
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放完成的监听
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Once playback ends, the start button and cover frame come back, so
                        // another tap replays the video.
                        iv_start.setVisibility(View.VISIBLE);
                        iv_firstImage.setVisibility(View.VISIBLE);
                    }
                });
                // getVideoThumbnail blocks while reading the source, so it runs off the UI thread.
                // The result goes into the bitmap field, and message 11 is posted to handler1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = getVideoThumbnail(ano.getCover());
                        Message msg = new Message();
                        msg.what = 11;
                        handler1.sendMessage(msg);
                    }
                }).start();
                // Before the first tap, the cover overlay sits over the video view; the click
                // listener below hides it and starts playback.
                iv_start.setVisibility(View.VISIBLE);
                iv_firstImage.setVisibility(View.VISIBLE);
                if (bitmap != null) {
                    iv_firstImage.setImageBitmap(bitmap);
                }
                iv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView.start();
                        iv_start.setVisibility(View.GONE);
                        iv_firstImage.setVisibility(View.GONE);
                    }
                });
            } else {
                if (ano.getCoverList().size() == 1) {//如果是单图
                    rl_three.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);
                    sameFlag = false;//表示为单图
                    // Fills the second layout's views (the collectArticle2_ ids) and shows the
                    // single cover in anoImg.
                    anoName2.setText(ano.getAuthorName());
                    anoType2.setText(ano.getAuthorRemark());
                    ImageLoaderUtils.initImage(getActivity(), ano.getAuthorPic(), anoHead2, R.drawable.kym_logo_03);
                    // Badges are cumulative: "1" shows the seller badge and V mark, "2" adds
                    // anoHangjia2, and "3" adds anoTeacher2 as well. "0" or any other value leaves
                    // them as the layout sets them.
                    switch (ano.getIdentity()) {
                        case "0":
                            break;
                        case "1":
                            anoSeller2.setVisibility(View.VISIBLE);
                            anoV2.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            anoSeller2.setVisibility(View.VISIBLE);
                            anoHangjia2.setVisibility(View.VISIBLE);
                            anoV2.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            anoSeller2.setVisibility(View.VISIBLE);
                            anoHangjia2.setVisibility(View.VISIBLE);
                            anoTeacher2.setVisibility(View.VISIBLE);
                            anoV2.setVisibility(View.VISIBLE);
                            break;
                    }
                    ImageLoaderUtils.initImage(getActivity(), ano.getCoverList().get(0), anoImg, R.drawable.kym_logo_03);
                    anoTitle2.setText(ano.getTitle());
                    // Prefixes the count with the label 评论数, so a count of 12 shows as 评论数12.
                    anoCommentCount2.setText("评论数" + ano.getCommentCount());
                    anoDate2.setText(ano.getTimeStr());
                } else {//如果是多图或无图
                    // Cover lists of size zero or of two and more arrive here.
                    sameFlag = true;
                    rl_one.setVisibility(View.GONE);
                    anoName1.setText(ano.getAuthorName());
                    ImageLoaderUtils.initImage(getActivity(), ano.getAuthorPic(), anoHead1, R.drawable.kym_logo_03);
                    // Same cumulative badge rule as the single-image card, applied to the first
                    // layout's views.
                    switch (ano.getIdentity()) {
                        case "0":
                            break;
                        case "1":
                            anoSeller1.setVisibility(View.VISIBLE);
                            anoV1.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            anoSeller1.setVisibility(View.VISIBLE);
                            anoHangjia1.setVisibility(View.VISIBLE);
                            anoV1.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            anoSeller1.setVisibility(View.VISIBLE);
                            anoHangjia1.setVisibility(View.VISIBLE);
                            anoTeacher1.setVisibility(View.VISIBLE);
                            anoV1.setVisibility(View.VISIBLE);
                            break;
                    }
                    anoType1.setText(ano.getAuthorRemark());
                    anoTitle1.setText(ano.getTitle());
                    anoCommentCount1.setText("评论数" + ano.getCommentCount());
                    anoDate1.setText(ano.getTimeStr());
                    // The label shows the total number of covers, not just the ones displayed.
                    // With five covers, three slots are filled and the label reads 5.
                    if (ano.getShowType().equals("1")) {
                        anoCountImg1.setVisibility(View.VISIBLE);
                        anoCountImg1.setText(String.valueOf(ano.getCoverList().size()));
                    } else {
                        anoCountImg1.setVisibility(View.GONE);
                    }
                    // Stops at whichever is shorter, the cover list or the three slots. With no
                    // covers, nothing is loaded and the slots keep their layout image.
                    for (int j = 0; j < ano.getCoverList().size() && j < anoImage.length; j++) {
                        ImageLoaderUtils.initImage(getActivity(), ano.getCoverList().get(j), anoImage[j], R.drawable.kym_logo_03);
                    }
                }
            }
        }
    }


    private void findViewsByIds(View view) {
        rl_three = Utils.findViewsById(view, R.id.rl_three);
        anoHead1 = (CircleImageView) Utils.findViewsById(view, R.id.collectArticle_head);
        anoName1 = (TextView) Utils.findViewsById(view, R.id.collectArticle_tv_name);
        anoType1 = (TextView) Utils.findViewsById(view, R.id.collectArticle_tv_type);
        anoHangjia1 = (RoundTextView) Utils.findViewsById(view, R.id.collectArticle_rtv_professional);
        anoTeacher1 = (RoundTextView) Utils.findViewsById(view, R.id.collectArticle_rtv_lecturer);
        anoSeller1 = (RoundTextView) Utils.findViewsById(view, R.id.collectArticle_rtv_seller);
        anoV1 = Utils.findViewsById(view, R.id.collectArticle_iv_V);
        // The bound matches anoImage and anoImgID, which both hold three entries.
        for (int i = 0; i < 3; i++) {
            anoImage[i] = Utils.findViewsById(view, anoImgID[i]);
        }
        anoCountImg1 = (TextView) Utils.findViewsById(view, R.id.collectArticle_tv_more_pic);
        anoTitle1 = (TextView) Utils.findViewsById(view, R.id.collectArticle_tv_articleTitle);
        anoCommentCount1 = (TextView) Utils.findViewsById(view, R.id.collectArticle_tv_commentCount);
        anoDate1 = (TextView) Utils.findViewsById(view, R.id.collectArticle_tv_data);
        rl_one = Utils.findViewsById(view, R.id.rl_one);
        anoHead2 = (CircleImageView) Utils.findViewsById(view, R.id.collectArticle2_head);
        anoName2 = (TextView) Utils.findViewsById(view, R.id.collectArticle2_tv_name);
        anoType2 = (TextView) Utils.findViewsById(view, R.id.collectArticle2_tv_type);
        anoHangjia2 = (RoundTextView) Utils.findViewsById(view, R.id.collectArticle2_rtv_professional);
        anoTeacher2 = (RoundTextView) Utils.findViewsById(view, R.id.collectArticle2_rtv_lecturer);
        anoSeller2 = (RoundTextView) Utils.findViewsById(view, R.id.collectArticle2_rtv_seller);
        anoImg = (ImageView) Utils.findViewsById(view, R.id.collectArticle2_iv_img);
        anoV2 = (ImageView) Utils.findViewsById(view, R.id.collectArticle2_iv_V);
        anoTitle2 = (TextView) Utils.findViewsById(view, R.id.collectArticle2_tv_articleTitle);
        anoCommentCount2 = (TextView) Utils.findViewsById(view, R.id.collectArticle2_tv_commentCount);
        anoDate2 = (TextView) Utils.findViewsById(view, R.id.collectArticle2_tv_data);

        ad = Utils.findViewsById(view, R.id.ad);
        guanggao = Utils.findViewsById(view, R.id.guanggao);
        anoDelete2 = Utils.findViewsById(view, R.id.collectArticle2_iv_delete);

        // Video card views: the video itself, its start overlay and the cover frame shown on top
        // of it.
        videoView = Utils.findViewsById(view, R.id.artist_video);
        iv_start = Utils.findViewsById(view, R.id.commend_video_iv_start);

        iv_firstImage = Utils.findViewsById(view, R.id.artist_iv_firstImage);
        rl_video = Utils.findViewsById(view, R.id.rl_video);


    }

    /**
     * Blocks while it reads the source. It returns null if the source cannot be opened or no frame
     * is found, and the retriever is released in every case.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // This overload takes request headers for network sources; the map is empty, so no
            // extra headers are sent.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            // With no time given, the retriever picks a frame it treats as representative.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release sits in finally so the native retriever is freed whether or not extraction
            // failed.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    /**
     * Created along with the fragment, so it runs on the looper of the thread that constructs the
     * fragment. The thumbnail thread's message arrives here.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 11:
                    break;
            }
        }
    };

}
