/*
 * A RecyclerView adapter that shows a feed of content entries: entries whose type is "1" appear as
 * a video player, and all others appear as images with product tags laid over them. setList must
 * run before any binding, because it supplies the data, the row width used for tag placement and
 * the list of non-video URLs that an image click sends to the detail screen. For a static image,
 * binding starts a Glide load; when the image is ready, a one-shot layout listener records the
 * container height in the shared fields height and mpos, and then doTag and getLabel build the tag
 * views from those values. Tapping an image opens ArticalDetailActivity1, and tapping any part of
 * a tag opens GoodsPreviewActivity.
 */
package com.welleno.xiewen.ui.adapter.subscription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ContentList;
import com.welleno.xiewen.bean.ecology.ProductList;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.activity.order.GoodsPreviewActivity;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyJCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.internal.Internal;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.MyViewHolder> {
    /**
     * Written by doTag from the entry at mpos, and only its size is checked there; getLabel reads
     * the product list of its own position instead.
     */
    private List<ProductList> productList;
    /**
     * Stays null until setList is called, and getItemCount reports 0 in that state.
     */
    private List<ContentList> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Forwarded unchanged as the "authorId" extra when an image opens the detail screen.
     */
    private String authorId;
    /**
     * width comes from setList, and getLabel subtracts 40dp from it to get the horizontal span for
     * tag x positions. height is one adapter-wide value that each image layout callback overwrites
     * just before it builds its tags, so getLabel always uses the most recently measured
     * container.
     */
    private int width, height;
    /**
     * Holds the content strings of every entry whose type is not "1", in list order. Because
     * videos are left out, indices here differ from adapter positions.
     */
    ArrayList<String> list2 = new ArrayList<>();
    ArrayList<Internal> list3 = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Position of the row whose layout callback fired most recently; doTag reads the product list
     * at this index.
     */
    private int mpos;
    /**
     * Video thumbnails keyed by adapter position, filled during binding for content containing
     * "mp4"; binding the same position again extracts the frame again and replaces the entry.
     */
    HashMap<Integer, Bitmap> map = new HashMap<>();
    /**
     * Measured image-container heights keyed by adapter position, filled only for static images
     * after they load and lay out. The click handler reads it as a dense list from key 0 upward.
     */
    HashMap<Integer, Integer> map2 = new HashMap<>();

    /**
     * The stored context is used for inflation, Glide requests, intents, resources and dp
     * conversion throughout the adapter.
     */
    public ContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The listener is handed to each holder when it is created, so holders created before this
     * call keep whatever reference was current then.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This does not notify the RecyclerView of the change; a null list throws at size(). Example:
     * entries [video, imgA, imgB] give list2 = [A, B], so imgB at adapter position 2 later sends
     * pos 1.
     */
    public void setList(List<ContentList> list, int width, String authorId) {
        this.list = list;
        this.width = width;
        this.authorId = authorId;
        list2.clear();
        for (int j = 0; j < list.size(); j++) {
            if (!"1".equals(list.get(j).getType())) {
                list2.add(list.get(j).getContent());
            }
        }
    }

    /**
     * The item is inflated with a null parent, so any layout params on the root of item_sub are
     * not applied against the RecyclerView.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub, null), onItemClickListener);
    }

    /**
     * Chooses one of two branches from the entry type: "1" shows the video container, and anything
     * else shows the image container with tags. A null type throws here because equals is called
     * on it.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (list.get(position).getType().equals("1")) {
            if (list.get(position).getContent().contains("mp4")) {
                Bitmap videoThumbnail = getVideoThumbnail(list.get(position).getContent());
                map.put(position,videoThumbnail);
            }
            String remark = list.get(position).getRemark();
            if (!TextUtils.isEmpty(remark)) {
                holder.tvTit.setVisibility(View.VISIBLE);
                holder.tvTit.setText(remark);
            } else {
                holder.tvTit.setVisibility(View.GONE);
            }
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.rl_image.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.jc_video2.thumbImageView.setImageBitmap(map.get(position));
            holder.jc_video2.setUp(list.get(position).getContent(), 0, "");
        } else {
            // The measured height of img is only logged; it is not used in any layout calculation.
            int heights = getViewHeight(holder.img, true);
            Log.e("huang", "getViewHeight=" + position + "========="
                    + heights
            );
            holder.rl_video.setVisibility(View.GONE);
            holder.rl_image.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            // A recycled holder still carries the tag overlays from the row it showed before, so
            // they are removed here and the list is reset before new tags can be added.
            for (View tagView : holder.tagViews) {
                holder.rl_image.removeView(tagView);
            }
            holder.tagViews.clear();
            String remark1 = list.get(position).getRemark();
            if (!TextUtils.isEmpty(remark1)) {
                holder.tvTit.setVisibility(View.VISIBLE);
                holder.tvTit.setText(remark1);
            } else {
                holder.tvTit.setVisibility(View.GONE);
            }
            String content = list.get(position).getContent();
            // Takes the last three characters as the extension, so "a.gif" yields "gif" and ".GIF"
            // goes to the static branch. Content shorter than three characters makes substring
            // throw.
            String substring = content.substring(content.length() - 3, content.length());
            // The GIF path attaches no layout listener, so GIF entries never record a height in
            // map2 and never get product tags.
            if ("gif".equals(substring)) {
                //动图适配1
                Glide.with(context).load(list.get(position).getContent()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.img);
            } else {
                //静图适配1
                Glide.with(context).load(list.get(position).getContent())
                        .error(R.drawable.pictures_no)
                        .into(new GlideDrawableImageViewTarget(holder.img) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                Log.e("huang", "position===" + position);
                                // The listener is registered only after the drawable is applied,
                                // so the next layout pass reports rl_image's height with the image
                                // inside it.
                                ViewTreeObserver vto = holder.rl_image.getViewTreeObserver();
                                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // mpos and height are shared by every row and written
                                        // immediately before doTag reads them, so the tags built
                                        // here use this row's values.
                                        mpos = position;
                                        // The listener unregisters itself on its first call, so
                                        // each image load builds its tags once rather than on
                                        // every later layout pass.
                                        holder.rl_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        height = holder.rl_image.getHeight();
                                        map2.put(position, height);
                                        doTag(holder, position);
                                        Log.e("huang", "122222===" + position + "====" + height);
                                    }
                                });
                            }
                        });
            }
            // Each bound image gets its own list, which the click handler refills from map2 on
            // every click.
            final List<Integer> integerList = new ArrayList<>();
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    integerList.clear();
                    // Reads keys 0 through map2.size()-1 in order. map2.get returns null for any
                    // position never measured, such as a video row, and that null is added as it
                    // is.
                    for (int i = 0; i < map2.size(); i++) {
                        integerList.add(map2.get(i));
                    }
                    // Finds the first list2 entry whose content equals this row's, so duplicate
                    // URLs resolve to the earliest index; pos stays -1 if no match is found.
                    if (list2.size() > 0) {
                        int pos = -1;
                        for (int i = 0; i < list2.size(); i++) {
                            if (list.get(position).getContent().equals(list2.get(i))) {
                                pos = i;
                                break;
                            }
                        }
                        Intent i = new Intent(context, ArticalDetailActivity1.class);
                        i.putStringArrayListExtra("list", list2);
                        // The cast succeeds because integerList was created as an ArrayList.
                        i.putIntegerArrayListExtra("integerList", (ArrayList<Integer>) integerList);
                        i.putExtra("pos", pos);
                        i.putExtra("authorId", authorId);
                        context.startActivity(i);
                    }
                }
            });
            if (list2.size() == 0) {

            }
        }
    }


    /**
     * Called from the layout callback right after mpos is set to the same position, so both
     * indices refer to one entry. A null product list would throw at size().
     */
    private void doTag(MyViewHolder holder, int position) {
        if (list.size() > 0) {
            productList = list.get(mpos).getProductList();
            if (productList.size() > 0) {
                getLabel(holder,position);
            }
        }
    }

    /**
     * Measures the view with a zero UNSPECIFIED spec in the requested dimension and 0 in the
     * other, and returns the measured size. A null view returns 0.
     */
    public static int getViewHeight(View view, boolean isHeight) {
        int result = 0;
        if (view != null) {
            if (isHeight) {
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(h, 0);
                result = view.getMeasuredHeight();
            } else {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(0, w);
                result = view.getMeasuredWidth();
            }
        }
        return result;
    }

    //在图片上添加商品标签
    private void getLabel(MyViewHolder holder,int positioin) {
        // For each product of the entry, builds a RelativeLayout overlay the size of rl_image and
        // places a dot icon, tip images, text tags and a cart icon at pixel offsets from the
        // product's point. isRight 0 lays the tags out to the right of the point and isRight 1 to
        // the left; any other value adds the views without positioning them.
        final List<ProductList> productList = list.get(positioin).getProductList();
        // Modifies the product beans themselves: each product code is set to "", and the price is
        // set to "" when isShowPrice is 0. These changes stay on the shared objects for later
        // binds.
        for (int i = 0; i <  productList.size(); i++) {
            ProductList p=productList.get(i);
            p.setProductCode("");
            if (p.getIsShowPrice() == 0) {
                p.setPrice("");
            }
        }
        //循环添加数据
        for (int i = 0; i < productList.size(); i++) {
            final int finalI = i;
            // The percentages become fractions of the usable area. Example: width 1080 at density
            // 3 gives x_width 1080-120=960, so Xpercent 25 gives x=240; height 600 with Ypercent
            // 50 gives y=300.
            double x2 = productList.get(i).getXpercent() / 100.00;
            double y2 = productList.get(i).getYpercent() / 100.00;
            Log.e("huang", "x2=" + i + "========" + x2 + i + "=======y2=" + y2);
            int x_width = width - DensityUtils.dp2px(context, 40);
            Log.e("huang", "width=" + width + "==x_width==" + x_width + "==height=" + height);
            int x = (int) (x_width * x2);
            int y = (int) (height * y2);
            productList.get(i).getPicIndex();
            Log.e("huang", "x==" + x + "=======y==" + y);
            //声名一个ImageView
            ImageView icon = new ImageView(context);
            ImageView icon1 = new ImageView(context);

            ImageView iv_tip1 = new ImageView(context);
            iv_tip1.setId(R.id.imgtag_iv_tip1);
            ImageView iv_tip2 = new ImageView(context);
            iv_tip2.setId(R.id.imgtag_iv_tip2);
            ImageView iv_tip3 = new ImageView(context);
            iv_tip3.setId(R.id.imgtag_iv_tip3);

            TextView tv_tag1 = new TextView(context);
            TextView tv_tag2 = new TextView(context);
            TextView tv_tag3 = new TextView(context);
            final RelativeLayout rl_item = new RelativeLayout(context);

            icon.setImageResource(R.drawable.bq3_06);// 图标
            icon1.setImageResource(R.drawable.shop_cart_icon_06);// 图标
            icon1.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));// 图标
            // Every clickable tag piece (icon, the three tips, tv_tag1, icon1, tv_tag2) opens the
            // goods preview with the product id, label id and ttype 1, then logs the same
            // analytics event. finalI keeps the index this tag was built for.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            iv_tip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            iv_tip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            iv_tip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            tv_tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            tv_tag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 1);
                    context.startActivity(i);
                    MobclickAgent.onEvent(context, "sy_biaoqian_click");
                }
            });
            //设置布局大小
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_image.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = height;
            //添加进图中
            holder.rl_image.addView(rl_item, params);
            holder.tagViews.add(rl_item);
            rl_item.addView(icon);
            rl_item.addView(icon1);

            rl_item.addView(iv_tip1);
            rl_item.addView(iv_tip2);
            rl_item.addView(iv_tip3);

            rl_item.addView(tv_tag1);
            rl_item.addView(tv_tag2);
            rl_item.addView(tv_tag3);

            // These texts are set before classification, so xx measures the name and xx2 measures
            // the "￥ " price string, whichever text the tag ends up showing.
            tv_tag1.setText(productList.get(i).getName());
            tv_tag2.setText("￥ " + productList.get(i).getPrice());
            // isRight 0: the tags run to the right of the point, and text width is checked against
            // the space left before the right edge.
            if (productList.get(i).getIsRight() == 0) {
                int state = 0;
//            1：有商品编号，无商品名称，无商品价格
//            2：无商品编号，有商品名称，无商品价格
//            3：无商品编号，无商品名称，有商品价格
//            4：有商品编号，有商品名称，无商品价格
//            5：有商品编号，无商品名称，有商品价格
//            6：无商品编号，有商品名称，有商品价格
//            7：有商品编号，有商品名称，有商品价格
                if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 1;
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 2;
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 3;
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 4;
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 5;
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 6;
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 7;
                }
                // Space to the right of the tag: x_width minus (x + 47dp). Example at density 3
                // with x=240 and x_width=960: 960-(63+240+78)=579 px, so a name up to 579 px wide
                // is shown, and a wider one shows "...".
                int marleft_tag1 = DensityUtils.dp2px(context, 21) + x + DensityUtils.dp2px(context, 26);
                marleft_tag1 = x_width - (marleft_tag1);
                int xx = (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString());
                // The same check for the price tag uses 30dp instead of 26dp: 960-(63+240+90)=567
                // px in the example above.
                int marleft_tag6 = DensityUtils.dp2px(context, 21) + x + DensityUtils.dp2px(context, 30);
                marleft_tag6 = x_width - (marleft_tag6);
                int xx2 = (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString());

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

                    // In state 4 the name-or-ellipsis text is replaced at once by the product
                    // code, so the product code is what tv_tag1 shows.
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
                // Right-facing tip drawables; the isRight 1 branch uses its own set.
                iv_tip1.setImageResource(R.drawable.zbq1_5);
                iv_tip2.setImageResource(R.drawable.zbq2_18);
                iv_tip3.setImageResource(R.drawable.zbq1_5);
                tv_tag1.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_tag1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag1.setSingleLine(true);
                tv_tag1.setPadding(DensityUtils.dp2px(context, 1), 0, DensityUtils.dp2px(context, 5), 0);
                tv_tag1.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));

                tv_tag2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_tag2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag2.setSingleLine(true);
                tv_tag2.setPadding(DensityUtils.dp2px(context, 1), 0, DensityUtils.dp2px(context, 5), 0);
                tv_tag2.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));

                //内部元素代码
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params_icon.width = DensityUtils.dp2px(context, 12);
                params_icon.height = DensityUtils.dp2px(context, 12);
                params_icon.setMargins(x - DensityUtils.dp2px(context, 4), y - DensityUtils.dp2px(context, -5), 0, 0);
                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(context, 20);
                params_tip1.height = DensityUtils.dp2px(context, 21);
                params_tip1.setMargins(x + DensityUtils.dp2px(context, 7.4f), y - DensityUtils.dp2px(context, 0.2f), 0, 0);

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(context, 20);
                params_tag1.setMargins(x + DensityUtils.dp2px(context, 22.2f), y - DensityUtils.dp2px(context, 0), 0, 0);

                RelativeLayout.LayoutParams params_icon1 = (RelativeLayout.LayoutParams) icon1.getLayoutParams();
                params_icon1.width = DensityUtils.dp2px(context, 20);
                params_icon1.height = DensityUtils.dp2px(context, 20);
                // Measured after tv_tag1's final text is chosen, so the cart icon starts 28dp plus
                // the width of the text actually shown to the right of x.
                double textWidth = tv_tag1.getPaint().measureText(tv_tag1.getText().toString());

                params_icon1.setMargins(x + DensityUtils.dp2px(context, 28) + (int) textWidth, y - DensityUtils.dp2px(context, 0), 0, 0);
                icon1.setPadding(0, DensityUtils.dp2px(context, 6.2f), 0, DensityUtils.dp2px(context, 6));
                Log.e("huang", "I==" + i + "==" + tv_tag1.getText().toString() + "=====" + tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                // The second row, tip2 and the price tag, sits 23dp below the first.
                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(context, 30);
                params_tip2.height = DensityUtils.dp2px(context, 20);
                params_tip2.setMargins(x + DensityUtils.dp2px(context, 20.6f), y + DensityUtils.dp2px(context, 23), 0, 0);

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(context, 20);
                params_tag2.setMargins(x + DensityUtils.dp2px(context, 46.2f), y + DensityUtils.dp2px(context, 23), 0, 0);
            } else if (productList.get(i).getIsRight() == 1) {
                int state = 0;
//            1：有商品编号，无商品名称，无商品价格
//            2：无商品编号，有商品名称，无商品价格
//            3：无商品编号，无商品名称，有商品价格
//            4：有商品编号，有商品名称，无商品价格
//            5：有商品编号，无商品名称，有商品价格
//            6：无商品编号，有商品名称，有商品价格
//            7：有商品编号，有商品名称，有商品价格
                if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 1;
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 2;
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 3;
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 4;
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 5;
                } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 6;
                } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                    state = 7;
                }
                // Space to the left of the tag: x minus 63dp. Example at density 3 with x=600:
                // 600-111-78=411 px for the name; the price version, using 30dp, gives 399 px.
                int marleft_tag1 = (x) - DensityUtils.dp2px(context, 37) - DensityUtils.dp2px(context, 26);
                int xx = (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString());
                int marleft_tag6 = (x) - DensityUtils.dp2px(context, 37) - DensityUtils.dp2px(context, 30);
                int xx2 = (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString());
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
                iv_tip1.setImageResource(R.drawable.bq1_3);
                iv_tip2.setImageResource(R.drawable.bq2_7);
                iv_tip3.setImageResource(R.drawable.bq1_3);
                tv_tag1.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_tag1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag1.setSingleLine(true);
                // Unlike the right-facing branch, both tags are ellipsized at the end when their
                // content is too wide.
                tv_tag1.setEllipsize(TextUtils.TruncateAt.END);//超出长度，尾部...
                tv_tag1.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 1), 0);
                tv_tag1.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));

                tv_tag2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                tv_tag2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag2.setSingleLine(true);
                tv_tag2.setEllipsize(TextUtils.TruncateAt.END);
                tv_tag2.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 1), 0);
                tv_tag2.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));

                //内部元素代码
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params_icon.width = DensityUtils.dp2px(context, 12);
                params_icon.height = DensityUtils.dp2px(context, 12);
                params_icon.setMargins(x - DensityUtils.dp2px(context, 4), y - DensityUtils.dp2px(context, -5), 0, 0);

                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(context, 20);
                params_tip1.height = DensityUtils.dp2px(context, 21);
                params_tip1.setMargins(x - DensityUtils.dp2px(context, 24.4f), y - DensityUtils.dp2px(context, 0.2f), 0, 0);

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(context, 20);
                Log.e("huang", "TAG-tv_tag1=measureText======" + tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                // The tag is right-aligned toward the point: its left margin is x minus the text
                // width minus 26.4dp. Example: x=600, text 150 px, 26.4dp at density 3 about 79
                // px, so the margin is about 371.
                int marleft_tag2 = (x) - (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString()) - DensityUtils.dp2px(context, 26.4f);
                params_tag1.setMargins(marleft_tag2, y - DensityUtils.dp2px(context, 0), 0, 0);

                RelativeLayout.LayoutParams params_icon1 = (RelativeLayout.LayoutParams) icon1.getLayoutParams();
                params_icon1.width = DensityUtils.dp2px(context, 26);
                params_icon1.height = DensityUtils.dp2px(context, 20);
                Log.e("huang", "I==" + i + "==" + tv_tag1.getText().toString() + "=====" + tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));

                // The cart icon sits a further 52.4dp to the left of the text start, so it appears
                // just before tv_tag1.
                int marleft_tag4 = (x) - (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString()) - DensityUtils.dp2px(context, 32.2f) - DensityUtils.dp2px(context, 20.2f);
                params_icon1.setMargins(marleft_tag4, y - DensityUtils.dp2px(context, 0), 0, 0);
                icon1.setPadding(0, DensityUtils.dp2px(context, 6), 0, DensityUtils.dp2px(context, 6));
                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(context, 30);
                params_tip2.height = DensityUtils.dp2px(context, 21);
                // tip2 sits 52dp left of x and 24dp below, on the second row.
                params_tip2.setMargins(x - DensityUtils.dp2px(context, 52), y + DensityUtils.dp2px(context, 24), 0, 0);

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(context, 19);
                Log.e("huang", "TAG-tv_tag2_tameasureText==" + tv_tag2.getPaint().measureText(tv_tag2.getText().toString()));
                // The price tag is right-aligned the same way, ending 52dp left of x on the second
                // row.
                int marleft_tag3 = (x) - (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString()) - DensityUtils.dp2px(context, 52);
                params_tag2.setMargins(marleft_tag3, y + DensityUtils.dp2px(context, 24), 0, 0);
            }
        }
    }

    /**
     * Holds the row's views. tagViews records the overlay layouts getLabel adds to rl_image, so
     * the next bind can remove exactly those. A click anywhere on the row reports its adapter
     * position to the listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private VideoView videoView;
        private RelativeLayout rl_video;
        private ImageView img;
        private TextView tvTit;
        private MyJCVideoPlayerStandard jc_video2;
        private OnItemClickListener onItemClickListener;
        private RelativeLayout rl_image;
        private List<View> tagViews = new ArrayList<>();

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            videoView = Utils.findViewsById(itemView, R.id.artist_video);
            rl_video = Utils.findViewsById(itemView, R.id.rl_video);
            img = Utils.findViewsById(itemView, R.id.img);
            tvTit = Utils.findViewsById(itemView, R.id.tvTit);
            jc_video2 = Utils.findViewsById(itemView, R.id.jc_video2);
            rl_image = Utils.findViewsById(itemView, R.id.rl_image);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder no
                // longer has a valid adapter position, and that value is passed on unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * This tries frames at 0, 1, 2, 3 and 4 seconds and returns the first one that is non-null. It
     * returns null if every try fails or if setDataSource throws a RuntimeException. The
     * retriever is released in every case.
     */
    public static Bitmap getVideoThumbnail(String url) {
        // Stays null unless some frame is retrieved.
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Passes an empty header map, so the request adds no extra headers.
            retriever.setDataSource(url, new HashMap<String, String>());
            //依次取前5秒内的帧，取到第一张即返回
            for (long i = 0; i < 5*1000; i += 1*1000){
                // OPTION_CLOSEST_SYNC returns the nearest sync frame, so different times can
                // return the same frame.
                bitmap = retriever.getFrameAtTime(i*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if(bitmap!=null){
                    break;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        finally {
            // Runs whether or not setDataSource or frame retrieval failed, so the retriever is
            // released on every path.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }
}
