/*
 * Shows one entry of an article's content list, either an image with tappable product tags laid
 * over it or a video with a thumbnail. setCount must run before the view is created, because
 * initData reads the entry index, and the arguments must carry the article under "detail". Image
 * data flows from a Glide load through a one-shot layout listener, which records the image height,
 * into getLabel, which places each product tag at a percentage of screen width and image height. A
 * tap on the image opens a gallery of all non-video entries, passing an integer list that EventBus
 * events can replace while the view exists.
 */
package com.welleno.xiewen.ui.fragment.artical;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.bean.ContentList;
import com.welleno.xiewen.bean.EventBusInfo;
import com.welleno.xiewen.bean.ecology.ProductList;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.activity.order.GoodsPreviewActivity;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyJCVideoPlayerStandard;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticalFragment extends BaseFragment{
    private View view;
    private RelativeLayout rl_img,rl_video;
    /**
     * count is the content-list index given by setCount. The image branch of initData increments
     * it after use, so code that runs later (layout listener, click handler) reads count-1 to
     * reach the same entry.
     */
    private int count,count1;
    /**
     * Pixel height of the shown image, written in onGlobalLayout. getLabel multiplies each label's
     * y percentage by it, so labels built before that layout pass would all sit at y 0.
     */
    int height;
    private ImageView cotentImg;
    private MyJCVideoPlayerStandard jc_video2;
    HashMap<Integer,Integer> map2=new HashMap<>();
    /**
     * Video thumbnails keyed by content index, written only on the UI thread inside the posted
     * runnable.
     */
    HashMap<Integer,Bitmap> map=new HashMap<>();
    private RoundTextView tv_num;
    /**
     * Article read from the fragment arguments in initData. onEvent may later replace its integer
     * list, which the image click passes to the gallery.
     */
    private ArticleDetail detail;
    /**
     * Author id copied into the gallery intent when the image is tapped.
     */
    String authorId;
    /**
     * Must be called before the view is created, since initData indexes the content list with
     * count at once. No range check is made, so count has to be a valid index of detail's content
     * list.
     */
    public  void setCount(int count,String authorId){
        this.count=count;
        this.count1=count;
        this.authorId=authorId;
    }
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        // findViewsByIds must run before initData, which writes to the view fields it fills.
        view=inflater.inflate(R.layout.fragment_artical,container,false);
        findViewsByIds(view);
        initData();
        // EventBus 2 rejects a second registration of the same subscriber, and onCreateViews runs
        // again whenever the view is recreated. onDestroyView unregisters, so the check keeps
        // registration paired with the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initData() {
        // Requires a Serializable ArticleDetail under the key "detail". Missing arguments or a
        // missing key fail with a NullPointerException on the next line.
        detail=(ArticleDetail) getArguments().getSerializable("detail");

            // Type "0" is handled as an image and "1" as a video. Any other type sets up neither
            // view. getType() is compared with equals, so a null type throws.
            if (detail.getContentList().get(count).getType().equals("0")) {
                rl_video.setVisibility(View.GONE);
                // On a failed load Glide shows the error drawable and never calls onResourceReady,
                // so no product labels are added for that image.
                Glide.with(getActivity()).load(detail.getContentList().get(count).getContent()).error(R.drawable.pictures_no).into(new GlideDrawableImageViewTarget(cotentImg) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                        super.onResourceReady(drawable, anim);
                        // When the resource arrives, the ImageView may not yet have its final
                        // size. Waiting for the next global layout gives getHeight() the laid-out
                        // height that getLabel scales y positions by.
                        ViewTreeObserver vto = cotentImg.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first so it runs once per load.
                                // Without this, every later layout pass would call getLabel again
                                // and stack another set of labels onto rl_img.
                                cotentImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                height = cotentImg.getHeight();
                                Log.e("huang","图集==="+count+"===="+height);
                               // By the time this runs, initData has returned and ++count has
                               // already happened. For example, setCount(2, …) leads to count 3
                               // here, so getLabel(2) reads the labels of the entry being shown.
                               getLabel(count-1);
                            }
                        });
                    }
                });
                //点击查看 大图
                cotentImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the content URLs of every entry whose type is not "1", in list
                        // order. These are the gallery pages, so video entries never show up
                        // there.
                        ArrayList<String> list2 = new ArrayList<>();
                        list2.clear();
                        List<ContentList> list=detail.getContentList();
                        for (int j = 0; j < list.size(); j++) {
                            if (!"1".equals(list.get(j).getType())) {
                                list2.add(list.get(j).getContent());
                            }
                        }
                        if (list2.size()>0) {
                            // pos is the index of the first gallery URL equal to this entry's
                            // content. Repeated URLs resolve to the first occurrence, and pos
                            // stays -1 if nothing matches.
                            int pos = -1;
                            for (int i = 0; i < list2.size(); i++) {
                                // count-1 is the entry shown here, because count was already
                                // incremented when the view was set up.
                                if (detail.getContentList().get(count - 1).getContent()
                                        .equals(list2.get(i))) {
                                    pos = i;
                                    break;
                                }
                            }
                            Intent i = new Intent(ArticalFragment.this.getContext(), ArticalDetailActivity1.class);
                            i.putStringArrayListExtra("list", list2);
                            i.putExtra("authorId", authorId);
                            // The cast requires getIntegerList() to return an ArrayList. Any other
                            // List type throws ClassCastException at tap time.
                            i.putIntegerArrayListExtra("integerList",
                                    (ArrayList<Integer>) detail.getIntegerList());
                            i.putExtra("pos", pos);
                            ArticalFragment.this.getContext().startActivity(i);
                        }
                    }
                });
                int total = detail.getContentList().size();
                // Shows a 1-based position and leaves count one past the entry index. For example,
                // count 2 of 5 entries shows "3/5" and count becomes 3. Only the image branch
                // shows this counter or increments count.
                tv_num.setText(++count + "/" + total);
            } else if (detail.getContentList().get(count).getType().equals("1")) {
                // The thumbnail is fetched off the main thread, since opening the video can block,
                // and shown once it is ready. A null result leaves the thumb image empty.
                final int index = count;
                // A new thread is started on each initData call for a video entry, and it ends
                // after the frame search.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking call. getVideoThumbnail may try up to five frame positions
                        // before returning, and it returns null if all of them fail.
                        final Bitmap frame = getVideoThumbnail(detail.getContentList().get(index).getContent());
                        // Views may only be touched on the UI thread, so the result is handed back
                        // through the player's message queue. index is a snapshot of count taken
                        // for use inside the runnables.
                        jc_video2.post(new Runnable() {
                            @Override
                            public void run() {
                                map.put(index, frame);
                                jc_video2.thumbImageView.setImageBitmap(map.get(index));
                            }
                        });
                    }
                }).start();
                cotentImg.setVisibility(View.GONE);
                Uri.parse(detail.getContentList().get(count).getContent());
                // The video player receives the entry's content string as its source.
                jc_video2.setUp(detail.getContentList().get(count).getContent(), 0, "");
            }

    }

    /**
     * Binds the five views from the inflated layout. The number badge is looked up with
     * findViewById directly, and the others go through Utils.findViewsById.
     */
    private  void findViewsByIds(View view) {
        rl_img = (RelativeLayout) Utils.findViewsById(view, R.id.rl_img);
        jc_video2 = (MyJCVideoPlayerStandard) Utils.findViewsById(view, R.id.jc_video2);
        cotentImg = (ImageView) Utils.findViewsById(view, R.id.img);
        tv_num = (RoundTextView)view.findViewById(R.id.tv_num6);
        rl_video = (RelativeLayout) Utils.findViewsById(view, R.id.rl_video);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Blocking lookup of a representative frame, so callers run it off the main thread. The empty
     * header map selects the URL-based data source. The method returns the first non-null frame
     * found, or null when the source cannot be opened or no frame is found.
     */
    public static Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A source that cannot be opened throws a RuntimeException, caught below. The finally
            // block releases the retriever in every case.
            retriever.setDataSource(url, new HashMap());
            // Tries five positions, with i taking 0, 1000, 2000, 3000 and 4000. getFrameAtTime
            // takes microseconds, so i * 1000 asks for 0 s, 1 s, 2 s, 3 s and 4 s into the video.
            for (long i = 0; i < 5000; i += 1 * 1000) {
                // OPTION_CLOSEST_SYNC returns the key frame nearest the requested time. A null
                // result, for example past the end of a short clip, moves on to the next second.
                bitmap = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        // Reached when no attempt produced a frame or when setDataSource or frame extraction
        // threw. In both cases bitmap is still null.
        return bitmap;
    }
    /**
     * EventBus 2 calls this by its onEvent name and parameter type, on the posting thread. Only
     * num 222 is acted on. It replaces the article's integer list, which the next image tap passes
     * to the gallery. Any other num is ignored.
     */
    public void onEvent(EventBusInfo info) {
        switch (info.getNum()) {
            case 222:
                Log.e("huang","count=="+count);
                detail.setIntegerList(info.getIntegerList());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateViews, so events posted after the view is gone no
        // longer reach this fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds one overlay layer per product label of the content entry at positioin and adds each
     * layer to rl_img. x comes from the label's x percentage of screen width and y from its y
     * percentage of the measured image height. Depending on isRight, the tag's text, tip images
     * and cart icon extend to the right (0) or to the left (1) of the dot at (x, y). Every view in
     * a layer opens the product preview.
     */
    private void getLabel(int positioin){
        List<ProductList>productList=detail.getContentList().get(positioin).getProductList();
        // Changes the shared beans before any layout is done. Every product code is blanked, and
        // the price is blanked wherever isShowPrice is 0. Both values then feed the
        // empty/non-empty checks that choose each label's state below.
        for (int i = 0; i <productList.size() ; i++) {
            productList.get(i).setProductCode("");
            if (productList.get(i).getIsShowPrice()==0){
                productList.get(i).setPrice("");
            }
        }
        for (int i = 0; i < productList.size();i++) {
            final int finalI=i;
            double x2;
            double  y2;
            // Percentages are turned into fractions. For example, xpercent 25 on a 1080-pixel-wide
            // screen gives x = 270, and ypercent 50 on an 800-pixel image gives y = 400.
            x2 = productList.get(i).getXpercent()/100.0;
            y2 = productList.get(i).getYpercent()/100.0;
            // Uses the display width rather than the image's width, so placement matches the
            // picture only when the image spans the full screen width.
            final int x_width=getVmWidth();
            final int x =(int)(x_width*x2);
            final int y = (int)(height*y2);
            productList.get(i).getPicIndex();
            ImageView  icon,icon1,iv_tip1,iv_tip2,iv_tip3;
            TextView tv_tag1,tv_tag2,tv_tag3;
            RelativeLayout rl_item;
            // Fresh views per label. One dot, one cart icon, three tip images, three text views
            // and a RelativeLayout layer that holds them. The tip images get fixed resource ids.
            icon = new ImageView(getActivity());
            icon1 = new ImageView(getActivity());
            iv_tip1 = new ImageView(getActivity());
            iv_tip1.setId(R.id.imgtag_iv_tip1);
            iv_tip2 = new ImageView(getActivity());
            iv_tip2.setId(R.id.imgtag_iv_tip2);
            iv_tip3 = new ImageView(getActivity());
            iv_tip3.setId(R.id.imgtag_iv_tip3);
            tv_tag1 = new TextView(getActivity());
            tv_tag2 = new TextView(getActivity());
            tv_tag3 = new TextView(getActivity());
            rl_item=new RelativeLayout(getActivity());
            icon.setImageResource(R.drawable.bq3_06);
            icon1.setImageResource(R.drawable.shop_cart_icon_06);
            icon1.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tagimageview));

            // All seven click listeners below do the same thing. Each one opens
            // GoodsPreviewActivity for this label's product id and label id with ttype 1, then
            // records the same analytics event. finalI pins the loop index for the listener.
            // tv_tag3 gets no listener.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            iv_tip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            iv_tip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            iv_tip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            tv_tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            tv_tag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), GoodsPreviewActivity.class);
                    i.putExtra("id" , productList.get(finalI).getProductId());
                    i.putExtra("labelId",productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    getActivity().startActivity(i);
                    MobclickAgent.onEvent(getActivity(), "sy_biaoqian_click");
                }
            });
            // Reuses rl_img's own layout params object, which requires rl_img's parent to be a
            // LinearLayout. Setting height here also sizes rl_img to the measured image height.
            // addView then gives each layer a full-width, image-high area to position its children
            // in.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_img.getLayoutParams();
            params.width=LinearLayout.LayoutParams.MATCH_PARENT;
            params.height=height;
            rl_img.addView(rl_item, params);
            // The children are added before their params are read. Adding them gives each one
            // default RelativeLayout params, so the RelativeLayout.LayoutParams casts further down
            // depend on this order.
            rl_item.addView(icon);
            rl_item.addView(icon1);
            rl_item.addView(iv_tip1);
            rl_item.addView(iv_tip2);
            rl_item.addView(iv_tip3);
            rl_item.addView(tv_tag1);
            rl_item.addView(tv_tag2);
            rl_item.addView(tv_tag3);

            //标签文字赋值
            tv_tag1.setText(productList.get(i).getName());
            tv_tag2.setText("￥ " + productList.get(i).getPrice());
            // isRight 0 lays the label out to the right of its dot.
            if (productList.get(i).getIsRight()==0) {
                // The state encodes which of product code, name and price are non-empty. States 1
                // to 3 have exactly one of them, states 4 to 6 have two, and 7 has all three. When
                // all are empty the state stays 0. States 0 and 7 match neither display group, so
                // their visibility is left unchanged and the texts set above remain.
                int state = 0;
                if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 1;//code
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 2;//名字
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 3;//价格
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 4;//code名字
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 5;//价格code
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 6;//名字价格
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 7;//都有
                }

                // Available width to the right of where the text begins, which is the screen width
                // minus x minus two fixed offsets. For example, with a 1080-pixel screen, x 270
                // and offsets totalling 141 pixels, 669 pixels remain. marleft_tag6 uses a
                // slightly larger offset for the price line.
                int marleft_tag1 = x + DensityUtils.dp2px(getActivity(), 21) + DensityUtils.dp2px(getActivity(), 26);
                marleft_tag1 = x_width - marleft_tag1;
                // xx is the name's pixel width and xx2 the width of the "￥ "-prefixed price. A
                // text that is wider than its available space is replaced by "...".
                int xx = (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString());
                int marleft_tag6 = x + DensityUtils.dp2px(getActivity(), 21) + DensityUtils.dp2px(getActivity(), 30);
                marleft_tag6 = x_width - marleft_tag6;
                int xx2 = (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString());

                // Single-field states use one line, with tv_tag1 and its tip image. For the
                // price-only state, the price text moves into tv_tag1 and is checked against the
                // price line's space.
                if (state == 1 || state == 2 || state == 3) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag3.setVisibility(View.GONE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.GONE);
                    iv_tip3.setVisibility(View.GONE);
                    if (state == 1) {
                        tv_tag1.setText(productList.get(i).getProductCode());
                    } else if (state == 2) {
                        if (marleft_tag1 >= xx) {
                            tv_tag1.setText(productList.get(i).getName());
                        } else {
                            tv_tag1.setText("...");
                        }
                    } else {
                        if (marleft_tag6 >= xx2) {
                            tv_tag1.setText("￥ " + productList.get(i).getPrice());
                        } else {
                            tv_tag1.setText("...");
                        }
                    }
                } else if (state == 4 || state == 5 || state == 6) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.GONE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.VISIBLE);
                    iv_tip3.setVisibility(View.GONE);
                    if (state == 4) {
                        if (marleft_tag1 >= xx) {
                            tv_tag1.setText(productList.get(i).getName());
                        } else {
                            tv_tag1.setText("...");
                        }
                        tv_tag1.setText(productList.get(i).getProductCode());
                    } else if (state == 5) {
                        tv_tag1.setText(productList.get(i).getProductCode());

                        if (marleft_tag6 >= xx2) {
                            tv_tag2.setText("￥ " + productList.get(i).getPrice());
                        } else {
                            tv_tag2.setText("...");
                        }
                    } else {
                        if (marleft_tag1 >= xx) {
                            tv_tag1.setText(productList.get(i).getName());
                        } else {
                            tv_tag1.setText("...");
                        }
                        if (marleft_tag6 >= xx2) {
                            tv_tag2.setText("￥ " + productList.get(i).getPrice());
                        } else {
                            tv_tag2.setText("...");
                        }
                    }
                }
                // Right-pointing tip images and styling. White 12sp single-line text,
                // left-aligned, with 1dp left and 5dp right padding, on the tag background shape.
                iv_tip1.setImageResource(R.drawable.zbq1_5);
                iv_tip2.setImageResource(R.drawable.zbq2_18);
                iv_tip3.setImageResource(R.drawable.zbq1_5);
                tv_tag1.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                tv_tag1.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag1.setSingleLine(true);
                tv_tag1.setPadding(DensityUtils.dp2px(getActivity(), 1f), 0, DensityUtils.dp2px(getActivity(), 5f), 0);
                tv_tag1.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tagimageview));

                tv_tag2.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                tv_tag2.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag2.setSingleLine(true);
                tv_tag2.setPadding(DensityUtils.dp2px(getActivity(), 1f), 0, DensityUtils.dp2px(getActivity(), 5f), 0);
                tv_tag2.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tagimageview));

                //为控件设置位置
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // The dot is 12dp square. Subtracting -5dp moves it 5dp below y, and it sits 1dp
                // left of x.
                params_icon.width = DensityUtils.dp2px(getActivity(), 12f);
                params_icon.height = DensityUtils.dp2px(getActivity(), 12f);
                params_icon.setMargins(x - DensityUtils.dp2px(getActivity(), 1f), y - DensityUtils.dp2px(getActivity(), -5f), 0, 0);//左，上，右，下

                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(getActivity(), 20f);
                params_tip1.height = DensityUtils.dp2px(getActivity(), 21f);
                // First tip image, just right of the dot and level with it.
                params_tip1.setMargins(x + DensityUtils.dp2px(getActivity(), 9.8f), y - DensityUtils.dp2px(getActivity(), 0.2f), 0, 0);//左，上，右，下

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(getActivity(), 20f);
                // The first text line starts 25.2dp right of x, and its width wraps the text.
                params_tag1.setMargins(x + DensityUtils.dp2px(getActivity(), 25.2f), y - DensityUtils.dp2px(getActivity(), 0f), 0, 0);//左，上，右，下


                RelativeLayout.LayoutParams params_icon1 = (RelativeLayout.LayoutParams) icon1.getLayoutParams();
                params_icon1.width = DensityUtils.dp2px(getActivity(), 20);
                params_icon1.height = DensityUtils.dp2px(getActivity(), 20f);
                // Measured after the 12sp size was applied, so the cart icon's position follows
                // the width of the text as shown.
                double d=tv_tag1.getPaint().measureText(tv_tag1.getText().toString());
                // The cart icon starts 31dp plus the first line's text width to the right of x, so
                // it sits just past the end of that text.
                params_icon1.setMargins(x + DensityUtils.dp2px(getActivity(), 31f)+(int)d , y - DensityUtils.dp2px(getActivity(), 0f), 0, 0);//左，上，右，下
                icon1.setPadding(0,DensityUtils.dp2px(getActivity(), 6.2f),0,DensityUtils.dp2px(getActivity(), 6f));
                Log.e("huang","I=="+i+"=="+tv_tag1.getText().toString()+"====="+tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(getActivity(), 30);
                params_tip2.height = DensityUtils.dp2px(getActivity(), 20f);
                // The second tip image and text line sit 23dp below y, forming a second row under
                // the first.
                params_tip2.setMargins(x + DensityUtils.dp2px(getActivity(), 23.6f), y + DensityUtils.dp2px(getActivity(), 23f), 0, 0);//左，上，右，下

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(getActivity(), 20f);
                params_tag2.setMargins(x + DensityUtils.dp2px(getActivity(), 49.2f), y + DensityUtils.dp2px(getActivity(), 23f), 0, 0);//左，上，右，下

            } else if(productList.get(i).getIsRight()==1){
                    // isRight 1 mirrors the layout. The label extends to the left of its dot, and
                    // the same state rules choose which fields are shown.
                    int state = 0;
                    if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 1;//code
                    } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 2;//名字
                    } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 3;//价格
                    } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 4;//code名字
                    } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 5;//价格code
                    } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 6;//名字价格
                    } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                        state = 7;//都有
                    }

                // Available width to the left of the dot, which is x minus two fixed offsets.
                // Unlike the right-hand case, it does not depend on screen width.
                int marleft_tag1 = x-DensityUtils.dp2px(getActivity(),37)-DensityUtils.dp2px(getActivity(),26);
                int xx = (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString());
                int marleft_tag6 = x-DensityUtils.dp2px(getActivity(),37)-DensityUtils.dp2px(getActivity(),30);
                int xx2 = (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString());
                // Same field choice and "..." substitution as the right-hand case, but checked
                // against the space to the left.
                if (state == 1 || state == 2 || state == 3) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag3.setVisibility(View.GONE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.GONE);
                    iv_tip3.setVisibility(View.GONE);
                    if (state == 1) {
                        tv_tag1.setText(productList.get(i).getProductCode());
                    } else if (state == 2) {

                        if (marleft_tag1 >= xx) {
                            tv_tag1.setText(productList.get(i).getName());
                        } else {
                            tv_tag1.setText("...");
                        }
                    } else {

                        if (marleft_tag6 >= xx2) {
                            tv_tag1.setText("￥ " + productList.get(i).getPrice());
                        } else {
                            tv_tag1.setText("...");
                        }
                    }
                } else if (state == 4 || state == 5 || state == 6) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.GONE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.VISIBLE);
                    iv_tip3.setVisibility(View.GONE);
                    if (state == 4) {
                        if (marleft_tag1 >= xx) {
                            tv_tag1.setText(productList.get(i).getName());
                        } else {
                            tv_tag1.setText("...");
                        }
                        tv_tag1.setText(productList.get(i).getProductCode());
                    } else if (state == 5) {
                        tv_tag1.setText(productList.get(i).getProductCode());

                        if (marleft_tag6 >= xx2) {
                            tv_tag2.setText("￥ " + productList.get(i).getPrice());
                        } else {
                            tv_tag2.setText("...");
                        }
                    } else {
                        if (marleft_tag1 >= xx) {
                            tv_tag1.setText(productList.get(i).getName());
                        } else {
                            tv_tag1.setText("...");
                        }
                        if (marleft_tag6 >= xx2) {
                            tv_tag2.setText("￥ " + productList.get(i).getPrice());
                        } else {
                            tv_tag2.setText("...");
                        }
                    }
                }
                // Left-pointing tip images. Both lines get 5dp left and 1dp right padding and end
                // ellipsizing, and the second line's text is right-aligned.
                iv_tip1.setImageResource(R.drawable.bq1_3);
                iv_tip2.setImageResource(R.drawable.bq2_7);
                iv_tip3.setImageResource(R.drawable.bq1_3);
                tv_tag1.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                tv_tag1.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag1.setSingleLine(true);
                tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                tv_tag1.setPadding(DensityUtils.dp2px(getActivity(), 5f), 0, DensityUtils.dp2px(getActivity(), 1f), 0);
                tv_tag1.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tagimageview));

                tv_tag2.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                tv_tag2.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
                tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag2.setSingleLine(true);
                tv_tag2.setEllipsize(TextUtils.TruncateAt.END);
                tv_tag2.setPadding(DensityUtils.dp2px(getActivity(), 5f), 0, DensityUtils.dp2px(getActivity(), 1f), 0);
                tv_tag2.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tagimageview));

                //为控件设置位置
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params_icon.width = DensityUtils.dp2px(getActivity(), 12f);
                params_icon.height = DensityUtils.dp2px(getActivity(), 12f);
                // The dot sits 4dp left of x and 5dp below y.
                params_icon.setMargins(x-DensityUtils.dp2px(getActivity(),4), y - DensityUtils.dp2px(getActivity(), -5f), 0, 0);//左，上，右，下

                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(getActivity(), 20f);
                params_tip1.height = DensityUtils.dp2px(getActivity(), 21f);
                params_tip1.setMargins(x-DensityUtils.dp2px(getActivity(),23.6f), y - DensityUtils.dp2px(getActivity(), 0.2f), 0, 0);//左，上，右，下

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(getActivity(), 20f);
                Log.e("huang", "TAG-tv_tag1=measureText======" + tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                // Right-aligns the first line so it ends about 25.2dp left of x. For example, x
                // 700, text width 200 and an offset of 76 pixels give a left margin of 424.
                int marleft_tag2 =x- (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString())-DensityUtils.dp2px(getActivity(), 25.2f);
                params_tag1.setMargins(marleft_tag2, y - DensityUtils.dp2px(getActivity(), 0f), 0, 0);//左，上，右，下


                RelativeLayout.LayoutParams params_icon1 = (RelativeLayout.LayoutParams) icon1.getLayoutParams();
                params_icon1.width = DensityUtils.dp2px(getActivity(), 26);
                params_icon1.height = DensityUtils.dp2px(getActivity(), 20f);
                Log.e("huang","I=="+i+"=="+tv_tag1.getText().toString()+"====="+tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                // The cart icon goes further left again, before the start of the first line's
                // text, so its position also depends on the measured text width.
                int marleft_tag4 =x- (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString())-DensityUtils.dp2px(getActivity(), 31f)-DensityUtils.dp2px(getActivity(), 20.2f);
                params_icon1.setMargins(marleft_tag4, y - DensityUtils.dp2px(getActivity(), 0f), 0, 0);//左，上，右，下
                icon1.setPadding(0,DensityUtils.dp2px(getActivity(), 6),0,DensityUtils.dp2px(getActivity(), 6));//左，上，右，下

                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(getActivity(), 30);
                params_tip2.height = DensityUtils.dp2px(getActivity(), 21f);
                // The second row sits 24dp below y, with its tip 49.8dp left of x.
                params_tip2.setMargins(x-DensityUtils.dp2px(getActivity(),49.8f), y + DensityUtils.dp2px(getActivity(), 24f), 0, 0);//左，上，右，下

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(getActivity(), 19f);
                Log.e("huang","TAG-tv_tag2_tameasureText=="+ tv_tag2.getPaint().measureText(tv_tag2.getText().toString()));
                // The second line is right-aligned to end 52dp left of x, using the width of its
                // current text (the price or "...").
                int marleft_tag3 =x- (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString())-DensityUtils.dp2px(getActivity(), 52f);
                params_tag2.setMargins(marleft_tag3, y + DensityUtils.dp2px(getActivity(), 24f), 0, 0);//左，上，右，下

            }
        }

    }

    /**
     * Returns the default display's width in pixels. It needs an attached activity, because it
     * reads the window manager through getActivity().
     */
    @Override
    public int getVmWidth() {

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;

    }
}
