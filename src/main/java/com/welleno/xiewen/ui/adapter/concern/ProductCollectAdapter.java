/*
 * Shows the user's favourited products as a RecyclerView list and lets the user remove one after
 * confirming in a dialog. The two-argument constructor stores the list and reads the logged-in
 * user, whose id and token the removal request needs; the one-argument form leaves both unset
 * until addList or setBean supplies rows. Binding fills each row and wires the delete area only
 * for items whose effect flag is "1". Tapping that area records the row in pos and opens the
 * dialog, whose confirm button sends the request along with the handler given to setHandler. Taps
 * on the whole row go through the holder to the OnItemClickListener.
 */
package com.welleno.xiewen.ui.adapter.concern;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ProductInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyAlertDialog;

import java.util.List;

public class ProductCollectAdapter extends RecyclerView.Adapter<ProductCollectAdapter.MyViewHolder> implements AdapterData {
    private List<ProductInfo> list = null;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private UserInfo userInfo;
    private Handler handler;
    /**
     * Position of the row whose delete area was last tapped. Only that click handler writes it,
     * before the dialog opens, so it keeps its value even if the user then cancels.
     */
    public int pos;

    public ProductCollectAdapter(Context context) {
        this.context = context;
    }

    public ProductCollectAdapter(Context context, List<ProductInfo> list) {
        this.context = context;
        this.list = list;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces the list reference and triggers a full rebind, unlike setBean, which swaps the list
     * without notifying the adapter.
     */
    public void addList(List<ProductInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed to each holder when the holder is created, so it must be set
        // before the RecyclerView creates its first rows; holders made earlier keep null and
        // ignore row taps.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_product, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getName());
        // The price is appended after "¥ " exactly as returned, so a price of 59 shows "¥ 59".
        holder.price.setText("¥ " + list.get(position).getPrice());
        ImageLoaderUtils.initImage(context, list.get(position).getPic(), holder.img, R.drawable.kym_logo_03);
        // Only rows flagged "1" get a delete action, and a null flag throws here. Holders are
        // recycled, so the else branch clears the listener and clickability; otherwise a row that
        // earlier showed a flagged item would keep its old delete action.
        if (list.get(position).getIsEffect().equals("1")) {
            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The closure captures the position from bind time, so the dialog acts on the
                    // index the row had when it was last bound.
                    pos = position;
                    clearDialog(position);
                }
            });
        } else {
            holder.ll_delete.setOnClickListener(null);
            holder.ll_delete.setClickable(false);
        }
    }

    private void clearDialog(final int position) {
        MyAlertDialog logDialog = new MyAlertDialog(context);
        logDialog.builder().setTitle("收藏提示").setMsg("是否取消收藏？").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the removal for this item's referId with the user's id and
                // token; only the two-argument constructor fills userInfo. The list itself is not
                // changed here.
                NetworkUtils3.collect_product(context, userInfo.getId(), userInfo.getToken(), list.get(position).getReferId(), "1", 0, 23, handler);
            }
        }).show();
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so binding never runs before a list is supplied.
        if (list == null || list.size() == 0) return 0;
        return list.size();
    }

    @Override
    public void setBean(List t) {
        // Takes a raw List and does not notify, so element types go unchecked until binding casts
        // them to ProductInfo, and rows redraw only after a notify call.
        list = t;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;
        private ImageView img, detele;
        private TextView title, price;
        private LinearLayout ll_delete;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            img = (ImageView) Utils.findViewsById(itemView, R.id.collectProduct_iv_img);
            detele = (ImageView) Utils.findViewsById(itemView, R.id.collectProduct_iv_delete);
            title = (TextView) Utils.findViewsById(itemView, R.id.collectProduct_tv_title);
            price = (TextView) Utils.findViewsById(itemView, R.id.collectProduct_tv_price);
            ll_delete = (LinearLayout) Utils.findViewsById(itemView, R.id.ll_delete);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // While an adapter update is pending, getAdapterPosition can return
                // RecyclerView.NO_POSITION (-1), and that value is passed on as is.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
