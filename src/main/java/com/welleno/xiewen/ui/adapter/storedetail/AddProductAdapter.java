package com.welleno.xiewen.ui.adapter.storedetail;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.ui.activity.store.AddProductActivity;

import java.util.List;

/**
 * A store's goods to pick one from: the rows of StoreGoodsAdapter, with the picked row
 * highlighted.
 */
public class AddProductAdapter extends StoreGoodsAdapter {
    /**
     * The picked row, -1 for none. AddProductActivity sets it on a tap and redraws the rows.
     */
    public int p = -1;

    public AddProductAdapter(AddProductActivity activity, List<StoreGoodInfo> list) {
        super(activity, list);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(holder.itemView.getResources().getColor(
                position == p ? R.color.adapters_rowPicked : R.color.colorWhite));
    }
}
