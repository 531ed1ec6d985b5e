/*
 * Binds subscription order rows to a RecyclerView and shows or hides each row's buttons according
 * to the item's state string and the `select` mode. Taps on the buttons open the invoice popup,
 * the read list, the complaint screen, or a confirm dialog. The dialog sends `confirmOver` through
 * NetworkUtils and passes it `handler`. That handler parses the JSON reply and, on success, marks
 * the row stored in `mpos` as state "3" and redraws the list. The one-argument constructor leaves
 * `list` and `userInfo` null, so `addList` must supply data before any rows appear.
 */
package com.welleno.xiewen.ui.adapter.subscription;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.SubscriptionInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.main.ComplaintsActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ReadListActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.FapiaoPopWindows;

import java.util.List;

public class SubscriptionHejiAdapter extends RecyclerView.Adapter<SubscriptionHejiAdapter.MyViewHolder> {
    private Context context;
    private List<SubscriptionInfo> list = null;
    private OnItemClickListener onItemClickListener;
    /**
     * Picks the layout mode. 0 anchors the invoice popup on hejiFragment and never shows the
     * complaint button. Any other value anchors on sellerServiceFragment and adds the complaint
     * and report handling.
     */
    private int select;
    /**
     * Only the three-argument constructor sets this, so with the one-argument constructor
     * `confirmOver` receives null here.
     */
    private UserInfo userInfo;
    /**
     * Keeps the caller's list reference rather than a copy and redraws every row.
     */
    public void addList(List<SubscriptionInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SubscriptionHejiAdapter(Context context) {
        this.context = context;
    }

    public SubscriptionHejiAdapter(Context context, List<SubscriptionInfo> list, int select) {
        this.context = context;
        this.list = list;
        this.select = select;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    /**
     * 设置Item的点击事件,即把实现了OnItemClickListener接口的类传递进来.设置好了之后,
     * onCreatViewHolder就有了监听时间
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder captures the listener at creation. Holders built before
        // `setOnItemClickListener` is called keep a null listener and ignore row taps.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscription, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Falls back to `kym_logo_03` as the placeholder image for the row picture.
        ImageLoaderUtils.initImage(context, list.get(position).getPic(), holder.img, R.drawable.kym_logo_03);
        // The invoice link only appears when `isInvoice` is "1". It is hidden for every other
        // value.
        if(list.get(position).getIsInvoice().equals("1")){
            holder.check.setVisibility(View.VISIBLE);
        }else{
            holder.check.setVisibility(View.GONE);
        }
        holder.title.setText(list.get(position).getName());
        holder.type.setText(list.get(position).getRemark());
        holder.orderId.setText("订单号:" + list.get(position).getOrderCode());
        holder.count.setText(list.get(position).getSubscribeCount() + "人订阅");

        // Update type "0" means daily, "1" weekly and "2" monthly, with the interval shown in
        // orange. For example, type "1" with interval "5" renders "更新时间:每周5更新". Other values set
        // no text here.
        switch (list.get(position).getUpdateType()) {
            case "0":
                holder.updateTime.setText(Html.fromHtml("更新时间:<html><font color=\"#ff5001\">每天</font></html>更新"));
                break;
            case "1":
                holder.updateTime.setText(Html.fromHtml("更新时间:每周<html><font color=\"#ff5001\">" + list.get(position).getUpdateInterval() + "</font></html>更新"));
                break;
            case "2":
                holder.updateTime.setText(Html.fromHtml("更新时间:每月<html><font color=\"#ff5001\">" + list.get(position).getUpdateInterval() + "</font></html>更新"));
                break;
        }

        holder.state.setText(list.get(position).getStateStr());
        // Holders are recycled, so these views are reset on every bind. The branches below only
        // switch on what each state needs.
        holder.read.setVisibility(View.GONE);
        holder.continueDing.setVisibility(View.GONE);
        holder.continueDing.setText("继续订阅");
        holder.tousuState.setVisibility(View.GONE);
        if (select == 0) {
            // The cast requires `context` to be a SubscriptionActivity. The popup is centred over
            // that activity's `hejiFragment` view.
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FapiaoPopWindows popWindows = new FapiaoPopWindows(context, list.get(position));
                    popWindows.showAtLocation(((SubscriptionActivity) context).hejiFragment.view,
                            Gravity.CENTER, 0, 0);
                }
            });
            // In this branch, state "2" relabels continueDing as 确认结束. State "3" shows it with
            // the default text 继续订阅 set above.
            switch (list.get(position).getState()) {
                case "1":
                    holder.read.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.read.setVisibility(View.VISIBLE);
                    holder.continueDing.setText("确认结束");
                    holder.continueDing.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.read.setVisibility(View.VISIBLE);
                    holder.continueDing.setVisibility(View.VISIBLE);
                    break;
            }
        }else {
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FapiaoPopWindows popWindows = new FapiaoPopWindows(context, list.get(position));
                    popWindows.showAtLocation(((SubscriptionActivity) context).sellerServiceFragment.view,
                            Gravity.CENTER, 0, 0);
                }
            });
            // In seller mode, states "0" to "2" always show the complaint button. State "3" hides
            // both the complaint button and the end button but keeps the read button.
            switch (list.get(position).getState()) {
                case "0":
                    holder.tousu.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    holder.tousu.setVisibility(View.VISIBLE);
                    holder.read.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.tousu.setVisibility(View.VISIBLE);
                    holder.read.setVisibility(View.VISIBLE);
                    holder.continueDing.setText("确认结束");
                    holder.continueDing.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.tousu.setVisibility(View.GONE);
                    holder.read.setVisibility(View.VISIBLE);
                    holder.continueDing.setVisibility(View.GONE);
                    break;
            }
            // For type "1" items that already have a report, the report status text replaces the
            // complaint button, overriding the state switch above. For example, state "2" with
            // `hasReport` "1" ends with `tousu` hidden and `tousuState` visible.
            if ("1".equals(list.get(position).getType())) {
                if (list.get(position).getHasReport().equals("1")) {
                    holder.tousuState.setText(list.get(position).getReportStr());
                    holder.tousuState.setVisibility(View.VISIBLE);
                    holder.tousu.setVisibility(View.GONE);
                } else {
                    //去举报
                    holder.tousu.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.xiadanTime.setText(list.get(position).getTimeStr() + "下单订阅");
        holder.price.setText("¥ " + list.get(position).getPriceStr());

        // Each listener captures the `position` from this bind, so it reads whichever item sits at
        // that index in `list` when tapped.
        holder.read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadListActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("referId", list.get(position).getReferId());
                intent.putExtra("imageUrl", list.get(position).getPic());
                // `ttype` 2 is passed to ReadListActivity along with the item's id, name, referId
                // and picture.
                intent.putExtra("ttype", 2);
                context.startActivity(intent);
            }
        });

        holder.tousu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent io = new Intent(context, ComplaintsActivity.class);
                // Opens the complaint screen with type 3, passing the item id as `orderId`.
                io.putExtra("type", 3);
                io.putExtra("orderId", list.get(position).getId());
                context.startActivity(io);
            }
        });

        holder.continueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end or continue button opens the confirmation dialog whatever its label
                // says, so both "确认结束" and "继续订阅" lead to `confirmOver`.
                confrimDialog(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while `list` is null, so the adapter is safe to attach before `addList` is
        // called.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private TextView orderId;
        private TextView title;
        private TextView count;
        private TextView type;
        private TextView updateTime;
        private TextView state;
        private TextView xiadanTime;
        private TextView price;
        private RoundTextView read;
        private TextView check;
        private ImageView img;
        private TextView tousuState;
        private TextView tousu;
        private TextView continueDing;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.mOnItemClickListener = onItemClickListener;
            // The whole row acts as one click target, separate from the button listeners set in
            // `onBindViewHolder`.
            itemView.setOnClickListener(this);
            orderId = (TextView) Utils.findViewsById(itemView, R.id.heji_orderId);
            title = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_title);
            count = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_count);
            type = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_tip);
            updateTime = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_update);
            state = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_state);
            xiadanTime = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_time);
            check = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_check);
            read = (RoundTextView) Utils.findViewsById(itemView, R.id.heji_tv_read);
            price = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_price);
            img = (ImageView) Utils.findViewsById(itemView, R.id.heji_iv_img);
            tousuState = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_tousu_state);
            tousu = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_tousu);
            continueDing = (TextView) Utils.findViewsById(itemView, R.id.heji_tv_contiue);
        }


        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // `getAdapterPosition` can return `RecyclerView.NO_POSITION` (-1) during a pending
                // layout. That value is passed to the listener unchanged.
                mOnItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    /**
     * Index of the row awaiting a confirm reply. It stays -1 until `confrimDialog` runs and is
     * read by `handler` when the reply arrives.
     */
    private int mpos=-1;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, normally the
     * main thread, so the toast and `notifyDataSetChanged` run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Expects the reply as a JSON string under "result" in the message data bundle.
            String result = msg.getData().getString("result");
            Log.e("devlog", "确认结束:" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            // Only `what` == 2 is handled, matching the 2 passed to `confirmOver`. Other messages
            // are parsed and logged, then dropped.
            switch (msg.what) {
                case 2:
                    // On a successful reply, the server's "info" text is toasted. A reply with
                    // success false changes nothing on screen.
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(context, jsonObject.getString("info"));
                        // Updating the local state avoids a reload. On the next bind in mode 0,
                        // state "3" shows the read button and the "继续订阅" button. In seller mode,
                        // it shows only the read button.
                        list.get(mpos).setState("3");
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private void confrimDialog(final int positon) {
        // Stored before the request goes out, because the asynchronous reply carries no position
        // of its own.
        this.mpos=positon;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);

        //调整dialog背景大小
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The dialog panel is 85% of the screen width, truncated to an int. For example, a
        // 1080-pixel-wide display gives 918 pixels.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        // Back press or an outside tap closes the dialog without sending anything.
        dialog.setCancelable(true);
        dialog.show();

        ((TextView) inflate.findViewById(R.id.confirm_order_tv_title)).setText("您确认结束了吗？");
        final Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        btn_confirm.setText("确认");
        btn_cancel.setVisibility(View.VISIBLE);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the item id, the constant 2 and `handler`. The dialog closes immediately
                // rather than waiting for the reply, so the row only changes when `handleMessage`
                // receives a successful result.
                NetworkUtils.confirmOver(context,userInfo, list.get(positon).getId(),2, handler);
                dialog.dismiss();
            }
        });


    }
}
