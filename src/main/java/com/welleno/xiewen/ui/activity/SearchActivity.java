/*
 * Runs the search screen. One keyword searches either goods, shown in three sorted tabs (综合, 销量,
 * 价格) each backed by a SearchBabyFragment, or stores, authors or articles, shown in a single
 * RecyclerView list. The current kind is held in type. It comes from the launching intent, can be
 * changed through the label popup, and decides which container is visible and which getData
 * overload runs. Every request goes through NetworkUtils2.search with the shared handler and a
 * request code, and handleMessage routes each reply by msg.what to the list or to one tab's
 * fragment. Each tab keeps its own offset: it is reset to 0 before a fresh load so the reply
 * replaces the old rows, and advanced in getBabyData before loading a further page.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.SearchAnser;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.listener.SearchDataListener;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.LayoutAdapter;
import com.welleno.xiewen.ui.adapter.SearchAdapter;
import com.welleno.xiewen.ui.adapter.ecology.AllShopAdapter;
import com.welleno.xiewen.ui.fragment.SearchBabyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,SearchDataListener,BaseActivity.GetDataInterFace {

    /**
     * Request code for the single-list search of stores, authors or articles; handleMessage passes
     * replies with this what to changeData.
     */
    final int postCode = 1;
    /**
     * Request codes 11, 12 and 13 tag replies for the 综合, 销量 and 价格 tabs, and handleMessage maps
     * them to fragmentList index 0, 1 and 2.
     */
    final int sortType1 = 11;
    final int sortType2 = 12;
    final int sortType3 = 13;
    final int sortType4 = 14;


    /**
     * Result list given to searchAdapter at construction; changeData receives it with each
     * single-list reply, and clearState empties it when the kind changes.
     */
    List<SearchAnser> searchAnserList = new ArrayList<>();
    /**
     * Current search kind as a string code; set from the intent, then changed only by the label
     * popup.
     */
    String type = "0";
    /**
     * Sort value sent only by the price tab, toggled between "3" and "4" by the price arrow or by
     * reselecting a tab; the other two tabs send the fixed values "0" and "1".
     */
    String sortType = "3";
    String keyword = "";
    /**
     * Passed unchanged to every search request.
     */
    String referId = "";


    RecyclerView recyclerView;
    SearchAdapter searchAdapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    SwipeRefreshLayout search_swiperefresh;
    /**
     * Offset and page size per goods tab. The offset is 0 for a first load and grows by one page
     * per extra page, e.g. 0, then 999, then 1998 for tab 1.
     */
    int startIndexBaby1=0,pageSizeBaby1=999;
    int startIndexBaby2=0,pageSizeBaby2=999;
    int startIndexBaby3=0,pageSizeBaby3=999;





    private SlidingTabLayout tabLayout;
    private ImageView iv_price;
    /**
     * Tab titles; their order fixes which fragment index and which getData number each tab uses.
     */
    private String[] title = new String[]{"综合", "销量", "价格"};
    public ArrayList<Fragment> fragmentList = new ArrayList<>();
    private LayoutAdapter adapter;
    private ViewPager viewPager;
    private RelativeLayout search_type0;
    /**
     * Launch code read from the "ttype" extra; only the value 2 is acted on.
     */
    private int ttype;

    @Override
    protected void findViewByIDS() {
        //获取控件
        String sType0 = getIntent().getStringExtra("type");
        // A ttype of 2 preselects articles, but a non-null "type" extra below overrides it, so
        // ttype 2 with type "1" ends as stores.
        ttype = getIntent().getIntExtra("ttype", 0);
        if(ttype == 2){
            type = "3";
        }

        if(sType0 != null){
            type = sType0;
        }

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout11);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        // Registers this activity, which implements GetDataInterFace, with the base class.
        setGetdata(this);
            // This listener is attached for every type, so it also works after the type is
            // switched from the label popup.
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // In goods mode (type "0") nothing is reloaded; that mode hides this
                            // layout and shows search_swiperefresh instead.
                            if(!"0".equals(type)){
                                startIndex = 0;
                                // Copies the current type into the adapter before reloading,
                                // because the label popup changes type without touching the
                                // adapter.
                                searchAdapter.type = type;
                                getData();
                            }
                        }
                    },1000);
                }
            });

        search_type0 = findViewsById(R.id.search_type0);
        ll_filter = findViewsById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
        ll_search = findViewsById(R.id.ll_search);
        tv_filter = findViewsById(R.id.tv_filter);
        iv_filter = findViewsById(R.id.iv_filter);

        // Pull-to-refresh for goods mode; it reloads only the tab on screen.
        search_swiperefresh = findViewsById(R.id.search_swiperefresh);
        search_swiperefresh.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        search_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getCurrentItem is 0-based while getData(int) takes 1 to 3, so page 0 maps to
                // case 1.
                switch (viewPager.getCurrentItem()+1){
                    case 1:
                        startIndexBaby1 = 0;
                        getData(1);
                        break;
                    case 2:
                        startIndexBaby2 = 0;
                        getData(2);
                        break;
                    case 3:
                        startIndexBaby3 = 0;
                        getData(3);
                        break;
                    default:
                        break;
                }
            }
        });

        ll_button = findViewsById(R.id.search_ll_buttonC);
        ll_button.setOnClickListener(this);
        tv_name= findViewsById(R.id.search_tv_name);
        tv_label1 = findViewsById(R.id.search_tv_label1);
        tv_label1.setOnClickListener(this);
        tv_label2 = findViewsById(R.id.search_tv_label2);
        tv_label2.setOnClickListener(this);
        tv_label3 = findViewsById(R.id.search_tv_label3);
        tv_label3.setOnClickListener(this);
        et_search = findViewsById(R.id.search_et_keyword);
        iv_price = findViewsById(R.id.allGoods_iv_down);
        iv_price.setOnClickListener(this);
        findViewsById(R.id.search_ll_cancel).setOnClickListener(this);
        findViewsById(R.id.search_ll_buttonC).setOnClickListener(this);

        rl_pop = findViewsById(R.id.search_rl_pop);
        rl_pop.setOnClickListener(this);

        // Only the keyboard's search action starts a query. Returning true consumes it, and any
        // other action returns false so default handling goes on.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Goods mode resets all three offsets so each reply replaces its tab's rows,
                    // then sends three requests, one per sort.
                    if(type.equals("0")){
                        search_type0.setVisibility(View.VISIBLE);
                        swipe_refresh_layout.setVisibility(View.GONE);
                        startIndexBaby1=0;
                        startIndexBaby2 = 0;
                        startIndexBaby3 = 0;
                        getData(1);
                        getData(2);
                        getData(3);
                    }else {
                        searchAdapter.type = type;
                        search_type0.setVisibility(View.GONE);
                        swipe_refresh_layout.setVisibility(View.VISIBLE);
                        getData();
                    }

                    return true;
                }
                return false;
            }
        });

        recyclerView = findViewsById(R.id.recyclerView);
        // The adapter is built on searchAnserList, the same list handleMessage passes to
        // changeData.
        searchAdapter  = new SearchAdapter(getApplicationContext(),searchAnserList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);


        tabLayout = findViewsById(R.id.search_tl_tabView);
        viewPager = findViewsById(R.id.search_viewPager);
        addFragment();
        adapter = new LayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragmentList, title);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, title);
        // A limit of 99 keeps all three tab pages alive off screen, so replies for tabs not on
        // screen still land in a live fragment.
        viewPager.setOffscreenPageLimit(99);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            // Switching tabs sends no request; each tab keeps the rows from its last reply.
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // The position is not read, so reselecting any tab flips sortType and reloads tab
                // 3 from offset 0, the same as the price arrow.
                startIndexBaby3 = 0;
                // Example: sortType "3" becomes "4", fragment 2 is cleared, the request goes out
                // with "4", and the arrow shows shop_jg_icon3_03.
                if (sortType.equals("3")) {
                    ((SearchBabyFragment) fragmentList.get(2)).clearData();
                    sortType = "4";
                    getData(3);
                    iv_price.setImageResource(R.drawable.shop_jg_icon3_03);
                } else {
                    ((SearchBabyFragment) fragmentList.get(2)).clearData();
                    sortType = "3";
                    getData(3);
                    iv_price.setImageResource(R.drawable.shop_jg_icon2_03);
                }
            }
        });

        // The target to open depends on the id of the view clicked inside the row, not only on the
        // row position.
        searchAdapter.setOnItemClickListener(new AllShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClcik(View view, int position) {
                switch (view.getId()){
                    case R.id.allshop_enter_shop:
                        Intent intent1 = new Intent(SearchActivity.this,StoreDetailActivity.class);
                        intent1.putExtra("storeId",searchAnserList.get(position).getId());
                        intent1.putExtra("type","0");
                        startActivity(intent1);
                        break;
                    case R.id.rl_article_all:
                        // Articles route on showType. "0" and "2" open SubscriptionDetailActivity
                        // at section 0, "1" opens ArticalDetailActivity, and any other value opens
                        // nothing.
                        if("0".equals(searchAnserList.get(position).getShowType())){
                            Intent intent = new Intent(SearchActivity.this, SubscriptionDetailActivity.class).putExtra("id", searchAnserList.get(position).getId()).putExtra("sectionId", 0);
                            startActivity(intent);
                        }else if("1".equals(searchAnserList.get(position).getShowType())){
                            Intent intent = new Intent(SearchActivity.this, ArticalDetailActivity.class).putExtra("id", searchAnserList.get(position).getId());
                            startActivity(intent);
                        }else if("2".equals(searchAnserList.get(position).getShowType())){
                            Intent intent = new Intent(SearchActivity.this, SubscriptionDetailActivity.class).putExtra("id", searchAnserList.get(position).getId()).putExtra("sectionId", 0);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_author_all:
                        Intent intent2 = new Intent(SearchActivity.this,AuthorActivity.class).putExtra("id", searchAnserList.get(position).getId());
                        startActivity(intent2);
                        break;
                }
            }
        });

        //type 0是默认 1是店铺 2是作者 3是文章
        switch (type){
            // Goods mode loads all three tabs at once, with their offsets still at the initial 0.
            case "0":
                tv_name.setText("宝贝");
                search_type0.setVisibility(View.VISIBLE);
                swipe_refresh_layout.setVisibility(View.GONE);
                getData(1);
                getData(2);
                getData(3);
                break;
            // Stores, authors and articles share one path: show the list, give the adapter the
            // type, then load through getData().
            case "1":
                tv_name.setText("店铺");
                searchAdapter.type = type;
                search_type0.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                getData();
                break;
            case "2":
                tv_name.setText("作者");
                searchAdapter.type = type;
                search_type0.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                getData();
                break;
            case "3":
                tv_name.setText("文章");
                searchAdapter.type = type;
                search_type0.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                getData();
                break;
        }


    }
    /**
     * Filter button views; onActivityResult recolors tv_filter and swaps iv_filter's image to show
     * whether a filter is active.
     */
    LinearLayout ll_filter;
    TextView tv_filter;
    ImageView iv_filter;

    /**
     * Creates one SearchBabyFragment per title and passes each its index 0 to 2 along with this
     * activity, which implements SearchDataListener; getBabyData below uses the same 0-to-2
     * numbering.
     */
    private void addFragment() {
        for (int i = 0; i < 3; i++) {
            SearchBabyFragment salesVolumeFragment = new SearchBabyFragment().setId(i,this);
            fragmentList.add(salesVolumeFragment);
        }
    }

    LinearLayout ll_search;
    LinearLayout ll_button;
    /**
     * Category filter chosen in FilterActivity. Both values stay "" until a filter result arrives,
     * and only the goods-tab requests send them.
     */
    String pid = "";
    String level = "";
    RelativeLayout rl_pop;
    TextView tv_name, tv_label1, tv_label2, tv_label3;
    /**
     * Whether the label popup rl_pop is shown; the button and the popup backdrop both toggle it.
     */
    Boolean mPopShow = false;
    EditText et_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_search, the layout whose ids findViewByIDS looks up.
        setContentView(R.layout.activity_search);

    }

    /**
     * Page size for the single list, sent by getData() together with startIndex.
     */
    private int pageSize = 999;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll_buttonC:
            case R.id.search_rl_pop:
                // Opening the popup refills the labels first, so it lists the three kinds other
                // than the current one.
                if (mPopShow) {
                    mPopShow = false;
                    rl_pop.setVisibility(View.GONE);
                } else {
                    mPopShow = true;
                    setLabel();
                    rl_pop.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_ll_cancel:
                finish();
                break;
            case R.id.allGoods_iv_down:
                ((SearchBabyFragment) fragmentList.get(2)).clearData();
                startIndexBaby3 = 0;
                if (sortType.equals("3")) {
                    sortType = "4";
                    getData(3);
                    iv_price.setImageResource(R.drawable.shop_jg_icon3_03);
                } else {
                    sortType = "3";
                    getData(3);
                    iv_price.setImageResource(R.drawable.shop_jg_icon2_03);
                }
                break;
            case R.id.ll_filter:
                // Opens FilterActivity with the current filter; its reply is handled in
                // onActivityResult.
                Intent intent = new Intent(this, FilterActivity.class);
                intent.putExtra("name", "筛选");
                intent.putExtra("id", pid);
                intent.putExtra("level", level);
                startActivityForResult(intent, 0);
                break;
            case R.id.search_tv_label1:
            case R.id.search_tv_label2:
            case R.id.search_tv_label3:
                // The chosen kind is read from the label text that setLabel filled in, then mapped
                // back to a type code.
                String text = ((TextView) view).getText().toString();

                switch (text){
                    case "宝贝":
                        type = "0";
                        break;
                    case "店铺":
                        type = "1";
                        break;
                    case "作者":
                        type = "2";
                        break;
                    case "文章":
                        type = "3";
                        break;
                }


                // Goods shows the tab container; the other kinds show the single list.
                if(!type.equals("0")){
                    search_type0.setVisibility(View.GONE);
                    swipe_refresh_layout.setVisibility(View.VISIBLE);
                }else {
                    search_type0.setVisibility(View.VISIBLE);
                    swipe_refresh_layout.setVisibility(View.GONE);
                }
                // Old results and offsets are dropped but no request is sent; new results come
                // with the next keyboard search or pull-to-refresh, and those paths also set
                // searchAdapter.type.
                clearState();
                tv_name.setText(((TextView) view).getText().toString());
                mPopShow = false;
                rl_pop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets every page offset to 0 and empties the single list, so the next reply of any kind
     * starts fresh.
     */
    void clearState(){
        startIndexBaby1 = 0;
        startIndexBaby2 = 0;
        startIndexBaby3 = 0;
        startIndex = 0;
        searchAnserList.clear();
        searchAdapter.searchAnserList.clear();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the three popup labels with the kinds other than type; for example, type "2" gives 宝贝,
     * 店铺, 文章.
     */
    private void setLabel() {

        switch (type) {
            case "0":
                tv_label1.setText("店铺");
                tv_label2.setText("作者");
                tv_label3.setText("文章");
                break;
            case "1":
                tv_label1.setText("宝贝");
                tv_label2.setText("作者");
                tv_label3.setText("文章");
                break;

            case "2":
                tv_label1.setText("宝贝");
                tv_label2.setText("店铺");
                tv_label3.setText("文章");
                break;
            case "3":
                tv_label1.setText("宝贝");
                tv_label2.setText("店铺");
                tv_label3.setText("作者");
                break;
        }
    }
    //网络请求店铺、作者、文章的搜索结果
    @Override
    public void getData(){
        // Single-list search. Where getData(int) sends level, pid and the sort value, this call
        // sends "", "0" and "", and it tags the reply with postCode.
        NetworkUtils2.search(getApplicationContext(),loginuser.getId(),loginuser.getToken(),type,referId,"","0","",et_search.getText().toString(),"" + startIndex,"" + pageSize,postCode,handler);
    }
    //网络请求3个tab页面
    public void getData(int id){
        // id is the tab number 1 to 3. Each call sends that tab's own offset, page size and
        // request code, so the replies can be told apart.
        switch (id){
            case 1:// 综合
                NetworkUtils2.search(getApplicationContext(),loginuser.getId(),loginuser.getToken(),type,referId,level,pid,"0",et_search.getText().toString(),"" + startIndexBaby1,"" + pageSizeBaby1,sortType1,handler);
                break;
            case 2://销量
                NetworkUtils2.search(getApplicationContext(),loginuser.getId(),loginuser.getToken(),type,referId,level,pid,"1",et_search.getText().toString(),"" + startIndexBaby2,"" + pageSizeBaby2,sortType2,handler);
                break;
            case 3://价格
                // Only this tab sends the toggled sortType.
                NetworkUtils2.search(getApplicationContext(),loginuser.getId(),loginuser.getToken(),type,referId,level,pid,sortType,et_search.getText().toString(),"" + startIndexBaby3,"" + pageSizeBaby3,sortType3,handler);
                break;
            default:
                break;
        }
    }
    /**
     * Built without a Looper argument while the activity is constructed, so handleMessage runs on
     * the main thread and may update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply body is read from the message's Bundle under "result".
            String result = msg.getData().getString("result");

            // A null result or an unsuccessful reply changes no data, but the refresh indicators
            // are still cleared.
            if (result != null) {
                //获取result
                JSONObject jsonObject = JSON.parseObject(result);
                // A reply is applied only if its "success" is true; its "list" array is then
                // parsed into SearchAnser items.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    List<SearchAnser> list = JSONArray.parseArray(jsonObject.getString("list"),SearchAnser.class);
                    Log.e("test","收到");
                    // Adding SearchAnser items to a List<StoreGoodInfo> compiles only because
                    // SearchAnser is assignable to StoreGoodInfo, the type handed to the fragment
                    // adapters.
                    List<StoreGoodInfo> storeGoodInfoList = new ArrayList<>();
                    switch (msg.what)
                    {
                        case postCode:
                            changeData(searchAnserList,list,searchAdapter);
                            break;

                        case sortType1://综合
                            for(int i = 0;i<list.size();i++){
                                storeGoodInfoList.add(list.get(i));
                            }
                            // Offset 0 marks a fresh load, so tab 1's rows are cleared before
                            // adding; a later page at offset 999 is appended instead.
                            if(startIndexBaby1 == 0){
                                ((SearchBabyFragment) fragmentList.get(0)).adapter.list.clear();
                                ((SearchBabyFragment) fragmentList.get(0)).clearData();
                            }
                            ((SearchBabyFragment) fragmentList.get(0)).adapter.list.addAll(storeGoodInfoList);
                            ((SearchBabyFragment) fragmentList.get(0)).adapter.notifyDataSetChanged();
                            Log.i("test","count:" + ((SearchBabyFragment) fragmentList.get(0)).adapter.list.size());
                            break;
                        case sortType2://销量
                            for(int i = 0;i<list.size();i++){
                                storeGoodInfoList.add(list.get(i));
                            }
                            // Same rule for tab 2: clear only when its offset is 0, otherwise
                            // append.
                            if(startIndexBaby2 == 0){
                                ((SearchBabyFragment) fragmentList.get(1)).adapter.list.clear();
                                ((SearchBabyFragment) fragmentList.get(1)).clearData();
                            }
                            ((SearchBabyFragment) fragmentList.get(1)).adapter.list.addAll(storeGoodInfoList);
                            ((SearchBabyFragment) fragmentList.get(1)).adapter.notifyDataSetChanged();
                            Log.i("test","count:" + ((SearchBabyFragment) fragmentList.get(1)).adapter.list.size());

                            break;
                        case sortType3://价格
                            for(int i = 0;i<list.size();i++){
                                storeGoodInfoList.add(list.get(i));
                            }
                            // Same rule for tab 3, whose offset the price toggles and filter
                            // results reset to 0.
                            if(startIndexBaby3 == 0){
                                ((SearchBabyFragment) fragmentList.get(2)).adapter.list.clear();
                                ((SearchBabyFragment) fragmentList.get(2)).clearData();
                            }
                            ((SearchBabyFragment) fragmentList.get(2)).adapter.list.addAll(storeGoodInfoList);
                            ((SearchBabyFragment) fragmentList.get(2)).adapter.notifyDataSetChanged();
                            Log.i("test","count:" + ((SearchBabyFragment) fragmentList.get(2)).adapter.list.size());
                            break;
                    }
                    //加载完毕后，在界面上隐藏刷新图标
                    search_swiperefresh.setRefreshing(false);
                    // 延迟1s，关闭动画
                    swipe_refresh_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_layout.setRefreshing(false);

                        }
                    }, 1000);
                    // Returning here skips the immediate stop below, so the list's indicator stays
                    // on for the 1s delay.
                    return;
                }
            }
            search_swiperefresh.setRefreshing(false);
            swipe_refresh_layout.setRefreshing(false);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9989 is handled; any other result code leaves the filter as it was.
        switch (resultCode){
            case 9989:
                level = data.getStringExtra("level");
                pid = data.getStringExtra("id");
                // A result with no "id" clears the filter: level and pid go back to "", and the
                // icon and text return to the unselected look.
                if(pid == null){
                    level = "";
                    pid = "";
                    Glide.with(this).load(R.drawable.xst_sx2_icon_03).into(iv_filter);
                    tv_filter.setTextColor(getResources().getColor(R.color.colorBlack));
                }else {
                    Glide.with(this).load(R.drawable.xst_sx_icon_03).into(iv_filter);
                    tv_filter.setTextColor(getResources().getColor(R.color.themeColor));
                }


                // Any filter result reloads all three goods tabs from offset 0 with the new level
                // and pid.
                startIndexBaby1 = 0;
                startIndexBaby2 = 0;
                startIndexBaby3 = 0;
                getData(1);
                getData(2);
                getData(3);
                break;
        }
    }

    @Override
    public void getBabyData(int num) {
        switch (num){
            case 0:
                startIndexBaby1 += pageSizeBaby1;
                break;
            case 1:
                startIndexBaby2 += pageSizeBaby2;
                break;
            case 2:
                startIndexBaby3 += pageSizeBaby3;
                break;
        }
        getData(num+1);
    }
}
