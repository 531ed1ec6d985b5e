/*
 * Shows the cancel reasons of a list set after construction, one row each, choosing the check
 * image by comparing the row with checkPosition. A tap only passes the row's adapter position to
 * the listener. The listener decides which row is checked, calls setCheckPostiion and redraws.
 * getCheckPosition then gives the choice back.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.CancelReasonInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * The reasons to cancel an order, one checkable row each; the row at the check position is drawn
 * checked.
 */
public class CancelOrderReasonAdapter extends RecyclerView.Adapter<CancelOrderReasonAdapter.MyViewHolder> {
    private Context context;
    private List<CancelReasonInfo> list;
    /**
     * -1 means no reason is checked yet. setCheckPostiion does not redraw; the caller does.
     */
    private int checkPosition = -1;
    private OnItemClickListener onItemClickListener;

    public CancelOrderReasonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows. Until this is first called the
     * list is null and getItemCount reports zero rows.
     */
    public void addList(List<CancelReasonInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPostiion(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cancel_order_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.reason.setText(list.get(position).getReason());
        // Only the row equal to checkPosition gets the checked image, and every other row is set
        // back to the unchecked one. A recycled holder needs this, because it may have shown the
        // checked image for another row.
        holder.check.setImageResource(position == checkPosition ? R.drawable.gx_icon3_03 : R.drawable.gx_icon2_03);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView reason;
        private ImageView check;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            reason = Utils.findViewsById(itemView, R.id.item_cancelReason_tv_reason);
            check = Utils.findViewsById(itemView, R.id.item_cancelReason_iv_check);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition is NO_POSITION (-1) when the tap lands while the row is being
                // removed or the data reset. In that case the listener receives -1.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
