/*
 * Lists shops with a name, a type text and a picture, and each row's enter button opens
 * StoreDetailActivity for that shop. The list comes from the constructor or from setBean, which
 * replaces it without notifying the adapter. Navigation runs inside the adapter through the stored
 * Context, separately from the OnItemClickListener that callers can set and read back.
 */
package com.welleno.xiewen.ui.adapter.ecology;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.ecology.AllShopInfo;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

public class AllShopAdapter extends RecyclerView.Adapter<AllShopAdapter.MyViewHolder> implements AdapterData {

    /**
     * setBean writes here through a raw List, so an element that is not an AllShopInfo only shows
     * up as a cast failure during binding.
     */
    private List<AllShopInfo> allShopInfoList = null;

    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_des, tv_name;
        private RoundedImageView iv_pic;
        RoundTextView button_enter;

        public MyViewHolder(View view) {
            super(view);
            tv_des = (TextView) Utils.findViewsById(view, R.id.itemallshop_tv_des);
            tv_name = (TextView) Utils.findViewsById(view, R.id.itemallshop_tv_name);
            iv_pic = (RoundedImageView) Utils.findViewsById(view, R.id.itemallshop_iv_pic);
            button_enter = (RoundTextView) Utils.findViewsById(view, R.id.allshop_enter_shop);
        }
    }

    public interface OnItemClickListener {
        void onItemClcik(View view, int position);
    }

    OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AllShopAdapter(Context context, List<AllShopInfo> allShopInfoList) {
        this.allShopInfoList = allShopInfoList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_name.setText(allShopInfoList.get(position).getName());
        /**
         * 设置商家类型
         */
        holder.tv_des.setText(allShopInfoList.get(position).getTypeStr());
        Glide.with(context).load(allShopInfoList.get(position).getPic()).into(holder.iv_pic);
        // Each bind sets a new listener on the button, replacing the one left from the holder's
        // previous item.
        holder.button_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(context, StoreDetailActivity.class);
                // The extras carry the shop id from the item at the bind-time position, plus a
                // type of "0"; the Context from the constructor starts the activity.
                intent.putExtra("storeId", allShopInfoList.get(position).getId());
                intent.putExtra("type", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never touches a missing list.
        return allShopInfoList == null ? 0 : allShopInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allshop, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void setBean(List t) {
        // Raw assignment with no notification, so rows redraw only after the caller notifies the
        // adapter.
        allShopInfoList = t;
    }
}
