/*
 * Shows purchase and production needs as two NeedFragment tabs in a ViewPager, with a right-hand
 * drawer for filtering. Filter choices live in public static fields: taps on the two grids set
 * productOneId and productAreaId, the type picker's result sets productTypeId as a comma-joined id
 * list, and the search box sets keyword. Confirming the drawer or searching calls getData on the
 * current tab's fragment. One handler fills both category grids and tells the two network replies
 * apart by msg.what. bind uses viewPager and tabLayout, which only findViewByIDS assigns, so
 * findViewByIDS must run first.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ecology.NavigationInfo;
import com.welleno.xiewen.bean.ecology.NeedTypeInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.PostNeedActivity;
import com.welleno.xiewen.ui.activity.mine.need.NeedTypeActivity;
import com.welleno.xiewen.ui.adapter.LayoutAdapter;
import com.welleno.xiewen.ui.adapter.ecology.NavigationAdapter;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.need.NeedFragment;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

public class ProductionNeedActivity extends BaseActivity implements View.OnClickListener {

    //readme:需求主界面

    private DrawerLayout                      drawerLayout;

    private RelativeLayout rl_navigationParentLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager         viewPager;
    /**
     * Tab titles in the same order as fragmentList: index 0 is purchase and index 1 is production,
     * which onPageSelected relies on.
     */
    private String[]                          titles   =
            {"采购需求", "生产需求"};//tab名称
    private LayoutAdapter                     layoutAdapter;
    /**
     * Indexed by viewPager.getCurrentItem() when searching and confirming, so its order must match
     * the pages.
     */
    private List<NeedFragment> fragmentList = new ArrayList<>();
    private LinearLayout ll_filter; //筛选
    RecyclerView                              recyclerView3;

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private NavigationAdapter navigationAdapter1;
    private  List<NavigationInfo>                    navigationInfoList1 = new ArrayList<>();//一级导航
    boolean                                   recyclerView1State = true;//一级导航状态 显示隐藏
    private  NavigationAdapter navigationAdapter2;
    private  List<NavigationInfo>                    navigationInfoList2 = new ArrayList<>();//二级导航
    boolean                                   recyclerView2State = true;//二级导航状态 显示隐藏
    /**
     * These are static, so the values outlive one activity instance and other classes can read
     * them. findViewByIDS clears all three so a new screen starts unfiltered, while keyword is
     * cleared only on a tab change.
     */
    public static String productOneId="";//一级分类id
    public static String productTypeId="";//二级分类id
    public static String productAreaId="";//地域分类id
    private ImageView iv_showHideButton1;//一级分类显示隐藏按钮
    private ImageView iv_showHideButton2;//二级分类显示隐藏按钮
    private TextView tv_newdemand;
    private LinearLayout ll_ll1;
    private LinearLayout ll_ll2;


    /**
     * Stays -1 until a type has been picked; it is sent to NeedTypeActivity and replaced by the
     * parentId that comes back.
     */
    int parentId = -1;
    /**
     * click and data round-trip through the type picker: click is sent out and read back, and data
     * comes back holding the chosen sub-type ids as strings.
     */
    ArrayList<Integer> click = new ArrayList<>();//选择过的子类id
    NeedTypeInfo needTypeInfo = new NeedTypeInfo();
    ArrayList<String> data = new ArrayList<>();
    private TextView navi2_tv;
    private TextView navi_parentId;
    public EditText et_search;
    public static String keyword="";//搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_need2);
        bind();//初始化fragment 视图
        getData();//联网获取一级 二级目录
    }

    /**
     * Both requests reply to the same handler, and their request codes let it route the type list
     * to the first grid and the region list to the second. The "1" argument is also sent after a
     * production post, while a purchase post sends "0".
     */
    private void getData() {
        NetworkUtils2.product_type_list(getApplicationContext(), "1", Ch.fixedCode("生产需求类型列表"), handler);
        NetworkUtils2.label_list(getApplicationContext(), Ch.fixedCode("选择地域"), handler);
    }

    @Override
    protected void findViewByIDS() {
        productOneId="";
        productAreaId="";
        productTypeId="";
        rl_navigationParentLayout = (RelativeLayout)findViewsById( R.id.navigation_rl_parentLayout);
        rl_navigationParentLayout.setOnClickListener(this);
        viewPager = (ViewPager) findViewsById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewsById( R.id.productionNeed_tl_tableLayout);
        ll_filter = (LinearLayout) findViewsById(R.id.need_ll_filter);
        drawerLayout = (DrawerLayout) findViewsById(R.id.drawerLayout);
        ll_filter.setOnClickListener(this);

        recyclerView1=(RecyclerView)findViewsById(R.id.recyclerView1);
        navigationAdapter1 = new NavigationAdapter(this, navigationInfoList1);
        // Both grids lay out three items per row and scroll vertically.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(gridLayoutManager1);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(navigationAdapter1);

        recyclerView2=(RecyclerView)findViewsById(R.id.recyclerView2);
        navigationAdapter2 = new NavigationAdapter(this, navigationInfoList2);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(navigationAdapter2);

        iv_showHideButton1= (ImageView) findViewsById(R.id.right_showHideButton);
        iv_showHideButton1.setOnClickListener(this);
        iv_showHideButton2 = (ImageView) findViewsById(R.id.right_showHideButton2);
        iv_showHideButton2.setOnClickListener(this);
        tv_newdemand= (TextView) findViewsById(R.id.productionneed_tv_demand);

        findViewsById(R.id.productionneed_ll_release).setOnClickListener(this);


        // Tapping the selected item clears the selection and productOneId; tapping another item
        // stores its id and redraws both the new and the old cell. For example, with Selected at
        // 2, tapping 2 sets it to -1, while tapping 4 sets productOneId to item 4's id and
        // refreshes cells 4 and 2.
        navigationAdapter1.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (position==navigationAdapter1.Selected){
                    navigationAdapter1.Selected=-1;
                    navigationAdapter1.notifyItemChanged(position);
                    productOneId="";
                }else {
                    productOneId=navigationAdapter1.getNavigationInfoList().get(position).getId();
                    int lastPosition=navigationAdapter1.Selected;
                    navigationAdapter1.Selected=position;
                    navigationAdapter1.notifyItemChanged(position);
                    navigationAdapter1.notifyItemChanged(lastPosition);
                }
            }
        });
        // Same toggle as the first grid, but over the region list and writing productAreaId.
        navigationAdapter2.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (position==navigationAdapter2.Selected){
                    navigationAdapter2.Selected=-1;
                    navigationAdapter2.notifyItemChanged(position);
                    productAreaId="";
                }else {
                    productAreaId=navigationAdapter2.getNavigationInfoList().get(position).getId();
                    int lastPosition=navigationAdapter2.Selected;
                    navigationAdapter2.Selected=position;
                    navigationAdapter2.notifyItemChanged(position);
                    navigationAdapter2.notifyItemChanged(lastPosition);
                }
            }
        });
        findViewsById(R.id.rl_navigation1).setOnClickListener(this);
        findViewsById(R.id.right_rl_reset).setOnClickListener(this);
        findViewsById(R.id.right_rl_confirm).setOnClickListener(this);
        ll_ll1= (LinearLayout) findViewsById(R.id.ll_navigation1);
        ll_ll2= (LinearLayout) findViewsById(R.id.ll_navigation2);
        navi2_tv= (TextView) findViewsById(R.id.navi2_tv);
        navi_parentId= (TextView) findViewsById(R.id.navi_parentId);
        et_search= (EditText) findViewsById(R.id.storeDetail_et_search);
        // Only the search action is consumed: it stores the typed text in keyword and reloads just
        // the current tab. Other actions return false so the default editor handling runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et_search.getText().toString();
                    fragmentList.get(viewPager.getCurrentItem()).getData();
                    return true;
                }
                return false;
            }
        });
    }

    void bind(){
        // Clearing first keeps a repeated bind from adding a second pair of fragments.
        fragmentList.clear();
        NeedFragment needFragment1 = new NeedFragment();//采购需求列表
        needFragment1.setOpenType("采购需求");
        fragmentList.add(needFragment1);
        NeedFragment needFragment2 = new NeedFragment();//生产需求列表
        needFragment2.setOpenType("生产需求");
        fragmentList.add(needFragment2);
        layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titles);
        viewPager.setAdapter(layoutAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Changing tab drops the search keyword but not the text in the box. The label set
                // here is what onClick reads to choose which kind of need to post.
                keyword="";
                if (i==0){
                    tv_newdemand.setText("发布采购");
                    ll_ll1.setVisibility(View.VISIBLE);
                    ll_ll2.setVisibility(View.GONE);
                }else {
                    tv_newdemand.setText("发布生产");
                    ll_ll1.setVisibility(View.GONE);
                    ll_ll2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.need_ll_filter:
                //筛选
                Log.i("test","筛选");
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.productionneed_ll_release:
                Intent intent= new Intent(this, PostNeedActivity.class);
                // The button label decides the post type: purchase uses request code 123 and
                // production uses 234, and onActivityResult switches on those codes to reload
                // after posting. Each path also logs its own analytics event.
                if (tv_newdemand.getText().equals("发布采购")){
                    intent.putExtra("打开方式","发布采购");
                    startActivityForResult(intent,123);
                    MobclickAgent.onEvent(this,"xst_fabucaigou_click");
                }else {
                    intent.putExtra("打开方式","发布生产");
                    startActivityForResult(intent,234);
                    MobclickAgent.onEvent(this,"xst_fabushegnchan_click");
                }

                break;
            case R.id.right_showHideButton:
                // The flag tracks whether the first grid is shown. It is flipped after the views
                // change, so each tap swaps the visibility and the arrow icon.
                if (recyclerView1State){
                    recyclerView1.setVisibility(View.GONE);
                    iv_showHideButton1.setImageResource(R.drawable.hx_icon_10);
                } else{
                    recyclerView1.setVisibility(View.VISIBLE);
                    iv_showHideButton1.setImageResource(R.drawable.xl_icon_07);
                }
                recyclerView1State=!recyclerView1State;
                break;

            case R.id.rl_navigation1:
                //readme 右侧导航分类
                Intent intent1 = new Intent(this, NeedTypeActivity.class);
                intent1.putExtra("打开方式", "发布采购");
                intent1.putExtra("类型", "选择类型");
                intent1.putExtra("parentId", parentId);
                intent1.putIntegerArrayListExtra("click", click);
                // Request code 0 has no case in the switch in onActivityResult; the chosen type is
                // read in the branch for result code 657 there.
                startActivityForResult(intent1, 0);
                break;

            case R.id.right_showHideButton2:
                if (recyclerView2State){
                    recyclerView2.setVisibility(View.GONE);
                    iv_showHideButton2.setImageResource(R.drawable.hx_icon_10);
                } else{
                    recyclerView2.setVisibility(View.VISIBLE);
                    iv_showHideButton2.setImageResource(R.drawable.xl_icon_07);
                }

                recyclerView2State=!recyclerView2State;
                break;
            // Clears the three ids and both grid highlights without reloading; the picked type
            // labels, parentId and click are left as they were.
            case R.id.right_rl_reset:
                productOneId="";
                productAreaId="";
                productTypeId="";
                Log.i("test","proId="+productTypeId);
                navigationAdapter1.Selected=-1;
                navigationAdapter2.Selected=-1;
                navigationAdapter1.notifyDataSetChanged();
                navigationAdapter2.notifyDataSetChanged();
                break;
            case R.id.right_rl_confirm:
                // Applies the static filters by reloading only the visible tab, then closes the
                // drawer.
                fragmentList.get(viewPager.getCurrentItem()).getData();
                drawerLayout.closeDrawers();//右侧筛选关闭
                break;
            default:
                break;
        }
    }
    /**
     * Handles both category replies. A null result is ignored, and a reply with success false
     * keeps the grid's current items.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String result;
            result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                Log.e("huang", "生产需求类型列表====" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (msg.what == Ch.fixedCode("生产需求类型列表")) {
                    if (jsonObject.getBoolean("success")) {
                        //获取成功
                        Log.i("test","成功");
                        List<NavigationInfo> list = JSONArray.parseArray(jsonObject.getString("list"), NavigationInfo.class);
                        // The adapter was built over the old list, so the new list is passed to it
                        // explicitly before the redraw; the selected index is kept as it was.
                        navigationInfoList1=list;
                        navigationAdapter1.setNavigationInfoList(navigationInfoList1);
                        navigationAdapter1.notifyDataSetChanged();
                    }
                } else if (msg.what == Ch.fixedCode("选择地域")) {
                    if (jsonObject.getBoolean("success")) {
                        //获取成功
                        Log.i("test","成功");
                        List<NavigationInfo> list = JSONArray.parseArray(jsonObject.getString("list"), NavigationInfo.class);
                        navigationInfoList2=list;
                        navigationAdapter2.setNavigationInfoList(navigationInfoList2);
                        navigationAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * The 657 branch depends only on the result code and the switch only on the request code, so
     * both can act on a single return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 657) {
            //选择类型
            productTypeId="";
            needTypeInfo = (NeedTypeInfo) data.getSerializableExtra("被选择");
            parentId = data.getIntExtra("parentId", -1);
            click = data.getIntegerArrayListExtra("click");
            this.data = data.getStringArrayListExtra("data");

            // showtext gets one group:item line for each picked id. For example, with data
            // ["12","15"] and a group A whose items 12 and 15 are named x and y, showtext becomes
            // "A:x\nA:y\n".
            String showtext = "";
            if (needTypeInfo != null) {
                for (int i = 0; i < needTypeInfo.getSubList().size(); i++) {
                    for (int j = 0; j < needTypeInfo.getSubList().get(i).getSubList().size(); j++) {
                        for (int k = 0; k < this.data.size(); k++) {
                            if (needTypeInfo.getSubList().get(i).getSubList().get(j).getId().equals("" + this.data.get(k))) {
                                showtext = showtext + needTypeInfo.getSubList().get(i).getName() + ":" + needTypeInfo.getSubList().get(i).getSubList().get(j).getName() + "\n";
                            }
                        }
                    }
                }
                navi_parentId.setText(needTypeInfo.getName());

                // Joins the picked ids with commas and no trailing comma: ["12","15"] gives
                // "12,15", and an empty list leaves productTypeId empty.
                for (int i = 0; i < this.data.size(); i++) {
                    productTypeId = productTypeId + this.data.get(i);
                    if (i != this.data.size() - 1) {
                        productTypeId = productTypeId + ",";
                    }
                }
            }else{
                // When no type is returned, the labels go back to their defaults and the type
                // filter is dropped.
                navi_parentId.setText("选择采购类型");
                navi2_tv.setText("未选择");
                productTypeId="";
            }

            // An empty showtext, as when no picked id matched, shows the not-selected label.
            navi2_tv.setText(showtext.equals("") ? "未选择" : showtext);
        }
        // After a post returns data, the type list is fetched again, with "0" for purchase and "1"
        // for production. A new adapter over the same fragments is then set and the tabs are
        // rebound. ttype is only logged, and a return without data changes nothing.
        switch (requestCode) {
            case 123:
                if (data!=null){
                    int ttype=data.getIntExtra("ttype",0);
                    Log.e("huang","ttype=="+ttype);
                    //采购
                    NetworkUtils2.product_type_list(getApplicationContext(), "0", Ch.fixedCode("生产需求类型列表"), handler);
                    layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titles);
                    viewPager.setAdapter(layoutAdapter);
                    tabLayout.setViewPager(viewPager);
                }
                break;
            case 234:
                if (data!=null){
                    int ttype=data.getIntExtra("ttype",0);
                    Log.e("huang","ttype11=="+ttype);

                    NetworkUtils2.product_type_list(getApplicationContext(), "1", Ch.fixedCode("生产需求类型列表"), handler);
                    layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titles);
                    layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titles);
                    viewPager.setAdapter(layoutAdapter);
                    tabLayout.setViewPager(viewPager);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
