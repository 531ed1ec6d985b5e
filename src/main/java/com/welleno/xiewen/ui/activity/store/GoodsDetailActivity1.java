/*
 * Shows one product's detail page and lets the user follow its store, collect the product, chat
 * with the store, share the product, and open a spec-picker popup to add to cart or order.
 * findViewByIDS binds the views, builds the three tab fragments and sends two independent requests
 * through NetworkUtils3: one for the product detail and one for its type/spec data. Replies arrive
 * as Messages whose bundle carries a JSON string under "result". handler, handler2 and
 * handlerDetail parse it and store it in goodDetailInfo or goodsTypeAndSpec, then refresh the
 * views or the popup. Most click actions need goodDetailInfo, so they do nothing until the detail
 * reply has been parsed.
 */
package com.welleno.xiewen.ui.activity.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.GoodDetailCommentInfo;
import com.welleno.xiewen.bean.GoodDetailInfo;
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.chat.activity.ChatActivity;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.adapter.storedetail.GoodDetail2Adapter;
import com.welleno.xiewen.ui.adapter.storedetail.GoodDetailCommentAdapter;
import com.welleno.xiewen.ui.fragment.goodsdetails.child.AfterSaleRvaluationFragment1;
import com.welleno.xiewen.ui.fragment.goodsdetails.child.GoodInfoFragment1;
import com.welleno.xiewen.ui.fragment.goodsdetails.child.ProductParametersFragment1;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.BuyPopWindows1;
import com.welleno.xiewen.views.DragLayout;
import com.welleno.xiewen.views.ObservableScrollView1;
import com.welleno.xiewen.views.ScrollViewContainer;
import com.welleno.xiewen.views.ScrollViewListener;
import com.welleno.xiewen.views.SharePopwindows;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activity is itself the click listener for the page views and the scroll listener for the
 * header title; the separate onClickListener field handles clicks inside the spec popup.
 */
public class GoodsDetailActivity1 extends BaseActivity implements ScrollViewListener, View.OnClickListener {


    /**
     * Request codes handed to NetworkUtils3 calls and matched by the handlers' switch statements,
     * so each reply is parsed by the branch that belongs to its request.
     */
    private static final int SUCCESS = 9;
    private static final int COLLECT_SUCCESS = 2;
    private static final int NOCOLLECT_SUCCESS = 3;
    private static final int PRODUCT_SUCCESS = 22;
    public static boolean comment = false;
    /**
     * 用户信息
     */
    private UserInfo loginuser;
    /**
     * Product id taken from the "id" intent extra; the detail, spec, comment, parameter and
     * after-sale requests all use it.
     */
    public String id;
    public DragLayout dragLayout;

    private boolean isRequestData = true;

