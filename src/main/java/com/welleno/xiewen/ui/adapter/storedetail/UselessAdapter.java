/*
 * Shows the cart lines of a list set by the constructor or by addList, in item_useless_product
 * rows with a picture, a name and a type line. addList swaps in the new list by reference and
 * redraws every row. The holders register no click listener.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.UselessInfo;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.List;

/**
 * 购物车失效商品: the cart lines that can no longer be bought, shown with their picture, name and
 * type under a 失效 mark. They can only be cleared all at once, so the rows take no taps.
 */
public class UselessAdapter extends RecyclerView.Adapter<UselessAdapter.MyViewHolder> {
    private Context context;
    private List<UselessInfo> list;

    public UselessAdapter(Context context, List<UselessInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces rather than appends, so the caller passes the whole current set of lines each time.
     */
    public void addList(List<UselessInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_useless_product, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UselessInfo info = list.get(position);
        // Loads the product picture through ImageLoaderUtils and passes kym_logo_03 as the
        // drawable argument. Because holders are reused, each bind must set the picture again, or
        // an old row's picture would show.
        ImageLoaderUtils.initImage(context, info.getProductPic(), holder.img, R.drawable.kym_logo_03);
        holder.name.setText(info.getProductName());
        // The type text is prefixed with 类型:, so a null type string shows as 类型:null.
        holder.type.setText("类型:" + info.getTypeStr());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView type;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = Utils.findViewsById(itemView, R.id.item_useless_iv_img);
            name = Utils.findViewsById(itemView, R.id.item_useless_tv_name);
            type = Utils.findViewsById(itemView, R.id.item_useless_tv_type);
        }
    }
}
