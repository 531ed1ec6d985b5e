/*
 * Builds a two-page screen: a row of two text tabs above a pager, plus search and shop rows that
 * open their own activities. onCreateViews runs the setup in a fixed order. It looks up the views,
 * binds the tab listeners, adds the two page fragments to fragmentList, and only then builds the
 * pager adapter from that list. Tapping a tab colors it with themeColor, colors the other tab
 * black and scrolls the pager smoothly to that page.
 */
package com.welleno.xiewen.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.ui.activity.SearchActivity;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.adapter.PagerAdapter;
import com.welleno.xiewen.ui.fragment.ecology.FamousCompanyFragment;
import com.welleno.xiewen.ui.fragment.ecology.GoodMaterialFragment;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 鞋事业生态
 */
public class ShoesEcologyFragment extends BaseFragment implements View.OnClickListener {


    private View view;

    private MyViewPager myViewPager;
    private TextView tv_goodMaterial, tv_famousCompany;

    /**
     * Order here is page order: index 0 is the GoodMaterialFragment page and index 1 is the
     * FamousCompanyFragment page. onClick relies on this when it calls setCurrentItem.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_shoesecology, container, false);
        findViewByIDS(view);
        bind();
        addFragment();
        initViewPager();
        return view;
    }

    void findViewByIDS(View view) {
        myViewPager = Utils.findViewsById(view, R.id.shoesecology_vp_myViewPager);
        tv_goodMaterial = Utils.findViewsById(view, R.id.shoesecology_tv_goodMaterial);
        tv_famousCompany = Utils.findViewsById(view, R.id.shoesecology_tv_famousCompany);

        // The search and shop rows get no field, only this fragment as their click listener;
        // onClick tells them apart by view id.
        Utils.findViewsById(view, R.id.shoesecology_rl_search).setOnClickListener(this);
        Utils.findViewsById(view, R.id.shoesecology_rl_shop).setOnClickListener(this);


    }

    private void bind() {
        tv_goodMaterial.setOnClickListener(this);
        tv_famousCompany.setOnClickListener(this);
    }

    private void addFragment() {
        GoodMaterialFragment goodMaterial = new GoodMaterialFragment();
        FamousCompanyFragment famousCompanyFragment = new FamousCompanyFragment();

        fragmentList.add(goodMaterial);
        fragmentList.add(famousCompanyFragment);

    }

    void initViewPager() {
        // Uses this fragment's child fragment manager, since the pages are nested in this fragment.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList);
        myViewPager.setAdapter(pagerAdapter);
        // Marks the first tab as selected at start, matching the pager's initial page 0. The other
        // tab keeps its layout color until a tab is tapped.
        tv_goodMaterial.setTextColor(getResources().getColor(R.color.themeColor));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoesecology_tv_goodMaterial:
                tv_goodMaterial.setTextColor(getResources().getColor(R.color.themeColor));
                tv_famousCompany.setTextColor(getResources().getColor(R.color.colorBlack));

                myViewPager.setCurrentItem(0, true);

                break;
            case R.id.shoesecology_tv_famousCompany:
                tv_goodMaterial.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_famousCompany.setTextColor(getResources().getColor(R.color.themeColor));

                myViewPager.setCurrentItem(1, true);
                break;

            // Search and shop each just start their activity, with no extras.
            case R.id.shoesecology_rl_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.shoesecology_rl_shop:
                Intent intent1 = new Intent(getActivity(), ShopingActivity.class);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }
}
