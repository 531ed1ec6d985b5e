/*
 * Renders each CashSaleInfo group as one row: the group name and up to four product slots, each
 * with a name, a Glide-loaded image and a price shown as "¥" plus the discount price. A group with
 * an empty product list collapses its row to zero size through MyViewHolder.setVisibility, so it
 * takes no space in the list. The slots shown depend on the product count. The list reference is
 * held as given, and setCashSaleInfoList swaps it without asking the RecyclerView to redraw. If a
 * listener is set before binding, each slot container and the "more" area report clicks to it with
 * the row's current layout position.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.CashSaleInfo;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.SquareImageView;

import java.util.List;

public class CashSaleAdapter2 extends RecyclerView.Adapter<CashSaleAdapter2.MyViewHolder> {

    /**
     * Null until the constructor or setter assigns it; getItemCount treats null as zero rows, so
     * onBindViewHolder, which indexes the list directly, only runs once a non-null list with
     * entries is present.
     */
    private List<CashSaleInfo> cashSaleInfoList = null;
    private Context context;

    /**
     * Only swaps the reference; rows on screen change after the caller calls one of the adapter's
     * notify methods.
     */
    public void setCashSaleInfoList(List<CashSaleInfo> cashSaleInfoList) {
        this.cashSaleInfoList = cashSaleInfoList;
    }

    public CashSaleAdapter2(Context context, List<CashSaleInfo> cashSaleInfoList) {
        this.cashSaleInfoList = cashSaleInfoList;
        this.context = context;
    }


    /**
     * Read in onBindViewHolder, so a listener set after rows are bound only reaches those rows
     * when they are bound again.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the views of item_cashsale3 so a bind never searches the tree again; ll1 to ll4 wrap
     * slots one to four and carry both the slot's visibility and its click.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_more;
        private TextView mainname;
        private TextView name1;
        private TextView name2;
        private TextView name3;
        private TextView name4;

        private SquareImageView imageView1;
        private SquareImageView imageView2;
        private SquareImageView imageView3;
        private SquareImageView imageView4;

        private TextView price1;
        private TextView price2;
        private TextView price3;
        private TextView price4;
        private LinearLayout ll1;
        private LinearLayout ll2;
        private LinearLayout ll3;
        private LinearLayout ll4;

        public MyViewHolder(View view) {
            super(view);
            ll_more = (LinearLayout) Utils.findViewsById(view, R.id.ll_more);
            mainname = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_name);
            name1 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_text1);
            name2 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_text2);
            name3 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_text3);
            name4 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_text4);
            imageView1 = (SquareImageView) Utils.findViewsById(view, R.id.cashsale3_iv_image1);
            imageView2 = (SquareImageView) Utils.findViewsById(view, R.id.cashsale3_iv_image2);
            imageView3 = (SquareImageView) Utils.findViewsById(view, R.id.cashsale3_iv_image3);
            imageView4 = (SquareImageView) Utils.findViewsById(view, R.id.cashsale3_iv_image4);
            price1 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_price1);
            price2 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_price2);
            price3 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_price3);
            price4 = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_price4);


            ll1 = (LinearLayout) Utils.findViewsById(view, R.id.ll_all1);
            ll2 = (LinearLayout) Utils.findViewsById(view, R.id.ll_all2);
            ll3 = (LinearLayout) Utils.findViewsById(view, R.id.ll_all3);
            ll4 = (LinearLayout) Utils.findViewsById(view, R.id.ll_all4);
            mainname = (TextView) Utils.findViewsById(view, R.id.cashsale3_tv_name);


        }

        /**
         * A recycled holder may still carry the zeroed size from an earlier empty group, so
         * showing the row restores WRAP_CONTENT height and MATCH_PARENT width as well as VISIBLE.
         */
        public void setVisibility(boolean isVisible){
            // The cast holds because onCreateViewHolder inflates the row against the RecyclerView
            // parent, which gives it RecyclerView.LayoutParams.
            RecyclerView.LayoutParams param=(RecyclerView.LayoutParams)itemView.getLayoutParams();
            if(isVisible){
                param.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width= ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            }else{
                itemView.setVisibility(View.GONE);
                param.height=0;
                param.width=0;
            }
            // Setting the params again is what makes the new size take effect in the next layout
            // pass.
            itemView.setLayoutParams(param);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.i("test","位置:"+position);
        // getProductList must not return null here. The check runs on every bind, so a reused
        // holder is shown or collapsed for its current group.
        if(cashSaleInfoList.get(position).getProductList().size()==0){

            holder.setVisibility(false);
        }else{
            holder.setVisibility(true);

        }
        // INVISIBLE keeps a slot's space in the row while GONE drops it. So one product keeps a
        // blank second slot, and three products keep a blank fourth. Sizes 0 and above 4 fall to
        // the default case, which shows all four slots; an empty group's row is collapsed anyway.
        // Above 4, only the first four products are shown.
        switch (cashSaleInfoList.get(position).getProductList().size()){
            case 1:
                Log.i("test","GONEMODE=1");
                holder.ll1.setVisibility(View.VISIBLE);
                holder.ll2.setVisibility(View.INVISIBLE);
                holder.ll3.setVisibility(View.GONE);
                holder.ll4.setVisibility(View.GONE);
                break;
            case 2:
                Log.i("test","GONEMODE=2");
                holder.ll1.setVisibility(View.VISIBLE);
                holder.ll2.setVisibility(View.VISIBLE);
                holder.ll3.setVisibility(View.GONE);
                holder.ll4.setVisibility(View.GONE);
                break;
            case 3:
                Log.i("test","GONEMODE=3");
                holder.ll1.setVisibility(View.VISIBLE);
                holder.ll2.setVisibility(View.VISIBLE);
                holder.ll3.setVisibility(View.VISIBLE);
                holder.ll4.setVisibility(View.INVISIBLE);
                break;
            default:
                Log.i("test","GONEMODE=4");
                holder.ll1.setVisibility(View.VISIBLE);
                holder.ll2.setVisibility(View.VISIBLE);
                holder.ll3.setVisibility(View.VISIBLE);
                holder.ll4.setVisibility(View.VISIBLE);
                break;
        }
        // Each slot is filled only if the group has that many products. For three products, slots
        // one to three are filled, and slot four keeps whatever it held before but is INVISIBLE.
        // The group name is only set when there is at least one product, since an empty row is
        // collapsed.
        if (cashSaleInfoList.get(position).getProductList().size()>=1){
            holder.mainname.setText(cashSaleInfoList.get(position).getName());
            holder.name1.setText(cashSaleInfoList.get(position).getProductList().get(0).getName());
            Glide.with(context).load(cashSaleInfoList.get(position).getProductList().get(0).getPic()).into(holder.imageView1);
            // The price is the string form of getDiscountPrice after the yuan sign, so a discount
            // price of 12.5 reads "¥12.5".
            holder.price1.setText("¥" + cashSaleInfoList.get(position).getProductList().get(0).getDiscountPrice());
        }
        if (cashSaleInfoList.get(position).getProductList().size()>=2){
            holder.name2.setText(cashSaleInfoList.get(position).getProductList().get(1).getName());
            Glide.with(context).load(cashSaleInfoList.get(position).getProductList().get(1).getPic()).into(holder.imageView2);
            holder.price2.setText("¥" + cashSaleInfoList.get(position).getProductList().get(1).getDiscountPrice());

        }
        if (cashSaleInfoList.get(position).getProductList().size()>=3){
            holder.name3.setText(cashSaleInfoList.get(position).getProductList().get(2).getName());
            Glide.with(context).load(cashSaleInfoList.get(position).getProductList().get(2).getPic()).into(holder.imageView3);
            holder.price3.setText("¥" + cashSaleInfoList.get(position).getProductList().get(2).getDiscountPrice());
        }
        if (cashSaleInfoList.get(position).getProductList().size()>=4){
            holder.name4.setText(cashSaleInfoList.get(position).getProductList().get(3).getName());
            Glide.with(context).load(cashSaleInfoList.get(position).getProductList().get(3).getPic()).into(holder.imageView4);
            holder.price4.setText("¥" + cashSaleInfoList.get(position).getProductList().get(3).getDiscountPrice());
        }

        // New listeners are made on each bind and replace those on the recycled views. The
        // position passed is the group row, not the product index; the view passed tells which
        // slot was tapped. getLayoutPosition is read when the click happens, not when the row is
        // bound.
        if (onItemClickListener != null) {
            holder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.ll1, holder.getLayoutPosition());
                }
            });
            holder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.ll2, holder.getLayoutPosition());
                }
            });
            holder.ll3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.ll3, holder.getLayoutPosition());
                }
            });
            holder.ll4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.ll4, holder.getLayoutPosition());
                }
            });

            // The "more" area reports the same group row position, with ll_more as the view, so
            // the listener tells it apart from a product slot by the view it gets.
            holder.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.ll_more, holder.getLayoutPosition());
                }
            });


        }

    }

    /**
     * A null list counts as zero rows, which keeps onBindViewHolder from being called before a
     * list is given.
     */
    @Override
    public int getItemCount() {
        return cashSaleInfoList == null ? 0 : cashSaleInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params,
        // which setVisibility casts, while leaving the attach step to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cashsale3, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * itemView is the container that was tapped (one of the four slots or the "more" area) and
     * position is the group row index.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
