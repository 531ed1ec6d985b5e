/*
 * Binds a list of ContentList items into a RecyclerView as two kinds of rows: items whose type is
 * "1" become video rows, and every other item becomes an image row. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills in
 * the remark title and the media, using the item's content string as the media source. setList
 * must be called first, since it supplies both the data and the pixel width that getLabel uses.
 * getLabel builds a layer of product tags over an image row: an icon placed at percentage
 * coordinates, plus up to three text labels, each of which opens GoodsPreviewActivity when tapped.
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
 * One adapter with two holder classes; onBindViewHolder tells the rows apart by holder class
 * (instanceof) rather than by the view type number.
 */
public class ContentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by setOnItemClickListener; nothing in the binding code below reads it.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Backing data. It stays null until setList runs, and every positional lookup below indexes
     * into it directly.
     */
    private List<ContentList> list;
    /**
     * width is the available row width in pixels, supplied through setList; getLabel subtracts a
     * 40dp margin from it to get the horizontal span used for tag placement.
     */
    private int width, height;
    private Context context;
    /**
     * Written by doTag from the item at mpos. getLabel declares its own local list with the same
     * name, so it does not touch this field.
     */
    private List<ProductList> productList;
    /**
     * Position of the most recently bound image row; doTag reads it to choose which item's
     * products to load.
     */
    private int mpos;
    private Bitmap bitmap;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list reference instead of copying it, and does not refresh the view. The
     * caller has to notify the adapter after calling this, or rows keep showing the old contents.
     */
    public void setList(List<ContentList> dataList, int width) {
        list = dataList;
        this.width = width;
    }

    public ContentAdapter1(Context ctx) {
        super();
        context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            // View type 0 (item type "1") is the video row, inflated from item_sub2 and held in
            // MyViewHolder.
            case 0:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_sub2,
                        parent, false);
                holder = new MyViewHolder(view2);
                break;
            // View type 1 (any other item type) is the image row, inflated from item_sub1 and held
            // in MyViewHolder1.
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.item_sub1,
                        parent, false);
                holder = new ContentAdapter1.MyViewHolder1(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, so the binding code is never called
        // with list == null.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Video rows show only a title and a player. Image rows also get a click handler and a
        // layout listener.
        if (holder instanceof MyViewHolder) {
            String title = list.get(position).getRemark();
            // A non-empty remark shows tvTit with that text. An empty one hides tvTit.
            if (!TextUtils.isEmpty(title)) {
                ((MyViewHolder) holder).tvTit.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tvTit.setText(title);
            } else {
                ((MyViewHolder) holder).tvTit.setVisibility(View.GONE);
            }

            // The item's content string is the media source for both kinds of row: here it is
            // handed to the player's setUp, and in the image branch the same field goes to Glide.
            Uri.parse(list.get(position).getContent());
            ((MyViewHolder) holder).jc_video2.setUp(list.get(position).getContent(), 0, "");

        } else if (holder instanceof ContentAdapter1.MyViewHolder1) {

            // Recorded so that doTag can later look up this row's products. It reflects only the
            // last image row bound, not any particular visible row.
            mpos = position;
            String title = list.get(position).getRemark();
            if (!TextUtils.isEmpty(title)) {
                ((ContentAdapter1.MyViewHolder1) holder).tvTit.setVisibility(View.VISIBLE);
                ((ContentAdapter1.MyViewHolder1) holder).tvTit.setText(title);
            } else {
                ((ContentAdapter1.MyViewHolder1) holder).tvTit.setVisibility(View.GONE);
            }

            // The content string is loaded as an image URL. If the load fails, kym_logo_03 is
            // shown in its place.
            Glide.with(context).load(list.get(position).getContent()).error(R.drawable.kym_logo_03).into(((ContentAdapter1.MyViewHolder1) holder).img);
            ((ContentAdapter1.MyViewHolder1) holder).img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads list.get(position) at click time, not at bind time, so it
                    // opens whatever item is at that index when the user taps.
                    Intent intent = new Intent(context, DownLoadImagesActivity.class);
                    // The image's content string is passed to DownLoadImagesActivity under the
                    // extra key "qrCode".
                    intent.putExtra("qrCode", list.get(position).getContent());
                    context.startActivity(intent);
                }
            });

            // 首次布局完成后移除监听
            ViewTreeObserver vto = ((ContentAdapter1.MyViewHolder1) holder).rl_image.getViewTreeObserver();
            // Each bind registers a fresh listener on rl_image. It detaches itself on the next
            // global layout pass, so every registration runs at most once.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ((ContentAdapter1.MyViewHolder1) holder).rl_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * Takes the holder type of the other adapter class, ContentAdapter. It reads the products of
     * the item at mpos, not the item at position, and expects getProductList to return a non-null
     * list.
     */
    private void doTag(ContentAdapter.MyViewHolder holder, int position) {
        if (list.size() > 0) {
            productList = list.get(mpos).getProductList();
            if (productList.size() > 0) {
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The constant is on the left of equals, so an item with a null type does not throw; it
        // falls through and becomes an image row.
        if ("1".equals(list.get(position).getType())) {
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Builds a tag overlay for each product of the item at the given position, inside the image
     * row's rl_image. Each call creates new views and adds them to the layout.
     */
    private void getLabel(ContentAdapter1.MyViewHolder1 holder, int positioin) {

        final List<ProductList> productList = list.get(positioin).getProductList();
        for (int i = 0; i < productList.size(); i++) {
            // Every product's name is set to empty before any tags are built, so the flag checks
            // below run against the blanked names.
            productList.get(i).setName("");
        }
        for (int i = 0; i < productList.size(); i++) {
            final int finalI = i;
            // Converts a percentage into a fraction. The cast to double happens before the
            // division, so an xpercent of 25 becomes 0.25 rather than being truncated by integer
            // division.
            double x2 = (double) productList.get(i).getXpercent() / 100;
            double y2 = (double) productList.get(i).getYpercent() / 100;
            Log.e("huang", "x2=" + x2 + "==y2=" + y2);

            Log.e("huang", "x3=" + DensityUtils.dp2px(context, 200) + "==y3=" + DensityUtils.dp2px(context, 320));
            // The horizontal span is the row width minus 40dp. For example, if width is 1080 and
            // dp2px(context, 40) gives 120, x_width is 960, and an xpercent of 25 gives x = 240.
            final int x_width = width - DensityUtils.dp2px(context, 40);
            Log.e("huang", "width=" + width + "==x_width==" + x_width + "==height=" + height);
            int x = (int) (x_width * x2);
            // The vertical span is a fixed 200dp, the same height given to the overlay container
            // further down, so ypercent is measured against the overlay itself.
            int y = (int) (DensityUtils.dp2px(context, 200) * y2);
            productList.get(i).getPicIndex();
            Log.e("huang", "x==" + x + "=======y==" + y);
            //布局初始
            final ImageView icon = new ImageView(context);
            final ImageView iv_tip1 = new ImageView(context);
            iv_tip1.setId(R.id.imgtag_iv_tip1);
            final ImageView iv_tip2 = new ImageView(context);
            iv_tip2.setId(R.id.imgtag_iv_tip2);
            final ImageView iv_tip3 = new ImageView(context);
            iv_tip3.setId(R.id.imgtag_iv_tip3);
            final TextView tv_tag1 = new TextView(context);
            final TextView tv_tag2 = new TextView(context);
            final TextView tv_tag3 = new TextView(context);
            final RelativeLayout rl_item = new RelativeLayout(context);
            //布局属性
            //定位icon
            icon.setImageResource(R.drawable.shop_search_icon_03);
            // All seven views of a product share this click action. It opens GoodsPreviewActivity
            // with the product id, the label id and ttype 2. finalI is used because the loop
            // variable i cannot be captured by an anonymous class.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });
            //定位iv_tip1
            iv_tip1.setImageResource(R.drawable.yrz_bq_icon_03);

            // Same click action as the icon, so tapping a tip dot opens the same preview.
            iv_tip1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });
            //定位iv_tip2
            iv_tip2.setImageResource(R.drawable.yrz_bq_icon_03);

            // Same click action as the icon, so tapping a tip dot opens the same preview.
            iv_tip2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });
            //定位iv_tip3
            iv_tip3.setImageResource(R.drawable.yrz_bq_icon_03);

            // Same click action as the icon, so tapping a tip dot opens the same preview.
            iv_tip3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });


            //检测tv_tag的text是否设置
            int flag = 0;
            // flag records which of product code, name and price are non-empty: 1 to 3 mean
            // exactly one (code, name, price), 4 to 6 mean exactly two (code+name, code+price,
            // name+price), and 7 means all three. When all three are empty flag stays 0, no branch
            // below runs, and all the new views keep their default visible state with no text.
            if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 1;
            } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 2;
            } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 3;
            } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 4;
            } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 5;
            } else if (TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 6;
            } else if (!TextUtils.isEmpty(productList.get(i).getProductCode()) && !TextUtils.isEmpty(productList.get(i).getName()) && !TextUtils.isEmpty(productList.get(i).getPrice())) {
                flag = 7;
            }
            //根据检测来设置显示多少text
            if (flag == 1 || flag == 2 || flag == 3) {
                // One field present: only the first label and its dot are shown. A price is
                // prefixed with "￥ ", so a price of 99 reads "￥ 99".
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag3.setVisibility(View.GONE);
                iv_tip1.setVisibility(View.VISIBLE);
                iv_tip2.setVisibility(View.GONE);
                iv_tip3.setVisibility(View.GONE);
                if (flag == 1) {
                    tv_tag1.setText(productList.get(i).getProductCode());
                } else if (flag == 2) {
                    tv_tag1.setText(productList.get(i).getName());
                } else {
                    tv_tag1.setText("￥ " + productList.get(i).getPrice());
                }
            } else if (flag == 4 || flag == 5 || flag == 6) {
                // Two fields present: the first two rows are shown, always filled in the order
                // code, then name, then price.
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.GONE);
                iv_tip1.setVisibility(View.VISIBLE);
                iv_tip2.setVisibility(View.VISIBLE);
                iv_tip3.setVisibility(View.GONE);
                if (flag == 4) {
                    tv_tag1.setText(productList.get(i).getProductCode());
                    tv_tag2.setText(productList.get(i).getName());
                } else if (flag == 5) {
                    tv_tag1.setText(productList.get(i).getProductCode());
                    tv_tag2.setText("￥ " + productList.get(i).getPrice());
                } else {
                    tv_tag1.setText(productList.get(i).getName());
                    tv_tag2.setText("￥ " + productList.get(i).getPrice());
                }
            } else if (flag == 7) {
                // All three fields present: code, name and price fill rows one to three.
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                iv_tip1.setVisibility(View.VISIBLE);
                iv_tip2.setVisibility(View.VISIBLE);
                iv_tip3.setVisibility(View.VISIBLE);
                tv_tag1.setText(productList.get(i).getProductCode());
                tv_tag2.setText(productList.get(i).getName());
                tv_tag3.setText("￥ " + productList.get(i).getPrice());
            }
            //定位tv_tag
            tv_tag1.setTextColor(context.getResources().getColor(R.color.colorWhite));
            tv_tag1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_tag1.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0);
            tv_tag1.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));
            tv_tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });

            // Second label: same style and same click target as the first.
            tv_tag2.setTextColor(context.getResources().getColor(R.color.colorWhite));
            tv_tag2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_tag2.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0);
            tv_tag2.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));
            tv_tag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });

            // Third label: same style and same click target as the first.
            tv_tag3.setTextColor(context.getResources().getColor(R.color.colorWhite));
            tv_tag3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tv_tag3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_tag3.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0);
            tv_tag3.setBackground(context.getResources().getDrawable(R.drawable.shape_tagimageview));
            tv_tag3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsPreviewActivity.class);
                    intent.putExtra("id", productList.get(finalI).getProductId());
                    intent.putExtra("labelId", productList.get(finalI).getId());
                    intent.putExtra("ttype", 2);
                    context.startActivity(intent);
                }
            });

            //添加布局
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_image.getLayoutParams();
            // getLayoutParams returns rl_image's own params object, so these width and height
            // changes apply to rl_image too. The same object is then given to rl_item, making both
            // match-parent wide and 200dp tall.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dp2px(context, 200);
            // The children have to be added to the RelativeLayout before their layout params are
            // fetched below. A view that is not attached returns no params, and only after addView
            // does it hold RelativeLayout.LayoutParams for the casts to succeed.
            holder.rl_image.addView(rl_item, params);
            rl_item.addView(icon);
            rl_item.addView(iv_tip1);
            rl_item.addView(iv_tip2);
            rl_item.addView(iv_tip3);
            rl_item.addView(tv_tag1);
            rl_item.addView(tv_tag2);
            rl_item.addView(tv_tag3);
            //设置布局位置
            if (productList.get(i).getIsRight() == 0) {
                //定位icon
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // isRight 0 lays the labels out to the right of the point. The 30dp icon is
                // centred on (x, y) by moving it back 15dp on each axis; with x = 240 and 15dp
                // giving 45, its left margin is 195.
                params_icon.width = DensityUtils.dp2px(context, 30);
                params_icon.height = DensityUtils.dp2px(context, 30);
                params_icon.setMargins(x - DensityUtils.dp2px(context, 15), y - DensityUtils.dp2px(context, 15), 0, 0);

                //定位iv_tip1
                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(context, 10);
                params_tip1.height = DensityUtils.dp2px(context, 10);
                // The 10dp dot starts 15dp right of x, at the icon's right edge, and is moved up
                // 5dp so its centre lines up with y.
                params_tip1.setMargins(x + DensityUtils.dp2px(context, 15), y - DensityUtils.dp2px(context, 5), 0, 0);
                //定位tv_tag1

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(context, 30);
                // Each label starts 22.8dp right of x, just past the dot. Its top is y minus 15dp,
                // so the 30dp-tall first label is centred on y.
                int marleft_tag1 = x + DensityUtils.dp2px(context, 22.8f);
                params_tag1.setMargins(marleft_tag1, y - DensityUtils.dp2px(context, 15), 0, 0);

                //定位iv_tip2
                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(context, 10);
                params_tip2.height = DensityUtils.dp2px(context, 10);
                // The rows are 32dp apart: dots sit at y-5, y+27 and y+59 dp, and labels at y-15,
                // y+17 and y+49 dp, so each dot stays 10dp below the top of its label.
                params_tip2.setMargins(x + DensityUtils.dp2px(context, 15), y + DensityUtils.dp2px(context, 27), 0, 0);
                //定位tv_tag2

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(context, 30);
                int marleft_tag2 = x + DensityUtils.dp2px(context, 22.8f);
                // The second label shares the first label's left margin, so the stacked labels
                // stay left-aligned.
                params_tag2.setMargins(marleft_tag2, y + DensityUtils.dp2px(context, 17), 0, 0);

                //定位iv_tip3
                RelativeLayout.LayoutParams params_tip3 = (RelativeLayout.LayoutParams) iv_tip3.getLayoutParams();
                params_tip3.width = DensityUtils.dp2px(context, 10);
                params_tip3.height = DensityUtils.dp2px(context, 10);
                params_tip3.setMargins(x + DensityUtils.dp2px(context, 15), y + DensityUtils.dp2px(context, 59), 0, 0);
                //定位tv_tag3
                RelativeLayout.LayoutParams params_tag3 = (RelativeLayout.LayoutParams) tv_tag3.getLayoutParams();
                params_tag3.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                params_tag3.height = DensityUtils.dp2px(context, 30);
                int marleft_tag3 = x + DensityUtils.dp2px(context, 22.8f);
                // The third label's top at y+49dp follows the same 32dp row step.
                params_tag3.setMargins(marleft_tag3, y + DensityUtils.dp2px(context, 49), 0, 0);
            } else if (productList.get(i).getIsRight() == 1) {
                //箭头指向商品左边
                iv_tip1.setImageResource(R.drawable.yrz_bq_icon);
                // isRight 1 mirrors the layout so the labels sit to the left of the point, using
                // the yrz_bq_icon dots. Any other isRight value skips both branches, and every
                // view keeps zero margins at the container's top-left.
                iv_tip2.setImageResource(R.drawable.yrz_bq_icon);
                iv_tip3.setImageResource(R.drawable.yrz_bq_icon);
                //定位icon
                RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params_icon.width = DensityUtils.dp2px(context, 30);
                params_icon.height = DensityUtils.dp2px(context, 30);
                // The icon is placed exactly as in the right-hand case; only the dots and labels
                // move to the other side.
                params_icon.setMargins(x - DensityUtils.dp2px(context, 15), y - DensityUtils.dp2px(context, 15), 0, 0);
                //定位iv_tip1
                RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                params_tip1.width = DensityUtils.dp2px(context, 10);
                params_tip1.height = DensityUtils.dp2px(context, 10);
                // The dot starts 25dp left of x, so its 10dp body ends at x minus 15dp, the icon's
                // left edge.
                params_tip1.setMargins(x - DensityUtils.dp2px(context, 25), y - DensityUtils.dp2px(context, 5), 0, 0);

                //定位tv_tag1

                RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                params_tag1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params_tag1.height = DensityUtils.dp2px(context, 30);
                Log.e("huang", "TAG-tv_tag1=measureText======" + tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                // The left margin is x minus the measured text width minus 32.5dp, which puts the
                // label's right side near the dot. For example, x = 600, a text width of 150 and
                // 32.5dp giving 98 produce a margin of 352. The text is measured through the
                // view's paint before any layout pass, so it depends on the text and size already
                // being set.
                int marleft_tag1 = x - (int) tv_tag1.getPaint().measureText(tv_tag1.getText().toString()) - DensityUtils.dp2px(context, 32.5f);
                params_tag1.setMargins(marleft_tag1, y - DensityUtils.dp2px(context, 15), 0, 0);
                //定位iv_tip2
                RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                params_tip2.width = DensityUtils.dp2px(context, 10);
                params_tip2.height = DensityUtils.dp2px(context, 10);
                // Second-row dot, on the same 32dp step as in the right-hand layout.
                params_tip2.setMargins(x - DensityUtils.dp2px(context, 25), y + DensityUtils.dp2px(context, 27), 0, 0);
                //定位tv_tag2

                RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                params_tag2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params_tag2.height = DensityUtils.dp2px(context, 30);
                Log.e("huang", "TAG-tv_tag2_tameasureText==" + tv_tag2.getPaint().measureText(tv_tag2.getText().toString()));
                // Each label measures its own text, so labels of different lengths have different
                // left margins but end at roughly the same right edge.
                int marleft_tag2 = x - (int) tv_tag2.getPaint().measureText(tv_tag2.getText().toString()) - DensityUtils.dp2px(context, 32.5f);
                params_tag2.setMargins(marleft_tag2, y + DensityUtils.dp2px(context, 17), 0, 0);

                //定位iv_tip3
                RelativeLayout.LayoutParams params_tip3 = (RelativeLayout.LayoutParams) iv_tip3.getLayoutParams();
                params_tip3.width = DensityUtils.dp2px(context, 10);
                params_tip3.height = DensityUtils.dp2px(context, 10);
                // Third-row dot at y plus 59dp, matching the right-hand layout.
                params_tip3.setMargins(x - DensityUtils.dp2px(context, 25), y + DensityUtils.dp2px(context, 59), 0, 0);
                //定位tv_tag3
                RelativeLayout.LayoutParams params_tag3 = (RelativeLayout.LayoutParams) tv_tag3.getLayoutParams();
                params_tag3.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                params_tag3.height = DensityUtils.dp2px(context, 30);
                Log.e("huang", "measureText======" + tv_tag3.getPaint().measureText(tv_tag3.getText().toString()));
                // Same right-aligned calculation for the third label. If the text is wider than x,
                // the margin becomes negative and the label starts to the left of the container.
                int marleft_tag3 = x - (int) tv_tag3.getPaint().measureText(tv_tag3.getText().toString()) - DensityUtils.dp2px(context, 32.5f);
                params_tag3.setMargins(marleft_tag3, y + DensityUtils.dp2px(context, 49), 0, 0);
            }


        }
    }

    /**
     * Holder for image rows (view type 1). It looks up the same view ids as MyViewHolder; the two
     * holders differ only in their class, which is what onBindViewHolder checks.
     */
    public class MyViewHolder1 extends RecyclerView.ViewHolder {

        private VideoView videoView;
        private RelativeLayout rl_video;
        private ImageView img;
        private MyJCVideoPlayerStandard jc_video2;
        private TextView tvTit;
        private RelativeLayout rl_image;
        public MyViewHolder1(View itemView) {
            super(itemView);

            videoView = Utils.findViewsById(itemView, R.id.artist_video);
            rl_video = Utils.findViewsById(itemView, R.id.rl_video);
            img = Utils.findViewsById(itemView, R.id.img);
            tvTit = Utils.findViewsById(itemView, R.id.tvTit);
            jc_video2 = Utils.findViewsById(itemView, R.id.jc_video2);
            // rl_image is the container that getLabel adds the product tag layers to, and whose
            // layout listener is set during binding.
            rl_image=Utils.findViewsById(itemView,R.id.rl_image);
        }
    }

    /**
     * Holder for video rows (view type 0). Binding only uses its title view and jc_video2.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private VideoView videoView;
        private RelativeLayout rl_video;
        private ImageView img;
        private TextView tvTit;
        private MyJCVideoPlayerStandard jc_video2;
        private RelativeLayout rl_image;
        public MyViewHolder(View itemView) {
            super(itemView);

            videoView = Utils.findViewsById(itemView, R.id.artist_video);
            rl_video = Utils.findViewsById(itemView, R.id.rl_video);
            img = Utils.findViewsById(itemView, R.id.img);
            tvTit = Utils.findViewsById(itemView, R.id.tvTit);
            // The player that receives the item's content string through setUp when the row is
            // bound.
            jc_video2 = Utils.findViewsById(itemView, R.id.jc_video2);
            rl_image=Utils.findViewsById(itemView,R.id.rl_image);
        }
    }
}
