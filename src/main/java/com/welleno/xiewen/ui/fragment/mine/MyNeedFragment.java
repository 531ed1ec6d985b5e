/*
 * Builds a tab pager of NeedFragment lists whose tabs depend on openType, which must be set
 * through setOpenType before the view is created. The two publishing modes get two tabs and the
 * two order-taking modes get three, and each child is given the mode plus the status code for its
 * tab title. openType is saved to the instance state and read back only while it is still empty,
 * so a recreated fragment rebuilds the same tabs.
 */
package com.welleno.xiewen.ui.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.adapter.LayoutAdapter;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.need.NeedFragment;
import com.welleno.xiewen.utils.ChineseCodes;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyNeedFragment extends Fragment {
    private View view;
    private LayoutAdapter layoutAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String openType = "";
    /**
     * Tab titles for the publishing modes; their order must match the order children are added in
     * initView.
     */
    private String[] titles1 = {"寻找中", "已找到"};
    /**
     * Tab titles for the order-taking modes, in the same order as the three children built in
     * initView.
     */
    private String[] titles2 = {"待选择", "已接成", "被取消"};
    private List<Fragment> fragmentList = new ArrayList<>();

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A value set through setOpenType takes priority; the saved one is used only when the
        // fragment was recreated without it.
        if (openType.equals("") && savedInstanceState != null) {
            openType = savedInstanceState.getString("openType", "");
        }
        view = inflater.inflate(R.layout.fragment_my_need, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager) Utils.findViewsById(view, R.id.viewPager);
        tabLayout = (SlidingTabLayout) Utils.findViewsById(view, R.id.myNeed_tl_tableLayout);
        // Clearing stops a rebuilt view from adding a second set of children to the same list.
        fragmentList.clear();
        Log.i("test", "openType=" + openType);
        // Any openType outside these four values sets no adapter, so the pager and tabs stay
        // empty.
        if (openType.equals("采购发布") || openType.equals("生产发布")) {
            NeedFragment need1 = new NeedFragment();
            need1.setOpenType(openType, "" + ChineseCodes.toStatusCode("寻找中"));
            fragmentList.add(need1);
            NeedFragment need11 = new NeedFragment();
            need11.setOpenType(openType, "" + ChineseCodes.toStatusCode("已找到"));
            fragmentList.add(need11);
            // The child fragment manager keeps the tab fragments nested under this one.
            layoutAdapter = new LayoutAdapter(getChildFragmentManager(), getActivity(), fragmentList, titles1);
            viewPager.setAdapter(layoutAdapter);
            tabLayout.setViewPager(viewPager);
        } else if (openType.equals("采购接单") || openType.equals("生产接单")) {
            NeedFragment need2 = new NeedFragment();
            need2.setOpenType(openType, "" + ChineseCodes.toStatusCode("待选择"));
            fragmentList.add(need2);
            NeedFragment need22 = new NeedFragment();
            need22.setOpenType(openType, "" + ChineseCodes.toStatusCode("已接成"));
            fragmentList.add(need22);
            NeedFragment need23 = new NeedFragment();
            need23.setOpenType(openType, "" + ChineseCodes.toStatusCode("被取消"));
            fragmentList.add(need23);
            layoutAdapter = new LayoutAdapter(getChildFragmentManager(), getActivity(), fragmentList, titles2);
            viewPager.setAdapter(layoutAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreateView restore the mode after the system recreates the fragment.
        outState.putString("openType", openType);
    }
}
