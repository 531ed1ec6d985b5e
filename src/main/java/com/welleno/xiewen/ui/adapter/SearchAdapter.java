/*
 * Binds search results into a RecyclerView using one of three row layouts, chosen for the whole
 * list by the public `type` string rather than per item: "1" gives shop rows, "2" author rows, and
 * any other number article rows. getItemViewType parses `type` for every position,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder branches on the
 * holder's class to fill it from the SearchAnser at that position. Taps go to one
 * AllShopAdapter.OnItemClickListener, which gets the tapped view and the row's current layout
 * position. `type` and the list should be changed together, then the adapter notified, so that the
 * holders already made match the data.
 */
package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.SearchAnser;
import com.welleno.xiewen.ui.adapter.ecology.AllShopAdapter;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter implements AdapterData {
    /**
     * Shared by all three row kinds. Bind only attaches click handlers while this is non-null, so
     * it must be set before rows are bound for taps to reach it.
     */
    AllShopAdapter.OnItemClickListener onItemClickListener;
    /**
     * The constructor and setBean store the caller's list reference instead of a copy, so outside
     * edits to that list show up here on the next bind.
     */
    public List<SearchAnser> searchAnserList = new ArrayList<>();
    Context context;
    /**
     * Parsed with Integer.parseInt in getItemViewType, so a non-numeric value throws
     * NumberFormatException there; "1" selects shop rows until changed.
     */
    public String type = "1";

    /**
     * The context is kept for layout inflation and for Glide and ImageLoaderUtils image loads
     * during bind.
     */
    public SearchAdapter(Context context, List<SearchAnser> searchAnserList) {
        super();
        this.context = context;
        this.searchAnserList = searchAnserList;
    }

    public AllShopAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so every row in one pass gets the same layout;
        // values other than 1 and 2, such as 0 or 3, fall through to the article layout.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.item_allshop, parent, false);
                MyViewHolder myViewHolder = new MyViewHolder(view);
                return myViewHolder;
            case 2:

                View view2 = LayoutInflater.from(context).inflate(R.layout.item_author_concern, parent, false);
                MyViewHolder2 myViewHolder2 = new MyViewHolder2(view2);

                return myViewHolder2;

            default:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
                MyViewHolder3 myViewHolder3 = new MyViewHolder3(view3);
                return myViewHolder3;
        }


    }

    public void setOnItemClickListener(AllShopAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder's class, fixed when it was created, decides which SearchAnser fields are
        // read: name, type text and picture for shops.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).tv_name.setText(searchAnserList.get(position).getName());
            ((MyViewHolder) holder).tv_des.setText(searchAnserList.get(position).getTypeStr());
            Glide.with(context).load(searchAnserList.get(position).getPic()).into(((MyViewHolder) holder).iv_pic);
            if (onItemClickListener != null) {
                ((MyViewHolder) holder).button_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not captured at bind, so a
                        // row that moved after inserts or removals still reports where it is now.
                        onItemClickListener.onItemClcik(((MyViewHolder) holder).button_enter, holder.getLayoutPosition());
                    }
                });

            }
        } else if (holder instanceof MyViewHolder2) {
            if (onItemClickListener != null) {
                ((MyViewHolder2) holder).rl_author_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClcik(((MyViewHolder2) holder).rl_author_all, holder.getLayoutPosition());
                    }
                });
            }

            ((MyViewHolder2) holder).count.setVisibility(View.GONE);
            ((MyViewHolder2) holder).tv_up.setVisibility(View.GONE);
            ((MyViewHolder2) holder).name.setText(searchAnserList.get(position).getName());
            // Loads the author avatar with kym_logo_03 as the drawable passed for this image.
            ImageLoaderUtils.initImage(context, searchAnserList.get(position).getPic(), ((MyViewHolder2) holder).head, R.drawable.kym_logo_03);

            // A storeId of "0" hides the seller badge and any other value shows it; the value is
            // compared with equals, so a null storeId throws here.
            if (!searchAnserList.get(position).getStoreId().equals("0")) {
                ((MyViewHolder2) holder).seller.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder2) holder).seller.setVisibility(View.GONE);
            }
            // Identity levels add badges cumulatively: "0" shows none, "1" big_V only, "2" big_V
            // and professional, "3" all three. A value outside these matches no case, so the
            // badges keep whatever visibility this recycled holder had from its last row.
            switch (searchAnserList.get(position).getIdentity()) {
                case "0":
                    ((MyViewHolder2) holder).big_V.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.GONE);
                    break;
                case "1":
                    ((MyViewHolder2) holder).big_V.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.GONE);

                    break;
                case "2":
                    ((MyViewHolder2) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).big_V.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.GONE);

                    break;
                case "3":
                    ((MyViewHolder2) holder).lecturer.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).professional.setVisibility(View.VISIBLE);
                    ((MyViewHolder2) holder).big_V.setVisibility(View.VISIBLE);

                    break;
            }
            ((MyViewHolder2) holder).type.setText(searchAnserList.get(position).getRemark());
        } else if (holder instanceof MyViewHolder3) {
            if (onItemClickListener != null) {
                ((MyViewHolder3) holder).rl_article_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClcik(((MyViewHolder3) holder).rl_article_all, holder.getLayoutPosition());
                    }
                });

            }
            // Article rows only show the big_V badge: "0" hides it and "1" to "3" show it; any
            // other value leaves it as the recycled holder had it.
            switch (searchAnserList.get(position).getIdentity()) {
                case "0":
                    ((MyViewHolder3) holder).big_V.setVisibility(View.GONE);
                    break;
                case "1":
                    ((MyViewHolder3) holder).big_V.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ((MyViewHolder3) holder).big_V.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    ((MyViewHolder3) holder).big_V.setVisibility(View.VISIBLE);
                    break;
            }
            // With one or two covers, only the first is shown, as one large image in a 200dp
            // block. An empty cover list hides the cover images and the picture count.
            if (searchAnserList.get(position).getCoverList().size() <= 2 && searchAnserList.get(position).getCoverList().size() > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((MyViewHolder3) holder).rl7.getLayoutParams();
                // dp2px converts 200dp to pixels for this screen's density, so the block keeps the
                // same physical size on every device.
                params.height = DensityUtils.dp2px(context, 200f);
                ((MyViewHolder3) holder).rl7.setLayoutParams(params);
                ((MyViewHolder3) holder).rl_9.setVisibility(View.VISIBLE);
                ((MyViewHolder3) holder).iv_cover.setVisibility(View.VISIBLE);
                ((MyViewHolder3) holder).iv_pic1.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_pic2.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_pic3.setVisibility(View.GONE);
                // A picture count of 0 hides the label; for example a count of 5 shows "5张" over
                // the single cover.
                if (searchAnserList.get(position).getPicCount() != 0) {
                    ((MyViewHolder3) holder).img_numss.setVisibility(View.VISIBLE);
                    ((MyViewHolder3) holder).img_numss.setText(searchAnserList.get(position).getPicCount() + "张");
                } else {
                    ((MyViewHolder3) holder).img_numss.setVisibility(View.GONE);
                }
                Glide.with(context).load(searchAnserList.get(position).getCoverList().get(0)).into(((MyViewHolder3) holder).iv_cover);
            } else if (searchAnserList.get(position).getCoverList().size() >= 3) {
                // With three or more covers only the first three are shown, one per thumbnail; a
                // list of five covers loads indices 0, 1 and 2 and ignores the rest. The large
                // cover, the count label and rl_9 are hidden.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((MyViewHolder3) holder).rl7.getLayoutParams();
                ((MyViewHolder3) holder).rl_9.setVisibility(View.GONE);
                // The height is set on every bind because a recycled holder may still carry the
                // 200dp height from an earlier one- or two-cover row.
                params.height = DensityUtils.dp2px(context, 120f);
                ((MyViewHolder3) holder).rl7.setLayoutParams(params);
                ((MyViewHolder3) holder).img_numss.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_cover.setVisibility(View.GONE);

                ((MyViewHolder3) holder).iv_pic1.setVisibility(View.VISIBLE);
                ((MyViewHolder3) holder).iv_pic2.setVisibility(View.VISIBLE);
                ((MyViewHolder3) holder).iv_pic3.setVisibility(View.VISIBLE);
                Glide.with(context).load(searchAnserList.get(position).getCoverList().get(0)).into(((MyViewHolder3) holder).iv_pic1);
                Glide.with(context).load(searchAnserList.get(position).getCoverList().get(1)).into(((MyViewHolder3) holder).iv_pic2);
                Glide.with(context).load(searchAnserList.get(position).getCoverList().get(2)).into(((MyViewHolder3) holder).iv_pic3);
            } else {
                ((MyViewHolder3) holder).rl_9.setVisibility(View.GONE);
                ((MyViewHolder3) holder).img_numss.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_cover.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_pic1.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_pic2.setVisibility(View.GONE);
                ((MyViewHolder3) holder).iv_pic3.setVisibility(View.GONE);
            }

            ((MyViewHolder3) holder).title.setText(searchAnserList.get(position).getTitle());
            ((MyViewHolder3) holder).des.setText(searchAnserList.get(position).getAuthorRemark());
            ((MyViewHolder3) holder).com_2.setText("评论数" + searchAnserList.get(position).getCommentCount() + " " + searchAnserList.get(position).getTimeStr());
            // If the author picture fails to load, Glide shows default_pic instead.
            Glide.with(context).load(searchAnserList.get(position).getAuthorPic()).error(R.drawable.default_pic).into(((MyViewHolder3) holder).head);
            ((MyViewHolder3) holder).name.setText(searchAnserList.get(position).getAuthorName());
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so all items share one view type and RecyclerView only ever recycles
        // holders of that one kind.
        return Integer.parseInt(type);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called and no list index is
        // read.
        return searchAnserList.size();
    }

    @Override
    public void setBean(List list) {
        // Takes a raw List, so elements are not type-checked here; anything other than SearchAnser
        // throws ClassCastException when its row is bound. The caller has to notify the adapter
        // afterwards, since this only swaps the reference.
        this.searchAnserList = list;
    }


    /**
     * Shop row holder; it looks up its views once when created so that binds do no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_des, tv_name;
        private RoundedImageView iv_pic;
        RoundTextView button_enter;

        public MyViewHolder(View view) {
            super(view);
            tv_des = Utils.findViewsById(view, R.id.itemallshop_tv_des);
            tv_name = Utils.findViewsById(view, R.id.itemallshop_tv_name);
            iv_pic = Utils.findViewsById(view, R.id.itemallshop_iv_pic);
            // button_enter, not the whole row, is the view that receives the shop click handler.
            button_enter = Utils.findViewsById(view, R.id.allshop_enter_shop);

        }
    }

    /**
     * Author row holder; in bind the count and tv_up views are always hidden, and the remark text
     * goes into `type`.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        private RelativeLayout rl_author_all;
        private ImageView big_V;
        private CircleImageView head;
        private TextView name, type;
        private RoundTextView professional, lecturer, seller, count, tv_up;
        private com.welleno.xiewen.listener.OnItemClickListener mOnItemClickListener;


        public MyViewHolder2(View itemView) {
            super(itemView);
            // rl_author_all is the row's container and the view that receives the author click
            // handler.
            rl_author_all = Utils.findViewsById(itemView, R.id.rl_author_all);
            big_V = Utils.findViewsById(itemView, R.id.author_concern_iv_V);
            head = Utils.findViewsById(itemView, R.id.author_concern_civ_head);
            name = Utils.findViewsById(itemView, R.id.author_concern_tv_name);
            type = Utils.findViewsById(itemView, R.id.author_concern_tv_type);
            professional = Utils.findViewsById(itemView, R.id.author_concern_rtv_professional);
            lecturer = Utils.findViewsById(itemView, R.id.author_concern_rtv_lecturer);
            seller = Utils.findViewsById(itemView, R.id.author_concern_rtv_seller);
            count = Utils.findViewsById(itemView, R.id.author_concern_rtv_concern);
            tv_up = Utils.findViewsById(itemView, R.id.tv_up);
        }
    }


    /**
     * Article row holder: one large cover, or three thumbnails, plus title, author line and
     * comment count. Fields that the constructor does not look up, such as professional or type,
     * stay null and are not touched in bind.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {

        RelativeLayout rl_9, rl_article_all;
        /**
         * Bind casts rl7's layout params to RelativeLayout.LayoutParams, which only works while
         * rl7's parent in item_article is a RelativeLayout, even though rl7 itself is a
         * LinearLayout.
         */
        private LinearLayout rl7;
        private ImageView iv_cover, iv_pic1, iv_pic2, iv_pic3, big_V;
        private TextView title, des, com_2, name, img_numss;
        private CircleImageView head;
        private RoundTextView professional, lecturer, seller, count;
        private ImageView imgs1;
        private com.welleno.xiewen.listener.OnItemClickListener mOnItemClickListener;
        private TextView type;

        public MyViewHolder3(View itemView) {
            super(itemView);
            iv_cover = Utils.findViewsById(itemView, R.id.author_concern_iv_pic);
            title = Utils.findViewsById(itemView, R.id.author_concern_tv_title);
            rl_article_all = Utils.findViewsById(itemView, R.id.rl_article_all);
            rl7 = Utils.findViewsById(itemView, R.id.rl7);
            // img_numss is the picture-count label, shown only in the one- or two-cover layout.
            img_numss = Utils.findViewsById(itemView, R.id.img_numss);
            big_V = Utils.findViewsById(itemView, R.id.author_concern_iv_V);
            // des reuses the author type text view id to show the article's author remark.
            des = Utils.findViewsById(itemView, R.id.author_concern_tv_type);
            head = Utils.findViewsById(itemView, R.id.author_concern_civ_head);
            com_2 = Utils.findViewsById(itemView, R.id.author_concern_tv_com);
            name = Utils.findViewsById(itemView, R.id.author_concern_tv_name);
            iv_pic1 = Utils.findViewsById(itemView, R.id.artist_iv_pic1);
            iv_pic2 = Utils.findViewsById(itemView, R.id.artist_iv_pic2);
            iv_pic3 = Utils.findViewsById(itemView, R.id.artist_iv_pic3);
            // rl_9 wraps the large cover and is hidden whenever the three-thumbnail or no-cover
            // layout is used.
            rl_9 = Utils.findViewsById(itemView, R.id.rl_9);
        }
    }

    public interface OnItemClickListener {
        /**
         * Same signature as the callback the adapter invokes, with the tapped view and an adapter
         * position.
         */
        void onItemClcik(View view, int position);
    }
}
