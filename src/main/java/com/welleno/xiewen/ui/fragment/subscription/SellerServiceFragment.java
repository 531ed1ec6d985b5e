package com.welleno.xiewen.ui.fragment.subscription;

/**
 * 行家服务订阅: the user's subscriptions of type 1 (expert services), listed as HejiFragment lists
 * collections, with the complaint and report actions of service rows.
 */
public class SellerServiceFragment extends HejiFragment {

    public SellerServiceFragment() {
        type = 1;
    }
}
