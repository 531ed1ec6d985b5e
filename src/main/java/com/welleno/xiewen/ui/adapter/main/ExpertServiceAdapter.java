/*
 * Shows an author header row followed by one card per ExpertInfo in a RecyclerView.
 * getItemViewType marks position 0 as the header, and onCreateViewHolder uses that type to pick a
 * holder. onBindViewHolder reads authorInfo for the header and reads list entries shifted by one
 * for the cards, so setAuthorInfo must be called before the header is bound. Buttons on each card
 * open payment, payment-success or reading-list screens, and the update-time line opens a dialog
 * showing the item's remark.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.bean.ExpertInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.mine.subscription.ReadListActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ExpertServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until addList is called; getItemCount treats null like an empty list and shows only the
     * header.
     */
    private List<ExpertInfo> list = null;
    private AuthorInfo authorInfo;
    /**
     * Each holder copies this when it is created, so a listener set later reaches only holders
     * created after that.
     */
    private OnItemClickListener onItemClickListener;

    public ExpertServiceAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws every row, including the header.
     */
    public void addList(List<ExpertInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setAuthorInfo(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType: 0 builds the author header and 1 builds an expert
        // card.
        switch (viewType) {
            case 0:
                holder = new ExpertHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_service_head, parent, false), onItemClickListener);
                break;
            case 1:
                holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert, parent, false), onItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Position 0 is the header, so row p shows list index p-1; for example, row 3 shows
            // list.get(2).
            final ExpertInfo expertInfo = list.get(position - 1);
            Glide.with(context).load(expertInfo.getPic()).into(((MyViewHolder) holder).iv_logo);
            ((MyViewHolder) holder).tv_title.setText(expertInfo.getName());
            ((MyViewHolder) holder).tv_subscribe.setText(expertInfo.getSubscribeCount() + "人订阅");
            ((MyViewHolder) holder).tv_content.setText(expertInfo.getRemark());

            // Type 0 items show an update schedule plus subscribe state. Any other type shows its
            // service terms and always shows the price button.
            if (expertInfo.getType() == 0) {
                // updateType 0, 1 and 2 choose daily, weekly or monthly wording, and the interval
                // is shown in orange. Monthly wording ends with a day suffix, so interval "15"
                // reads as the 15th. Other values leave tv_nofity as it was, so a recycled card
                // keeps its previous text.
                if (expertInfo.getUpdateType() == 0) {
                    String nofity = "<html><font color=\"#808080\">更新时间：每天</font>" +
                            "<font color=\"#ff5001\">" + expertInfo.getUpdateInterval() +"</font>" +
                            "<font color=\"#808080\">更新</font></html>";
                    ((MyViewHolder) holder).tv_nofity.setText(Html.fromHtml(nofity));
                } else if (expertInfo.getUpdateType() == 1) {
                    String nofity = "<html><font color=\"#808080\">更新时间：每周</font>" +
                            "<font color=\"#ff5001\">" + expertInfo.getUpdateInterval() +"</font>" +
                            "<font color=\"#808080\">更新</font></html>";
                    ((MyViewHolder) holder).tv_nofity.setText(Html.fromHtml(nofity));
                } else if (expertInfo.getUpdateType() == 2) {
                    String nofity = "<html><font color=\"#808080\">更新时间：每月</font>" +
                            "<font color=\"#ff5001\">" + expertInfo.getUpdateInterval() +"</font>" +
                            "<font color=\"#808080\">号更新</font></html>";
                    ((MyViewHolder) holder).tv_nofity.setText(Html.fromHtml(nofity));
                }
                // Views are recycled, so each branch sets the price, try-read and paid views
                // explicitly. isSubscribe 0 shows the price and hides the paid label; any other
                // value shows only the paid label.
                if (expertInfo.getIsSubscribe() == 0){
                    ((MyViewHolder) holder).rtv_price.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).rtv_price.setText("订阅：￥" + expertInfo.getPriceStr());
                    ((MyViewHolder) holder).rtv_tryRead.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).expert_tv_paied.setVisibility(View.GONE);

                    // The try-read button is hidden when the item has no free chapters.
                    if (expertInfo.getFreeChapter()==0){
                        ((MyViewHolder) holder).rtv_tryRead.setVisibility(View.GONE);
                    }else {
                        ((MyViewHolder) holder).rtv_tryRead.setVisibility(View.VISIBLE);
                    }
                }else {
                    ((MyViewHolder) holder).rtv_price.setVisibility(View.GONE);
                    ((MyViewHolder) holder).rtv_tryRead.setVisibility(View.GONE);
                    ((MyViewHolder) holder).expert_tv_paied.setVisibility(View.VISIBLE);
                }
            } else {
                ((MyViewHolder) holder).tv_nofity.setText("服务约定：" + expertInfo.getUpdateInterval());
                ((MyViewHolder) holder).rtv_price.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).rtv_price.setText("订阅：￥" + expertInfo.getPriceStr());
                ((MyViewHolder) holder).rtv_tryRead.setVisibility(View.GONE);
                ((MyViewHolder) holder).expert_tv_paied.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).tv_nofity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remark is shown in full in a dialog, because the card's content line may
                    // be too short for it.
                    DialogDel(expertInfo.getRemark());
                }
            });
            ((MyViewHolder) holder).rtv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("devlog","ali_type=====333");
                    // The price string must be numeric text, since parseDouble throws on anything
                    // else.
                    String s = expertInfo.getPrice();
                    // A positive price goes to the payment chooser. Zero or a negative price skips
                    // payment and goes straight to the success screen.
                    if (Double.parseDouble(s)>0.0){
                        Intent intent = new Intent(context, PayChooseActivity.class);
                        // paymentType 1 and ali_type 2 are passed to PayChooseActivity as they
                        // stand; referId identifies the item being bought.
                        intent.putExtra("referId",expertInfo.getId());
                        intent.putExtra("paymentType",1);
                        intent.putExtra("payPrice",""+expertInfo.getPrice());
                        // Comparing against the literal "1" keeps a null isInvoice from throwing;
                        // the fapiao flag is added only when it matches.
                        if ("1".equals(expertInfo.getIsInvoice())) {
                            intent.putExtra("fapiao", true);
                        }
                        intent.putExtra("ali_type",2);
                        context.startActivity(intent);
                    }else {
                        // Sends a broadcast with this action string before the success screen
                        // opens.
                        Intent i = new Intent("com.welleno.xiewen");
                        context.sendBroadcast(i);

                        Intent intent = new Intent(context, PaySuccessActivity.class);
                        intent.putExtra("referId",expertInfo.getId());
                        intent.putExtra("ali_type",2);
                        // price_type 3 is passed only on this free path, next to the same referId
                        // and ali_type used for paid orders.
                        intent.putExtra("price_type",3);
                        context.startActivity(intent);
                    }
                }
            });
            ((MyViewHolder) holder).rtv_tryRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chapter list for trial reading and also passes the price, invoice
                    // flag and ali_type.
                    Intent intent = new Intent(context, ReadListActivity.class);
                    intent.putExtra("id", expertInfo.getId());
                    intent.putExtra("title", expertInfo.getName());
                    intent.putExtra("hang",1);
                    intent.putExtra("payPrice",""+expertInfo.getPrice());
                    if ("1".equals(expertInfo.getIsInvoice())) {
                        intent.putExtra("fapiao", true);
                    }
                    intent.putExtra("ali_type",2);
                    context.startActivity(intent);
                }
            });
            ((MyViewHolder) holder).expert_tv_paied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribed users get the same list screen but without the price, invoice or
                    // ali_type extras.
                    Intent intent = new Intent(context, ReadListActivity.class);
                    intent.putExtra("id", expertInfo.getId());
                    intent.putExtra("title", expertInfo.getName());
                    intent.putExtra("hang",1);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ExpertHeadHolder){
            // Header binding reads authorInfo directly, so setAuthorInfo has to be called before
            // this row is shown.
            Glide.with(context).load(authorInfo.getRealPic()).into(((ExpertHeadHolder) holder).iv_head);
            // The name is wrapped in HTML so that Html.fromHtml renders it in grey, followed by an
            // orange dot and the heading text.
            String name = "<html><font size=\"16\"color=\"#333333\">" + authorInfo.getRealName() + "</font>" +
                    "<font color=\"#ff5001\">·</font><font size=\"13\" color=\"#333333\">行家简介</font></html>";
            ((ExpertHeadHolder) holder).tv_name.setText(Html.fromHtml(name));
            ((ExpertHeadHolder) holder).tv_introduce.setText(authorInfo.getIntroduce());
        }
    }

    @Override
    public int getItemCount() {
        // The header always takes one row, so four experts give five rows, and a null or empty
        // list gives one row.
        return (list == null || list.size() == 0) ? 1 : list.size() + 1;
    }

    // Position 0 is the author header, the rest are expert items
    @Override
    public int getItemViewType(int position) {
        // Card positions in this adapter are offset by one from list indexes because of this
        // header row.
        return position == 0 ? 0 : 1;
    }



    /**
     * Caches the card's views once when the holder is created, so binding does not look them up
     * again for each row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_logo;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_nofity,tv_subscribe;
        private RoundTextView rtv_price,rtv_tryRead;
        private OnItemClickListener mOnItemClickListener;
        private RoundTextView expert_tv_paied;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            mOnItemClickListener = onItemClickListener;
            // A tap on the whole card reports the adapter position. That position includes the
            // header, so list index 0 arrives as 1.
            itemView.setOnClickListener(this);
            iv_logo = Utils.findViewsById(itemView, R.id.expert_iv_logo);
            tv_title = Utils.findViewsById(itemView, R.id.expert_tv_title);
            tv_content = Utils.findViewsById(itemView, R.id.expert_tv_content);
            tv_nofity = Utils.findViewsById(itemView, R.id.expert_tv_notify);
            rtv_price = Utils.findViewsById(itemView, R.id.expert_tv_price);
            rtv_tryRead = Utils.findViewsById(itemView, R.id.expert_tv_tryRead);
            tv_subscribe = Utils.findViewsById(itemView, R.id.expert_tv_subscribe);
            expert_tv_paied = Utils.findViewsById(itemView, R.id.expert_tv_paied);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition reflects the current layout, so it can differ from the
                // position the card was bound at if the data has changed since.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Caches the header's image, name and introduction views and reports taps the same way the
     * card holder does.
     */
    public class ExpertHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_introduce;
        private OnItemClickListener mOnItemClickListener;

        public ExpertHeadHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_head = Utils.findViewsById(itemView, R.id.expertHead_iv_head);
            tv_name = Utils.findViewsById(itemView, R.id.expertHead_tv_name);
            tv_introduce = Utils.findViewsById(itemView, R.id.expertHead_tv_introduce);
        }

        @Override
        public void onClick(View v) {
            // A header tap reports position 0 to the shared listener, which must tell it apart
            // from card taps by that value.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Shows s in a dialog that uses the dia_font_size2 layout and closes only through its cancel
     * button or the back key.
     */
    public void DialogDel(String s) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        EditText editText = new EditText(context);
        dlg.setView(editText);
        // Taps outside the dialog do not close it.
        dlg.setCanceledOnTouchOutside(false);

        dlg.show();
        Window window = dlg.getWindow();

        // The window's content is replaced after show(), because AlertDialog installs its own
        // content when first shown and would overwrite an earlier setContentView. The EditText
        // passed to setView is not part of what ends up displayed.
        window.setContentView(R.layout.dia_font_size2);

        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        // The et_two view is treated as a plain TextView and only displays the text it is given.
        TextView et_code = (TextView) window.findViewById(R.id.et_two);
        et_code.setText(s);
    }
}
