/*
 * Renders ExpertInfo records as subscription rows and routes each row's buttons to the payment,
 * payment-success and reading-list screens. For type 0 items, the notice line is built as HTML
 * from the update type and interval. Subscription state then decides whether the price and trial
 * buttons show or the already-paid badge does. Other types show a service-term line and only the
 * price button. Each bind attaches click handlers that capture that row's ExpertInfo and position.
 * The notice opens a dialog with the remark, the price button pays or takes the free path, and the
 * trial and paid buttons open the reading list.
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
import com.welleno.xiewen.bean.ExpertInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.mine.subscription.ReadListActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class ExpertAdapter extends RecyclerView.Adapter<ExpertAdapter.MyViewHolder> {
    /**
     * Holds the position passed to the most recent onBindViewHolder call. Rows are bound as they
     * scroll into view, so this is not necessarily the row the user sees or taps.
     */
    public int mPosition;
    private List<ExpertInfo> list = null;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ExpertAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void addList(List<ExpertInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ExpertAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExpertAdapter.MyViewHolder holder, final int position) {
        mPosition = position;
        final ExpertInfo expertInfo = list.get(position);
        Glide.with(context).load(expertInfo.getPic()).into(holder.iv_logo);
        holder.tv_title.setText(expertInfo.getName());
        holder.tv_subscribe.setText(expertInfo.getSubscribeCount() + "人订阅");
        holder.tv_content.setText(expertInfo.getRemark());
        //更新方式
        if (expertInfo.getType() == 0) {
            // updateType 0, 1 and 2 pick one of three wordings around the update interval. The
            // interval is drawn in #ff5001 between grey text and shown through Html.fromHtml.
            if (expertInfo.getUpdateType() == 0) {
                String nofity = "<html><font color=\"#808080\">更新时间：每天</font><font color=\"#ff5001\">" + expertInfo.getUpdateInterval() + "</font><font color=\"#808080\">更新</font></html>";
                holder.tv_nofity.setText(Html.fromHtml(nofity));
            } else if (expertInfo.getUpdateType() == 1) {
                String nofity = "<html><font color=\"#808080\">更新时间：每周</font><font color=\"#ff5001\">" + expertInfo.getUpdateInterval() + "</font><font color=\"#808080\">更新</font></html>";
                holder.tv_nofity.setText(Html.fromHtml(nofity));
            } else if (expertInfo.getUpdateType() == 2) {
                String nofity = "<html><font color=\"#808080\">更新时间：每月</font><font color=\"#ff5001\">" + expertInfo.getUpdateInterval() + "</font><font color=\"#808080\">号更新</font></html>";
                holder.tv_nofity.setText(Html.fromHtml(nofity));
            }
            //是否订阅
            if (expertInfo.getIsSubscribe() == 0) {
                holder.rtv_price.setVisibility(View.VISIBLE);
                holder.rtv_price.setText("订阅：￥" + expertInfo.getPriceStr());
                holder.rtv_tryRead.setVisibility(View.VISIBLE);
                holder.expert_tv_paied.setVisibility(View.GONE);
                //是否有免费试读
                if (expertInfo.getFreeChapter() == 0) {
                    holder.rtv_tryRead.setVisibility(View.GONE);
                } else {
                    holder.rtv_tryRead.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rtv_price.setVisibility(View.GONE);
                holder.rtv_tryRead.setVisibility(View.GONE);
                holder.expert_tv_paied.setVisibility(View.VISIBLE);
            }

        }
        else {
            holder.tv_nofity.setText("服务约定：" + expertInfo.getUpdateInterval());
            holder.rtv_price.setVisibility(View.VISIBLE);
            holder.expert_tv_paied.setVisibility(View.GONE);
            holder.rtv_price.setText("订阅：￥" + expertInfo.getPriceStr());
            holder.rtv_tryRead.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so each handler refers to the item currently shown
        // in this holder, not to one it showed earlier.
        holder.tv_nofity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogDel(expertInfo.getRemark());
            }
        });

        holder.rtv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("huang", "777777777777777");
                // The price must be a numeric string, since Double.parseDouble throws
                // NumberFormatException otherwise. For example, "12.5" opens PayChooseActivity
                // with payPrice "12.5", paymentType 1 and ali_type 2, while "0" takes the free
                // path below.
                String s = expertInfo.getPrice();
                if (Double.parseDouble(s) > 0) {
                    Intent intent = new Intent(context, PayChooseActivity.class);
                    intent.putExtra("payPrice", expertInfo.getPrice());
                    intent.putExtra("paymentType", 1);
                    intent.putExtra("referId", expertInfo.getId());
                    intent.putExtra("ali_type", 2);
                    // Comparing with "1".equals means a null isInvoice just leaves out the fapiao
                    // extra.
                    if ("1".equals(expertInfo.getIsInvoice())) {
                        intent.putExtra("fapiao", true);
                    }
                    context.startActivity(intent);
                } else {
                    // The "com.welleno.xiewen" broadcast goes out before the success screen opens,
                    // so its receivers can react to the free subscription.
                    Intent i = new Intent("com.welleno.xiewen");
                    context.sendBroadcast(i);

                    // The free path opens the success screen directly, with price_type 3 and no
                    // payment step.
                    Intent intent = new Intent(context, PaySuccessActivity.class);
                    intent.putExtra("referId", expertInfo.getId());
                    intent.putExtra("ali_type", 2);
                    intent.putExtra("price_type", 3);
                    context.startActivity(intent);
                }
            }
        });
        holder.rtv_tryRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadListActivity.class);
                // The trial button passes the item's id and name along with its price and invoice
                // flag, so the reading list has what it needs to offer a purchase.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("hang", 1);
                intent.putExtra("payPrice", "" + expertInfo.getPrice());
                if ("1".equals(expertInfo.getIsInvoice())) {
                    intent.putExtra("fapiao", true);
                }
                intent.putExtra("ali_type", 2);
                context.startActivity(intent);
            }
        });
        holder.expert_tv_paied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The paid badge opens the same reading list with the same hang value of 1, but
                // without price, invoice or ali_type extras.
                Intent intent = new Intent(context, ReadListActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("hang", 1);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * Shows the remark in a modal dialog that only the cancel button closes. setContentView is
     * called on the window after show(), so the dia_font_size2 layout replaces the EditText given
     * to setView. The buttons and text are looked up on the window only after that swap, because
     * they exist only in the new layout.
     */
    public void DialogDel(String s) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        EditText editText = new EditText(context);
        dlg.setView(editText);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dia_font_size2);

        View btn_SetNo = window.findViewById(R.id.btn_cancel);
        btn_SetNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        TextView et_code = (TextView) window.findViewById(R.id.et_two);
        et_code.setText(s);
    }

    /**
     * Holds the views of one row. A tap anywhere on the row goes to the listener that was set when
     * the holder was created, with the current adapter position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_logo;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_nofity; //更新时间
        private RoundTextView rtv_price;
        private RoundTextView rtv_tryRead;
        private TextView tv_subscribe;
        private RoundTextView expert_tv_paied;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            iv_logo = Utils.findViewsById(itemView, R.id.expert_iv_logo);
            tv_title = Utils.findViewsById(itemView, R.id.expert_tv_title);
            tv_content = Utils.findViewsById(itemView, R.id.expert_tv_content);
            tv_nofity = Utils.findViewsById(itemView, R.id.expert_tv_notify);
            rtv_price = Utils.findViewsById(itemView, R.id.expert_tv_price);
            rtv_tryRead = Utils.findViewsById(itemView, R.id.expert_tv_tryRead);
            tv_subscribe = Utils.findViewsById(itemView, R.id.expert_tv_subscribe);
            expert_tv_paied= Utils.findViewsById(itemView, R.id.expert_tv_paied);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
