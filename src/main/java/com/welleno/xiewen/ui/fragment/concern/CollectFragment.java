/*
 * Hosts two collection tabs, one for articles and one for products, in a ViewPager driven by a
 * SlidingTabLayout. onCreateView builds the view once and keeps it in a field, so later calls
 * return that same view without inflating it again. The titles and child fragments must be filled
 * before initTab hands them to the adapter and the tab layout.
 */
package com.welleno.xiewen.ui.fragment.concern;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.fragment.concern.collect.ArticleFragment;
import com.welleno.xiewen.ui.fragment.concern.collect.ProductorFragment;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CollectViewPager;

import java.util.ArrayList;

public class CollectFragment extends Fragment {
    private View view;
    private SlidingTabLayout tabLayout;
    private CollectViewPager viewPager;
    /**
     * Fixed at two entries, one per fragment in fragmentList and in the same order.
     */
    private String[] titleList = new String[2];
    private ArrayList<Fragment> fragmentList;
    private CollectAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view survives in the field when the fragment's view is created again, so the tabs
        // and child fragments are set up only once.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_collect_concern,null);
            findViewsByIDS(view);
            addTitle();
            addFragment();
            initTab();
        }
        return view;
    }

    private void initTab() {
         // Uses the child fragment manager because the pages are fragments nested inside this one.
         adapter = new CollectAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titleList, getActivity(), fragmentList);
        // A limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    private void addFragment() {
        fragmentList = new ArrayList<>();
        ArticleFragment articleFragment = new ArticleFragment();
        ProductorFragment productorFragment = new ProductorFragment();
        fragmentList.add(articleFragment);
        fragmentList.add(productorFragment);
    }

    private void addTitle() {
        titleList[0] = "文章收藏";
        titleList[1] = "产品收藏";
    }

    private void findViewsByIDS(View view) {
        tabLayout = (SlidingTabLayout) Utils.findViewsById(view,R.id.collect_concern_tl_tabView);
        viewPager = (CollectViewPager) Utils.findViewsById(view,R.id.collect_concern_viewPager);
    }


}
