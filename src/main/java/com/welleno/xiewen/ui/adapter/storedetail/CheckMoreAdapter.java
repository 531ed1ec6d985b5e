package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;

import com.welleno.xiewen.bean.StoreGoodInfo;

import java.util.List;

/**
 * The goods of a store's "view more" pages, shown as StoreGoodsAdapter shows them.
 */
public class CheckMoreAdapter extends StoreGoodsAdapter {

    public CheckMoreAdapter(Context context, List<StoreGoodInfo> list) {
        super(context, list);
    }
}
