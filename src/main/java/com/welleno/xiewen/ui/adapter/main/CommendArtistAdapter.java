/*
 * Feeds a RecyclerView with a recommendation list. When the author list is non-empty, row 0 is a
 * strip of up to four author cards; every other row is one article, drawn as a video row, a
 * three-image row or a single-image row. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it and wires its clicks. Follow and
 * like taps store the tapped article's list index in mPosition and send a request whose reply
 * reaches the shared handler. The handler updates that article and rebinds all rows, and
 * three-image rows take their image height from the width given to setScreenwidth.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.DianPopWindows;
import com.welleno.xiewen.views.SharePopwindows;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Single adapter for all four row kinds: the author strip (view type 0), video rows (1),
 * three-image rows (2) and single-image rows (3), each bound to its own inner holder class.
 */
public class CommendArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Bitmap bitmap;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Articles shown below the optional author strip; null until addList runs, and getItemCount
     * treats null the same as an empty list.
     */
    private List<MainArticleInfo> list = null;
    /**
     * A non-empty author list makes row 0 the author strip and shifts every article row down by
     * one, so article rows read list at adapter position minus one.
     */
    private List<AuthorInfo> authorInfoList = new ArrayList<AuthorInfo>();
    /**
     * View passed in by the owner; every share and popup window in this adapter is shown at the
     * bottom of it.
     */
    private View view;
    /**
     * Width used to size the three-image row pictures; stays 0 until setScreenwidth is called, so
     * callers set it before those rows are bound.
     */
    private int screenwidth;
    /**
     * Logged-in user read once in the constructor; its id and token go into every follow and like
     * request, so a later login change is not seen by this adapter.
     */
    private UserInfo userInfo;
    /**
     * List index, not adapter position, of the article whose follow or like button was tapped
     * last. The handler applies each reply to this index, so a later tap replaces it and the reply
     * goes to the most recently tapped article.
     */
    private int mPosition;

    /**
     * Takes the context used for inflation, image loading and activity starts, plus the anchor
     * view for popups, and reads the current user at once.
     */
    public CommendArtistAdapter(Context context,View view) {
        this.context = context;
        this.view = view;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    /**
     * Stores the two given lists by reference and rebinds every row; changes the caller makes to
     * these lists later show up at the next bind or notify.
     */
    public void addList(List<MainArticleInfo> list,List<AuthorInfo> authorInfoList) {
        this.list = list;
        this.authorInfoList = authorInfoList;
        notifyDataSetChanged();
    }

    /**
     * Holders receive the listener when they are created, so it must be set before rows are first
     * inflated for holders to pass clicks on.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the width last given to setScreenwidth, or 0 if it was never set.
     */
    public int getScreenwidth() {
        return screenwidth;
    }

    /**
     * Set before three-image rows are bound; for example 1080 gives each of their pictures a
     * height of (1080 - 100) / 3 = 326.
     */
    public void setScreenwidth(int screenwidth) {
        this.screenwidth = screenwidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 is the author strip, 1 the video row, 2 the three-image row and 3 the
        // single-image row.
        switch (viewType){
            case 0://行家显示模式
                Artist2Holder artist2Holder = new Artist2Holder(LayoutInflater.from(context).inflate(R.layout.item_commend_hangjia,parent,false),onItemClickListener);
                holder = artist2Holder;
                break;
            case 1://代表本片
                Artist3Holder artist3Holder = new Artist3Holder(LayoutInflater.from(context).inflate(R.layout.item_commend_video,parent,false),onItemClickListener);
                holder = artist3Holder;
                break;
            case 2://代表三张
                Artist1Holder artist1Holder = new Artist1Holder(LayoutInflater.from(context).inflate(R.layout.item_commend_artist1,parent,false),onItemClickListener);
                holder = artist1Holder;
                break;
            case 3://代表单张
                ArtistHolder artistHolder = new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_commend_artist,parent,false),onItemClickListener);
                holder = artistHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       // Index into list of the article on this row, taking the author strip into account.
       final int index = authorInfoList.size() != 0 ? position - 1 : position;
       // Author strip: slots are filled from the start of authorInfoList, unused slots become
       // INVISIBLE so the filled ones keep their places, and the "more" entry only appears at four
       // or more authors. With an empty list no branch runs, but view type 0 is only produced when
       // the list is non-empty.
       if (holder instanceof Artist2Holder) {
           // Logs how many authors the strip is bound with.
           Log.e("行家号数量",""+authorInfoList.size());
           // One author: only the first slot is shown and filled.
           if (authorInfoList.size()==1){
               ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_2.setVisibility(View.INVISIBLE);
               ((Artist2Holder) holder).ll_3.setVisibility(View.INVISIBLE);
               ((Artist2Holder) holder).ll_4.setVisibility(View.INVISIBLE);
               ((Artist2Holder) holder).rl_more.setVisibility(View.GONE);
               ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
               ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
               // Loads the avatar, falling back to a local placeholder image if the load fails.
               Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);
               // An identity of 0 hides the badge for that author; any other value shows it.
               if (authorInfoList.get(0).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
               }
               //点击头像
               ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       // Opens the author page, passing the author's id under the key "id".
                       intent.putExtra("id",authorInfoList.get(0).getId());
                       context.startActivity(intent);
                   }
               });
           }else if (authorInfoList.size()==2){
               // Two authors: badges, names, remarks and avatars for slots one and two, with slots
               // three and four hidden.
               if (authorInfoList.get(0).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(1).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
               }
               ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_3.setVisibility(View.INVISIBLE);
               ((Artist2Holder) holder).ll_4.setVisibility(View.INVISIBLE);
               ((Artist2Holder) holder).rl_more.setVisibility(View.GONE);
               ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
               ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
               Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);
               ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
               ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
               Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);

               //点击头像
               ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(0).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(1).getId());
                       context.startActivity(intent);
                   }
               });
           }else if (authorInfoList.size()==3){
               // Three authors: first three slots filled, fourth slot hidden, no "more" entry.
               if (authorInfoList.get(0).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(1).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(2).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip3.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip3.setVisibility(View.VISIBLE);
               }
               ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_3.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_4.setVisibility(View.INVISIBLE);
               ((Artist2Holder) holder).rl_more.setVisibility(View.GONE);
               ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
               ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
               Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);
               ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
               ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
               Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);
               ((Artist2Holder) holder).tv_name3.setText(authorInfoList.get(2).getName());
               ((Artist2Holder) holder).tv_introduce3.setText(authorInfoList.get(2).getRemark());
               Glide.with(context).load(authorInfoList.get(2).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head3);

               //点击头像
               ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(0).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(1).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_3.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(2).getId());
                       context.startActivity(intent);
                   }
               });
           }else if (authorInfoList.size() == 4){
               // Four authors: every slot is filled and the "more" entry is shown as well.
               if (authorInfoList.get(0).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(1).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(2).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip3.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip3.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(3).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip4.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip4.setVisibility(View.VISIBLE);
               }
               ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_3.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_4.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
               ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
               Glide.with(context).load(authorInfoList.get(0).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head1);
               ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
               ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
               Glide.with(context).load(authorInfoList.get(1).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head2);
               ((Artist2Holder) holder).tv_name3.setText(authorInfoList.get(2).getName());
               ((Artist2Holder) holder).tv_introduce3.setText(authorInfoList.get(2).getRemark());
               Glide.with(context).load(authorInfoList.get(2).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head3);
               ((Artist2Holder) holder).tv_name4.setText(authorInfoList.get(3).getName());
               ((Artist2Holder) holder).tv_introduce4.setText(authorInfoList.get(3).getRemark());
               Glide.with(context).load(authorInfoList.get(3).getPic()).error(R.drawable.pictures_no).into(((Artist2Holder) holder).civ_head4);

               //点击头像
               ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(0).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(1).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_3.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(2).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_4.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(3).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Opens the full expert list; no extras are attached.
                       Intent intent = new Intent(context,MoreExpertActivity.class);
                       context.startActivity(intent);
                   }
               });
           }else if (authorInfoList.size()>=5){
               // Five or more authors: only the first four are drawn, and the rest are reached
               // through the "more" entry.
               if (authorInfoList.get(0).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip1.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(1).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip2.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(2).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip3.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip3.setVisibility(View.VISIBLE);
               }
               if (authorInfoList.get(3).getIdentity() == 0) {
                   ((Artist2Holder) holder).iv_vip4.setVisibility(View.GONE);
               } else {
                   ((Artist2Holder) holder).iv_vip4.setVisibility(View.VISIBLE);
               }
               ((Artist2Holder) holder).ll_1.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_2.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_3.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).ll_4.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).rl_more.setVisibility(View.VISIBLE);
               ((Artist2Holder) holder).tv_name1.setText(authorInfoList.get(0).getName());
               ((Artist2Holder) holder).tv_introduce1.setText(authorInfoList.get(0).getRemark());
               // Unlike the smaller cases, these avatar loads set no placeholder for a failed
               // load.
               Glide.with(context).load(authorInfoList.get(0).getPic()).into(((Artist2Holder) holder).civ_head1);
               ((Artist2Holder) holder).tv_name2.setText(authorInfoList.get(1).getName());
               ((Artist2Holder) holder).tv_introduce2.setText(authorInfoList.get(1).getRemark());
               Glide.with(context).load(authorInfoList.get(1).getPic()).into(((Artist2Holder) holder).civ_head2);
               ((Artist2Holder) holder).tv_name3.setText(authorInfoList.get(2).getName());
               ((Artist2Holder) holder).tv_introduce3.setText(authorInfoList.get(2).getRemark());
               Glide.with(context).load(authorInfoList.get(2).getPic()).into(((Artist2Holder) holder).civ_head3);
               ((Artist2Holder) holder).tv_name4.setText(authorInfoList.get(3).getName());
               ((Artist2Holder) holder).tv_introduce4.setText(authorInfoList.get(3).getRemark());
               Glide.with(context).load(authorInfoList.get(3).getPic()).into(((Artist2Holder) holder).civ_head4);
               //点击头像
               ((Artist2Holder) holder).ll_1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(0).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(1).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_3.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(2).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).ll_4.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,AuthorActivity.class);
                       intent.putExtra("id",authorInfoList.get(3).getId());
                       context.startActivity(intent);
                   }
               });
               ((Artist2Holder) holder).rl_more.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(context,MoreExpertActivity.class);
                       context.startActivity(intent);
                   }
               });
           }
        }else if(holder instanceof Artist3Holder){
           //代表本片 横版视频代表本片
           ((Artist3Holder) holder).rl_share.setOnClickListener(new View.OnClickListener() {
               // Video row share. The handler reads the article through index, which is fixed when
               // the row is bound, so the row must be rebound before the list changes under it.
               @Override
               public void onClick(View v) {
                   // Logs the last tapped index next to this row's adapter position.
                   Log.e("huang","mPosition=="+mPosition+"========position=="+position);
                   String remark;
                   // Falls back to a fixed platform tagline when the article's author has no remark,
                   // so the share text is never empty.
                   if (TextUtils.isEmpty(list.get(index).getAuthorRemark())){
                        remark = "鞋问-鞋业内容共享平台";
                   }else {
                       remark = list.get(index).getAuthorRemark();
                   }
                   // Share text is the remark, the article cover and id, mode 3, and a caption
                   // made from the author name in corner brackets followed by the title; for
                   // example author X and title Y give "【X】Y".
                   SharePopwindows popwindows = new SharePopwindows(context,remark,list.get(index).getCover(),list.get(index).getId(),3,"【"+list.get(index).getAuthorName()+"】"+list.get(index).getTitle());
                   // Shows the share window at the bottom of the anchor view.
                   popwindows.showAtLocation(view, Gravity.BOTTOM,0,0);
               }
           });
            ((Artist3Holder) holder).rl_dian.setOnClickListener(new View.OnClickListener() {
                // The extra-actions popup on video rows.
                @Override
                public void onClick(View v) {
                    String remark;
                    // Takes the text from the first author in the strip rather than from this
                    // article, and falls back to the same tagline when that remark is empty.
                    if (TextUtils.isEmpty(authorInfoList.get(0).getRemark())){
                        remark = "鞋问-鞋业内容共享平台";
                    }else {
                        remark = authorInfoList.get(0).getRemark();
                    }
                    // Reads the article at position - 1 and passes its cover, id and bracketed
                    // caption together with the flags 0 and 3.
                    DianPopWindows popWindows = new DianPopWindows(context,view,remark,list.get(position-1).getCover(),list.get(position-1).getId(),0,3,"【"+list.get(position-1).getAuthorName()+"】"+list.get(position-1).getTitle());
                    popWindows.showAtLocation(view, Gravity.BOTTOM,0,0);
                }
            });
           // Resolves the same article as index, applying the one-row shift only when the author
           // strip is present.
           MainArticleInfo articleInfo = null;
           if (authorInfoList.size()!=0){
               articleInfo = list.get(position - 1);
           }else {
               articleInfo = list.get(position);
           }
            // Follow button styling: 0 means not followed, which gives a white fill, accent
            // outline and "+ 关注"; any other value switches to gray with "已关注". Only the
            // not-followed branch sets the button to VISIBLE.
            if(articleInfo.getHasConcern()==0){
                ((Artist3Holder)holder).rtv_attention.setVisibility(View.VISIBLE);
                ((Artist3Holder)holder).rtv_attention.setText("+ 关注");
                ((Artist3Holder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                ((Artist3Holder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                ((Artist3Holder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
            }else {
                ((Artist3Holder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                ((Artist3Holder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist3Holder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist3Holder)holder).rtv_attention.setText("已关注");
            }

            // Author avatar for the article, with the placeholder used if the load fails.
            Glide.with(context).load(articleInfo.getAuthorPic()).error(R.drawable.pictures_no).into(((Artist3Holder)holder).civ_head);
            ((Artist3Holder)holder).tv_storeName.setText(articleInfo.getAuthorName());
            ((Artist3Holder)holder).tv_job.setText(articleInfo.getAuthorRemark());
            ((Artist3Holder) holder).tv_title.setText(articleInfo.getTitle());
            // Joins label names, each followed by three spaces; labels "A" and "B" give "A   B
            // ", which is then shown with one extra leading space.
            StringBuffer labelBuffer = new StringBuffer();
            for (int i = 0; i < articleInfo.getLabelList().size(); i++) {
                labelBuffer.append(articleInfo.getLabelList().get(i).getLabelName()+"   ");
            }
            Uri uri = Uri.parse(articleInfo.getCover());

            MediaController mController = new MediaController(context);
            mController.setVisibility(View.INVISIBLE);

            // The time text is set only when the article has at least one label. Otherwise the
            // label and time views are cleared.
            if(!TextUtils.isEmpty(labelBuffer.toString())){
                ((Artist3Holder) holder).tv_label.setText(" "+labelBuffer.toString());
                ((Artist3Holder) holder).tv_time.setText(articleInfo.getTimeStr());
            }else {
                ((Artist3Holder) holder).tv_label.setText("");
                ((Artist3Holder) holder).tv_time.setText("");
            }
            ((Artist3Holder) holder).tv_comment.setText(""+articleInfo.getCommentCount());
            ((Artist3Holder) holder).tv_like.setText(""+articleInfo.getPraiseCount());


            // Applies the same follow-button styling again, based on the same hasConcern value.
            if(articleInfo.getHasConcern()==0){
                ((Artist3Holder)holder).rtv_attention.setVisibility(View.VISIBLE);
                ((Artist3Holder)holder).rtv_attention.setText("+ 关注");
                ((Artist3Holder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                ((Artist3Holder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                ((Artist3Holder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
            }else {
                ((Artist3Holder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                ((Artist3Holder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist3Holder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist3Holder)holder).rtv_attention.setText("已关注");
            }
            // Logs the identity value for video rows.
            Log.e("identity视频",""+articleInfo.getIdentity());
            ((Artist3Holder)holder).iv_vip.setVisibility(View.VISIBLE);
            // The badge is first made visible because holders are reused: a row bound earlier with
            // identity 0 would otherwise keep it hidden. Identity 0 hides the badge and both tags;
            // 2 shows only the expert tag; 3 shows both tags; any other value, such as 1, shows
            // the badge but no tags.
            if (articleInfo.getIdentity() == 0){
                ((Artist3Holder)holder).iv_vip.setVisibility(View.INVISIBLE);
                ((Artist3Holder)holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist3Holder)holder).rtv_teacher.setVisibility(View.GONE);
            }else if(articleInfo.getIdentity() == 2){
                ((Artist3Holder)holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist3Holder)holder).rtv_teacher.setVisibility(View.GONE);
            }else if(articleInfo.getIdentity() == 3){
                ((Artist3Holder)holder).rtv_hangjia.setVisibility(View.VISIBLE);
                ((Artist3Holder)holder).rtv_teacher.setVisibility(View.VISIBLE);
            }else {
                ((Artist3Holder)holder).rtv_hangjia.setVisibility(View.GONE);
                ((Artist3Holder)holder).rtv_teacher.setVisibility(View.GONE);
            }
            // A non-zero storeId marks the author as a seller and shows that tag.
            if (articleInfo.getStoreId() != 0) {
                ((Artist3Holder) holder).rtv_seller.setVisibility(View.VISIBLE);
            } else {
                ((Artist3Holder) holder).rtv_seller.setVisibility(View.GONE);
            }
            ((Artist3Holder) holder).tv_introduce.setText(URLDecoder.decode(articleInfo.getNewContent()));
            //关注
            ((Artist3Holder) holder).rtv_attention.setOnClickListener(new View.OnClickListener() {
                // Follow tap on a video row.
                @Override
                public void onClick(View v) {
                    // Records the list index so the handler's reply updates this article.
                    mPosition = index;
                    // Reads hasConcern from the list at tap time, not from the value bound
                    // earlier, so a reply that already changed the list is taken into account.
                    // Follow sends action 0 with reply code 1, and unfollow sends action 1 with
                    // reply code 10.
                    if (list.get(index).getHasConcern() == 0) {
                        //0：关注 1：取消关注
                        NetworkUtils.concernAuthor(context, userInfo, list.get(index).getAuthorId(), 0, 1, handler);
                    } else {
                        //0：关注 1：取消关注
                        NetworkUtils.concernAuthor(context, userInfo, list.get(index).getAuthorId(), 1, 10, handler);
                    }
                }
            });
            //点赞
            if (articleInfo.getHasPraise().equals("0")) {
                ((Artist3Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                ((Artist3Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon1_03);
            } else {
                ((Artist3Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.themeColor));
                ((Artist3Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon2_03);
            }
            ((Artist3Holder) holder).rl_praise.setOnClickListener(new View.OnClickListener() {
                // Like tap on a video row.
                @Override
                public void onClick(View v) {
                    mPosition = index;
                    // hasPraise is a String compared with "0", so it must not be null. Liking
                    // sends "1" with reply code 4, and unliking sends "0" with reply code 5, which
                    // the handler handles.
                    if (list.get(index).getHasPraise().equals("0")) {
                        //1点赞 0取消点赞
                        NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(index).getId(), "1", 4, handler);
                    } else {
                        NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(index).getId(), "0", 5, handler);
                    }
                }
            });
            // The store entry is shown for any non-zero storeId; when isSign is "1" its icon is
            // also switched to the signed-store image.
            if (articleInfo.getStoreId() != 0) {
                if (articleInfo.getIsSign().equals("1")) {
                    ((Artist3Holder) holder).rl_store.setVisibility(View.VISIBLE);
                    ((Artist3Holder) holder).imgs1.setImageResource(R.drawable.dp_wd_icon_03);
                } else {
                    ((Artist3Holder) holder).rl_store.setVisibility(View.VISIBLE);
                }
            } else {
                ((Artist3Holder) holder).rl_store.setVisibility(View.GONE);
            }
            // articleInfo is assigned twice, so it is not effectively final and cannot be captured
            // by the listener directly; this final copy is captured instead.
            final MainArticleInfo storeArticleInfo = articleInfo;
            ((Artist3Holder) holder).rl_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the store page with the storeId as a string and the type "0".
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("storeId", "" + storeArticleInfo.getStoreId());
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                }
            });
        }else if(holder instanceof Artist1Holder){
           //代表三张
           ((Artist1Holder) holder).rl_share.setOnClickListener(new View.OnClickListener() {
               // Three-image row share, using the title as the text, the first cover, the article
               // id and mode 3.
               @Override
               public void onClick(View v) {
                   // Reads the article at position - 1, the row position fixed when this row was
                   // bound.
                   SharePopwindows popwindows = new SharePopwindows(context,list.get(position - 1).getTitle(),list.get(position - 1).getCoverList().get(0),list.get(position - 1).getId(),3);
                   popwindows.showAtLocation(view, Gravity.BOTTOM,0,0);
               }
           });
           ((Artist1Holder) holder).rl_dian.setOnClickListener(new View.OnClickListener() {
               // Extra-actions popup for three-image rows.
               @Override
               public void onClick(View v) {
                  // Any exception while building or showing the popup is logged and swallowed, so
                  // no popup appears.
                  try {
                      DianPopWindows popWindows = new DianPopWindows(context, view, list.get(position - 1).getTitle(), list.get(position - 1).getCoverList().get(0), list.get(position - 1).getId(), 0,3);
                      popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                  }catch (Exception e){
                      // Logs the message of the exception caught here.
                      Log.e("huang","e16=="+e.getMessage());
                  }
               }
           });
           // The cast requires the picture's parent to be a LinearLayout. Only the height is
           // changed, to a third of the screen width less 100; with a width of 720 that is 206.
           LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) ((Artist1Holder) holder).iv_pic1.getLayoutParams();
           ViewGroup.LayoutParams params1 = ((Artist1Holder) holder).iv_pic1.getLayoutParams();
           lParams1.height=(screenwidth - 100) / 3;
           ((Artist1Holder) holder).iv_pic1.setLayoutParams(lParams1);
           // Second picture gets the same height, so all three stay equal.
           LinearLayout.LayoutParams lParams2 = (LinearLayout.LayoutParams) ((Artist1Holder) holder).iv_pic2.getLayoutParams();
           ViewGroup.LayoutParams params2 = ((Artist1Holder) holder).iv_pic2.getLayoutParams();
           lParams2.height=(screenwidth - 100) / 3;
           ((Artist1Holder) holder).iv_pic2.setLayoutParams(lParams2);
           // Third picture, sized the same way.
           LinearLayout.LayoutParams lParams3 = (LinearLayout.LayoutParams) ((Artist1Holder) holder).iv_pic3.getLayoutParams();
           ViewGroup.LayoutParams params3 = ((Artist1Holder) holder).iv_pic3.getLayoutParams();
           lParams3.height=(screenwidth - 100) / 3;
           ((Artist1Holder) holder).iv_pic3.setLayoutParams(lParams3);

           // Resolves the bound article with the same one-row shift used by getItemViewType.
           MainArticleInfo articleInfo = null;
           if (authorInfoList.size()!=0){
               articleInfo = list.get(position - 1);
           }else {
               articleInfo = list.get(position);
           }
           ((Artist1Holder) holder).tv_introduce.setText(URLDecoder.decode(articleInfo.getNewContent()));
           // Author avatar with no fallback for a failed load.
           Glide.with(context).load(articleInfo.getAuthorPic()).into(((Artist1Holder)holder).civ_head);
           ((Artist1Holder)holder).tv_storeName.setText(articleInfo.getAuthorName());
           ((Artist1Holder)holder).tv_job.setText(articleInfo.getAuthorRemark());
           ((Artist1Holder) holder).tv_title.setText(articleInfo.getTitle());
           // Label text is built the same way as on video rows, with three spaces after each name.
           StringBuffer labelBuffer = new StringBuffer();
           for (int i = 0; i < articleInfo.getLabelList().size(); i++) {
               labelBuffer.append(articleInfo.getLabelList().get(i).getLabelName()+"   ");
           }
           // Labels and time are shown together only when at least one label exists.
           if(!TextUtils.isEmpty(labelBuffer.toString())){
               ((Artist1Holder) holder).tv_label.setText(" "+labelBuffer.toString());
               ((Artist1Holder) holder).tv_time.setText(articleInfo.getTimeStr());
           }else {
               ((Artist1Holder) holder).tv_label.setText("");
               ((Artist1Holder) holder).tv_time.setText("");
           }
           ((Artist1Holder) holder).tv_comment.setText(""+articleInfo.getCommentCount());
           ((Artist1Holder) holder).tv_like.setText(""+articleInfo.getPraiseCount());
           //设置图片
           Glide.with(context).load(articleInfo.getCoverList().get(0)).into(((Artist1Holder) holder).iv_pic1);
           // Needs at least three covers; this row kind is only chosen when the cover list has
           // exactly three.
           Glide.with(context).load(articleInfo.getCoverList().get(1)).into(((Artist1Holder) holder).iv_pic2);
           Glide.with(context).load(articleInfo.getCoverList().get(2)).into(((Artist1Holder) holder).iv_pic3);
           //关注
           if(articleInfo.getHasConcern()==0){
               ((Artist1Holder)holder).rtv_attention.setVisibility(View.VISIBLE);
               ((Artist1Holder)holder).rtv_attention.setText("+ 关注");
               ((Artist1Holder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
               ((Artist1Holder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
               ((Artist1Holder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
           }else {
               ((Artist1Holder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
               ((Artist1Holder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
               ((Artist1Holder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
               ((Artist1Holder)holder).rtv_attention.setText("已关注");
           }
           // Logs the identity value for three-image rows.
           Log.e("identity三张",""+articleInfo.getIdentity());
           ((Artist1Holder)holder).iv_vip.setVisibility(View.VISIBLE);
           // Same identity rules as video rows, with the badge reset to visible first because
           // holders are reused.
           if (articleInfo.getIdentity() == 0){
               ((Artist1Holder)holder).iv_vip.setVisibility(View.INVISIBLE);
               ((Artist1Holder)holder).rtv_hangjia.setVisibility(View.GONE);
               ((Artist1Holder)holder).rtv_teacher.setVisibility(View.GONE);
           }else if(articleInfo.getIdentity() == 2){
               ((Artist1Holder)holder).rtv_hangjia.setVisibility(View.VISIBLE);
               ((Artist1Holder)holder).rtv_teacher.setVisibility(View.GONE);
           }else if(articleInfo.getIdentity() == 3){
               ((Artist1Holder)holder).rtv_hangjia.setVisibility(View.VISIBLE);
               ((Artist1Holder)holder).rtv_teacher.setVisibility(View.VISIBLE);
           }else {
               ((Artist1Holder)holder).rtv_hangjia.setVisibility(View.GONE);
               ((Artist1Holder)holder).rtv_teacher.setVisibility(View.GONE);
           }
           // A non-zero storeId shows the seller tag.
           if (articleInfo.getStoreId() != 0){
               ((Artist1Holder)holder).rtv_seller.setVisibility(View.VISIBLE);
           }else {
               ((Artist1Holder)holder).rtv_seller.setVisibility(View.GONE);
           }
           //关注
           ((Artist1Holder) holder).rtv_attention.setOnClickListener(new View.OnClickListener() {
               // Follow tap on a three-image row.
               @Override
               public void onClick(View v) {
                   // Stores the tapped article's list index before the request so the reply
                   // updates the right entry.
                   mPosition = index;
                   // Reads hasConcern at tap time; codes 1 and 10 select the follow and unfollow
                   // handler branches.
                   if (list.get(index).getHasConcern() == 0) {
                       //0：关注 1：取消关注
                       NetworkUtils.concernAuthor(context, userInfo, list.get(index).getAuthorId(), 0, 1, handler);
                   } else {
                       //0：关注 1：取消关注
                       NetworkUtils.concernAuthor(context, userInfo, list.get(index).getAuthorId(), 1, 10, handler);
                   }
               }
           });
           //点赞
           if (articleInfo.getHasPraise().equals("0")) {
               ((Artist1Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
               ((Artist1Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon1_03);
           } else {
               ((Artist1Holder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.themeColor));
               ((Artist1Holder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon2_03);
           }
           ((Artist1Holder) holder).rl_praise.setOnClickListener(new View.OnClickListener() {
               // Like tap on a three-image row.
               @Override
               public void onClick(View v) {
                   mPosition = index;
                   // Reads hasPraise at tap time and sends like with code 4 or unlike with code 5.
                   if (list.get(index).getHasPraise().equals("0")) {
                       //1点赞 0取消点赞
                       NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(index).getId(), "1", 4, handler);
                   } else {
                       NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(index).getId(), "0", 5, handler);
                   }
               }
           });
           // Store entry shown for any non-zero storeId; isSign "1" also sets the signed-store
           // icon.
           if (articleInfo.getStoreId() != 0) {
                if (articleInfo.getIsSign().equals("1")) {
                    ((Artist1Holder) holder).rl_store.setVisibility(View.VISIBLE);
                    ((Artist1Holder) holder).imgs1.setImageResource(R.drawable.dp_wd_icon_03);
                } else {
                    ((Artist1Holder) holder).rl_store.setVisibility(View.VISIBLE);
                }
            } else {
                ((Artist1Holder) holder).rl_store.setVisibility(View.GONE);
            }
            // Final copy for capture by the click listener below.
            final MainArticleInfo storeArticleInfo = articleInfo;
            ((Artist1Holder) holder).rl_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same store-page start as on video rows.
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("storeId", "" + storeArticleInfo.getStoreId());
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                }
            });

       }else if(holder instanceof ArtistHolder){
           //代表单张
           MainArticleInfo articleInfo = null;
           // Single-image row: the article is resolved with the one-row shift when the author
           // strip is present.
           if (authorInfoList.size()!=0){
               articleInfo = list.get(position - 1);
           }else {
               articleInfo = list.get(position);
           }
           // Author avatar with no fallback for a failed load.
           Glide.with(context).load(articleInfo.getAuthorPic()).into(((ArtistHolder) holder).civ_head);
           ((ArtistHolder)holder).tv_storeName.setText(articleInfo.getAuthorName());
           ((ArtistHolder)holder).tv_job.setText(articleInfo.getAuthorRemark());
           ((ArtistHolder) holder).tv_title.setText(URLDecoder.decode(articleInfo.getTitle()));
           ((ArtistHolder) holder).tv_introduce.setText(URLDecoder.decode(articleInfo.getNewContent()));
           // Label text built the same way as on the other article rows.
           StringBuffer labelBuffer = new StringBuffer();
           for (int i = 0; i < articleInfo.getLabelList().size(); i++) {
               labelBuffer.append(articleInfo.getLabelList().get(i).getLabelName()+"   ");
           }
           // Labels and time are shown only when at least one label exists.
           if(!TextUtils.isEmpty(labelBuffer.toString())){
               ((ArtistHolder) holder).tv_label.setText(" "+labelBuffer.toString());
               ((ArtistHolder) holder).tv_time.setText(articleInfo.getTimeStr());
           }else {
               ((ArtistHolder) holder).tv_label.setText("");
               ((ArtistHolder) holder).tv_time.setText("");
           }
           ((ArtistHolder) holder).tv_comment.setText(""+articleInfo.getCommentCount());
           ((ArtistHolder) holder).tv_like.setText(""+articleInfo.getPraiseCount());
           // The cover path is appended to Constants.BaseImageUrl, so this row expects a relative
           // path.
           Glide.with(context).load(Constants.BaseImageUrl+articleInfo.getCover()).into(((ArtistHolder) holder).iv_logo);
               //关注

               if(articleInfo.getHasConcern()==0){
                   ((ArtistHolder)holder).rtv_attention.setVisibility(View.VISIBLE);
                   ((ArtistHolder)holder).rtv_attention.setText("+ 关注");
                   ((ArtistHolder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                   ((ArtistHolder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorAttention));
                   ((ArtistHolder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorAttention));
               }else {
                   ((ArtistHolder)holder).rtv_attention.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                   ((ArtistHolder)holder).rtv_attention.getDelegate().setStrokeColor(context.getResources().getColor(R.color.colorDarkGray));
                   ((ArtistHolder)holder).rtv_attention.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                   ((ArtistHolder)holder).rtv_attention.setText("已关注");
               }
               // Logs the identity value for single-image rows.
               Log.e("identity一张",""+articleInfo.getIdentity());
               ((ArtistHolder)holder).iv_vip.setVisibility(View.VISIBLE);
               // Same identity rules as the other article rows, with the badge reset to visible
               // first because holders are reused.
               if (articleInfo.getIdentity() == 0){
                   ((ArtistHolder)holder).iv_vip.setVisibility(View.INVISIBLE);
                   ((ArtistHolder)holder).rtv_hangjia.setVisibility(View.GONE);
                   ((ArtistHolder)holder).rtv_teacher.setVisibility(View.GONE);
               }else if(articleInfo.getIdentity() == 2){
                   ((ArtistHolder)holder).rtv_hangjia.setVisibility(View.VISIBLE);
                   ((ArtistHolder)holder).rtv_teacher.setVisibility(View.GONE);
               }else if(articleInfo.getIdentity() == 3){
                   ((ArtistHolder)holder).rtv_hangjia.setVisibility(View.VISIBLE);
                   ((ArtistHolder)holder).rtv_teacher.setVisibility(View.VISIBLE);
               }else {
                   ((ArtistHolder)holder).rtv_hangjia.setVisibility(View.GONE);
                   ((ArtistHolder)holder).rtv_teacher.setVisibility(View.GONE);
               }
               // A non-zero storeId shows the seller tag.
               if (articleInfo.getStoreId() != 0){
                   ((ArtistHolder)holder).rtv_seller.setVisibility(View.VISIBLE);
               }else {
                   ((ArtistHolder)holder).rtv_seller.setVisibility(View.GONE);
               }
               //关注
               ((ArtistHolder) holder).rtv_attention.setOnClickListener(new View.OnClickListener() {
                   // Follow tap on a single-image row.
                   @Override
                   public void onClick(View v) {
                       // Stores the list index for the handler.
                       mPosition = index;
                       // Sends follow with code 1 or unfollow with code 10, based on the current
                       // hasConcern.
                       if (list.get(index).getHasConcern() == 0) {
                           //0：关注 1：取消关注
                           NetworkUtils.concernAuthor(context, userInfo, list.get(index).getAuthorId(), 0, 1, handler);
                       } else {
                           //0：关注 1：取消关注
                           NetworkUtils.concernAuthor(context, userInfo, list.get(index).getAuthorId(), 1, 10, handler);
                       }
                   }
               });
               //点赞
               if (articleInfo.getHasPraise().equals("0")) {
                   ((ArtistHolder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
                   ((ArtistHolder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon1_03);
               } else {
                   ((ArtistHolder) holder).tv_like.setTextColor(context.getResources().getColor(R.color.themeColor));
                   ((ArtistHolder) holder).iv_like.setImageResource(R.drawable.shop_zan_icon2_03);
               }
               ((ArtistHolder) holder).rl_praise.setOnClickListener(new View.OnClickListener() {
                   // Like tap on a single-image row.
                   @Override
                   public void onClick(View v) {
                       // Stores the list index for the handler.
                       mPosition = index;
                       // Sends like with code 4 or unlike with code 5, based on the current
                       // hasPraise string.
                       if (list.get(index).getHasPraise().equals("0")) {
                           //1点赞 0取消点赞
                           NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(index).getId(), "1", 4, handler);
                       } else {
                           NetworkUtils3.praise_article(context, userInfo.getId(), userInfo.getToken(), list.get(index).getId(), "0", 5, handler);
                       }
                   }
               });
                   // Logs the row position and the list size.
                   Log.e("positon",position+"---"+list.size());
                   // Store entry shown for any non-zero storeId, with the signed-store icon when
                   // isSign is "1".
                   if (articleInfo.getStoreId() != 0) {
                       if (articleInfo.getIsSign().equals("1")) {
                           ((ArtistHolder) holder).rl_store.setVisibility(View.VISIBLE);
                           ((ArtistHolder) holder).imgs1.setImageResource(R.drawable.dp_wd_icon_03);
                       } else {
                           ((ArtistHolder) holder).rl_store.setVisibility(View.VISIBLE);
                       }

                   } else {
                       ((ArtistHolder) holder).rl_store.setVisibility(View.GONE);
                   }
           // Final copy for capture by the click listener below.
           final MainArticleInfo storeArticleInfo = articleInfo;
           ((ArtistHolder) holder).rl_store.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Opens the store page with the storeId as a string and the type "0".
                   Intent intent = new Intent(context, StoreDetailActivity.class);
                   intent.putExtra("storeId", "" + storeArticleInfo.getStoreId());
                   intent.putExtra("type", "0");
                   context.startActivity(intent);
               }
           });
           ((ArtistHolder) holder).rl_share.setOnClickListener(new View.OnClickListener() {
               // Single-image row share, using the title and the first entry of the cover list.
               @Override
               public void onClick(View v) {
                  // This row kind is used whenever the cover count is not three, so an empty cover
                  // list throws here, and the catch turns that into a log line.
                  try {
                      Log.e("huang","mPosition22=="+mPosition+"========position22=="+position);
                      // Logs the last tapped index next to this row's position, then builds the
                      // share window with mode 3.
                      SharePopwindows popwindows = new SharePopwindows(context, list.get(position - 1).getTitle(), list.get(position - 1).getCoverList().get(0), list.get(position - 1).getId(), 3);
                      popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                  }catch (Exception e){
                      // Logs the message of the exception caught here.
                      Log.e("huang","e2=="+e.getMessage());
                  }
                  }

           });
           ((ArtistHolder) holder).rl_dian.setOnClickListener(new View.OnClickListener() {
               // Extra-actions popup for single-image rows.
               @Override
               public void onClick(View v) {
                 // Failures are logged and no popup is shown.
                 try {
                     // Reads the article at position - 1 and its first cover, and passes the flags
                     // 0 and 3.
                     DianPopWindows popWindows = new DianPopWindows(context, view, list.get(position-1).getTitle(), list.get(position-1).getCoverList().get(0), list.get(position-1).getId(), 0,3);
                     popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                 }catch (Exception e){
                     // Logs the message of the exception caught here.
                     Log.e("huang","eee==="+e.getMessage());
                 }
               }
           });
        }
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            if(authorInfoList.size() == 0){
                return 0;
            }else {
                return 1;
            }
        } else {
            if (authorInfoList.size() != 0) {
               return list.size() + 1;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
            // Only reached for article rows when position 0 is not the strip.
            if (position == 0 && authorInfoList.size() != 0) {
                return 0;
            }else if (authorInfoList.size() != 0) {
                // The video flag is tested before the cover count, so a video with three covers
                // still gets the video layout.
                if (list.get(position - 1).getIsVedio() == 1) {
                    return 1;
                } else if(list.get(position-1).getCoverList().size() == 3){
                    return 2;
                }else {
                    return  3;
                }
            } else {
                // No strip: the adapter position is used directly as the list index.
                if (list.get(position).getIsVedio() == 1) {
                    return 1;
                } else if(list.get(position).getCoverList().size() == 3){
                    return 2;
                }else {
                    return 3;
                }
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built the adapter. Replies
     * carry a JSON string under the data key "result", and msg.what is the code chosen when the
     * request was sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result is parsed before the switch, so it is read for every code, including 999.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                // Follow reply: on success the recorded article becomes followed and all rows are
                // rebound; otherwise the server's "info" text is shown.
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        ToastUtils.shortToast(context, "关注成功");
                        // Updates the article at mPosition, the index stored by the tap that sent
                        // this request.
                        list.get(mPosition).setHasConcern(1);
                        notifyDataSetChanged();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context, errorInfo);
                    }
                    break;
                // Unfollow reply: on success the recorded article is marked not followed and the
                // rows are rebound; otherwise "info" is shown.
                case 10:
                    boolean success1 = jsonObject.getBoolean("success");
                    if (success1) {
                        ToastUtils.shortToast(context, "取消成功");
                        list.get(mPosition).setHasConcern(0);
                        notifyDataSetChanged();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context, errorInfo);
                    }
                    break;
                // Like reply. On success, the recorded row is marked as liked and its count goes up
                // by one, for example 12 becomes 13; otherwise "info" is shown.
                case 4:
                    boolean success4 = jsonObject.getBoolean("success");
                    if (success4) {
                        list.get(mPosition).setHasPraise("1");
                        list.get(mPosition).setPraiseCount(list.get(mPosition).getPraiseCount() + 1);
                        notifyDataSetChanged();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context, errorInfo);
                    }
                    break;
                // Unlike reply: the recorded article is marked unliked and its count drops by one,
                // for example 13 becomes 12, then every row is rebound.
                case 5:
                    list.get(mPosition).setHasPraise("0");
                    list.get(mPosition).setPraiseCount(list.get(mPosition).getPraiseCount() - 1);
                    notifyDataSetChanged();
                    break;
                // Code 999 shows a fixed network error toast asking the user to retry.
                case 999:
                    ToastUtils.shortToast(context, "网络连接错误，请重试");
                    break;
            }
        }
    };



    /**
     * Holds the views of a three-image row and passes whole-row taps to the listener. Pairs such
     * as rtv_attention and tv_attention are looked up with the same id, so both fields refer to
     * one view.
     */
    public class Artist1Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_vip;
        private CircleImageView civ_head;
        private TextView tv_storeName;
        private TextView tv_expert;
        private TextView tv_teacher;
        private TextView tv_seller;
        private RoundTextView rtv_attention;
        private RoundTextView rtv_hangjia;
        private RoundTextView rtv_teacher;
        private RoundTextView rtv_seller;
        private TextView tv_attention;
        private TextView tv_job;
        private TextView tv_title;
        private TextView tv_label;
        private TextView tv_time;
        private TextView tv_introduce;
        private TextView tv_like;
        private TextView tv_comment;
        private ImageView iv_like;
        private ImageView iv_pic1;
        private ImageView iv_pic2;
        private ImageView iv_pic3;
        private LinearLayout ll_labels;
        private RelativeLayout rl_share;
        private RelativeLayout rl_dian;
        private RelativeLayout rl_praise;
        private RelativeLayout rl_store;
        private ImageView imgs1;

        /**
         * Looks up every view once when the holder is created, so binding does no further
         * searches.
         */
        public Artist1Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            imgs1 = Utils.findViewsById(itemView,R.id.imgs1);
            rl_store = Utils.findViewsById(itemView,R.id.rl_store);
            rl_share = Utils.findViewsById(itemView,R.id.rl_share);
            rl_dian = Utils.findViewsById(itemView,R.id.rl_dian);
            iv_like = Utils.findViewsById(itemView, R.id.artist_iv_like);
            rl_praise = Utils.findViewsById(itemView, R.id.item_rl_praise);
            iv_vip = Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_attention = Utils.findViewsById(itemView,R.id.artist_tv_attention);
            rtv_hangjia = Utils.findViewsById(itemView,R.id.artist_tv_expert);
            rtv_teacher = Utils.findViewsById(itemView,R.id.artist_tv_teacher);
            rtv_seller = Utils.findViewsById(itemView,R.id.artist_tv_seller);
            civ_head = Utils.findViewsById(itemView, R.id.artist_iv_head);
            tv_storeName = Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_label = Utils.findViewsById(itemView, R.id.artist_tv_label);
            tv_time = Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_like = Utils.findViewsById(itemView, R.id.artist_tv_likeNum);
            tv_comment = Utils.findViewsById(itemView, R.id.artist_tv_commentNum);
            iv_pic1 = Utils.findViewsById(itemView, R.id.artist_iv_pic1);
            iv_pic2 = Utils.findViewsById(itemView, R.id.artist_iv_pic2);
            iv_pic3 = Utils.findViewsById(itemView, R.id.artist_iv_pic3);
            // Looked up with the view's own findViewById instead of the Utils helper.
            ll_labels = itemView.findViewById(R.id.ll_labels);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holds the views of a single-image row; iv_logo shows the one cover. Like the other holders,
     * it looks up some views twice under different field names.
     */
    public class ArtistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_vip;
        private CircleImageView civ_head;
        private TextView tv_storeName;
        private TextView tv_expert;
        private TextView tv_teacher;
        private TextView tv_seller;
        private RoundTextView rtv_attention;
        private RoundTextView rtv_hangjia;
        private RoundTextView rtv_teacher;
        private RoundTextView rtv_seller;
        private TextView tv_attention;
        private TextView tv_job;
        private TextView tv_title;
        private TextView tv_label;
        private TextView tv_time;
        private TextView tv_introduce;
        private TextView tv_like;
        private TextView tv_comment;
        private ImageView iv_like;
        private ImageView iv_logo;
        private RelativeLayout rl_share;
        private RelativeLayout rl_dian;
        private LinearLayout ll_labels;
        private RelativeLayout rl_praise;
        private RelativeLayout rl_store;
        private ImageView imgs1;

        /**
         * Finds each view of the single-image layout once and registers the whole row for taps.
         */
        public ArtistHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            imgs1 = Utils.findViewsById(itemView,R.id.imgs1);
            rl_store = Utils.findViewsById(itemView,R.id.rl_store);
            rl_share = Utils.findViewsById(itemView,R.id.rl_share);
            rl_dian = Utils.findViewsById(itemView,R.id.rl_dian);
            iv_like = Utils.findViewsById(itemView, R.id.artist_iv_like);
            rl_praise = Utils.findViewsById(itemView, R.id.item_rl_praise);
            iv_vip = Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_attention = Utils.findViewsById(itemView,R.id.artist_tv_attention);
            rtv_hangjia = Utils.findViewsById(itemView,R.id.artist_tv_expert);
            rtv_teacher = Utils.findViewsById(itemView,R.id.artist_tv_teacher);
            rtv_seller = Utils.findViewsById(itemView,R.id.artist_tv_seller);
            civ_head = Utils.findViewsById(itemView, R.id.artist_iv_head);
            tv_storeName = Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_label = Utils.findViewsById(itemView, R.id.artist_tv_label);
            tv_time = Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_like = Utils.findViewsById(itemView, R.id.artist_tv_likeNum);
            tv_comment = Utils.findViewsById(itemView, R.id.artist_tv_commentNum);
            iv_logo = Utils.findViewsById(itemView, R.id.artist_iv_logo);
            ll_labels = Utils.findViewsById(itemView, R.id.ll_labels);
            ll_labels = itemView.findViewById(R.id.ll_labels);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holds the author strip's four slots, each made of a badge, an avatar, a name, a remark and a
     * clickable container, plus the "more" entry.
     */
    public class Artist2Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_vip1,iv_vip2,iv_vip3,iv_vip4;
        private CircleImageView civ_head1,civ_head2,civ_head3,civ_head4;
        private TextView tv_name1,tv_name2,tv_name3,tv_name4;
        private TextView tv_introduce1,tv_introduce2,tv_introduce3,tv_introduce4;
        private LinearLayout ll_1,ll_2,ll_3,ll_4;
        private RelativeLayout rl_more;
        private RelativeLayout ll_labels;

        /**
         * Looks up the four slot views and the "more" entry from the strip layout.
         */
        public Artist2Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_vip1 = Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip1);
            iv_vip2 = Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip2);
            iv_vip3 = Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip3);
            iv_vip4 = Utils.findViewsById(itemView, R.id.item_commendHangjia_iv_vip4);
            civ_head1 = Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head1);
            civ_head2 = Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head2);
            civ_head3 = Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head3);
            civ_head4 = Utils.findViewsById(itemView, R.id.item_commendHangjia_civ_head4);
            tv_name1 = Utils.findViewsById(itemView,R.id.hangjia_tv_name1);
            tv_name2 = Utils.findViewsById(itemView,R.id.hangjia_tv_name2);
            tv_name3 = Utils.findViewsById(itemView,R.id.hangjia_tv_name3);
            tv_name4 = Utils.findViewsById(itemView,R.id.hangjia_tv_name4);
            tv_introduce1 = Utils.findViewsById(itemView,R.id.hangjia_tv_introduce1);
            tv_introduce2 = Utils.findViewsById(itemView,R.id.hangjia_tv_introduce2);
            tv_introduce3 = Utils.findViewsById(itemView,R.id.hangjia_tv_introduce3);
            tv_introduce4 = Utils.findViewsById(itemView,R.id.hangjia_tv_introduce4);
            ll_1 = Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_1);
            ll_2 = Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_2);
            ll_3 = Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_3);
            ll_4 = Utils.findViewsById(itemView, R.id.item_commendHangjia_ll_4);
            rl_more = Utils.findViewsById(itemView, R.id.item_commendHangjia_rl_more);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holds the views of a video row, including the share, extra-actions, like and store entries.
     */
    public class Artist3Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_vip;
        private CircleImageView civ_head;
        private TextView tv_storeName;
        private TextView tv_expert;
        private TextView tv_teacher;
        private TextView tv_seller;
        private RoundTextView rtv_attention;
        private RoundTextView rtv_hangjia;
        private RoundTextView rtv_teacher;
        private RoundTextView rtv_seller;
        private TextView tv_attention;
        private TextView tv_job;
        private TextView tv_title;
        private TextView tv_label;
        private TextView tv_time;
        private TextView tv_introduce;
        private TextView tv_like;
        private TextView tv_comment;
        private ImageView iv_like;
        private RelativeLayout rl_share;
        private RelativeLayout rl_dian;
        private RelativeLayout rl_view;
        private RelativeLayout ll_labels;
        private RelativeLayout rl_praise;
        private RelativeLayout rl_store;
        private ImageView imgs1;

        /**
         * Finds each view of the video layout once, including the share, extra-actions and store
         * containers.
         */
        public Artist3Holder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            imgs1 = Utils.findViewsById(itemView,R.id.imgs1);
            rl_store = Utils.findViewsById(itemView,R.id.rl_store);
            iv_like = Utils.findViewsById(itemView, R.id.artist_iv_like);
            rl_share = Utils.findViewsById(itemView, R.id.rl_share);
            rl_dian = Utils.findViewsById(itemView, R.id.rl_dian);
            rl_praise = Utils.findViewsById(itemView, R.id.item_rl_praise);
            iv_vip = Utils.findViewsById(itemView, R.id.artist_iv_vip);
            rtv_attention = Utils.findViewsById(itemView,R.id.artist_tv_attention);
            rtv_hangjia = Utils.findViewsById(itemView,R.id.artist_tv_expert);
            rtv_teacher = Utils.findViewsById(itemView,R.id.artist_tv_teacher);
            rtv_seller = Utils.findViewsById(itemView,R.id.artist_tv_seller);
            civ_head = Utils.findViewsById(itemView, R.id.artist_iv_head);
            tv_storeName = Utils.findViewsById(itemView, R.id.artist_tv_storeName);
            tv_expert = Utils.findViewsById(itemView, R.id.artist_tv_expert);
            tv_teacher = Utils.findViewsById(itemView, R.id.artist_tv_teacher);
            tv_seller = Utils.findViewsById(itemView, R.id.artist_tv_seller);
            tv_attention = Utils.findViewsById(itemView, R.id.artist_tv_attention);
            tv_job = Utils.findViewsById(itemView, R.id.artist_tv_job);
            tv_title = Utils.findViewsById(itemView, R.id.artist_tv_title);
            tv_label = Utils.findViewsById(itemView, R.id.artist_tv_label);
            tv_time = Utils.findViewsById(itemView, R.id.artist_tv_time);
            tv_introduce = Utils.findViewsById(itemView, R.id.artist_tv_introduce);
            tv_like = Utils.findViewsById(itemView, R.id.artist_tv_likeNum);
            tv_comment = Utils.findViewsById(itemView, R.id.artist_tv_commentNum);
            rl_view = Utils.findViewsById(itemView, R.id.rl_view);
            ll_labels = Utils.findViewsById(itemView, R.id.ll_labels);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
