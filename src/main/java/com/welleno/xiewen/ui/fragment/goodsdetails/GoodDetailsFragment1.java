/*
 * Shows one product's detail page. On creation it binds the widgets, then asks NetworkUtils3 for
 * the product detail and its spec data, and also for a label total when the launching intent
 * carries ttype 1; every reply comes back to handlerDetail keyed by its message code. A detail
 * reply fills the banner, price, comments, store scores and follow state through changeData, and
 * forwards the product to the activity's handler. A spec reply stores GoodsTypeAndSpec, takes one
 * price-map entry's id into id_xiaoyang and enables the choose row. The purchase pop window is
 * shared state: showPopFormBottom loads it, and onClickListener highlights one of its three type
 * options and records the choice in select. Scrolling fades between two sets of top-bar icons,
 * using the bar height measured on the first pre-draw.
 */
package com.welleno.xiewen.ui.fragment.goodsdetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.GoodDetailCommentInfo;
import com.welleno.xiewen.bean.GoodDetailInfo;
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.PriceMap;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.storedetail.GoodDetailCommentAdapter;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.BuyPopWindows;
import com.welleno.xiewen.views.CustListView;
import com.welleno.xiewen.views.CustScrollView;
import com.welleno.xiewen.views.DragLayout;
import com.welleno.xiewen.views.SharePopwindows;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as both the scroll listener of the scroll view and the click listener of the choose row,
 * the follow and store buttons and both sets of top-bar icons, all wired in bind.
 */
public class GoodDetailsFragment1 extends BaseFragment implements CustScrollView.ScrollViewListener, View.OnClickListener {

    private List<String> bannerList = new ArrayList<>();
    /**
     * Comment list shared with GoodDetailCommentAdapter: bind hands this same instance to the
     * adapter, and changeData clears and refills it on each detail reply.
     */
    private List<GoodDetailCommentInfo> list = new ArrayList<>();
    private CustScrollView scrollView;
    private RelativeLayout top;
    /**
     * Top-bar height in pixels, 0 until the first pre-draw; onScrollChanged uses it as the length
     * of the fade range.
     */
    private int height;
    private boolean hasMeasured = false;
    private ImageView top_back_white, top_tranfer_white, top_buy_white, top_back, top_tranfer, top_buy;
    private TextView storeName, allGoodsCount, guanzhuCount, kuaidiMoney,
            xiaoliang, commentCount, goodsName, price,tishi;
    private TextView tv_baobeimiaoshu, tv_maijiafuwu, tv_fahuosudu;
    private TextView title;
    private LinearLayout ll_bg;
    private RoundTextView guanzhu, jindian, allComment;
    private Banner banner;
    /**
     * Mirrors whether the store is followed. It is set from the detail reply, flipped only by
     * successful follow replies, and decides which request a click on the follow button sends.
     */
    private boolean concern = false;
    private View view;
    private ImageView head;
    private ImageView iv_baobeimiaoshu, iv_maijiafuwu, iv_fahuosudu;
    public String goodType;
    /**
     * Created in initData with id_xiaoyang and ttype. It is public because its option views and
     * mpos fields are read and styled from this fragment.
     */
    public BuyPopWindows popWindows;
    /**
     * Supplied through setHandler. It must be set before the detail reply arrives, because
     * changeData sends message 444 to it.
     */
    private Handler activity_handler;
    /**
     * Read from the activity's intent in findViewsByIds, default 0. The value 1 adds the label
     * request, and the value is passed to BuyPopWindows.
     */
    private int ttype;

    private RelativeLayout choose;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private GoodDetailInfo goodDetailInfo;
    private boolean isRequestData = true;
    private boolean type_isRequestData = true;
    public List<Specs> specsList = new ArrayList<>();
    private CustListView recyclerView;
    private GoodDetailCommentAdapter adapter;
    /**
     * select is 0 until a type option is clicked, then 1, 2 or 3. id_xiaoyang starts at 21, and
     * since initData passes it by value to the pop window before the spec reply can arrive, the
     * later assignment in handlerDetail changes only this field.
     */
    public int select = 0, id_xiaoyang=21;
    /**
     * Request codes that come back as msg.what. The first three route to handlerDetail, and CONCEN
     * and CONCEN1 route to handler.
     */
    private static final int GOODDETAIL_SUCCESS = 1;
    private static final int PRODUCT_SUCCESS = 2;
    private static final int LABEL_SUCCESS = 12;
    private static final int CONCEN = 678;
    private static final int CONCEN1 = 789;
    private DragLayout dragLayout;

