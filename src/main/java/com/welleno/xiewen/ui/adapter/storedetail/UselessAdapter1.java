package com.welleno.xiewen.ui.adapter.storedetail;

import com.welleno.xiewen.bean.UselessInfo;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;

import java.util.List;

/**
 * The invalid cart lines of ShopingActivity, shown as UselessAdapter shows them.
 */
public class UselessAdapter1 extends UselessAdapter {

    public UselessAdapter1(ShopingActivity activity, List<UselessInfo> list) {
        super(activity, list);
    }
}
