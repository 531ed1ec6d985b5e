/*
 * Binds ArticleCommentInfo entries to item_comment_sellerstate rows, showing the avatar, name,
 * time and URL-decoded content. The string type field chooses the layout. Types "0", "1" and "3"
 * show the ll_type badge row with one of four user-type badges. Type "2" shows the ll_type1 row
 * with seller, professional and lecturer badges and prefixes the content with a coloured reply
 * marker. Because holders are recycled, every branch sets each badge it governs both ways, except
 * for switch values that match no case, which leave badges as they were. Taps are reported by
 * position through the listener captured when the holder is built.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ArticleCommentInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.net.URLDecoder;
import java.util.List;

/**
 * 评论列表适配器
 */

public class SellerStateCommentAdapter extends RecyclerView.Adapter<SellerStateCommentAdapter.MyViewHolder> {
    private Context context;                         //上下文对象
    private List<ArticleCommentInfo> list;                       //评论信息
    private OnItemClickListener onItemClickListener;    //Item点击事件
    private UserInfo userInfo;

    /**
     * The list is kept by reference, and getItemCount calls size() on it, so null is not accepted.
     */
    public SellerStateCommentAdapter(Context context, List<ArticleCommentInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 添加数据
     */
    public void addList(List<ArticleCommentInfo> list) {
        // The new list replaces the old one entirely and all rows are rebound.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout_* attributes on the item
        // root are applied.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_sellerstate, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Glide loads the avatar asynchronously, and because into() is called on every bind, it
        // replaces any request a recycled row still had pending.
        Glide.with(context).load(list.get(position).getUserPic()).into(holder.head);
        holder.name.setText(list.get(position).getUserName());
        holder.timeStr.setText(list.get(position).getTimeStr());
        // The type is compared with equals on the field, so a null type throws. A type outside "0"
        // to "3" matches no branch and leaves the badge rows and the content as the recycled
        // holder last had them.
        if (list.get(position).getType().equals("0")) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type1.setVisibility(View.GONE);
            // The single-argument URLDecoder.decode uses the platform default charset and turns
            // '+' into a space, so "a+b%21" becomes "a b!".
            holder.content.setText(URLDecoder.decode(list.get(position).getContent()));
            // A userId of "0" hides the whole badge row, overriding the VISIBLE set just above for
            // that case.
            if (list.get(position).getUserId().equals("0")) {
                holder.type.setVisibility(View.GONE);
            } else {
                holder.type.setVisibility(View.VISIBLE);
                // Exactly one of the four badges is shown for userType "0" to "3". Other values
                // match no case and change nothing, and a null value throws because a switch on a
                // String calls hashCode on it.
                switch (list.get(position).getUserType()) {
                    case "0":
                        holder.weirenz.setVisibility(View.VISIBLE);
                        holder.geren.setVisibility(View.GONE);
                        holder.geti.setVisibility(View.GONE);
                        holder.qiye.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.weirenz.setVisibility(View.GONE);
                        holder.geren.setVisibility(View.VISIBLE);
                        holder.geti.setVisibility(View.GONE);
                        holder.qiye.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.weirenz.setVisibility(View.GONE);
                        holder.geren.setVisibility(View.GONE);
                        holder.geti.setVisibility(View.VISIBLE);
                        holder.qiye.setVisibility(View.GONE);
                        break;
                    case "3":
                        holder.weirenz.setVisibility(View.GONE);
                        holder.geren.setVisibility(View.GONE);
                        holder.geti.setVisibility(View.GONE);
                        holder.qiye.setVisibility(View.VISIBLE);
                        break;
                }
            }

        } else if (list.get(position).getType().equals("2")) {
            //回复
            holder.type.setVisibility(View.GONE);
            holder.type1.setVisibility(View.VISIBLE);
            // The seller badge is shown only when storeId is present and is not "0"; both null and
            // "0" hide it.
            if (list.get(position).getStoreId() != null) {
                if (!list.get(position).getStoreId().equals("0")) {
                    holder.rtv_seller.setVisibility(View.VISIBLE);
                } else {
                    holder.rtv_seller.setVisibility(View.GONE);
                }
            } else {
                holder.rtv_seller.setVisibility(View.GONE);
            }
            if(list.get(position).getIdentity()!=null){
                // Identity "0" and "1" hide both badges, "2" shows only the professional badge and
                // "3" shows both. For example, "2" leaves professional VISIBLE and lecturer GONE,
                // and a null identity is handled separately below as hiding both.
                switch (list.get(position).getIdentity()) {
                    case "0":
                        holder.rtv_professional.setVisibility(View.GONE);
                        holder.rtv_lecturer.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.rtv_professional.setVisibility(View.GONE);
                        holder.rtv_lecturer.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.rtv_professional.setVisibility(View.VISIBLE);
                        holder.rtv_lecturer.setVisibility(View.GONE);
                        break;
                    case "3":
                        holder.rtv_professional.setVisibility(View.VISIBLE);
                        holder.rtv_lecturer.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                holder.rtv_professional.setVisibility(View.GONE);
                holder.rtv_lecturer.setVisibility(View.GONE);
            }

            // Html.fromHtml renders the reply user's name followed by a colon in #ff5001 after the
            // literal prefix, then the decoded content. For example, a reply name X and the
            // content ok give "回复 X:ok" with "X:" in orange.
            holder.content.setText(Html.fromHtml("回复 <html><font color=\"#ff5001\">" + list.get(position).getReplyUserName() + ":</font></html>" + URLDecoder.decode(list.get(position).getContent())));
        } else if (list.get(position).getType().equals("1") || list.get(position).getType().equals("3")) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type1.setVisibility(View.GONE);
            holder.content.setText(URLDecoder.decode(list.get(position).getContent()));
            if (list.get(position).getUserId().equals("0")) {
                holder.type.setVisibility(View.GONE);
            } else {
                holder.type.setVisibility(View.VISIBLE);
                switch (list.get(position).getUserType()) {
                    case "0":
                        holder.weirenz.setVisibility(View.VISIBLE);
                        holder.geren.setVisibility(View.GONE);
                        holder.geti.setVisibility(View.GONE);
                        holder.qiye.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.weirenz.setVisibility(View.GONE);
                        holder.geren.setVisibility(View.VISIBLE);
                        holder.geti.setVisibility(View.GONE);
                        holder.qiye.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.weirenz.setVisibility(View.GONE);
                        holder.geren.setVisibility(View.GONE);
                        holder.geti.setVisibility(View.VISIBLE);
                        holder.qiye.setVisibility(View.GONE);
                        break;
                    case "3":
                        holder.weirenz.setVisibility(View.GONE);
                        holder.geren.setVisibility(View.GONE);
                        holder.geti.setVisibility(View.GONE);
                        holder.qiye.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // This second setText replaces the plain text set earlier in the branch, so rows of
            // type "1" and "3" end up showing the reply prefix and getReplyUserName, as type "2"
            // does.
            holder.content.setText(Html.fromHtml("回复 <html><font color=\"#ff5001\">" + list.get(position).getReplyUserName() + ":</font></html>" + URLDecoder.decode(list.get(position).getContent())));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds every view of a comment row, looked up once per holder; onBindViewHolder only toggles
     * the visibility of the badge fields and never gives them text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private CircleImageView head;
        private TextView name, timeStr, content;
        private LinearLayout type, type1;

        private RoundTextView qiye, geren, weirenz, geti, rtv_professional, rtv_lecturer, rtv_seller;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            head = (CircleImageView) Utils.findViewsById(itemView, R.id.sellerStateDetail_comment_civ_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.sellerStateDetail_comment_tv_name);
            timeStr = (TextView) Utils.findViewsById(itemView, R.id.sellerStateDetail_comment_tv_date);
            content = (TextView) Utils.findViewsById(itemView, R.id.sellerStateDetail_comment_tv_content);
            qiye = (RoundTextView) Utils.findViewsById(itemView, R.id.rt_qiye);
            geren = (RoundTextView) Utils.findViewsById(itemView, R.id.rt_geren);
            weirenz = (RoundTextView) Utils.findViewsById(itemView, R.id.rt_weirenz);
            geti = (RoundTextView) Utils.findViewsById(itemView, R.id.rt_geti);
            type = (LinearLayout) Utils.findViewsById(itemView, R.id.ll_type);
            type1 = (LinearLayout) Utils.findViewsById(itemView, R.id.ll_type1);
            rtv_professional = (RoundTextView) Utils.findViewsById(itemView, R.id.rtv_professional);
            rtv_lecturer = (RoundTextView) Utils.findViewsById(itemView, R.id.rtv_lecturer);
            rtv_seller = (RoundTextView) Utils.findViewsById(itemView, R.id.rtv_seller);
        }

        @Override
        public void onClick(View view) {
            // Reports getAdapterPosition, which is NO_POSITION (-1) if the row is tapped while the
            // adapter is mid-update.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