    /**
     * Needed before the all-comments button is clicked, since that case animates this layout.
     */
    public void setDragLayout(DragLayout dragLayout){
        this.dragLayout = dragLayout;
    }

    private void findViewsByIds(View view) {
        // The registration check matters because this runs every time a view is created, while
        // unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().register(this);
        }

        title = (TextView) Utils.findViewsById(view, R.id.textView13);
        title.setVisibility(View.GONE);

        // Read here, before initData, because initData passes ttype to BuyPopWindows.
        ttype = getActivity().getIntent().getIntExtra("ttype", 0);
        if (ttype== 1) {
            String labelId = getActivity().getIntent().getStringExtra("labelId");
            Log.e("dev", "labelId***"+labelId+"==loginuser.getId()=="+loginuser.getId());
            // The LABEL_SUCCESS reply is only logged in handlerDetail.
            NetworkUtils3.product_total(getActivity(), loginuser.getId(), loginuser.getToken(), labelId,
                    LABEL_SUCCESS, handlerDetail);
        }


        ll_bg = (LinearLayout) Utils.findViewsById(view, R.id.ll_bg);

        goodsName = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_name);
        price = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_price);
        kuaidiMoney = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_kuaidifeiyong);
        xiaoliang = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_xiaoliang);
        allComment = (RoundTextView) Utils.findViewsById(view, R.id.goodDetail_rtv_allComment);
        guanzhu = (RoundTextView) Utils.findViewsById(view, R.id.goodDetail_rtv_addToConcern);
        commentCount = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_commentCount);
        jindian = (RoundTextView) Utils.findViewsById(view, R.id.goodDetail_rtv_goToStore);
        head = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_head);

        iv_baobeimiaoshu = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_describeHigh);
        iv_maijiafuwu = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_serviceHigh);
        iv_fahuosudu = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_speedHigh);

        storeName = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_storeName);
        allGoodsCount = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_allGoodCount);
        guanzhuCount = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_collectCount);

        tv_baobeimiaoshu = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_describe);
        tv_maijiafuwu = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_service);
        tv_fahuosudu = (TextView) Utils.findViewsById(view, R.id.goodDetail_tv_speed);

        top_back_white = (ImageView) Utils.findViewsById(view, R.id.top_iv_back);
        top_tranfer_white = (ImageView) Utils.findViewsById(view, R.id.goodDetail2_iv_share);
        top_buy_white = (ImageView) Utils.findViewsById(view, R.id.goodDetail2_iv_buy);

        top_back = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_back);
        top_tranfer = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_transfer);
        top_buy = (ImageView) Utils.findViewsById(view, R.id.goodDetail_iv_buy);
        // Starts in the same state as the unscrolled case of onScrollChanged, with top_back,
        // top_tranfer and top_buy fully shown.
        top_back.setAlpha(1.0f);
        top_tranfer.setAlpha(1.0f);
        top_buy.setAlpha(1.0f);

        recyclerView = (CustListView) Utils.findViewsById(view, R.id.goodDetail_recycler);
        banner = (Banner) Utils.findViewsById(view, R.id.goodDetail_banner);
        scrollView = (CustScrollView) Utils.findViewsById(view, R.id.goodDetail_scrollView);
        top = (RelativeLayout) Utils.findViewsById(view, R.id.goodDetail_rl_top);

        tishi = (TextView) Utils.findViewsById(view,R.id.tishi);

    }

    /**
     * The order matters. findViewsByIds reads ttype and fills the widgets that bind and
     * changeData use. initData needs view to find choose, hands ttype to the pop window and starts
     * both requests. bind needs choose from initData and the list from the fields. getTopData
     * needs top.
     */
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field because initData looks up choose in it, and the share and buy pop
        // windows use it as their anchor.
        view = inflater.inflate(R.layout.fragment_goods_detail1, container, false);

        findViewsByIds(view);
        initData();
        bind();
        getTopData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in findViewsByIds.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void setHandler(Handler handler){
        this.activity_handler = handler;
    }

    /**
     * The pre-draw listener stays attached and returns true so every frame still draws.
     * hasMeasured limits the height read to the first pass, so later size changes of top are not
     * picked up.
     */
    private void getTopData() {
        //获取顶部栏高度
        ViewTreeObserver viewTreeObserver = top.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    height = top.getHeight();
                    Log.e("height", "--" + height);
                    hasMeasured = true;
                }
                return true;
            }
        });

    }

    @Override
    public void onScrollChanged(CustScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            top.setBackgroundColor(Color.argb(0, 255, 255, 255));
            top_back_white.setAlpha(0.0f);
            top_tranfer_white.setAlpha(0.0f);
            top_buy_white.setAlpha(0.0f);

            top_back.setAlpha(1.0f);
            top_tranfer.setAlpha(1.0f);
            top_buy.setAlpha(1.0f);
        } else if (y > 0 && y <= height) { //滑动距离小于顶部栏高度时，背景和图标透明度渐变
            // The float cast keeps y / height from being integer division, which would give 0 for
            // every y below height.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            top_back_white.setAlpha(scale);
            top_tranfer_white.setAlpha(scale);
            top_buy_white.setAlpha(scale);

            top_back.setAlpha(1.0f - scale);
            top_tranfer.setAlpha(1.0f - scale);
            top_buy.setAlpha(1.0f - scale);
        } else {    //超出顶部栏高度时设置不透明背景
            top_back_white.setAlpha(1.0f);
            top_tranfer_white.setAlpha(1.0f);
            top_buy_white.setAlpha(1.0f);

            top_back.setAlpha(0.0f);
            top_tranfer.setAlpha(0.0f);
            top_buy.setAlpha(0.0f);

            top.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void onClick(View v) {
        // Each action has two ids because the white and non-white icon sets do the same thing.
        switch (v.getId()) {
            case R.id.goodDetail2_iv_buy:
            case R.id.goodDetail_iv_buy:
                Intent buy = new Intent(getActivity(), ShopingActivity.class);
                startActivity(buy);
                break;
            case R.id.goodDetail2_iv_share:
            case R.id.goodDetail_iv_transfer:
                String remark = "鞋问-鞋业内容共享平台";
                // Needs goodDetailInfo from a detail reply. It shares the first picture, the
                // product id, and the store name in brackets followed by the product name.
                SharePopwindows popwindows = new SharePopwindows(getActivity(), remark, goodDetailInfo.getPicList().get(0), goodDetailInfo.getId(), 1, "【" + goodDetailInfo.getStore().getName() + "】" + goodDetailInfo.getName());
                popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.top_iv_back:
            case R.id.goodDetail_iv_back:
                getActivity().finish();
                break;
            // The choose row only becomes clickable in setData, after a successful spec reply.
            case R.id.goodDetail_rl_choose:
                showPopFormBottom();
                break;
            case R.id.goodDetail_rtv_allComment:
                // Sets the static comment flag on GoodsDetailActivity before moving frameView1 by
                // -300 on the drag layout.
                GoodsDetailActivity.comment = true;
                dragLayout.animTopOrBottom(dragLayout.frameView1, (-300.0f));
                break;
            // The flag changes only when the request succeeds. "0" is sent to follow with reply
            // CONCEN, and "1" to unfollow with reply CONCEN1.
            case R.id.goodDetail_rtv_addToConcern:
                if (!concern) {
                    NetworkUtils3.concern_store(getActivity(), loginuser.getId(), loginuser.getToken(),
                            goodDetailInfo.getStore().getId(), "0", CONCEN, handler);
                } else {
                    NetworkUtils3.concern_store(getActivity(), loginuser.getId(), loginuser.getToken(),
                            goodDetailInfo.getStore().getId(), "1", CONCEN1, handler);
                }
                break;
            case R.id.goodDetail_rtv_goToStore:
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                // Opens the store page by the store id from the detail reply, with type "0".
                intent.putExtra("storeId", goodDetailInfo.getStore().getId());
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads the spec data into the pop window on every open, then the product and its first
     * picture, so the window reflects the latest replies.
     */
    public void showPopFormBottom() {
        popWindows.setGoodsTypeAndSpec(goodsTypeAndSpec);
        popWindows.initData();
        popWindows.setGoodDetailInfo(goodDetailInfo);
        ImageLoaderUtils.initImage(getActivity(), goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
        popWindows.showAtLocation((View) view.findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns all three type options to the unselected style and hides their check marks and
     * detail sections. Each case in onClickListener calls this first, so exactly one option is
     * highlighted afterwards.
     */
    public void resetImg(){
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

    /**
     * Shows the progress dialog, which handlerDetail dismisses after a successful detail reply.
     * Both requests use the "id" argument; with no arguments bundle, no request is sent and choose
     * stays unclickable.
     */
    private void initData() {
        showProgressDialog("加载中...");

        choose = (RelativeLayout) Utils.findViewsById(view, R.id.goodDetail_rl_choose);
        // Stays unclickable until setData runs, so the buy window cannot open before spec data
        // exists.
        choose.setClickable(false);

        popWindows = new BuyPopWindows(getActivity(), onClickListener, id_xiaoyang, ttype);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String id = bundle.getString("id");
            Log.e("dev", "productid===" + id);
            NetworkUtils3.product_detail(getActivity(), loginuser.getId(), loginuser.getToken(),
                    id, GOODDETAIL_SUCCESS, handlerDetail);
            NetworkUtils3.product_spec(getActivity(), loginuser.getId(), loginuser.getToken(), id, PRODUCT_SUCCESS, handlerDetail);
        }
    }

    /**
     * Runs on every successful spec reply. When the reply has no productInfo, the pop window gets
     * whatever goodsTypeAndSpec already held, which is null on the first load.
     */
    private void setData() {
        choose.setClickable(true);
        popWindows.setGoodsTypeAndSpec(goodsTypeAndSpec);
        popWindows.initData();
    }


    /**
     * Pushes a successful detail reply into the pop window, the activity and every widget on the
     * page.
     */
    private void changeData() {
        popWindows.setGoodDetailInfo(goodDetailInfo);

        // The activity receives the whole product as a Serializable under the key "bundle", with
        // what set to 444.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle",goodDetailInfo);
        message.setData(bundle);
        message.what=444;
        activity_handler.sendMessage(message);

        ImageLoaderUtils.initImage(getActivity(), goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);

        //轮播
        List<String> stringList = new ArrayList<>();
        // Copies the picture URLs in order into a new list for the banner.
        for (int i = 0; i < goodDetailInfo.getPicList().size(); i++) {
            stringList.add(goodDetailInfo.getPicList().get(i));
        }
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(stringList);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {

                // This local list hides the comment field of the same name. The loop finds the
                // first index whose URL equals the tapped one, so duplicates map to their first
                // copy. Example: for pictures [a, b, a], tapping position 2 opens the viewer at
                // pos 0.
                final ArrayList<String> list = new ArrayList<>();
                list.clear();
                list.addAll(goodDetailInfo.getPicList());
                Log.e("dev", "position="+position);
                if (list.size() > 0) {
                    int pos = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (goodDetailInfo.getPicList().get(position).equals(list.get(i))) {
                            pos = i;
                            break;
                        }
                    }
                    Intent i = new Intent(getActivity(), ArticalDetailActivity1.class);
                    i.putStringArrayListExtra("list", list);
                    i.putExtra("pos", pos);
                    startActivity(i);
                }
            }
        });
        //开始轮播
        banner.start();

        // An empty or null reminder hides the hint row instead of showing blank text.
        if (TextUtils.isEmpty(goodDetailInfo.getReminder())){
            tishi.setVisibility(View.GONE);
        }else {
            tishi.setVisibility(View.VISIBLE);
            tishi.setText(goodDetailInfo.getReminder());
        }

        goodsName.setText(goodDetailInfo.getName());

        // A discount price that parses to zero means the regular price is shown. Example: "0.00"
        // parses to 0.0 and shows getPrice, while "59.9" is shown as is.
        if(0.0 == Double.parseDouble(goodDetailInfo.getDiscountPrice())){
            price.setText("¥ " + goodDetailInfo.getPrice());
        }else {
            price.setText("¥ " + goodDetailInfo.getDiscountPrice());
        }

        xiaoliang.setText("月销" + goodDetailInfo.getMonthSaleQuantity() + "笔");

        // evaluateCount is compared as a string, so only the exact text "0" swaps in the
        // no-reviews label.
        if (goodDetailInfo.getEvaluateCount().equals("0")){
            allComment.setText("暂无评价");
        }

        commentCount.setText(goodDetailInfo.getEvaluateCount());
        // The adapter holds this same list, so after clearing and refilling it, addList and
        // notifyDataSetChanged refresh the rows.
        list.clear();
        list.addAll(goodDetailInfo.getEvaluateList());
        adapter.addList(list);
        adapter.notifyDataSetChanged();



        // With no evaluations, all three scores show 0.0 with the low icon, whatever the store
        // reports.
        if(goodDetailInfo.getEvaluateCount().equals("0")){
            tv_baobeimiaoshu.setText("0.0");
            tv_maijiafuwu.setText("0.0");
            tv_fahuosudu.setText("0.0");
            iv_baobeimiaoshu.setImageResource(R.drawable.sp_di_icon_11);
            iv_maijiafuwu.setImageResource(R.drawable.sp_di_icon_11);
            iv_fahuosudu.setImageResource(R.drawable.sp_di_icon_11);
        }else {
            if (TextUtils.isEmpty(goodDetailInfo.getStore().getDescribeScore())){
                tv_baobeimiaoshu.setText("0.0");
            }else {
                tv_baobeimiaoshu.setText(goodDetailInfo.getStore().getDescribeScore());
            }
            if (TextUtils.isEmpty(goodDetailInfo.getStore().getServiceScore())){
                tv_maijiafuwu.setText("0.0");
            }else {
                tv_maijiafuwu.setText(goodDetailInfo.getStore().getServiceScore());
            }
            if (TextUtils.isEmpty(goodDetailInfo.getStore().getLogisticsScore())){
                tv_fahuosudu.setText("0.0");
            }else {
                tv_fahuosudu.setText(goodDetailInfo.getStore().getLogisticsScore());
            }

            // When evaluateCount is not "0", the scores are parsed from the text shown above, so
            // an empty store score counts as 0.0.
            double d = Double.parseDouble(tv_baobeimiaoshu.getText().toString());
            double d1 = Double.parseDouble(tv_maijiafuwu.getText().toString());
            double d2 = Double.parseDouble(tv_fahuosudu.getText().toString());

            // Each score picks one of three icons by its relation to 4.1: exactly 4.1 gives
            // sp_pi_icon_11, higher gives sp_g_icon_03 and lower gives sp_di_icon_11. Example: 4.5
            // gives the g icon, and an empty score shown as 0.0 gives the di icon.
            if (d==4.1){
                iv_baobeimiaoshu.setImageResource(R.drawable.sp_pi_icon_11);
            }else if (d>4.1){
                iv_baobeimiaoshu.setImageResource(R.drawable.sp_g_icon_03);
            }else if (d<4.1){
                iv_baobeimiaoshu.setImageResource(R.drawable.sp_di_icon_11);
            }
            if (d1==4.1){
                iv_maijiafuwu.setImageResource(R.drawable.sp_pi_icon_11);
            }else if (d1>4.1){
                iv_maijiafuwu.setImageResource(R.drawable.sp_g_icon_03);
            }else if (d1<4.1){
                iv_maijiafuwu.setImageResource(R.drawable.sp_di_icon_11);
            }
            if (d2==4.1){
                iv_fahuosudu.setImageResource(R.drawable.sp_pi_icon_11);
            }else if (d2>4.1){
                iv_fahuosudu.setImageResource(R.drawable.sp_g_icon_03);
            }else if (d2<4.1){
                iv_fahuosudu.setImageResource(R.drawable.sp_di_icon_11);
            }
        }


        // Only "1" counts as followed, and this also resets concern so the next click on the
        // follow button sends the matching request.
        if (goodDetailInfo.getStore().getIsConcern().equals("1")) {
            guanzhu.setText("已关注");
            concern = true;
        } else {
            guanzhu.setText("+ 关注");
            concern = false;
        }
        ImageLoaderUtils.initImage(getActivity(), goodDetailInfo.getStore().getSignPic(), head, R.drawable.kym_logo_03);
        storeName.setText(goodDetailInfo.getStore().getName());
        allGoodsCount.setText(goodDetailInfo.getStore().getProductCount());
        guanzhuCount.setText(goodDetailInfo.getStore().getConcernCount());
    }

    /**
     * Handles the follow and unfollow replies. Only when success is true does it change the label,
     * the concern flag and the follower count, and show the server's info text; otherwise nothing
     * changes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONCEN:
                    String result1 = msg.getData().getString("result");
                    JSONObject jsonObject1 = JSON.parseObject(result1);
                    Log.e("关注", result1);
                    if (jsonObject1.getBoolean("success")) {
                        guanzhu.setText("已关注");
                        concern = true;
                        // The count is taken from the displayed text and bumped by one. Example:
                        // "12" becomes "13", and "13" goes back to "12" in CONCEN1.
                        guanzhuCount.setText((Integer.valueOf(guanzhuCount.getText().toString()) + 1) + "");
                        ToastUtils.shortToast(getActivity(), jsonObject1.getString("info"));
                    }
                    break;
                case CONCEN1:
                    String result2 = msg.getData().getString("result");
                    JSONObject jsonObject2 = JSON.parseObject(result2);
                    Log.e("关注", result2);
                    if (jsonObject2.getBoolean("success")) {
                        guanzhu.setText("+关注");
                        concern = false;
                        guanzhuCount.setText((Integer.valueOf(guanzhuCount.getText().toString()) - 1) + "");
                        ToastUtils.shortToast(getActivity(), jsonObject2.getString("info"));
                    }
                    break;
            }
        }
    };
    /**
     * Passed to BuyPopWindows in initData for its three type options. Each case clears all
     * options, refreshes the head image, records 1, 2 or 3 in select, and shows only that option's
     * style, check mark and section.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goodType_tv_small:
                    resetImg();
                    popWindows.head.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageLoaderUtils.initImage(getActivity(), goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
                    select = 1;
                    popWindows.xiaoyang.setBackgroundResource(R.drawable.comment_bg_shape);
                    popWindows.xiaoyang.setTextColor(getResources().getColor(R.color.colorWhite));
                    popWindows.xiaoyang_right.setVisibility(View.VISIBLE);
                    popWindows.xiaoyang_rl.setVisibility(View.VISIBLE);
                    break;
                case R.id.goodType_tv_yangping:
                    resetImg();

                    // When mpos is -1, the head shows the product's first picture; otherwise
                    // showColor is called with mpos. The dahuo case does the same with mpos1 and
                    // showColor1.
                    if (-1 == popWindows.mpos) {
                        ImageLoaderUtils.initImage(getActivity(), goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
                    } else {
                        popWindows.showColor(popWindows.mpos);
                    }
                    select = 2;
                    popWindows.yangping.setBackgroundResource(R.drawable.comment_bg_shape);
                    popWindows.yangping.setTextColor(getResources().getColor(R.color.colorWhite));
                    popWindows.yangping_ll.setVisibility(View.VISIBLE);
                    popWindows.yangping_right.setVisibility(View.VISIBLE);
                    break;
                case R.id.goodType_tv_dahuo:
                    resetImg();
                    if (-1 == popWindows.mpos1) {
                        ImageLoaderUtils.initImage(getActivity(), goodDetailInfo.getPicList().get(0), popWindows.head, R.drawable.kym_logo_03);
                    } else {
                        popWindows.showColor1(popWindows.mpos1);
                    }
                    select = 3;
                    popWindows.dahuo.setBackgroundResource(R.drawable.comment_bg_shape);
                    popWindows.dahuo.setTextColor(getResources().getColor(R.color.colorWhite));
                    popWindows.dahuo_ll.setVisibility(View.VISIBLE);
                    popWindows.dahuo_right.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * EventBus delivers Integer events here, and only 988 acts. The null check is needed because
     * registration in findViewsByIds happens before initData creates popWindows.
     */
    public void onEvent(Integer i) {
        //清空里面的值
        if (988 == i ){
            Log.e("1221","2");
            if (null != popWindows){
                popWindows.setClear();
            }
        }
    }
    /**
     * Parses the result JSON before the switch, so every reply, the label reply included, must
     * carry a result string.
     */
    private Handler handlerDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);

            switch (msg.what) {
                case GOODDETAIL_SUCCESS:
                    Log.e("dev","商品详情=="+result);
                    if (jsonObject.getBoolean("success")) {
                        // A success reply without a product object keeps the previous
                        // goodDetailInfo and skips changeData, but still dismisses the progress
                        // dialog.
                        GoodDetailInfo info = jsonObject.getObject("product", GoodDetailInfo.class);
                        if (info == null) {
                            isRequestData = false;
                        } else {
                            goodDetailInfo = info;
                            isRequestData = true;
                        }
                        if (isRequestData) {
                            changeData();
                        }
                        dismissProgressDialog();
                    } else {
                        // A failed detail reply shows the server's info and closes the activity;
                        // any error from the toast or finish is logged instead of thrown.
                        try{
                            ToastUtils.shortToast(getActivity(),  jsonObject.getString("info"));
                            getActivity().finish();
                        }catch (Throwable e) {
                            Log.e("dev", "eeeeee="+e.getMessage());
                        }
                    }
                    break;
                case PRODUCT_SUCCESS:
                    Log.e("商品规格", result);
                    if (jsonObject.getBoolean("success")) {
                        GoodsTypeAndSpec info = jsonObject.getObject("productInfo", GoodsTypeAndSpec.class);

                        // 取第一个规格的 id
                        if (info != null) {
                            // Takes the first key the priceMap keySet iterator gives, so which
                            // entry supplies id_xiaoyang depends on that map's iteration order. An
                            // empty map leaves id_xiaoyang unchanged.
                            Iterator<String> iterator = info.getPriceMap().keySet().iterator();
                            if (iterator.hasNext()) {
                                String key = iterator.next();
                                Log.e("dev", "goodInfo.getPriceMap().get(key).getId()=="+info.getPriceMap().get(key).getId());
                                id_xiaoyang = info.getPriceMap().get(key).getId();
                            }
                        }

                        if (info == null) {
                            type_isRequestData = false;
                        } else {
                            goodsTypeAndSpec = info;
                            type_isRequestData = true;
                        }
                        setData();
                    } else {
                        ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
                    }
                    break;

                case LABEL_SUCCESS:
                    Log.e("dev","商品标签=="+result);
                    break;
            }
        }
    };

    /**
     * Must run after initData, which sets choose, and before any detail reply, which fills the
     * list this adapter wraps.
     */
    private void bind() {
        adapter = new GoodDetailCommentAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        scrollView.setScrollViewListener(this);
        choose.setOnClickListener(this);
        recyclerView.setFocusable(false);
        guanzhu.setOnClickListener(this);
        jindian.setOnClickListener(this);
        allComment.setOnClickListener(this);
        top_buy.setOnClickListener(this);
        top_buy_white.setOnClickListener(this);
        top_back.setOnClickListener(this);
        top_back_white.setOnClickListener(this);
        top_tranfer.setOnClickListener(this);
        top_tranfer_white.setOnClickListener(this);
    }

    /**
     * Chooses the Glide path by the last three characters of the URL, ignoring case. Example:
     * "a/b.GIF" ends in "GIF", which lowercases to "gif", so it loads as an animated GIF with
     * source caching and the logo as the error image; any other ending loads as a still image with
     * default_icon as the error image.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String s = path.toString();
            if ("gif".equals(s.substring(s.length() - 3, s.length()).toLowerCase())) {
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


}
