/*
 * Lists the items of an order for an after-sales request, one row per OrderItemInfo with a
 * picture, name, price, spec, type, a return quantity and a check icon. The list passed to addList
 * is kept by reference and changed in place. The minus and plus buttons write a new quantity into
 * the item with setSum and redraw every row, so the quantity shown always comes back from the item
 * on rebind. The check icon only reports the tap, through onItemClickListen. Its picture is read
 * from the item's isCheck on each bind, so the icon only changes after the caller sets that flag
 * and refreshes the adapter.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.OrderItemInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 售后申请--商品列表适配器
 */
public class CustomerServiceGoodsAdapter extends RecyclerView.Adapter<CustomerServiceGoodsAdapter.MyViewHolder> {

    /**
     * Set through setOnItemClickListen before any check icon is tapped, because the tap handler
     * calls it directly.
     */
    onItemClickListen onItemClickListen;

    public interface onItemClickListen{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListen(CustomerServiceGoodsAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }


    /**
     * Stays null until addList is called. getItemCount then reports 0, so no row is bound.
     */
    private List<OrderItemInfo> list = null;
    private Context context;

    public CustomerServiceGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller sees quantity changes made
     * by the buttons through the same OrderItemInfo objects.
     */
    public void addList(List<OrderItemInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private int mPosition;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        holder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_gouwuche_in, parent,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final  int position) {
        OrderItemInfo orderItemInfo = list.get(position);
        Glide.with(context).load(orderItemInfo.getProductPic()).into(holder.iv_logo);
        holder.tv_name.setText(""+orderItemInfo.getProductName());
        holder.tv_price.setText("￥"+orderItemInfo.getPrice());
        holder.tv_size.setText("规格："+orderItemInfo.getSpecNames());
        holder.tv_style.setText("类型："+orderItemInfo.getTypeStr());

        // The minus and plus handlers read the current count back from this text, so it must hold
        // a plain integer.
        holder.tv_sum.setText(""+orderItemInfo.getSum());

        // The icon is picked from the item's flag on every bind, because recycled rows would
        // otherwise keep whatever icon they showed last.
        if (list.get(position).isCheck()) {
            holder.iv_check.setImageResource(R.drawable.gx_icon3_03);
        } else {
            holder.iv_check.setImageResource(R.drawable.gx_icon2_03);
        }
        holder.iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, the text "3" becomes 2 and is stored. At 1 the toast is shown and
                // nothing changes, so the quantity never drops below 1.
                int count = Integer.parseInt(holder.tv_sum.getText().toString());
                if (count == 1) {
                    ToastUtils.shortToast(context,"数量至少为1");
                } else {
                    count--;

                    // Uses the position captured at bind time. Redrawing all rows makes this
                    // holder rebind with the new sum and fresh listeners.
                    list.get(position).setSum(count);
                    CustomerServiceGoodsAdapter.this.notifyDataSetChanged();
                }
            }
        });
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(holder.tv_sum.getText().toString());
                // The bought quantity is a string on the item and is parsed here. With a quantity
                // of "2", a count of 1 rises to 2, and a further tap only shows the toast. A
                // non-numeric value makes parseInt throw NumberFormatException.
                int quantity=Integer.parseInt(list.get(position).getQuantity());
                if (count == quantity) {
                    ToastUtils.shortToast(context,"退货数量不能超过已买商品数量");
                } else {
                    count++;

                    list.get(position).setSum(count);
                    CustomerServiceGoodsAdapter.this.notifyDataSetChanged();
                }
            }
        });
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the layout position at tap time, not the position from the bind.
                onItemClickListen.onItemClick(holder.iv_check, holder.getLayoutPosition());
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is null or empty.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    /**
     * Caches the row's views so binding does not look them up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener mOnItemClickListener;
        private ImageView iv_logo,iv_sub,iv_add,iv_check;
        private TextView tv_name,tv_price,tv_size,tv_sum,tv_style;


        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            iv_check = (ImageView) Utils.findViewsById(itemView, R.id.gouwuche_iv_select);
            iv_logo = (ImageView) Utils.findViewsById(itemView, R.id.gouwuche_iv_img);
            tv_name = (TextView) Utils.findViewsById(itemView,R.id.gouwuche_tv_title);
            tv_price = (TextView) Utils.findViewsById(itemView,R.id.gouwuche_tv_price);
            tv_size = (TextView) Utils.findViewsById(itemView,R.id.gouwuche_tv_guige);
            tv_style = (TextView) Utils.findViewsById(itemView,R.id.gouwuche_tv_type);
            tv_sum = (TextView) Utils.findViewsById(itemView, R.id.gouwuche_et_count);
            iv_sub = (ImageView) Utils.findViewsById(itemView, R.id.gouwuche_tv_jian);
            iv_add = (ImageView) Utils.findViewsById(itemView, R.id.gouwuche_tv_add);
        }

        @Override
        public void onClick(View view) {

        }





    }
}
