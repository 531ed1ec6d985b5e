package com.welleno.xiewen.ui.adapter.concern;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ConcernStoreInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * Lists followed stores, each with a pin toggle and an unread badge. Pin requests go through the
 * handler, and rows change only after the list is replaced.
 */
public class StoreRecycleAdapter extends RecyclerView.Adapter<StoreRecycleAdapter.MyViewHolder> {
    private List<ConcernStoreInfo> list = null;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private UserInfo userInfo;
    private Handler handler;
    public int pos = -1;

    public StoreRecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor reads the logged-in user, which the pin click needs.
     */
    public StoreRecycleAdapter(Context context, List<ConcernStoreInfo> list) {
        this.context = context;
        this.list = list;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void addList(List<ConcernStoreInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_concern, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        ImageLoaderUtils.initRoundImage(context, list.get(position).getPic(), holder.head, 5, R.drawable.kym_logo_03);
        // "1" shows the row as pinned, and any other value as pinnable. A null value throws.
        if (list.get(position).getIsSticky().equals("1")) {
            holder.isSticky.setText("已置顶");
        } else {
            holder.isSticky.setText("置顶");
        }
        holder.type.setText(list.get(position).getRemark());
        // The badge is capped at "99+". For example, 150 shows "99+", 7 shows "7", and 0 or below
        // hides it.
        if (list.get(position).getNewCount() > 99) {
            holder.count.setText("99+");
            holder.count.setVisibility(View.VISIBLE);
        } else if(list.get(position).getNewCount() > 0){
            holder.count.setText("" + list.get(position).getNewCount());
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.GONE);
        }
        // The request carries the item's current flag unchanged: "1" if already pinned, "0"
        // otherwise. The bind-time position is used to read the item at click time.
        holder.isSticky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getIsSticky().equals("1")) {
                    NetworkUtils3.sticky_concern(context, userInfo.getId(), userInfo.getToken(), "1", list.get(position).getId(), 890, handler);
                } else {
                    NetworkUtils3.sticky_concern(context, userInfo.getId(), userInfo.getToken(), "0", list.get(position).getId(), 890, handler);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list == null || list.size() == 0) return 0;
        return list.size();
    }

    /**
     * A row click reports getAdapterPosition(), which is -1 during removal.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView head;
        private TextView name, type, isSticky;
        private RoundTextView count;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            head = (ImageView) Utils.findViewsById(itemView, R.id.store_concern_iv_head);
            name = (TextView) Utils.findViewsById(itemView, R.id.store_concern_tv_name);
            type = (TextView) Utils.findViewsById(itemView, R.id.store_concern_tv_type);
            isSticky = (TextView) Utils.findViewsById(itemView, R.id.store_concern_rtv_up);
            count = (RoundTextView) Utils.findViewsById(itemView, R.id.store_concern_rtv_concern);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
