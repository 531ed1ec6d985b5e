/*
 * Shows one store: onCreate asks the server for the store's index and its categories, builds four
 * fragments in a pager, and the handler turns each network reply or page notice into view updates.
 * The index reply fills the header and is parked in firstPageData until the first page's view
 * exists; showFirstPage runs from both the reply and the view-creation callback, so either order
 * works. Reaching the bottom of the scroll view, or pulling up, asks the list on show for its next
 * page. loadingMore stays true until a page sends PAGE_CHANGED, so only one next-page request runs
 * at a time. The static myVlewPager points at the pager of the resumed instance and is cleared on
 * destroy only if it still points here.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.bean.StoreDetailInfo;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.chat.activity.ChatActivity;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.fragment.storedetail.AllGoodsFragment;
import com.welleno.xiewen.ui.fragment.storedetail.NewDesignFragment;
import com.welleno.xiewen.ui.fragment.storedetail.SellerStatusFragment;
import com.welleno.xiewen.ui.fragment.storedetail.StoreFirstPageFragment;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.BottomPopwindows;
import com.welleno.xiewen.views.BottomPopwindows2;
import com.welleno.xiewen.views.BottomPopwindows3;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's home for the "storeId" extra ("type" is passed on to the server): the store's header
 * with follow, and the pages 首页 / 全部商品 / 设计资讯 / 商家动态 in one scrolling pager. Reaching the
 * bottom loads the next page of the current list. The bottom bar opens the categories, the quick
 * order and the ways to contact the seller.
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The pager of the store shown last; the store's pages register their views with it, and it
     * takes the height of the page shown.
     */
    public static MyVlewPager myVlewPager;
    /** This screen's own pager. */
    private MyVlewPager pager;

    /** Sent by every page after it showed new data. */
    private static final int PAGE_CHANGED = 345;
    /**
     * The "what" codes passed to NetworkUtils3 with the handler; each differs from the others and
     * from PAGE_CHANGED, so the handler's switch can tell replies apart.
     */
    private static final int STORE_INDEX_SUCCESS = 1;
    private static final int CATEGORY_SUCCESS = 2;
    private static final int CONCERN_SUCCESS = 3;
    private static final int UNCONCERN_SUCCESS = 4;
    private static final int HEADER_SUCCESS = 5;
    /**
     * Action of the broadcast that jumps to the all-goods tab; the receiver is registered in
     * onCreate and unregistered in onDestroy.
     */
    private static final String ALL_GOODS = "com.all.goods";
    private static final String[] TITLES = {"首页", "全部商品", "设计资讯", "商家动态"};

    private String storeId;
    /**
     * Defaults to "0" when the extra is absent, and is sent both to store-index and to every
     * page's arguments.
     */
    private String type;

    private MaterialRefreshLayout refreshLayout;
    private View bottomBar;
    private ImageView iv_logo;
    private TextView tv_title, tv_name, tv_concernCount, tv_concern;

    private StoreFirstPageFragment firstPageFragment;
    private AllGoodsFragment allGoodsFragment;
    private NewDesignFragment newDesignFragment;
    private SellerStatusFragment sellerStatusFragment;

    /** From store-index: the header's store; the first page's part waits here for its view. */
    private JSONObject store;
    /**
     * Parsed from store in showHeader, so it is null until the first header reply; the quick order
     * refuses to open while it is null, but the contact popup is given it as it is.
     */
    private StoreDetailInfo storeDetailInfo;
    /**
     * The whole store-index reply, held until the first page's view exists; it is set back to null
     * once handed over, so the page gets it only once.
     */
    private JSONObject firstPageData;
    private boolean concern;
    private int concernCount;

    /**
     * Null until a successful category reply; after one it is never null, since a missing list
     * becomes an empty list.
     */
    private List<Classify> classifies;
    /**
     * Set when the user tapped the categories before they arrived; the next category reply then
     * shows the popup or a failure toast and clears it.
     */
    private boolean showClassifyWhenLoaded;
    private boolean loadingMore;

    /**
     * Any broadcast with the ALL_GOODS action moves the pager to position 1, the 全部商品 tab.
     */
    private BroadcastReceiver allGoodsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pager.setCurrentItem(1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeId = getIntent().getStringExtra("storeId");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "0";
        }
        setContentView(R.layout.activity_store_detail);
        // Must follow setContentView, because it uses pager and looks up the tab layout, and must
        // follow the extras, which it copies into each page's arguments.
        initPages();
        registerReceiver(allGoodsReceiver, new IntentFilter(ALL_GOODS));
        // Both requests start at once, so their replies may arrive in either order, and the index
        // reply may come before or after the first page's view exists.
        NetworkUtils3.store_index(this, loginuser.getId(), loginuser.getToken(), storeId, type, STORE_INDEX_SUCCESS, handler);
        NetworkUtils3.store_category_list(this, loginuser.getId(), loginuser.getToken(), storeId, CATEGORY_SUCCESS, handler);
    }

    @Override
    protected void findViewByIDS() {
        tv_title = findViewsById(R.id.top_tv_title);
        findViewById(R.id.top_rl_back).setOnClickListener(this);
        findViewById(R.id.storeDetail_iv_search).setOnClickListener(this);
        refreshLayout = findViewsById(R.id.storeDetail_refresh);
        NestedScrollView scrollView = findViewsById(R.id.storeDetail_sv_scroll);
        iv_logo = findViewsById(R.id.storeDetail_iv_logo);
        tv_name = findViewsById(R.id.storeDetail_tv_name);
        tv_concernCount = findViewsById(R.id.storeDetail_tv_concernCount);
        tv_concern = findViewsById(R.id.storeDetail_tv_concern);
        tv_concern.setOnClickListener(this);
        bottomBar = findViewById(R.id.storeDetail_ll_bottom);
        findViewById(R.id.storeDetail_tv_classify).setOnClickListener(this);
        findViewById(R.id.storeDetail_tv_fastBuy).setOnClickListener(this);
        findViewById(R.id.storeDetail_tv_contact).setOnClickListener(this);
        pager = findViewsById(R.id.storeDetail_vp_pages);
        // Published for the pages; onResume sets it again when this screen comes back to the
        // front.
        myVlewPager = pager;

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View content = v.getChildAt(0);
                // Fires only on a downward move whose visible bottom reaches the content's end:
                // with content 2000 tall and the view 800, scrollY 1200 gives 1200 + 800 >= 2000,
                // so it loads.
                if (scrollY > oldScrollY && scrollY + v.getHeight() >= content.getHeight()) {
                    loadMore();
                }
            }
        });
        // Pulling down reloads; pulling up at the end asks for more, which a list too short to
        // scroll needs.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // When no request started, no PAGE_CHANGED will come to end the spinner, so it is
                // ended here.
                if (!loadMore()) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * The pages read the store from their "id" and "type" arguments and tell this screen through
     * the handler when their content changed.
     */
    private void initPages() {
        firstPageFragment = new StoreFirstPageFragment().setViewPager(pager);
        allGoodsFragment = new AllGoodsFragment().setViewPager(pager);
        newDesignFragment = new NewDesignFragment().setViewPager(pager);
        sellerStatusFragment = new SellerStatusFragment().setViewPager(pager);
        firstPageFragment.setStoreHandler(handler);
        allGoodsFragment.setStoreHandler(handler);
        newDesignFragment.setStoreHandler(handler);
        sellerStatusFragment.setStoreHandler(handler);
        // The order here sets the tab positions 0 to 3, matching TITLES; loadMore and refresh
        // switch on these positions.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(firstPageFragment);
        fragments.add(allGoodsFragment);
        fragments.add(newDesignFragment);
        fragments.add(sellerStatusFragment);
        for (Fragment fragment : fragments) {
            Bundle args = new Bundle();
            args.putString("id", storeId);
            args.putString("type", type);
            fragment.setArguments(args);
        }

        // The false flag limits the callback to fragments of this manager itself, not their
        // children; it hands over any parked index reply once the first page's view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == firstPageFragment) {
                    showFirstPage();
                }
            }
        }, false);

        pager.setAdapter(new CollectAdapter(getSupportFragmentManager(), fragments, TITLES));
        // All four pages stay alive: each keeps its list and its place in the pager.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this the pager keeps the previous page's height after a tab change.
                pager.resetHeight(position);
            }
        });
        SlidingTabLayout tabLayout = findViewsById(R.id.storeDetail_tl_tabs);
        tabLayout.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    /**
     * Created on the main thread during construction, so every reply and page notice is handled
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGE_CHANGED:
                    // One notice ends both spinners and frees loadMore, whether the new data came
                    // from a refresh, a next page or the first load.
                    loadingMore = false;
                    pager.resetHeight(pager.getCurrentItem());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                    break;
                case STORE_INDEX_SUCCESS: {
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    // Only an explicit false "success" counts as failure; a reply without the key
                    // is used as it is.
                    if (jsonObject.containsKey("success") && !jsonObject.getBooleanValue("success")) {
                        ToastUtils.shortToast(StoreDetailActivity.this, jsonObject.getString("info"));
                        break;
                    }
                    store = jsonObject.getJSONObject("store");
                    showHeader();
                    // Parked here, then handed over at once if the first page's view already
                    // exists.
                    firstPageData = jsonObject;
                    showFirstPage();
                    break;
                }
                case HEADER_SUCCESS: {
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    // The refresh reply updates only the header; a reply without "store" keeps the
                    // header as it was.
                    if (jsonObject.getJSONObject("store") != null) {
                        store = jsonObject.getJSONObject("store");
                        showHeader();
                    }
                    break;
                }
                case CATEGORY_SUCCESS: {
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    if (jsonObject.getBooleanValue("success")) {
                        // A missing "list" leaves classifies empty rather than null, so a later
                        // tap shows the no-category toast instead of asking again.
                        classifies = JSONArray.parseArray(jsonObject.getString("list"), Classify.class);
                        if (classifies == null) {
                            classifies = new ArrayList<>();
                        }
                        if (showClassifyWhenLoaded) {
                            showClassify();
                        }
                    } else if (showClassifyWhenLoaded) {
                        ToastUtils.shortToast(StoreDetailActivity.this, jsonObject.getString("info"));
                    }
                    showClassifyWhenLoaded = false;
                    break;
                }
                case CONCERN_SUCCESS:
                case UNCONCERN_SUCCESS: {
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    ToastUtils.shortToast(StoreDetailActivity.this, jsonObject.getString("info"));
                    if (jsonObject.getBooleanValue("success")) {
                        // On success the state follows the code that came back; the count moves by
                        // one and stays at zero or above: 0 with an unfollow gives max(0, -1) = 0.
                        concern = msg.what == CONCERN_SUCCESS;
                        concernCount = Math.max(0, concernCount + (concern ? 1 : -1));
                        showConcern();
                    }
                    // Enabled again whatever the outcome, ending the lock set in onClick.
                    tv_concern.setEnabled(true);
                    break;
                }
            }
        }
    };

    private void showHeader() {
        if (store == null) {
            return;
        }
        // The same store object, also parsed into the bean the quick-order and contact popups
        // take.
        storeDetailInfo = JSON.parseObject(store.toJSONString(), StoreDetailInfo.class);
        tv_title.setText(store.getString("name"));
        tv_name.setText(store.getString("name"));
        ImageLoaderUtils.initImage(this, store.getString("signPic"), iv_logo, R.drawable.kym_logo_03);
        // Only "1" counts as followed; getIntValue gives 0 when concernCount is missing.
        concern = "1".equals(store.getString("isConcern"));
        concernCount = store.getIntValue("concernCount");
        showConcern();
    }

    private void showConcern() {
        tv_concern.setText(concern ? "已关注" : "+ 关注");
        tv_concernCount.setText("粉丝 " + concernCount);
    }

    /**
     * Hands the products and delivery days of store-index to the first page once both its view
     * and the reply are there.
     */
    private void showFirstPage() {
        // Waits silently while either the reply or the page's view is still missing; the other
        // event calls it again.
        if (firstPageData == null || firstPageFragment.getView() == null) {
            return;
        }
        JSONObject data = firstPageData;
        firstPageData = null;
        // The two product lists and the four delivery-day strings from store-index.
        firstPageFragment.setList(goods(data, "list0"), goods(data, "list1"), data.getString("sendSampleDay"),
                data.getString("sendSpecimenDay"), data.getString("sendSpotGoodDay"), data.getString("sendFuturesDay"));
    }

    private List<StoreGoodInfo> goods(JSONObject data, String key) {
        // A missing key gives an empty list, never null.
        List<StoreGoodInfo> list = JSONArray.parseArray(data.getString(key), StoreGoodInfo.class);
        return list == null ? new ArrayList<StoreGoodInfo>() : list;
    }

    /**
     * Asks the list on show for its next page, as each list pages: the offset moves by the rows
     * kept per page.
     */
    private boolean loadMore() {
        // A request is already running; true keeps the pull-up spinner going until its
        // PAGE_CHANGED arrives.
        if (loadingMore) {
            return true;
        }
        // Position 0, the first page, has no case, so it returns false and the pull-up spinner
        // ends at once.
        switch (pager.getCurrentItem()) {
            case 1:
                // An empty fragmentList means the all-goods sub-pages are not built yet, so
                // nothing can be asked.
                if (allGoodsFragment.fragmentList.isEmpty()) {
                    return false;
                }
                switch (allGoodsFragment.all_select) {
                    case 0:
                        // When isRequestData is false no request starts and loadingMore stays
                        // false. With pageSize 10 the offset goes 0, 9, 18.
                        if (allGoodsFragment.comprehensiveFragment.isRequestData) {
                            loadingMore = true;
                            allGoodsFragment.comprehensiveFragment.startIndex += allGoodsFragment.comprehensiveFragment.pageSize - 1;
                            allGoodsFragment.comprehensiveFragment.getData();
                        }
                        break;
                    case 1:
                        if (allGoodsFragment.salesVolumeFragment.isRequestData) {
                            loadingMore = true;
                            allGoodsFragment.salesVolumeFragment.startIndex += allGoodsFragment.salesVolumeFragment.pageSize - 1;
                            allGoodsFragment.salesVolumeFragment.getData();
                        }
                        break;
                    case 2:
                        if (allGoodsFragment.newGoodsFragment.isRequestData) {
                            loadingMore = true;
                            allGoodsFragment.newGoodsFragment.startIndex += allGoodsFragment.newGoodsFragment.pageSize - 1;
                            allGoodsFragment.newGoodsFragment.getData();
                        }
                        break;
                    case 3:
                        if (allGoodsFragment.priceFragment.isRequestData) {
                            loadingMore = true;
                            allGoodsFragment.priceFragment.startIndex += allGoodsFragment.priceFragment.pageSize - 1;
                            // The price list also needs its current state for the request.
                            allGoodsFragment.priceFragment.getData(allGoodsFragment.priceFragment.state);
                        }
                        break;
                }
                break;
            case 2:
                if (newDesignFragment.isRequestData) {
                    loadingMore = true;
                    newDesignFragment.startIndex += newDesignFragment.pageSize - 1;
                    newDesignFragment.getData();
                }
                break;
            case 3:
                if (sellerStatusFragment.isRequestData) {
                    loadingMore = true;
                    sellerStatusFragment.startIndex += sellerStatusFragment.pageSize - 1;
                    sellerStatusFragment.getData();
                }
                break;
        }
        // True only when this call started a request.
        return loadingMore;
    }

    /**
     * Reloads the header and the list on show from its first page.
     */
    private void refresh() {
        // HEADER_SUCCESS makes this reply update the header only, leaving the first page to reload
        // itself below.
        NetworkUtils3.store_index(this, loginuser.getId(), loginuser.getToken(), storeId, type, HEADER_SUCCESS, handler);
        switch (pager.getCurrentItem()) {
            case 0:
                firstPageFragment.getData();
                break;
            case 1:
                // With no sub-pages there is no request and so no PAGE_CHANGED, so the spinner is
                // ended here.
                if (allGoodsFragment.fragmentList.isEmpty()) {
                    refreshLayout.finishRefresh();
                    break;
                }
                switch (allGoodsFragment.all_select) {
                    case 0:
                        // Putting the offset back to 0 makes getData fetch the first page of that
                        // list again.
                        allGoodsFragment.comprehensiveFragment.startIndex = 0;
                        allGoodsFragment.comprehensiveFragment.getData();
                        break;
                    case 1:
                        allGoodsFragment.salesVolumeFragment.startIndex = 0;
                        allGoodsFragment.salesVolumeFragment.getData();
                        break;
                    case 2:
                        allGoodsFragment.newGoodsFragment.startIndex = 0;
                        allGoodsFragment.newGoodsFragment.getData();
                        break;
                    case 3:
                        allGoodsFragment.priceFragment.startIndex = 0;
                        allGoodsFragment.priceFragment.getData(allGoodsFragment.priceFragment.state);
                        break;
                }
                break;
            case 2:
                newDesignFragment.startIndex = 0;
                newDesignFragment.getData();
                break;
            case 3:
                sellerStatusFragment.startIndex = 0;
                sellerStatusFragment.getData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_rl_back:
                finish();
                break;
            case R.id.storeDetail_iv_search:
                Intent search = new Intent(this, StoreSearchActivity.class);
                search.putExtra("id", storeId);
                startActivity(search);
                break;
            case R.id.storeDetail_tv_concern:
                // Disabled until the reply re-enables it, so a second tap cannot send another
                // request meanwhile.
                tv_concern.setEnabled(false);
                if (concern) {
                    NetworkUtils3.concern_store(this, loginuser.getId(), loginuser.getToken(), storeId, "1", UNCONCERN_SUCCESS, handler);
                } else {
                    NetworkUtils3.concern_store(this, loginuser.getId(), loginuser.getToken(), storeId, "0", CONCERN_SUCCESS, handler);
                }
                break;
            case R.id.storeDetail_tv_classify:
                // Null means the categories are still loading or the first load failed; they are
                // asked for again and shown on arrival.
                if (classifies == null) {
                    showClassifyWhenLoaded = true;
                    NetworkUtils3.store_category_list(this, loginuser.getId(), loginuser.getToken(), storeId, CATEGORY_SUCCESS, handler);
                } else {
                    showClassify();
                }
                break;
            case R.id.storeDetail_tv_fastBuy:
                // The quick-order popup needs the parsed store, which is null before the first
                // header reply.
                if (storeDetailInfo == null) {
                    ToastUtils.shortToast(this, "店铺信息加载中，请稍候");
                } else {
                    showAbove(new BottomPopwindows3(this, storeDetailInfo), v);
                }
                break;
            case R.id.storeDetail_tv_contact:
                // A new popup on each tap; the field lets contactListener dismiss it.
                contactPopup = new BottomPopwindows2(this, contactListener);
                contactPopup.setStoreDetailInfo(storeDetailInfo);
                showAbove(contactPopup, v);
                break;
        }
    }

    private void showClassify() {
        // Reached only once classifies has been set, so it is not null here.
        if (classifies.isEmpty()) {
            ToastUtils.shortToast(this, "该店铺暂无商品分类");
            return;
        }
        showAbove(new BottomPopwindows(this, classifies.size(), classifies, storeId), findViewById(R.id.storeDetail_tv_classify));
    }

    /**
     * Opens the popup right above the bottom bar, starting at the button's left edge.
     */
    private void showAbove(PopupWindow popup, View button) {
        // location[0] is the button's left edge on screen; the y offset of the bar's height from
        // the bottom puts the popup right above the bar, so with a button at x 360 and a bar 120
        // tall it opens at x 360, 120 above the bottom.
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        popup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.LEFT, location[0], bottomBar.getHeight());
    }

    private BottomPopwindows2 contactPopup;
    private View.OnClickListener contactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closed before acting, so it is no longer showing when the chosen action opens
            // another screen.
            contactPopup.dismiss();
            switch (v.getId()) {
                case R.id.callToSeller_online:
                    // A store's service account in the chat cloud is "s" + the store id.
                    Intent chat = new Intent(StoreDetailActivity.this, ChatActivity.class);
                    chat.putExtra("userId", "s" + storeId);
                    chat.putExtra("userName", "在线客服");
                    // Null until the header reply has come in.
                    chat.putExtra("photoUrl", store == null ? null : store.getString("signPic"));
                    startActivity(chat);
                    break;
                case R.id.callToSeller_call:
                    String phone = store == null ? null : store.getString("phone");
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.shortToast(StoreDetailActivity.this, "该店铺暂未留电话");
                    } else {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(dial);
                    }
                    break;
                case R.id.callToSeller_map:
                    openMap();
                    break;
            }
        }
    };

    private void openMap() {
        String lat = store == null ? null : store.getString("lat");
        String lng = store == null ? null : store.getString("lng");
        // Both coordinates must be present, and a store not yet loaded counts as having none.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            ToastUtils.shortToast(this, "该店铺暂无位置信息");
            return;
        }
        // The name goes in parentheses after the coordinates as the map label: lat 30.1, lng 120.2
        // and name A give "geo:30.1,120.2?q=30.1,120.2(A)".
        String label = store.getString("name") == null ? "" : "(" + store.getString("name") + ")";
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + label));
        // With no app handling geo links, startActivity throws ActivityNotFoundException, which
        // becomes a toast.
        try {
            startActivity(map);
        } catch (ActivityNotFoundException e) {
            ToastUtils.shortToast(this, "您尚未安装地图应用");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another store screen opened on top would have taken the static pager; coming back makes
        // this pager the current one again.
        myVlewPager = pager;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance's pager stays published.
        if (myVlewPager == pager) {
            myVlewPager = null;
        }
        unregisterReceiver(allGoodsReceiver);
        super.onDestroy();
    }
}
