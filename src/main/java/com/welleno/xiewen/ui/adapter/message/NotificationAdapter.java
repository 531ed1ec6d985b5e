/*
 * Shows system notifications in two row layouts chosen per item: getItemViewType maps type "5",
 * the product order notice, to item_notification1 and every other type to item_notification2.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder tells them
 * apart with instanceof. It fills product picture, order code and product name for orders, and
 * title, text and time for the rest. Row taps go to the OnItemClickListener by adapter position.
 */
package com.welleno.xiewen.ui.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.NotificationInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 系统通知
 * 5是商品订单 通知
 *
 */

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NotificationInfo> list;
    private OnItemClickListener onItemClickListener;
    /**
     * The two view-type codes: getItemViewType returns them, and onCreateViewHolder compares only
     * against ONE_ITEM, so any other code gets the plain layout.
     */
    private static int ONE_ITEM = 0;
    private static int TWO_ITEM = 1;
    private UserInfo userInfo;

    public NotificationAdapter(Context context, List<NotificationInfo> list) {
        this.context = context;
        this.list = list;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    /**
     * Replaces the list reference and rebinds everything; callers pass the complete list, not a
     * page to append.
     */
    public void addList(List<NotificationInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ONE_ITEM) {
            View v = inflater.inflate(R.layout.item_notification1, parent, false);
            holder = new MyViewHolder1(v, onItemClickListener);
        } else {
            View v = inflater.inflate(R.layout.item_notification2, parent, false);
            holder = new MyViewHolder2(v, onItemClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check mirrors getItemViewType: a type "5" item always arrives in a
        // MyViewHolder1, and since only two holder classes exist, the else branch always receives
        // a MyViewHolder2.
        if (holder instanceof MyViewHolder1) {
            // Order rows get the product picture, title, time, order code and product name; the
            // code follows the 订单号: label, e.g. code 1001 displays "订单号:1001".
            ImageLoaderUtils.initImage(context, list.get(position).getProductPic(), ((MyViewHolder1) holder).img, R.drawable.kym_logo_03);
            ((MyViewHolder1) holder).title.setText(list.get(position).getTitle());
            ((MyViewHolder1) holder).date.setText(list.get(position).getTimeStr());
            ((MyViewHolder1) holder).orderId.setText("订单号:" + list.get(position).getOrderCode());
            ((MyViewHolder1) holder).name.setText(list.get(position).getProductName());
        } else {
            ((MyViewHolder2) holder).title.setText(list.get(position).getTitle());
            ((MyViewHolder2) holder).date.setText(list.get(position).getTimeStr());
            ((MyViewHolder2) holder).content.setText(list.get(position).getTextContent());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the type string with "5", so type must not be null; e.g. type "5" gives
        // ONE_ITEM (0) and type "1" gives TWO_ITEM (1).
        return (list.get(position).getType().equals("5")) ? ONE_ITEM : TWO_ITEM;
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        private TextView title, content, date;

        public MyViewHolder2(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            mOnItemClickListener = onItemClickListener;
            title = (TextView) Utils.findViewsById(itemView, R.id.notification2_tv_title);
            content = (TextView) Utils.findViewsById(itemView, R.id.notification2_tv_content);
            date = (TextView) Utils.findViewsById(itemView, R.id.notification2_tv_date);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or after the
            // data was replaced but not yet laid out; such taps are dropped instead of passing -1
            // to the listener.
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Order-notice row: the title field is bound to the notification_tv_state view and name to
     * notification_tv_title, so the notification title fills the state slot and the product name
     * fills the title slot.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        private TextView title, orderId, date, name;
        private ImageView img;

        public MyViewHolder1(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            mOnItemClickListener = onItemClickListener;
            title = (TextView) Utils.findViewsById(itemView, R.id.notification_tv_state);
            orderId = (TextView) Utils.findViewsById(itemView, R.id.notification_tv_orderNumber);
            date = (TextView) Utils.findViewsById(itemView, R.id.notification_tv_date);
            name = (TextView) Utils.findViewsById(itemView, R.id.notification_tv_title);
            img = (ImageView) Utils.findViewsById(itemView, R.id.notification_iv_img);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
