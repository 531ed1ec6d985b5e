/*
 * Builds a goods-material screen with an ad banner, four shortcut tiles and a two-tab pager of
 * child fragments. onCreateView finds the views, requests the banner list and then creates the two
 * child fragments. The Handler parses the banner reply into bannerList and its pictures, and the
 * banner click listener reads the same list. Pull-to-refresh resets the startIndex of whichever
 * child tab is showing and calls that child's getData. The pager sits in a public static field
 * that the children are given, and onDestroyView clears it only while it still belongs to this
 * instance.
 */
package com.welleno.xiewen.ui.fragment.ecology;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.BannerInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.ProductionNeedActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.ShoesMaterialActivity;
import com.welleno.xiewen.ui.adapter.LayoutAdapter;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.AllCategoriesFragment;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.CashSaleFragment;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

//好材料Fragment
public class GoodMaterialFragment extends Fragment implements View.OnClickListener {

    private View view;

    private SlidingTabLayout tabLayout;
    //定义标签的内容
    private String[] titles = new String[]{"全部分类","现货专区"};
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private LayoutAdapter layoutAdapter;
    /**
     * Static, so it outlives this instance; onDestroyView resets it only when it is still this
     * view's pager.
     */
    public static MyVlewPager viewPager;
    private LinearLayout ll_newWeek,ll_shoeMaterial,ll_shoeTechnology,ll_shoeNeed;

    private Banner banner;

    /**
     * Filled by the Handler; the banner click listener indexes into it by position.
     */
    private  List<BannerInfo> bannerList;

    AllCategoriesFragment allCategoriesFragment;
    CashSaleFragment cashSaleFragment;

    public SwipeRefreshLayout swipe_refresh_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goodmaterial, container, false);
        findViewByIDS(view);

        // The banner request goes out before bind, and bind relies on findViewByIDS having set
        // viewPager and the tiles.
        getAdList();
        bind();
        return view;
    }

    protected void findViewByIDS(View view) {


        banner = (Banner) view.findViewById(R.id.banner);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(),WebActivity.class);
                if (!bannerList.get(position).getUrl().contains("http")){
                    intent.putExtra("url","http://"+bannerList.get(position).getUrl());
                }else {
                    intent.putExtra("url",bannerList.get(position).getUrl());
                }

                startActivity(intent);
            }
        });

        viewPager = (MyVlewPager) Utils.findViewsById(view,R.id.goodMaterial_vp_viewPager);
        tabLayout = (SlidingTabLayout) Utils.findViewsById(view,R.id.goodMaterial_tl_tableLayout);
        ll_newWeek = (LinearLayout) Utils.findViewsById(view,R.id.goodMaterial_ll_newWeek);
        ll_shoeMaterial = (LinearLayout)Utils.findViewsById(view,R.id.goodMaterial_ll_shoeMaterial);
        ll_shoeTechnology = (LinearLayout) Utils.findViewsById(view,R.id.goodMaterial_ll_shoeTechnology);
        ll_shoeNeed = (LinearLayout) Utils.findViewsById(view,R.id.goodMaterial_ll_shoeNeed);

        swipe_refresh_layout = (SwipeRefreshLayout) Utils.findViewsById(view,R.id.swipe_refresh_layout10);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                swipe_refresh_layout.setRefreshing(true);
                //刷新数据
                if (viewPager.getCurrentItem()==0){
                    allCategoriesFragment.startIndex = 0;
                    allCategoriesFragment.getData();
                }else {
                    cashSaleFragment.startIndex = 0;
                    cashSaleFragment.getData();
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer instance may already have stored its own pager in the static field, so the field
        // is cleared only when it is still this view's pager.
        if (view != null && viewPager == view.findViewById(R.id.goodMaterial_vp_viewPager)) {
            viewPager = null;
        }
    }

    /**
     * Stops the refresh spinner one second after a child's page has been shown.
     */
    public void stopRefreshingLater() {
        // The spinner stays for one second before it is hidden.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }

    void getAdList(){
        //获取banner数据
        NetworkUtils2.list_ad(getActivity().getApplicationContext(), 1,handler);
    }


    private void bind(){
        // Cleared so that building the view again does not add the children twice.
        fragmentList.clear();
        // Each child is handed the shared pager before the adapter is built.
        allCategoriesFragment = new AllCategoriesFragment().setViewPager(viewPager);
        cashSaleFragment = new CashSaleFragment().setViewPager(viewPager);
        fragmentList.add(allCategoriesFragment);
        fragmentList.add(cashSaleFragment);
        // The child fragment manager ties the pages to this fragment, and titles supplies the tab
        // labels in the same order.
        layoutAdapter = new LayoutAdapter(getChildFragmentManager(),getActivity(),fragmentList,titles);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("test","选中了"+position);
                // Each tab selection passes the new position to the pager's resetHeight.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_newWeek.setOnClickListener(this);
        ll_shoeMaterial.setOnClickListener(this);
        ll_shoeTechnology.setOnClickListener(this);
        ll_shoeNeed.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goodMaterial_ll_newWeek:
                // The "打开方式" extra tells ShoesMaterialActivity which mode to open in, and each of
                // these three tiles also logs its own Umeng click event.
                Intent intent=new Intent(getActivity(),ShoesMaterialActivity.class);
                intent.putExtra("打开方式","每周上新");
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(),"xst_meizhoushangxin_click");
                break;
            case R.id.goodMaterial_ll_shoeMaterial:
                Intent intent2=new Intent(getActivity(),ShoesMaterialActivity.class);
                intent2.putExtra("打开方式","精选鞋材");
                startActivity(intent2);
                MobclickAgent.onEvent(getActivity(),"xst_jingxuanxiecai_click");
                break;
            case R.id.goodMaterial_ll_shoeTechnology:
                Intent intent3=new Intent(getActivity(),ShoesMaterialActivity.class);
                intent3.putExtra("打开方式","鞋类工艺");
                startActivity(intent3);
                MobclickAgent.onEvent(getActivity(),"xst_xieleigongyi_click");
                break;
            case R.id.goodMaterial_ll_shoeNeed:
                // This tile opens a different activity with no extra and logs no event.
                Intent intent4=new Intent(getActivity(),ProductionNeedActivity.class);
                startActivity(intent4);
                break;
        }
    }



    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                // Only what code 1 is handled; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        if (jsonObject.getBoolean("success")) {
                            Log.i("test", "成功");
                            List<String> stringList = new ArrayList<>();
                            bannerList = JSONArray.parseArray(jsonObject.getString("list"), BannerInfo.class);

                            // Pictures are collected in list order, so banner position i matches
                            // bannerList entry i in the click listener.
                            for (int i = 0;i<bannerList.size();i++){
                                stringList.add(bannerList.get(i).getPic());
                                Log.i("test",bannerList.get(i).getPic());
                            }
                            // The banner is started only after its loader and images are set.
                            banner.setImageLoader(new GlideImageLoader());
                            banner.setImages(stringList);
                            banner.start();
                        }
                        break;
                }
            } else {
                // A reply with no result is treated as a network failure.
                ToastUtils.shortToast(getActivity().getApplication(), "请检查网络");
            }
        }
    };



    /**
     * Loads each banner image with Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            try {
                // The path is cast to String because setImages receives the getPic strings; any
                // exception is swallowed so that one bad image does not throw out of the banner.
                Glide.with(context).load((String)path).into(imageView);
            } catch (Exception e) {
            }

        }
    }
}
