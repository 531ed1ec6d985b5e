/*
 * Shows each company as a row with its name and up to three product images. Tapping the name area
 * opens StoreDetailActivity with the company id as "storeId" and "type" set to "0". Tapping an
 * image opens GoodsDetailActivity1 with that product's id. A tap on the whole row goes to the
 * OnItemClickListener the holder got when it was created, with the adapter position. The list can
 * be replaced through setFamousCampanyInfoList or setBean, which do not redraw, or through
 * addList, which does.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.FamousCampanyInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class FamouseCompanyAdapter extends RecyclerView.Adapter<FamouseCompanyAdapter.MyViewHolder> implements AdapterData {

    private List<FamousCampanyInfo> famousCampanyInfoList = null;
    private Context context;

    public List<FamousCampanyInfo> getFamousCampanyInfoList() {
        return famousCampanyInfoList;
    }

    /**
     * Only read in onCreateViewHolder, so holders made before this call keep the listener they
     * were built with; set it before rows are first created.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setFamousCampanyInfoList(List<FamousCampanyInfo> famousCampanyInfoList) {
        this.famousCampanyInfoList = famousCampanyInfoList;
    }

    public FamouseCompanyAdapter(Context context, List<FamousCampanyInfo> famousCampanyInfoList) {
        this.famousCampanyInfoList = famousCampanyInfoList;
        this.context = context;
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws every row.
     */
    public void addList(List<FamousCampanyInfo> list) {
        this.famousCampanyInfoList = list;
        notifyDataSetChanged();
    }

    /**
     * The holder is itself the click handler for the row's root view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name;
        private ImageView tv_pic1;
        private ImageView tv_pic2;
        private ImageView tv_pic3;
        private LinearLayout lls;
        private LinearLayout ll_shop;
        private OnItemClickListener onItemClickListener;

        /**
         * The listener is kept as passed, so it stays fixed for the life of this holder.
         */
        public MyViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            view.setOnClickListener(this);
            this.onItemClickListener=onItemClickListener;
            lls = (LinearLayout) Utils.findViewsById(view, R.id.lls);
            tv_name = (TextView) Utils.findViewsById(view, R.id.itemfamouseCompany_tv_name);
            tv_pic1 = (ImageView) Utils.findViewsById(view, R.id.famouscompany_tv_pic1);
            tv_pic2 = (ImageView) Utils.findViewsById(view, R.id.famouscompany_tv_pic2);
            tv_pic3 = (ImageView) Utils.findViewsById(view, R.id.famouscompany_tv_pic3);
            ll_shop = (LinearLayout) Utils.findViewsById(view, R.id.all_shop);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read when the click happens, so it follows inserts and
            // removals made after the row was bound.
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(famousCampanyInfoList.get(position).getName());
        // This click and the image clicks below read the list with the position captured at bind
        // time. The store screen receives the company id as "storeId" and the string "0" as
        // "type".
        holder.lls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("storeId",famousCampanyInfoList.get(position).getId());
                intent.putExtra("type",  "0");
                context.startActivity(intent);
            }
        });

        // The three checks run in order, and each one sets every image it covers to VISIBLE or
        // GONE, so a reused holder never keeps an earlier row's layout. With two products, the
        // first block shows image one and ll_shop, the second shows images one and two, and the
        // third hides image three. With none, the first else hides all three images and ll_shop.
        if(famousCampanyInfoList.get(position).getProductList().size()>=1){
            Glide.with(context).load(famousCampanyInfoList.get(position).getProductList().get(0).getPic()).into(holder.tv_pic1);
            holder.tv_pic1.setVisibility(View.VISIBLE);
            holder.ll_shop.setVisibility(View.VISIBLE);
            holder.tv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  Intent intent=new Intent(context,GoodsDetailActivity1.class);
                    intent.putExtra("id",famousCampanyInfoList.get(position).getProductList().get(0).getId());
                    context.startActivity(intent);
                }
            });
        } else{
            // An empty product list also hides ll_shop, so only the company name is left in the
            // row.
            holder.tv_pic1.setVisibility(View.GONE);
            holder.tv_pic2.setVisibility(View.GONE);
            holder.tv_pic3.setVisibility(View.GONE);
            holder.ll_shop.setVisibility(View.GONE);
        }
        if(famousCampanyInfoList.get(position).getProductList().size()>=2){
            Glide.with(context).load(famousCampanyInfoList.get(position).getProductList().get(1).getPic()).into(holder.tv_pic2);
            holder.tv_pic1.setVisibility(View.VISIBLE);
            holder.tv_pic2.setVisibility(View.VISIBLE);
            // This replaces the listener set on image one in the block above with one that opens
            // the same product, so the outcome is the same either way.
            holder.tv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GoodsDetailActivity1.class);
                    intent.putExtra("id",famousCampanyInfoList.get(position).getProductList().get(0).getId());
                    context.startActivity(intent);
                }
            });
            holder.tv_pic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GoodsDetailActivity1.class);
                    intent.putExtra("id",famousCampanyInfoList.get(position).getProductList().get(1).getId());
                    context.startActivity(intent);
                }
            });
        } else{
            holder.tv_pic2.setVisibility(View.GONE);
            holder.tv_pic3.setVisibility(View.GONE);
        }
        // Only the first three products appear; any after the third are not bound.
        if(famousCampanyInfoList.get(position).getProductList().size()>=3){
            Glide.with(context).load(famousCampanyInfoList.get(position).getProductList().get(2).getPic()).into(holder.tv_pic3);
            holder.tv_pic1.setVisibility(View.VISIBLE);
            holder.tv_pic2.setVisibility(View.VISIBLE);
            holder.tv_pic3.setVisibility(View.VISIBLE);
            holder.tv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GoodsDetailActivity1.class);
                    intent.putExtra("id",famousCampanyInfoList.get(position).getProductList().get(0).getId());
                    context.startActivity(intent);
                }
            });
            holder.tv_pic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GoodsDetailActivity1.class);
                    intent.putExtra("id",famousCampanyInfoList.get(position).getProductList().get(1).getId());
                    context.startActivity(intent);
                }
            });
            holder.tv_pic3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GoodsDetailActivity1.class);
                    intent.putExtra("id",famousCampanyInfoList.get(position).getProductList().get(2).getId());
                    context.startActivity(intent);
                }
            });
        }else{
            holder.tv_pic3.setVisibility(View.GONE);
        }
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return famousCampanyInfoList == null ? 0 : famousCampanyInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_famousecompany, parent, false);
        // The holder takes the listener held at this moment; see setOnItemClickListener.
        MyViewHolder holder = new MyViewHolder(view,onItemClickListener);
        return holder;
    }

    /**
     * The raw List is stored without a type check, so its elements are cast to FamousCampanyInfo
     * only when rows are bound; nothing is redrawn here.
     */
    @Override
    public void setBean(List t){
        this.famousCampanyInfoList=t;
    }

}
