/*
 * Shows a store's goods in four tabs, each a CheckMoreFragment of type 0 to 3, with a keyword box
 * that reloads all four. onCreate fills the tab titles, creates the fragments with the store id
 * and the current keyword, then binds them to the ViewPager and tab strip. The search box and icon
 * copy the trimmed keyword into every fragment, reset their paging and request each one again. A
 * broadcast receiver registered while the views are bound closes the screen, and onDestroy
 * unregisters it.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.fragment.order.CheckMoreFragment;

import java.util.ArrayList;

/**
 * 查看更多商品展示页面
 */
public class StoreCheckMoreActivity extends BaseActivity implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    private LinearLayout allGoods_ll;
    private ViewPager vlewPager;
    /**
     * Tab labels, filled by addTitle in the same order as fragment types 0 to 3.
     */
    private String titleList[] = new String[4];
    private ArrayList<Fragment> fragmentList;
    private CollectAdapter adapter;
    private boolean isUp;
    /**
     * Kept as fields so search and the text watcher can reach each tab's keyword and startIndex
     * directly.
     */
    private CheckMoreFragment bill1;
    private CheckMoreFragment bill2;
    private CheckMoreFragment bill3;
    private CheckMoreFragment bill4;
    private EditText storeDetail_et_search;
    private String storeId;
    /**
     * Starts empty, so the fragments are first created with no keyword filter.
     */
    private String keyword = "";
    private ImageView iv_up;
    private MyReceiver receiver;


    @Override
    protected void findViewByIDS() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welleno.xiewen");
        receiver = new MyReceiver();
        // Registered here and unregistered in onDestroy; the null check there covers a screen
        // destroyed before this ran.
        this.registerReceiver(receiver, filter);
        // addFragment passes storeId to each fragment, so it must be read here before addFragment
        // runs.
        storeId = getIntent().getStringExtra("id");
        iv_up = (ImageView) findViewById(R.id.iv_up);
        ImageView storeDetail_iv_search = (ImageView) findViewById(R.id.storeDetail_iv_search);
        storeDetail_et_search = (EditText) findViewById(R.id.storeDetail_et_search);
        storeDetail_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a search and returns true; other
                // actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard, here to put it away after the search is sent.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    handled = true;
                }
                return handled;
            }
        });
        storeDetail_iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        storeDetail_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("huang", "s======" + s.toString());
                // Each edit only updates the fragments' keyword, untrimmed, without a request; the
                // new text takes effect on the next load a fragment makes.
                bill1.keyword = s.toString();
                bill2.keyword = s.toString();
                bill3.keyword = s.toString();
                bill4.keyword = s.toString();
            }
        });
        allGoods_ll = (LinearLayout) findViewById(R.id.allGoods_ll);
        allGoods_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消除点击事件
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.collect_concern_tl_tabView9);
        vlewPager = (ViewPager) findViewById(R.id.viewPager1);


    }

    private void search() {
        keyword = storeDetail_et_search.getText().toString().trim();
        // Paging is reset before the requests are sent, so every tab reloads from its first item;
        // for example, a tab at startIndex 20 starts again at 0.
        bill1.startIndex=0;
        bill2.startIndex=0;
        bill3.startIndex=0;
        bill4.startIndex=0;
        bill1.keyword = keyword;
        bill2.keyword = keyword;
        bill3.keyword = keyword;
        bill4.keyword = keyword;
        // Each fragment is requested with its own type 0 to 3, the same type it was created with.
        bill1.httpGetOrder(0, storeId);
        bill2.httpGetOrder(1, storeId);
        bill3.httpGetOrder(2, storeId);
        bill4.httpGetOrder(3, storeId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search1);
        addTitle();
        // addTitle and addFragment must run before initTab, which hands both arrays to the
        // adapter.
        addFragment();
        initTab();
    }

    private void initTab() {
        adapter = new CollectAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vlewPager.setAdapter(adapter);
        tabLayout.setViewPager(vlewPager);
        // A limit of 4 keeps all pages alive, so search() can update fragments that are not on
        // screen.
        vlewPager.setOffscreenPageLimit(4);
        vlewPager.setCurrentItem(0);
    }

    private void addTitle() {

        titleList[0] = "综合";
        titleList[1] = "销量";
        titleList[2] = "新品";
        titleList[3] = "价格";
    }

    private void addFragment() {
        fragmentList = new ArrayList<>();
        bill1 = CheckMoreFragment.setType(0, storeId, keyword);
        bill2 = CheckMoreFragment.setType(1, storeId, keyword);
        bill3 = CheckMoreFragment.setType(2, storeId, keyword);
        bill4 = CheckMoreFragment.setType(3, storeId, keyword);
        fragmentList.add(bill1);
        fragmentList.add(bill2);
        fragmentList.add(bill3);
        fragmentList.add(bill4);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }

    /**
     * Any "com.welleno.xiewen" broadcast closes this screen.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("huang", "查看更多页面");
            // Finishes the outer activity; the broadcast intent's extras are not read.
            StoreCheckMoreActivity.this.finish();
        }
    }
}
