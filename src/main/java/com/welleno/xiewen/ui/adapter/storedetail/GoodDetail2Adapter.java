package com.welleno.xiewen.ui.adapter.storedetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;

import java.util.List;

/**
 * The titled pages of a product's detail: 商品详情, 产品参数, 售后评价.
 */
public class GoodDetail2Adapter extends CollectAdapter {

    public GoodDetail2Adapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm, fragmentList, titles);
    }
}