    private RoundTextView guanzhu;
    private ImageView iv_shoucang;
    private TextView textView13;
    public TextView tv_shoucang;
    public LinearLayout kefu, dianpu, shoucang;
    private TextView tishi, goodsName, price, xiaoliang, allComment, commentCount, tv_baobeimiaoshu, tv_maijiafuwu, tv_fahuosudu, storeName, allGoodsCount, guanzhuCount;
    private Banner banner;
    private ImageView head, iv_baobeimiaoshu, iv_maijiafuwu, iv_fahuosudu;
    private ScrollViewContainer scrollViewContainer;
    public TextView addTogouwuche, dinggou;
    private GoodDetailInfo goodDetailInfo;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private BuyPopWindows1 popWindows;
    private RecyclerView recyclerView;
    private GoodDetailCommentAdapter adapter1;
    private GoodDetail2Adapter adapter;
    private RelativeLayout choose;
    private GoodInfoFragment1 goodInfoFragment;
    private ProductParametersFragment1 productParametersFragment;
    private AfterSaleRvaluationFragment1 afterSaleRvaluationFragment;
    private SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Tab titles in the same order as fragmentList (detail, parameters, after-sale), because the
     * pager adapter pairs them by index.
     */
    private String[] title = {"商品详情", "产品参数", "售后评价"};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Mirrors whether the product is collected: changeData sets it from the server, and each tap
     * on the collect button flips it before the request is sent.
     */
    private boolean select = false;
    /**
     * 用户是否关注
     */
    private boolean concern = false;
    public int id_xiaoyang = 21;
    private List<GoodDetailCommentInfo> list = new ArrayList<>();
    /**
     * Handles collect and uncollect replies. The icon and label were already switched in onClick,
     * so this handler only logs and shows a toast when "success" is true.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case COLLECT_SUCCESS:
                    Log.e("已收藏", result);
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(GoodsDetailActivity1.this, "收藏成功");
                    }
                    break;
                case NOCOLLECT_SUCCESS:
                    Log.e("取消收藏", result);
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(GoodsDetailActivity1.this, "取消收藏");
                    }
                    break;
            }
        }
    };
    /**
     * Handles the product-detail reply (GOODDETAIL_LIST_SUCCESS) and the follow (678) and unfollow
     * (789) replies for the store.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GOODDETAIL_LIST_SUCCESS: {
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("商品详情", result);
                    if (jsonObject.getBoolean("success")) {
                        GoodDetailInfo info = jsonObject.getObject("product", GoodDetailInfo.class);
                        // A successful reply with no "product" object leaves the previous
                        // goodDetailInfo in place and skips the view refresh.
                        if (info == null) {
                            isRequestData = false;
                            break;
                        } else {
                            goodDetailInfo = info;
                            isRequestData = true;
                        }
                        // changeData must run after goodDetailInfo is assigned, because it reads
                        // every field from that object; the detail tab then gets the product's
                        // content.
                        changeData();
                        goodInfoFragment.changeData(info.getContent());
                    }
                    break;
                }
                case 678: {
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("关注", result);
                    // On a successful follow, other listeners get event 111 through EventBus, and
                    // the shown follower count goes up by one. For example, "15" becomes "16". The
                    // parse needs guanzhuCount to hold a plain integer, as set by changeData.
                    if (jsonObject.getBoolean("success")) {
                        EventBus.getDefault().post(111);
                        guanzhu.setText("已关注");
                        concern = true;
                        guanzhuCount.setText((Integer.valueOf(guanzhuCount.getText().toString()) + 1) + "");
                        ToastUtils.shortToast(GoodsDetailActivity1.this, jsonObject.getString("info"));
                    } else {
                        // onClick already set concern to true before sending the request, so a
                        // failed reply puts it back to not-followed.
                        concern = false;
                    }
                    break;
                }
                case 789: {
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("关注", result);
                    if (jsonObject.getBoolean("success")) {
                        EventBus.getDefault().post(222);
                        guanzhu.setText("+关注");
                        concern = false;
                        // Unfollow mirrors the follow branch: event 222, label reset, count minus
                        // one. For example, "16" becomes "15".
                        guanzhuCount.setText((Integer.valueOf(guanzhuCount.getText().toString()) - 1) + "");
                        ToastUtils.shortToast(GoodsDetailActivity1.this, jsonObject.getString("info"));
                    } else {
                        // onClick set concern to false before the request, so a failed unfollow
                        // restores the followed state.
                        concern = true;
                    }
                    break;
                }
            }
        }
    };
    /**
     * Code for the product_detail request; handler matches replies against it.
     */
    private final int GOODDETAIL_LIST_SUCCESS = 11;
    /**
     * Extra "ttype", 0 when absent. It is forwarded unchanged to every BuyPopWindows1 and to the
     * collect request.
     */
    int ttype;
    private MyReceiver receiver;

    /**
     * Binds views and starts loading. The login user is read first because its id and token go
     * with every request below. The spec popup is created here with onClickListener, so its option
     * buttons route back into this Activity.
     */
    @Override
    protected void findViewByIDS() {
        //用户信息
        loginuser = MyApplication.getInstance().readLoginUser();
        //商品id
        id = getIntent().getStringExtra("id");
        ttype = getIntent().getIntExtra("ttype", 0);
        findViewById(R.id.goodDetail_rtv_goToStore).setOnClickListener(this);
        //售后
        recyclerView = (RecyclerView) findViewsById(R.id.goodDetail_recycler);
        // With nested scrolling off, the comment list moves with the surrounding scroll container
        // instead of scrolling or flinging on its own.
        recyclerView.setNestedScrollingEnabled(false);
        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scrollViewContainer);
        kefu = (LinearLayout) findViewsById(R.id.kefu);
        dianpu = (LinearLayout) findViewsById(R.id.dianpu);
        shoucang = (LinearLayout) findViewsById(R.id.shoucang);
        addTogouwuche = (TextView) findViewsById(R.id.addToGouwuche);
        dinggou = (TextView) findViewsById(R.id.dinggou);
        iv_shoucang = (ImageView) findViewsById(R.id.iv_shoucang);
        tv_shoucang = (TextView) findViewsById(R.id.tv_shoucang);

