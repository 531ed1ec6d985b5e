/*
 * Lists three payment methods, each with a logo and a name, and shows a check mark on the row
 * whose index equals checkPostiion. Rows are read from fixed resource arrays by position, so the
 * index a click reports through OnItemClickListener is also the index into these arrays.
 */
package com.welleno.xiewen.ui.adapter.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.Utils;

public class PayChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * -1 means no row shows the check mark, because no position matches it.
     */
    private int checkPostiion=-1;
    private OnItemClickListener onItemClickListener;
    /**
     * Logos by row index, paired with the string in names at the same index.
     */
    private int[] imageViews = {R.drawable.checkout_wallet_icon_03, R.drawable.checkout_zfb_icon_07, R.drawable.checkout_wx_icon_09,R.drawable.checkout_yl_icon_11};
    private int[] names = {R.string.pay_wallet, R.string.pay_zhifubao, R.string.pay_wechat};

    public PayChooseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the index. Rows already bound keep their old mark until they are bound again.
     */
    public void setCheckPostiion(int checkPostiion) {
        this.checkPostiion = checkPostiion;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolser holder = new PayChooseAdapter.MyViewHolser(LayoutInflater.from(context).inflate(R.layout.item_pay_choose, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolser) {
            ((MyViewHolser) holder).tv_name.setText(names[position]);
            Glide.with(context).load(imageViews[position]).into(((MyViewHolser) holder).iv_logo);
            // Both branches set the visibility because a recycled holder keeps whatever it was
            // given for its previous row.
            if (checkPostiion==position){
                ((MyViewHolser) holder).iv_check.setVisibility(View.VISIBLE);
            }else {
                ((MyViewHolser) holder).iv_check.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, the length of names. A higher count would index past the end of
        // that array.
        return 3;
    }


    /**
     * A click forwards getAdapterPosition to the listener if one is set. That position can be
     * RecyclerView.NO_POSITION (-1) while the layout is changing.
     */
    public  class  MyViewHolser extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name;
        private ImageView iv_logo,iv_check;
        private OnItemClickListener mOnItemClickListener;
        public MyViewHolser(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            tv_name = Utils.findViewsById(itemView, R.id.item_payChoose_tv_name);
            iv_logo = Utils.findViewsById(itemView, R.id.item_payChoose_iv_logo);
            iv_check = Utils.findViewsById(itemView, R.id.item_payChoose_iv_checked);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

    }
}
