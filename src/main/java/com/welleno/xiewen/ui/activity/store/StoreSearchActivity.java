/*
 * Searches a store's goods in three tabs (comprehensive, sales volume and price), each a fragment
 * given the store id, with a keyword box, a category filter and a price order toggle. Keyword,
 * category id and sort flag are held here and passed into each fragment's getData, while paging
 * lives in each fragment's startIndex. Pull to refresh, tab switches, the sort toggle and a
 * returned category reload only the visible tab from index 0; load more advances that tab's
 * startIndex. The fragments report back through handler, whose message 345 stops both refresh
 * animations.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.fragment.storedetail.search.ComprehensiveFragment;
import com.welleno.xiewen.ui.fragment.storedetail.search.PriceFragment;
import com.welleno.xiewen.ui.fragment.storedetail.search.SalesVolumeFragment;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;

public class StoreSearchActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private String[] title = {"综合", "销量", "价格"};
    public ViewPager vlewPager;
    private CollectAdapter adapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    public ComprehensiveFragment comprehensiveFragment;//综合
    public SalesVolumeFragment salesVolumeFragment;//销量
    public PriceFragment priceFragment; //价格
    /**
     * state picks the next toggle action and temp_state is the flag passed to
     * priceFragment.getData; both start true.
     */
    public boolean state = true;
    public boolean temp_state = true;
    private int position_select = 0;  //选择的标签值0综合1销量2价格
    private ImageView upordown;
    private String word="";  // 模糊搜索的关键字
    /**
     * Null until the filter screen returns an id or a keyword search sets it to an empty string.
     */
    private String storeCategoryId;
    /**
     * Store id from the intent, given to the fragments and to the filter screen.
     */
    private String id;
    private EditText et_search;
    @Override
    protected void findViewByIDS() {
        tabLayout = (SlidingTabLayout) findViewsById(R.id.tabView);
        et_search = (EditText) findViewsById(R.id.storeDetail_et_search);
        vlewPager = (ViewPager) findViewsById(R.id.viewPager);
        materialRefreshLayout = (MaterialRefreshLayout) Utils.findViewsById(this,R.id.materialRefreshLayout);
        upordown= (ImageView) findViewsById(R.id.allGoods_iv_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search);
        addFragment();
        bind();
    }

    private void bind() {

        tabLayout.setViewPager(vlewPager, title, this, fragmentList);
        adapter = new CollectAdapter(getSupportFragmentManager(), fragmentList, title);
        vlewPager.setAdapter(adapter);
        tabLayout.setViewPager(vlewPager);
        vlewPager.setCurrentItem(0);
        // all three tabs exist from the start: a keyword search reloads each of them
        vlewPager.setOffscreenPageLimit(2);
        // The filter screen receives the store id and returns a category id under request 123,
        // handled in onActivityResult.
        findViewsById(R.id.rl_shaixuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(StoreSearchActivity.this,ShaiXuanActivity.class);
                intent.putExtra("id",id);
                startActivityForResult(intent,123);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled=false;
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    // A keyword search clears the category and resets all three tabs to index 0,
                    // so it covers the whole store; the text is used untrimmed.
                    word=et_search.getText().toString();
                    storeCategoryId="";
                    comprehensiveFragment.startIndex = 0;
                    salesVolumeFragment.startIndex = 0;
                    priceFragment.startIndex = 0;
                    comprehensiveFragment.getData(storeCategoryId,word);
                    salesVolumeFragment.getData(storeCategoryId,word);
                    priceFragment.getData(temp_state,storeCategoryId,word);
                    handled=true;
                }
                return handled;
            }
        });
        vlewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换回来后重新请求
                position_select = position;
                // Every tab switch refetches the new tab from index 0, dropping its earlier
                // paging.
                reflashData();
                if (position == 2) {
                    // The price order icon only responds on the price tab, index 2.
                    upordown.setClickable(true);
                } else {
                    upordown.setClickable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                reflashData();

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

                upLoadData();
                // The load-more spinner is stopped after one second even if no reply arrives;
                // message 345 may stop it sooner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 1000);
            }
        });
        upordown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: the first tap leaves temp_state true, its initial value, shows icon 3 and
                // sets state false; the second sets temp_state false and state true; later taps
                // alternate the same way.
                if (state) {
                    temp_state = true;
                    upordown.setImageResource(R.drawable.shop_jg_icon3_03);
                    // Reloads from index 0 with the keyword and category kept.
                    reflashData();
                    state = false;
                } else {
                    temp_state = false;
                    upordown.setImageResource(R.drawable.shop_jg_icon2_03);
                    reflashData();
                    state = true;
                }
            }
        });
    }

    /**
     * Reloads only the tab in position_select from index 0 with the current category and keyword;
     * the price tab also gets temp_state.
     */
    private void reflashData(){
        switch (position_select) {
            case 0:
                comprehensiveFragment.startIndex = 0;
                comprehensiveFragment.getData(storeCategoryId,word);
                break;
            case 1:
                salesVolumeFragment.startIndex = 0;
                salesVolumeFragment.getData(storeCategoryId,word);
                break;
            case 2:
                priceFragment.startIndex = 0;
                priceFragment.getData(temp_state,storeCategoryId,word);
                break;
        }
    }

    private void upLoadData(){
        switch (position_select) {
            case 0:
                if (comprehensiveFragment.isRequestData) {
                    // Load more only runs while the tab's isRequestData is set, and advances
                    // startIndex by pageSize - 1; for example, startIndex 0 with pageSize 10 gives
                    // 9.
                    comprehensiveFragment.startIndex = comprehensiveFragment.startIndex + comprehensiveFragment.pageSize - 1;
                    comprehensiveFragment.getData(storeCategoryId,word);
                }
                break;
            case 1:
                if (salesVolumeFragment.isRequestData) {
                    salesVolumeFragment.startIndex = salesVolumeFragment.startIndex + salesVolumeFragment.pageSize - 1;
                    salesVolumeFragment.getData(storeCategoryId,word);
                }
                break;

            case 2:
                if (priceFragment.isRequestData){
                    priceFragment.startIndex=priceFragment.startIndex+priceFragment.pageSize-1;
                    priceFragment.getData(temp_state,storeCategoryId,word);
                }
                break;
        }
    }

    private void addFragment() {
        id = getIntent().getStringExtra("id");
        final Bundle bundle = new Bundle();
        bundle.putString("id", id);
        comprehensiveFragment = new ComprehensiveFragment();
        salesVolumeFragment = new SalesVolumeFragment();
        priceFragment = new PriceFragment();
        // Each fragment gets this activity's handler so it can send the 345 message handled below.
        comprehensiveFragment.setStoreHandler(handler);
        salesVolumeFragment.setStoreHandler(handler);
        priceFragment.setStoreHandler(handler);
        fragmentList.add(comprehensiveFragment);
        fragmentList.add(salesVolumeFragment);
        fragmentList.add(priceFragment);
        // All three fragments share one Bundle carrying the store id.
        fragmentList.get(0).setArguments(bundle);
        fragmentList.get(1).setArguments(bundle);
        fragmentList.get(2).setArguments(bundle);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 345:
                    materialRefreshLayout.finishRefreshLoadMore();
                    materialRefreshLayout.finishRefresh();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 123:
                // Any non-null data is taken as a chosen category, whatever the result code; the
                // keyword is kept, and only the visible tab reloads.
                if (data!=null){
                    storeCategoryId=data.getStringExtra("id");
                    reflashData();
                }
        }
    }
}