        tabLayout = (SlidingTabLayout) findViewsById(R.id.goodDetail2_stl_tabView);
        viewPager = (ViewPager) findViewsById(R.id.goodDetail2_viewPager);
        banner = (Banner) findViewsById(R.id.goodDetail_banner);
        tishi = (TextView) findViewsById(R.id.tishi);
        goodsName = (TextView) findViewsById(R.id.goodDetail_tv_name);
        price = (TextView) findViewsById(R.id.goodDetail_tv_price);
        xiaoliang = (TextView) findViewsById(R.id.goodDetail_tv_xiaoliang);
        allComment = (TextView) findViewsById(R.id.goodDetail_rtv_allComment);
        allComment.setOnClickListener(this);
        commentCount = (TextView) findViewsById(R.id.goodDetail_tv_commentCount);
        tv_baobeimiaoshu = (TextView) findViewsById(R.id.goodDetail_tv_describe);
        tv_maijiafuwu = (TextView) findViewsById(R.id.goodDetail_tv_service);
        tv_fahuosudu = (TextView) findViewsById(R.id.goodDetail_tv_speed);
        head = (ImageView) findViewsById(R.id.goodDetail_iv_head);
        iv_baobeimiaoshu = (ImageView) findViewsById(R.id.goodDetail_iv_describeHigh);
        iv_maijiafuwu = (ImageView) findViewsById(R.id.goodDetail_iv_serviceHigh);
        iv_fahuosudu = (ImageView) findViewsById(R.id.goodDetail_iv_speedHigh);
        guanzhu = (RoundTextView) findViewsById(R.id.goodDetail_rtv_addToConcern);
        guanzhu.setOnClickListener(this);
        storeName = (TextView) findViewsById(R.id.goodDetail_tv_storeName);
        allGoodsCount = (TextView) findViewsById(R.id.goodDetail_tv_allGoodCount);
        guanzhuCount = (TextView) findViewsById(R.id.goodDetail_tv_collectCount);

        textView13 = (TextView) findViewById(R.id.textView13);
        findViewById(R.id.goodDetail2_iv_share).setOnClickListener(this);
        findViewById(R.id.goodDetail2_iv_buy).setOnClickListener(this);
        choose = (RelativeLayout) findViewsById(R.id.goodDetail_rl_choose);
        choose.setOnClickListener(this);
        // This first popup exists so that a spec reply arriving before any buy tap can be stored
        // through setData; the buy buttons later replace it with a fresh instance.
        popWindows = new BuyPopWindows1(GoodsDetailActivity1.this, onClickListener, id_xiaoyang, ttype);

