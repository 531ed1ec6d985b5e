/*
 * Shows one product's detail screen as three swipeable tabs under a sliding tab strip: details,
 * parameters and after-sale reviews. It also holds back, cart and share buttons. onCreateViews
 * builds the child fragments first, then finds the views, then binds the adapter and listeners, so
 * the pager's adapter gets a list that is already filled. Each child receives this fragment's own
 * arguments bundle. Sharing reads the product that the details tab has loaded, so it does nothing
 * until that tab holds a product with at least one picture.
 */
package com.welleno.xiewen.ui.fragment.goodsdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.adapter.storedetail.GoodDetail2Adapter;
import com.welleno.xiewen.ui.fragment.goodsdetails.child.AfterSaleRvaluationFragment;
import com.welleno.xiewen.ui.fragment.goodsdetails.child.GoodInfoFragment;
import com.welleno.xiewen.ui.fragment.goodsdetails.child.ProductParametersFragment;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.SharePopwindows;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: GoodDetailsFragment2
 */
public class GoodDetailsFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Pager adapter that pairs fragmentList with title by position.
     */
    private GoodDetail2Adapter adapter;
    public ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView top_back_white;//返回上一级
    private ImageView top_buy_white;
    private ImageView top_tranfer_white;//分享
    private View view;
    private GoodInfoFragment goodInfoFragment;
    private ProductParametersFragment productParametersFragment;
    private AfterSaleRvaluationFragment afterSaleRvaluationFragment;

    /**
     * Tab pages, filled once by addFragment; stays empty when there are no arguments, which leaves
     * the pager with no pages.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, index-matched to the order in which addFragment adds the children.
     */
    private String[] title = {"商品详情", "产品参数", "售后评价"};

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_goods_detail2, container, false);
        // Must run before bind, because the adapter is built from fragmentList.
        addFragment();
        findViewByIds(view);
        bind();

        return view;
    }

    private void bind() {
        adapter = new GoodDetail2Adapter(getChildFragmentManager(), fragmentList, title);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every tab alive, so switching tabs does not destroy
        // a child's view and reload its data.
        viewPager.setOffscreenPageLimit(3); // 这句代码很重要 作用就是要保存页面
        tabLayout.setViewPager(viewPager);
        top_back_white.setOnClickListener(this);
        top_tranfer_white.setOnClickListener(this);
        top_buy_white.setOnClickListener(this);
    }

    private void addFragment() {

        Bundle bundle = getArguments();

        // Without arguments no child is created and fragmentList stays empty.
        if (bundle != null) {
            goodInfoFragment = new GoodInfoFragment();
            productParametersFragment = new ProductParametersFragment();
            afterSaleRvaluationFragment = new AfterSaleRvaluationFragment();
            // All three children share this same bundle object, so each reads the same product
            // keys from it.
            goodInfoFragment.setArguments(bundle);
            productParametersFragment.setArguments(bundle);
            afterSaleRvaluationFragment.setArguments(bundle);

            fragmentList.add(goodInfoFragment);
            fragmentList.add(productParametersFragment);
            fragmentList.add(afterSaleRvaluationFragment);

        }
    }

    private void findViewByIds(View view) {
        tabLayout = (SlidingTabLayout) Utils.findViewsById(view, R.id.goodDetail2_stl_tabView);
        viewPager = (ViewPager) Utils.findViewsById(view, R.id.goodDetail2_viewPager);

        top_back_white = (ImageView) Utils.findViewsById(view, R.id.top_iv_back);
        top_tranfer_white = (ImageView) Utils.findViewsById(view, R.id.goodDetail2_iv_share);
        top_buy_white = (ImageView) Utils.findViewsById(view, R.id.goodDetail2_iv_buy);

        top_back_white.setAlpha(1.0f);
        top_tranfer_white.setAlpha(1.0f);
        top_buy_white.setAlpha(1.0f);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goodDetail2_iv_buy:
                startActivity(new Intent(getActivity(), ShopingActivity.class));
                break;
            case R.id.top_iv_back:
                getActivity().finish();
                break;
            case R.id.goodDetail2_iv_share:
                Log.e("devlog", "4444");
                String remark = "鞋问-鞋业内容共享平台";
                // The details tab fills goodDetailInfo from its own load, so until it has a
                // product with a non-empty picture list a tap on share is ignored.
                if (goodInfoFragment == null || goodInfoFragment.goodDetailInfo == null
                        || goodInfoFragment.goodDetailInfo.getPicList() == null
                        || goodInfoFragment.goodDetailInfo.getPicList().isEmpty()) {
                    break;
                }
                // The first picture becomes the share image, and the share text reads 【store
                // name】product name.
                String img = goodInfoFragment.goodDetailInfo.getPicList().get(0);
                String shareImgText = "【" + goodInfoFragment.goodDetailInfo.getStore().getName() + "】" + goodInfoFragment.goodDetailInfo.getName();
                SharePopwindows popwindows = new SharePopwindows(getActivity(), remark, img, goodInfoFragment.goodDetailInfo.getId(), 1, shareImgText);
                // Anchors the popup to this.view, the root layout field, because the parameter
                // named view is the tapped button.
                popwindows.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


}
