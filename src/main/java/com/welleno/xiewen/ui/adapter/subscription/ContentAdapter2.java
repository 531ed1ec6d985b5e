/*
 * Binds a list of subscription rows to RecyclerView items: a row whose type is "1" shows a titled
 * video player, and every other row shows a titled image with product tags drawn over it. For
 * image rows, onBindViewHolder loads the picture with Glide and waits for the next global layout
 * of the image container. It then calls doTag, which removes old tag layers and calls getLabel to
 * build one positioned overlay per product. Taps on the image open DownLoadImagesActivity, taps on
 * tags open GoodsPreviewActivity, and taps elsewhere on a row go to the registered
 * OnItemClickListener.
 */
package com.welleno.xiewen.ui.adapter.subscription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ContentList;
import com.welleno.xiewen.bean.ecology.ProductList;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.main.DownLoadImagesActivity;
import com.welleno.xiewen.ui.activity.order.GoodsPreviewActivity;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyJCVideoPlayerStandard;

import java.util.List;

/**
 * 带标题的订阅
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.MyViewHolder> {


    /**
     * Handed to each MyViewHolder in its constructor, so a holder keeps whatever listener was set
     * when it was created.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Holders that already exist keep the listener they were built with, so call this before the
     * RecyclerView creates its first holder.
     */
    public void setOnItemClickListener(OnItemClickListener
                                               onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }


    private int mpos;
    /**
     * Rows to show, replaced wholesale by setList; item getType decides between the video layout
     * ("1") and the image-with-tags layout (anything else).
     */
    private List<ContentList> list;
    private Context context;
    /**
     * Horizontal extent in pixels used by getLabel: tag x positions are computed over this width
     * minus 40dp.
     */
    private int width;
    private int height;

    /**
     * Only stores the references and does not notify the adapter, so the caller must trigger a
     * refresh such as notifyDataSetChanged for the new rows to appear.
     */
    public void setList(List<ContentList> list, int width) {
        this.list = list;
        this.width = width;
    }

    /**
     * The context inflates rows, drives Glide and starts activities; Android requires
     * FLAG_ACTIVITY_NEW_TASK for startActivity from a non-Activity context, and this code does not
     * add it.
     */
    public ContentAdapter2(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_* attributes on the root of item_sub.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub, parent, false), onItemClickListener);
    }


    private Bitmap bitmap;
    /**
     * Overwritten by every doTag call; getLabel reads its own local copy of the same list rather
     * than this field.
     */
    private List<ProductList> productList;
    /**
     * Private marker set on each per-product overlay; doTag compares tags with ==, so only
     * overlays carrying this exact object are removed and other children of rl_image survive.
     */
    private static final Object TAG_LAYER = new Object();


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getType must not be null, since equals is called on it; any value other than "1",
        // including an empty string, takes the image branch.
        if (list.get(position).getType().equals("1")) {
            String remark = list.get(position).getRemark();
            if (!TextUtils.isEmpty(remark)) {
                holder.tvTit.setVisibility(View.VISIBLE);
                holder.tvTit.setText(remark);
            } else {
                holder.tvTit.setVisibility(View.GONE);
            }
            // The video container is shown and the image container and image are hidden, so a
            // recycled holder that last showed an image row switches cleanly.
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.rl_image.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            Uri.parse(list.get(position).getContent());
            // The row's content string is passed to the player as its source, with an empty title.
            holder.jc_video2.setUp(list.get(position).getContent(), 0, "");

        } else {
            // mpos records the row most recently bound as an image.
            mpos = position;
            // The reverse of the video branch: the video container is hidden and the image views
            // are shown, so a holder recycled from a video row displays correctly.
            holder.rl_video.setVisibility(View.GONE);
            holder.rl_image.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            String remark = list.get(position).getRemark();
            if (!TextUtils.isEmpty(remark)) {
                holder.tvTit.setVisibility(View.VISIBLE);
                holder.tvTit.setText(remark);
            } else {
                holder.tvTit.setVisibility(View.GONE);
            }
            holder.img.setImageResource(R.drawable.actionbar_camera_icon);
            // If the load fails, Glide shows kym_logo_03 in the image view.
            Glide.with(context).load(list.get(position).getContent()).error(R.drawable.kym_logo_03).into(holder.img);
            // The listener captures the bound position, so it reads the content of the row this
            // holder was bound to at that moment.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DownLoadImagesActivity.class);
                    i.putExtra("qrCode", list.get(position).getContent());
                    context.startActivity(i);
                }
            });

            // place the product tags once the image container has been laid out
            ViewTreeObserver vto = holder.rl_image.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener on its first callback makes doTag run once per bind
                    // instead of on every later layout pass of the row.
                    holder.rl_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    doTag(holder, position);
                }
            });

        }
    }

    /**
     * Removes tag layers from earlier binds, then places product tags only when the list is
     * non-empty and the product list at position is non-empty.
     */
    private void doTag(MyViewHolder holder, int position) {
        // Walking from the last child down keeps the indices still to be visited valid when a
        // child is removed.
        for (int i = holder.rl_image.getChildCount() - 1; i >= 0; i--) {
            if (holder.rl_image.getChildAt(i).getTag() == TAG_LAYER) {
                holder.rl_image.removeViewAt(i);
            }
        }
        // Old overlays are cleared before this check, so a row with no products ends up with no
        // tags at all.
        if (list.size() > 0) {
            // The emptiness check and getLabel both read the item at position. getProductList
            // must not return null here.
            productList = list.get(position).getProductList();
            // An empty product list draws nothing, and getLabel is not called.
            if (productList.size() > 0) {
                getLabel(holder, position);
            }
        }
    }


    /**
     * Builds one RelativeLayout overlay per product, filling it with a 30dp icon at the product's
     * point and up to three text tags with small tip images. Each tag is placed by top and left
     * margins, with no layout rules.
     */
    private void getLabel(MyViewHolder holder, int positioin) {
        final List<ProductList> productList = list.get(positioin).getProductList();
        for (int i = 0; i < productList.size(); i++) {
            // The names are cleared in the shared bean objects before the branch test below, so
            // every product reaches that test with an empty name.
            productList.get(i).setName("");
        }
        for (int i = 0; i < productList.size(); i++) {
            final int finalI = i;

            // The stored percentages become fractions; for example an xpercent of 50 gives x2 =
            // 0.5.
            double x2 = Double.valueOf(productList.get(i).getXpercent()) / 100;
            double y2 = Double.valueOf(productList.get(i).getYpercent()) / 100;

            Log.e("huang", "x2=" + x2 + "==" + "y2=" + y2);
            Log.e("huang", "x3=" + DensityUtils.dp2px(context, 200) + "==" + "y3=" + DensityUtils.dp2px(context, 320));
            // If width is 1080 and dp2px(40) returns 120, x_width is 960, so x2 = 0.5 gives x =
            // 480.
            int x_width = width - DensityUtils.dp2px(context, 40);
            Log.e("huang", "width=" + this.width + "==" + "x_width==" + x_width + "==" + "height=" + height);

            int x = (int) (x_width * x2);
            // y is measured against a fixed 200dp height, which matches the height given to the
            // overlay container below.
            int y = (int) (DensityUtils.dp2px(context, 200) * y2);
            productList.get(i).getPicIndex();
            Log.e("huang", "x==" + x + "=======" + "y==" + y);


            // Fresh views are created for every product on every call; doTag can remove them on
            // the next bind because each container carries TAG_LAYER.
            ImageView icon = new ImageView(context);
            ImageView iv_tip1 = new ImageView(context);
            iv_tip1.setId(R.id.imgtag_iv_tip1);
            ImageView iv_tip2 = new ImageView(context);
            iv_tip2.setId(R.id.imgtag_iv_tip2);
            ImageView iv_tip3 = new ImageView(context);
            iv_tip3.setId(R.id.imgtag_iv_tip3);


            TextView tv_tag1 = new TextView(context);
            TextView tv_tag2 = new TextView(context);
            TextView tv_tag3 = new TextView(context);
            RelativeLayout rl_item = new RelativeLayout(context);
            // doTag uses this tag to find and remove the container on the next bind.
            rl_item.setTag(TAG_LAYER);

            icon.setImageResource(R.drawable.shop_search_icon_03);
            // Every clickable piece of the tag opens GoodsPreviewActivity with the same extras:
            // the product id, the label id and ttype 2. finalI makes the loop index usable inside
            // these listeners.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);

                }
            });
            iv_tip1.setImageResource(R.drawable.yrz_bq_icon_03);
            iv_tip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);
                }
            });
            iv_tip2.setImageResource(R.drawable.yrz_bq_icon_03);
            iv_tip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);
                }
            });
            iv_tip3.setImageResource(R.drawable.yrz_bq_icon_03);
            iv_tip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);
                }
            });
            int branch = 0;
            // Each non-empty field among product code, name and price adds one line, in that
            // order. Branches 1–3 give one line, 4–6 give two and 7 gives three. When all three
            // fields are empty, no condition matches and branch stays 0.
            if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 1;
            } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 2;
            } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 3;
            } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 4;
            } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 5;
            } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 6;
            } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                branch = 7;
            }
            switch (branch) {
                // In case 0 the views keep their default visibility, and the text views keep empty
                // text.
                case 0:
                    break;
                case 1:
                case 2:
                case 3:
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag3.setVisibility(View.GONE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.GONE);
                    iv_tip3.setVisibility(View.GONE);
                    if (branch == 1) {
                        tv_tag1.setText(productList.get(i).getProductCode());
                    } else if (branch == 2) {
                        tv_tag1.setText(productList.get(i).getName());
                    } else {
                        // A price alone shows as "￥ " plus the price; a price of 99 appears as "￥
                        // 99".
                        tv_tag1.setText("￥ " + productList.get(i).getPrice());
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.GONE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.VISIBLE);
                    iv_tip3.setVisibility(View.GONE);
                    if (branch == 4) {
                        tv_tag1.setText(productList.get(i).getProductCode());
                        tv_tag2.setText(productList.get(i).getName());
                    } else if (branch == 5) {
                        tv_tag1.setText(productList.get(i).getProductCode());
                        tv_tag2.setText("￥ " + productList.get(i).getPrice());
                    } else {
                        tv_tag1.setText(productList.get(i).getName());
                        tv_tag2.setText("￥ " + productList.get(i).getPrice());
                    }
                    break;
                case 7:
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.VISIBLE);
                    iv_tip1.setVisibility(View.VISIBLE);
                    iv_tip2.setVisibility(View.VISIBLE);
                    iv_tip3.setVisibility(View.VISIBLE);
                    tv_tag1.setText(productList.get(i).getProductCode());
                    tv_tag2.setText(productList.get(i).getName());
                    tv_tag3.setText("￥ " + productList.get(i).getPrice());
                    break;
            }
            // Text size is set here, before the isRight == 1 block measures the text with the same
            // paint, so those measurements use the 10sp size.
            tv_tag1.setTextColor(context.getResources().getColor(R.color.colorWhite));
            tv_tag1.setGravity(Gravity.RIGHT | Gravity.CENTER);
            tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_tag1.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0);
            tv_tag1.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));
            tv_tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);
                }
            });
            tv_tag2.setTextColor(context.getResources().getColor(R.color.colorWhite));
            tv_tag2.setGravity(Gravity.RIGHT | Gravity.CENTER);
            tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_tag2.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0);
            tv_tag2.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));
            tv_tag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);
                }
            });
            tv_tag3.setTextColor(context.getResources().getColor(R.color.colorWhite));
            tv_tag3.setGravity(Gravity.RIGHT | Gravity.CENTER);
            tv_tag3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_tag3.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0);
            tv_tag3.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));
            tv_tag3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GoodsPreviewActivity.class);
                    i.putExtra("id", productList.get(finalI).getProductId());
                    i.putExtra("labelId", productList.get(finalI).getId());
                    i.putExtra("ttype", 2);
                    context.startActivity(i);
                }
            });
            // The cast requires rl_image's parent to be a LinearLayout. The overlay is then added
            // to fill rl_image's width at 200dp, the height that y was scaled to.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_image.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dp2px(context, 200);
            holder.rl_image.addView(rl_item, params);
            // The children must be added before their layout params are read below: addView gives
            // each one RelativeLayout params, and without that the casts would find null.
            rl_item.addView(icon);
            rl_item.addView(iv_tip1);
            rl_item.addView(iv_tip2);
            rl_item.addView(iv_tip3);
            rl_item.addView(tv_tag1);
            rl_item.addView(tv_tag2);
            rl_item.addView(tv_tag3);
            // For isRight 0, tags extend to the right of the point. The 30dp icon is centred on
            // (x, y), and each 10dp tip sits 15dp right of x. Each 30dp tag starts 22.8dp right of
            // x, and rows step down by 32dp: tips at y-5, y+27, y+59 and tags at y-15, y+17, y+49.
            // Any isRight value other than 0 or 1 leaves every piece at the overlay's top-left
            // corner.
            if (productList.get(i).getIsRight() == 0) {
                // 标签显示右
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params_icon.width = DensityUtils.dp2px(context, 30);
                params_icon.height = DensityUtils.dp2px(context, 30);
                params_icon.setMargins(x - DensityUtils.dp2px(context, 15), y - DensityUtils.dp2px(context, 15), 0, 0);

                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(context, 10);
                params_tip1.height = DensityUtils.dp2px(context, 10);
                params_tip1.setMargins(x + DensityUtils.dp2px(context, 15), y - DensityUtils.dp2px(context, 5), 0, 0);

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(context, 30);
                int marleft_tag1 = x + DensityUtils.dp2px(context, 22.8f);
                params_tag1.setMargins(marleft_tag1, y - DensityUtils.dp2px(context, 15), 0, 0);

                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(context, 10);
                params_tip2.height = DensityUtils.dp2px(context, 10);
                params_tip2.setMargins(x + DensityUtils.dp2px(context, 15), y + DensityUtils.dp2px(context, 27), 0, 0);

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(context, 30);
                int marleft_tag2 = x + DensityUtils.dp2px(context, 22.8f);
                params_tag2.setMargins(marleft_tag2, y + DensityUtils.dp2px(context, 17), 0, 0);

                RelativeLayout.LayoutParams params_tip3 = (RelativeLayout.LayoutParams) iv_tip3.getLayoutParams();
                params_tip3.width = DensityUtils.dp2px(context, 10);
                params_tip3.height = DensityUtils.dp2px(context, 10);
                params_tip3.setMargins(x + DensityUtils.dp2px(context, 15), y + DensityUtils.dp2px(context, 59), 0, 0);

                RelativeLayout.LayoutParams params_tag3 = (RelativeLayout.LayoutParams) tv_tag3.getLayoutParams();
                params_tag3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag3.height = DensityUtils.dp2px(context, 30);
                int marleft_tag3 = x + DensityUtils.dp2px(context, 22.8f);
                params_tag3.setMargins(marleft_tag3, y + DensityUtils.dp2px(context, 49), 0, 0);
            } else if (productList.get(i).getIsRight() == 1) {
                iv_tip1.setImageResource(R.drawable.yrz_bq_icon);
                iv_tip2.setImageResource(R.drawable.yrz_bq_icon);
                iv_tip3.setImageResource(R.drawable.yrz_bq_icon);
                // 标签显示左
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params_icon.width = DensityUtils.dp2px(context, 30);
                params_icon.height = DensityUtils.dp2px(context, 30);
                params_icon.setMargins(x - DensityUtils.dp2px(context, 15), y - DensityUtils.dp2px(context, 15), 0, 0);

                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(context, 10);
                params_tip1.height = DensityUtils.dp2px(context, 10);
                params_tip1.setMargins(x - DensityUtils.dp2px(context, 25), y - DensityUtils.dp2px(context, 5), 0, 0);

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(context, 30);
                Log.e("huang", "TAG-" + "tv_tag1=" + "measureText======" + tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                // The left margin is x minus the text width minus 32.5dp. If x = 480, the text
                // measures 60px and dp2px(32.5f) returns 97, the tag starts at 323. measureText
                // counts only the glyphs, not the 5dp padding on each side.
                int marleft_tag1 = x - (int) (tv_tag1.getPaint().measureText(tv_tag1.getText().toString())) - DensityUtils.dp2px(context, 32.5f);
                params_tag1.setMargins(marleft_tag1, y - DensityUtils.dp2px(context, 15), 0, 0);

                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(context, 10);
                params_tip2.height = DensityUtils.dp2px(context, 10);
                params_tip2.setMargins(x - DensityUtils.dp2px(context, 25), y + DensityUtils.dp2px(context, 27), 0, 0);

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(context, 30);
                Log.e("huang", "TAG-" + "tv_tag2" + "_" + "tameasureText==" + tv_tag2.getPaint().measureText(tv_tag2.getText().toString()));
                int marleft_tag2 = x - (int) (tv_tag2.getPaint().measureText(tv_tag2.getText().toString())) - DensityUtils.dp2px(context, 32.5f);
                params_tag2.setMargins(marleft_tag2, y + DensityUtils.dp2px(context, 17), 0, 0);

                RelativeLayout.LayoutParams params_tip3 = (RelativeLayout.LayoutParams) iv_tip3.getLayoutParams();
                params_tip3.width = DensityUtils.dp2px(context, 10);
                params_tip3.height = DensityUtils.dp2px(context, 10);
                params_tip3.setMargins(x - DensityUtils.dp2px(context, 25), y + DensityUtils.dp2px(context, 59), 0, 0);

                RelativeLayout.LayoutParams params_tag3 = (RelativeLayout.LayoutParams) tv_tag3.getLayoutParams();
                params_tag3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params_tag3.height = DensityUtils.dp2px(context, 30);
                Log.e("huang", "measureText======" + tv_tag3.getPaint().measureText(tv_tag3.getText().toString()));
                int marleft_tag3 = x - (int) (tv_tag3.getPaint().measureText(tv_tag3.getText().toString())) - DensityUtils.dp2px(context, 32.5f);
                params_tag3.setMargins(marleft_tag3, y + DensityUtils.dp2px(context, 49), 0, 0);
            }
        }

    }


    @Override
    public int getItemCount() {
        // Rows are shown only when the list holds exactly three entries; a null list, an empty
        // list or any other size yields zero rows.
        return list != null && list.size() != 0 ? (list.size() == 3 ? list.size() : 0) : 0;
    }


    /**
     * Holds the views of one item_sub row and forwards taps on the whole row to the adapter's
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private VideoView videoView;
        private RelativeLayout rl_video;
        private ImageView img;
        private TextView tvTit;
        private MyJCVideoPlayerStandard jc_video2;
        private RelativeLayout rl_image;

        private OnItemClickListener onItemClickListener;

        /**
         * The listener is fixed at construction, and the click handler is registered on the root
         * view, so taps on the image and on tags are handled by their own listeners instead.
         */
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
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current adapter position, and that value is passed on unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }

    }


}