        adapter1 = new GoodDetailCommentAdapter(GoodsDetailActivity1.this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity1.this));
        recyclerView.setAdapter(adapter1);

        goodInfoFragment = new GoodInfoFragment1();
        productParametersFragment = new ProductParametersFragment1();
        afterSaleRvaluationFragment = new AfterSaleRvaluationFragment1();

        fragmentList.add(goodInfoFragment);
        fragmentList.add(productParametersFragment);
        fragmentList.add(afterSaleRvaluationFragment);


        adapter = new GoodDetail2Adapter(getSupportFragmentManager(), fragmentList, title);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three tab fragments alive while switching tabs, so data pushed
        // into them early is not lost.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setViewPager(viewPager);
        // Sends the detail and spec requests. They have no fixed reply order, so goodDetailInfo
        // and goodsTypeAndSpec may be filled in either order.
        initData(id);

        // The parameter and after-sale tabs load their own data from the product id and the user's
        // credentials; the detail tab waits for the content string passed in by handler.
        productParametersFragment.initData(id, loginuser.getId(), loginuser.getToken());
        afterSaleRvaluationFragment.initData(id, loginuser.getId(), loginuser.getToken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail1);
        // Any broadcast with action "com.welleno.xiewen" closes this page through MyReceiver. The
        // receiver is unregistered in onDestroy.
        IntentFilter i = new IntentFilter();
        i.addAction("com.welleno.xiewen");
        receiver = new MyReceiver();
        registerReceiver(receiver, i);
        // bind needs the button fields already assigned by findViewByIDS, otherwise setting
        // listeners on them would fail.
        bind();
    }

    /**
     * Finishes the Activity on every broadcast it receives, whatever the intent holds.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("dev", "商品详情页面");
            finish();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView1 scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 100) {
            float scale = (float) y / 100;
            float alpha = (255 * scale);
            textView13.setTextColor(getResources().getColor(R.color.colorBlack));
            textView13.setText("商品详情");
        }
    }

    /**
     * Wires the bottom-bar buttons (collect, add to cart, store, service, order) to onClick.
     */
    private void bind() {
        shoucang.setOnClickListener(this);
        addTogouwuche.setOnClickListener(this);
        dianpu.setOnClickListener(this);
        kefu.setOnClickListener(this);
        dinggou.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // These actions read goodDetailInfo, so a tap before the detail reply has been parsed is
        // ignored. Cart, order, spec choice and the cart icon pass through; showPopFormBottom
        // checks for null itself.
        if (goodDetailInfo == null && (vid == R.id.goodDetail2_iv_share || vid == R.id.goodDetail_rtv_allComment || vid == R.id.goodDetail_rtv_addToConcern
                || vid == R.id.goodDetail_rtv_goToStore || vid == R.id.dianpu || vid == R.id.kefu || vid == R.id.shoucang)) {
            return;
        }
        switch (view.getId()) {
            case R.id.goodDetail2_iv_buy:
                startActivity(new Intent(GoodsDetailActivity1.this, ShopingActivity.class));
                break;
            case R.id.goodDetail2_iv_share:
                String webUrl = "鞋问-鞋业内容共享平台";
                // The share popup uses the first product picture and a title of the form "【store
                // name】product name", so picList needs at least one entry.
                SharePopwindows popwindows = new SharePopwindows(GoodsDetailActivity1.this, webUrl,
                        goodDetailInfo.getPicList().get(0), goodDetailInfo.getId(), 1, "【" + goodDetailInfo.getStore().getName() + "】" + goodDetailInfo.getName() + "");
                popwindows.showAtLocation((View) findViewById(R.id.activity_goods_detail), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.goodDetail_rl_choose:
                showPopFormBottom();
                break;
            case R.id.goodDetail_rtv_allComment:
                // The all-comments page opens only when the evaluate count string is not exactly
                // "0".
                if (!goodDetailInfo.getEvaluateCount().equals("0")) {
                    Intent i = new Intent(GoodsDetailActivity1.this, AllCommentActivity.class);
                    i.putExtra("id", id);
                    startActivity(i);
                }
                break;
            case R.id.goodDetail_rtv_addToConcern:
                // Sends "0" with code 678 to follow and "1" with code 789 to unfollow. concern is
                // flipped at once, and handler restores it if the reply fails.
                if (!concern) {
                    concern = true;
                    NetworkUtils3.concern_store(this, loginuser.getId(), loginuser.getToken(), goodDetailInfo.getStore().getId(), "0", 678, handler);
                } else {
                    concern = false;
                    NetworkUtils3.concern_store(this, loginuser.getId(), loginuser.getToken(), goodDetailInfo.getStore().getId(), "1", 789, handler);
                }
                break;
            case R.id.goodDetail_rtv_goToStore:
            case R.id.dianpu:
                Intent intent1 = new Intent(GoodsDetailActivity1.this, StoreDetailActivity.class);
                intent1.putExtra("storeId", goodDetailInfo.getStore().getId());
                intent1.putExtra("type", "0");
                startActivity(intent1);
                break;
            case R.id.kefu:
                Intent i = new Intent(GoodsDetailActivity1.this, ChatActivity.class);
                Log.e("dev", "goodDetailInfo.getStoreId()s" + goodDetailInfo.getStoreId());
                // The chat target id is "s" plus the store id. For example, store id 12 gives
                // "s12". The chat page title is fixed to "在线客服".
                i.putExtra("userId", "s" + goodDetailInfo.getStoreId());
                i.putExtra("userName", "在线客服");
                i.putExtra("photoUrl", goodDetailInfo.getStore().getSignPic());
                startActivity(i);
                break;
            case R.id.shoucang:
                // The icon and label change before the request: "0" with COLLECT_SUCCESS collects
                // and "1" with NOCOLLECT_SUCCESS uncollects. handler2 only shows the outcome as a
                // toast.
                if (!select) {
                    iv_shoucang.setImageResource(R.drawable.sp_sc2_icon_07);
                    tv_shoucang.setText("已收藏");
                    select = true;
                    NetworkUtils3.collect_product(this, loginuser.getId(), loginuser.getToken(), goodDetailInfo.getId(), "0", ttype, COLLECT_SUCCESS, handler2);
                } else {
                    iv_shoucang.setImageResource(R.drawable.pj_xx_icon_07);
                    tv_shoucang.setText("收藏");
                    select = false;
                    NetworkUtils3.collect_product(this, loginuser.getId(), loginuser.getToken(), goodDetailInfo.getId(), "1", ttype, NOCOLLECT_SUCCESS, handler2);
                }

                break;

            case R.id.addToGouwuche:
                // Posts event 988, then builds a fresh popup for each tap. The window is dimmed to
                // half alpha, and the dismiss listener brings it back to full opacity.
                EventBus.getDefault().post(988);
                //加入购物车
                popWindows = new BuyPopWindows1(GoodsDetailActivity1.this, onClickListener, id_xiaoyang, ttype);
                //设置屏幕背景色渐变效果
                setBackgroundAlpha(0.5f);
                popWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        //关闭弹窗恢复加深的屏幕
                        setBackgroundAlpha(1f);
                    }
                });
                //选择规格购买
                popWindows.fastBuy = false;
                // fastBuy false marks the popup for adding to the cart, as opposed to the direct
                // order path below.
                showPopFormBottom();
                break;
            case R.id.dinggou:
                EventBus.getDefault().post(988);

                //定购
                popWindows = new BuyPopWindows1(GoodsDetailActivity1.this, onClickListener, id_xiaoyang, ttype);
                //设置屏幕背景色渐变效果
                setBackgroundAlpha(0.5f);
                popWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        //关闭弹窗恢复加深的屏幕
                        setBackgroundAlpha(1f);
                    }
                });
                // Same setup as add-to-cart, but with fastBuy true for ordering directly.
                popWindows.fastBuy = true;
                showPopFormBottom();
                break;
        }
    }

    //设置屏幕背景透明效果
    public void setBackgroundAlpha(Float bgAlpha) {
        // Changes the alpha of the whole Activity window, which is how the page is dimmed behind
        // the popup. The cast needs mContext to be this Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreate, so the receiver is released here when the page is
        // destroyed.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Passes the flag straight to the scroll container; callers outside this class use it to
     * switch the container's slip behavior on or off.
     */
    public void setScrollViewSlip(boolean b) {
        scrollViewContainer.setScrollViewSlip(b);
    }

    private void initData(String id) {
        // The detail reply goes to handler and the spec reply goes to handlerDetail, each under
        // its own request code.
        NetworkUtils3.product_detail(this, loginuser.getId(), loginuser.getToken(), id, GOODDETAIL_LIST_SUCCESS, handler);
        NetworkUtils3.product_spec(this, loginuser.getId(), loginuser.getToken(), id, PRODUCT_SUCCESS, handlerDetail);
    }

    private void changeData() {

        List<String> stringList = new ArrayList<>();
        // Copies the picture list into a new list for the banner, then starts the banner with a
        // Glide-based loader.
        for (int i = 0; i < goodDetailInfo.getPicList().size(); i++) {
            stringList.add(goodDetailInfo.getPicList().get(i));
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(stringList);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ArrayList<String> list2 = new ArrayList<>();
                list2.clear();
                list2.addAll(goodDetailInfo.getPicList());
                // Finds the first index holding the same URL as the tapped picture. For a list [a,
                // b, a], tapping position 2 gives pos 0. The full list and that index go to the
                // picture viewer.
                if (list2.size() > 0) {
                    int pos = -1;
                    for (int i = 0; i < list2.size(); i++) {
                        if (goodDetailInfo.getPicList().get(position).equals(list2.get(i))) {
                            pos = i;
                            break;
                        }
                    }
                    Intent i = new Intent(GoodsDetailActivity1.this, ArticalDetailActivity1.class);
                    i.putStringArrayListExtra("list", list2);
                    i.putExtra("pos", pos);
                    startActivity(i);
                }
            }
        });
        banner.start();
        //是否收藏
        if (goodDetailInfo.isHasCollect()) {
            // Sets the collect icon, label and select from the server's hasCollect flag, so later
            // taps toggle from the real state.
            iv_shoucang.setImageResource(R.drawable.sp_sc2_icon_07);
            tv_shoucang.setText("已收藏");
            select = true;
        } else {
            iv_shoucang.setImageResource(R.drawable.pj_xx_icon_07);
            tv_shoucang.setText("收藏");
            select = false;
        }
        if (!TextUtils.isEmpty(goodDetailInfo.getReminder())) {
            tishi.setVisibility(View.VISIBLE);
            tishi.setText(goodDetailInfo.getReminder());
        } else {
            tishi.setVisibility(View.GONE);
        }
        goodsName.setText(goodDetailInfo.getName());
        //设置商品价格
        if (0.0 == Double.parseDouble(goodDetailInfo.getDiscountPrice())) {
            // A discount price that parses to zero, such as "0" or "0.00", shows the regular price
            // instead. Otherwise the discount wins: a discount of "88.00" shows "¥ 88.00".
            price.setText("¥ " + goodDetailInfo.getPrice());
        } else {
            price.setText("¥ " + goodDetailInfo.getDiscountPrice());
        }
        xiaoliang.setText("月销" + goodDetailInfo.getMonthSaleQuantity() + "笔");
        // An evaluate count of "0" replaces the all-comments label with "暂无评价"; onClick also
        // refuses to open the comment list in that case.
        if (goodDetailInfo.getEvaluateCount().equals("0")) {
            allComment.setText("暂无评价");
        }
        commentCount.setText(goodDetailInfo.getEvaluateCount());
        // Replaces the shared comment list with this product's evaluations, then hands it to the
        // comment adapter.
        list.clear();
        list.addAll(goodDetailInfo.getEvaluateList());
        adapter1.addList(list);
        adapter.notifyDataSetChanged();

        //没有评价
        if (goodDetailInfo.getEvaluateCount().equals("0")) {
            // With no evaluations, all three store scores show "0.0" with the low icon, whatever
            // the store fields hold.
            tv_baobeimiaoshu.setText("0.0");
            tv_maijiafuwu.setText("0.0");
            tv_fahuosudu.setText("0.0");
            iv_baobeimiaoshu.setImageResource(R.drawable.sp_di_icon_11);
            iv_maijiafuwu.setImageResource(R.drawable.sp_di_icon_11);
            iv_fahuosudu.setImageResource(R.drawable.sp_di_icon_11);
        } else {
            if (TextUtils.isEmpty(goodDetailInfo.getStore().getDescribeScore())) {
                tv_baobeimiaoshu.setText("0.0");
            } else {
                tv_baobeimiaoshu.setText(goodDetailInfo.getStore().getDescribeScore());
            }
            if (TextUtils.isEmpty(goodDetailInfo.getStore().getServiceScore())) {
                tv_maijiafuwu.setText("0.0");
            } else {
                tv_maijiafuwu.setText(goodDetailInfo.getStore().getServiceScore());
            }
            if (TextUtils.isEmpty(goodDetailInfo.getStore().getLogisticsScore())) {
                tv_fahuosudu.setText("0.0");
            } else {
                tv_fahuosudu.setText(goodDetailInfo.getStore().getLogisticsScore());
            }
            //空评分按0.0处理
            double d = TextUtils.isEmpty(goodDetailInfo.getStore().getDescribeScore()) ? 0.0 : Double.parseDouble(goodDetailInfo.getStore().getDescribeScore());
            double d1 = TextUtils.isEmpty(goodDetailInfo.getStore().getServiceScore()) ? 0.0 : Double.parseDouble(goodDetailInfo.getStore().getServiceScore());
            double d2 = TextUtils.isEmpty(goodDetailInfo.getStore().getLogisticsScore()) ? 0.0 : Double.parseDouble(goodDetailInfo.getStore().getLogisticsScore());
            // Each score is compared with 4.1: exactly 4.1 uses sp_pi_icon_11, above uses
            // sp_g_icon_03, below uses sp_di_icon_11. A score of "4.5" gets the higher icon; an
            // empty score counts as 0.0 and gets the lower one.
            if (d == 4.1) {
                iv_baobeimiaoshu.setImageResource(R.drawable.sp_pi_icon_11);
            } else if (d > 4.1) {
                iv_baobeimiaoshu.setImageResource(R.drawable.sp_g_icon_03);
            } else if (d < 4.1) {
                iv_baobeimiaoshu.setImageResource(R.drawable.sp_di_icon_11);
            }
            if (d1 == 4.1) {
                iv_maijiafuwu.setImageResource(R.drawable.sp_pi_icon_11);
            } else if (d1 > 4.1) {
                iv_maijiafuwu.setImageResource(R.drawable.sp_g_icon_03);
            } else if (d1 < 4.1) {
                iv_maijiafuwu.setImageResource(R.drawable.sp_di_icon_11);
            }
            if (d2 == 4.1) {
                iv_fahuosudu.setImageResource(R.drawable.sp_pi_icon_11);
            } else if (d2 > 4.1) {
                iv_fahuosudu.setImageResource(R.drawable.sp_g_icon_03);
            } else if (d2 < 4.1) {
                iv_fahuosudu.setImageResource(R.drawable.sp_di_icon_11);
            }
        }
        //是否关注
        if (goodDetailInfo.getStore().getIsConcern().equals("1")) {
            // Sets concern from the store's isConcern string; only "1" counts as followed, so the
            // follow button sends the right action on its first tap.
            guanzhu.setText("已关注");
            concern = true;
        } else {
            guanzhu.setText("+ 关注");
            concern = false;
        }
        ImageLoaderUtils.initImage(this, goodDetailInfo.getStore().getSignPic(), head, R.drawable.kym_logo_03);
        storeName.setText(goodDetailInfo.getStore().getName());
        allGoodsCount.setText(goodDetailInfo.getStore().getProductCount());
        // The follower count text is later parsed and changed by one in handler, so it must stay a
        // plain integer string.
        guanzhuCount.setText(goodDetailInfo.getStore().getConcernCount());
    }

    /**
     * Called when the spec reply arrives. It gives the spec data to the current popup and rebuilds
     * it, so a popup that already exists shows the options.
     */
    private void setData() {
        if (null != popWindows) {
            popWindows.setGoodsTypeAndSpec(goodsTypeAndSpec);
            popWindows.initData();
        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Paths whose last three characters are "gif" in any case load as animated GIFs with
            // source disk caching and the logo as error image. For example, "x/y.GIF" takes this
            // branch. Other paths load normally with default_icon on error.
            String trim = path.toString();
            //判断是否是gif图片格式
            if ("gif".equals(trim.substring(trim.length() - 3, trim.length()).toLowerCase())) {
                Glide.with(context)
                        .load((String) path)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.kym_logo_03)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load((String) path)
                        .error(R.drawable.default_icon)
                        .into(imageView);
            }
        }
    }

    public int select1 = 0;

    public void showPopFormBottom() {
        // Buy taps dim the window before calling here, so if the detail is not loaded yet the
        // alpha is put back to 1 before returning; otherwise the page would stay dimmed with no
        // popup.
        if (goodDetailInfo == null) {
            setBackgroundAlpha(1f);
            return;
        }
        // Spec data and detail are reapplied on every opening, so whichever reply came last is
        // reflected. The popup header shows the first product picture.
        popWindows.setGoodsTypeAndSpec(goodsTypeAndSpec);
        popWindows.initData();
        popWindows.setGoodDetailInfo(goodDetailInfo);
        ImageLoaderUtils.initImage(this, goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
        popWindows.showAtLocation((View) findViewById(R.id.activity_goods_detail), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles the popup's three option buttons. resetImg clears every option first, so exactly one
     * stays highlighted, and select1 records the choice as 1, 2 or 3.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.goodType_tv_small:
                    resetImg();
                    popWindows.head.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageLoaderUtils.initImage(GoodsDetailActivity1.this, goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
                    select1 = 1;
                    popWindows.xiaoyang.setBackgroundResource(R.drawable.comment_bg_shape);
                    popWindows.xiaoyang.setTextColor(getResources().getColor(R.color.colorWhite));
                    popWindows.xiaoyang_right.setVisibility(View.VISIBLE);
                    popWindows.xiaoyang_rl.setVisibility(View.VISIBLE);
                    break;
                case R.id.goodType_tv_yangping:
                    resetImg();
                    // An mpos of -1 means no color has been picked for this option yet, so the
                    // header falls back to the first product picture; otherwise the chosen color
                    // is shown again.
                    if (popWindows.mpos == -1) {
                        ImageLoaderUtils.initImage(GoodsDetailActivity1.this, goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
                    } else {
                        popWindows.showColor(popWindows.mpos);
                    }
                    select1 = 2;
                    popWindows.yangping.setBackgroundResource(R.drawable.comment_bg_shape);
                    popWindows.yangping.setTextColor(getResources().getColor(R.color.colorWhite));
                    popWindows.yangping_ll.setVisibility(View.VISIBLE);
                    popWindows.yangping_right.setVisibility(View.VISIBLE);
                    break;
                case R.id.goodType_tv_dahuo:
                    resetImg();
                    if (popWindows.mpos1 == -1) {
                        ImageLoaderUtils.initImage(GoodsDetailActivity1.this, goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
                    } else {
                        popWindows.showColor1(popWindows.mpos1);
                    }
                    select1 = 3;
                    popWindows.dahuo.setBackgroundResource(R.drawable.comment_bg_shape);
                    popWindows.dahuo.setTextColor(getResources().getColor(R.color.colorWhite));
                    popWindows.dahuo_ll.setVisibility(View.VISIBLE);
                    popWindows.dahuo_right.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * A successful reply stores "productInfo" as the spec data and pushes it into the popup; a
     * failed reply shows the server's "info" message.
     */
    private Handler handlerDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case PRODUCT_SUCCESS:
                    Log.e("商品规格", result);
                    if (jsonObject.getBoolean("success")) {
                        goodsTypeAndSpec = jsonObject.getObject("productInfo", GoodsTypeAndSpec.class);
                        setData();
                    } else {
                        ToastUtils.shortToast(GoodsDetailActivity1.this, jsonObject.getString("info"));
                    }
                    break;
            }
        }
    };

    /**
     * Puts all three option buttons back to black text on the unselected background and hides
     * every checkmark and option panel; the callers then highlight one option.
     */
    public void resetImg() {
        popWindows.xiaoyang.setTextColor(getResources().getColor(R.color.colorBlack));
        popWindows.yangping.setTextColor(getResources().getColor(R.color.colorBlack));
        popWindows.dahuo.setTextColor(getResources().getColor(R.color.colorBlack));
        popWindows.xiaoyang.setBackgroundResource(R.drawable.pop_style_bg_shape);
        popWindows.yangping.setBackgroundResource(R.drawable.pop_style_bg_shape);
        popWindows.dahuo.setBackgroundResource(R.drawable.pop_style_bg_shape);
        popWindows.yangping_right.setVisibility(View.GONE);
        popWindows.xiaoyang_right.setVisibility(View.GONE);
        popWindows.dahuo_right.setVisibility(View.GONE);
        popWindows.xiaoyang_rl.setVisibility(View.GONE);
        popWindows.yangping_ll.setVisibility(View.GONE);
        popWindows.dahuo_ll.setVisibility(View.GONE);
    }

}
