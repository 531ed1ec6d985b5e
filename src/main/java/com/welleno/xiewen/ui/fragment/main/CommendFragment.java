/*
 * Builds a home feed list from one index request and can then switch the same list to the articles
 * of a single store. onCreateViews sets up the views and adapter, sends the index request, and the
 * Handler turns each JSON response into adapter data. While the fragment is resumed, an RxBus
 * subscription turns "hot" strings into a store index and requests that store's articles in pages
 * of pageSize. Item clicks map the adapter position through offSize and mMode to a list entry,
 * then open a detail screen chosen by the entry's type and showType. Receivers and subscriptions
 * are registered in initView and onResume and released in onDestroyView and onDestroy.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.bean.StoreInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.welleno.xiewen.ui.adapter.IndexAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.RxBus;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CommendFragment extends BaseFragment {
    private String sectionId;
    private String sectionName;

    private View view;

    IndexAdapter adapter;
    private List<StoreInfo> storeInfoList = new ArrayList<>();
    private List<AuthorInfo> authorInfoList = new ArrayList<>();
    private List<MainArticleInfo> mainArticleInfos = new ArrayList<>();
    private RecyclerView recyclerView;



    private SwipeRefreshLayout swipeRefreshLayout;
    private UserInfo userInfo;
    private int lastVisibleItemPosition;

    private MyReceiver receiver;

    /**
     * Gate for item clicks: onItemClick dispatches only while this holds -1.
     */
    private int lastClickPisition = -1;

    /**
     * Paging state for the per-store request. pageSize 11 asks for one item more than the Handler
     * keeps, so a full page of 11 signals that more data exists.
     */
    private int startIndex = 0;
    private int pageSize = 11;
    private boolean isRequestData = true;
    /**
     * Per-store articles gathered across pages; emptied when a response arrives while startIndex
     * is 0.
     */
    private List<MainArticleInfo> replenishOrderInfoList = new ArrayList<>();
    private List<AuthorInfo> authorInfoList1 = new ArrayList<>();
    private int screenWidth = 0;

    Boolean canSV = true;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_commend, container, false);
        // initView must run first because it creates adapter and swipeRefreshLayout, which
        // bindEven and getHightandWidth use right after.
        initView(view);
        getData();
        bindEven();
        getHightandWidth();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        onBus();

    }

    Subscription subscription;

    /**
     * Cancels any earlier subscription before subscribing again, so repeated onResume calls leave
     * only one subscriber on the RxBus String stream.
     */
    public void onBus(){
        Log.i("HomePage","bus");
        if(subscription!=null){
            subscription.cancel();
            subscription = null;
        }
        Flowable<String> bus = RxBus.getInstance().register(String.class);
        bus.filter(new Predicate<String>() {
            @Override public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                Log.i("HomePage","hot");
                // This is a substring match, so any string containing "hot" passes, not only one
                // equal to it.
                return s.contains("hot");
            }
        }).map(new Function<String, Integer>() {
            @Override public Integer apply(@io.reactivex.annotations.NonNull String
                                                   s) throws Exception {
                // Takes the number after the first comma, e.g. "hot,3" splits into ["hot","3"] and
                // yields 3, which getStoreInfoList uses as an index into storeInfoList. A string
                // with no comma or a non-numeric second part makes this throw; that ends the
                // stream through the empty onError, and the next onResume subscribes again.
                return Integer.parseInt(s.split(",")[1]);
            }
        }) .subscribe(new Subscriber<Integer>() {
            @Override public void onSubscribe(Subscription s) {
                subscription = s;
                // Requesting Long.MAX_VALUE lifts backpressure limits, so every matching bus event
                // is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override public void onNext(Integer integer) {
                getStoreInfoList(integer);
            }

            @Override public void onError(Throwable t) {

            }

            @Override public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscription!=null){
            subscription.cancel();
            subscription = null;
        }
    }

    private void getHightandWidth() {

        //获取宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The adapter gets the width in raw pixels.
        adapter.setScreenwidth(screenWidth);
        Log.d("屏幕宽度", screenWidth + "");
    }

    private void bindEven() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                /*判断是文章类型还是公众号*/
                Log.e("热点点击", lastClickPisition + "");
                if (lastClickPisition == -1) {
                    classifyList(adapter.list, position);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting startIndex to 0 makes the next per-store response clear
                // replenishOrderInfoList before it adds items.
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 0;
                getData();
            }
        });

    }

    //点击文章item项，区分类型
    private void classifyList(List<MainArticleInfo> list, int position) {

        // The click position is shifted into the list, e.g. with offSize 3 and mMode 0, a click at
        // position 5 reads entry 2. Type "0" and "1" share one path, "2" opens the seller screen,
        // and any other type does nothing.
        switch (adapter.list.get(position - adapter.offSize + adapter.mMode).getType()) { //0，订阅号文章  1，文章  2，卖家秀

            case "0":
                //订阅号文章
                showArticalShowType(list, position);
                break;
            case "1":
                //文章
                showArticalShowType(list, position);
                break;
            case "2":
                //卖家秀
                showSellerState(list, position);
                break;
            default:
                break;
        }
    }

    private void showSellerState(List<MainArticleInfo> list, int position) {
        Intent intent;
        intent = new Intent(getActivity(), SellerStateDetailActivity.class);
        intent.putExtra("id", adapter.list.get(position - adapter.offSize + adapter.mMode).getId());
        // sectionId is sent as the int 0, not as a String.
        intent.putExtra("sectionId", 0);
        startActivity(intent);
    }

    //订阅号/文章 分类型展示
    private void showArticalShowType(List<MainArticleInfo> list, int position) {
        Intent intent = null;
        // showType "0" and "2" both open SubscriptionDetailActivity and "1" opens
        // ArticalDetailActivity. Any other value leaves intent null, so nothing starts and no
        // analytics event is logged.
        switch (adapter.list.get(position - adapter.offSize + adapter.mMode).getShowType()) { //0，公众号，1，一级页面，2，详情
            case "0":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
            case "1":
                intent = new Intent(getActivity(), ArticalDetailActivity.class);
                break;
            case "2":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("id", adapter.list.get(position - adapter.offSize + adapter.mMode).getId());
            intent.putExtra("sectionId", 0);
            startActivity(intent);
            //友盟统计：热点
            MobclickAgent.onEvent(getActivity(), "sy_wenzhang_click");
        }


    }

    private void initView(View view) {
        // The isRegistered check keeps a repeat call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welleno.article");
        receiver = new MyReceiver();
        // Registered on the host activity; onDestroyView removes it from the same activity.
        getActivity().registerReceiver(receiver, filter);

        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.commend_mrl);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        userInfo = MyApplication.getInstance().readLoginUser();
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.comment_rv_stores);
        // The adapter starts with the empty field lists; the Handler later assigns the parsed
        // lists to the adapter's fields.
        adapter = new IndexAdapter(getActivity(), storeInfoList, authorInfoList, mainArticleInfos, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(R.drawable.divider_shape);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    //获取公众号文章列表
    private void getStoreInfoList(int position) {
        // Responses come back as what 2. The index refers to storeInfoList as set by the latest
        // index response, and one past its end throws IndexOutOfBoundsException.
        NetworkUtils.getArticleList(getActivity(), loginuser, 0, storeInfoList.get(position).getId(), "", "", startIndex, pageSize, 2, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result is parsed and success is read before the switch, for every message code.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what) {
                //首页热点列表
                case 1:
                    if (success) {
                        // New list objects replace the fields, so the adapter fields are assigned
                        // again below. The nested adapter's list gets the same store list.
                        storeInfoList = JSONArray.parseArray(jsonObject.getString("setList"), StoreInfo.class);
                        authorInfoList = JSONArray.parseArray(jsonObject.getString("authorList"), AuthorInfo.class);
                        mainArticleInfos = JSONArray.parseArray(jsonObject.getString("articleList"), MainArticleInfo.class);
                        adapter.storeInfoList = storeInfoList;
                        adapter.adapter.list = storeInfoList;
                        adapter.authorInfoList = authorInfoList;
                        adapter.addList(mainArticleInfos);
                        Log.i("HomePage","getData");
                        adapter.notifyDataSetChanged();
                        // The refresh spinner is stopped one second after the data is set, not at
                        // once.
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(getActivity(), errorInfo);
                    }

                    break;

                //具体某个公众号文章列表
                case 2:
                    Log.e("热点列表", result);
                    // Example with pageSize 11: 11 items means the last one is dropped, 10 are
                    // kept and isRequestData stays true. 4 items are all kept and paging stops. An
                    // empty or missing list only stops paging.
                    List<MainArticleInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), MainArticleInfo.class);
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        if (infoList.size() < pageSize) {
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = false;
                        } else {
                            infoList.remove(infoList.size() - 1);
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = true;
                        }
                    }
                    changeData();
                    break;
                case 999:
                    ToastUtils.shortToast(getActivity(), "网络连接错误，请重试");
                    break;
                default:
                    break;
            }
        }
    };

    private void getData() {
        NetworkUtils.goIndex(getActivity(), userInfo, "", 1, handler);
    }

    private void changeData() {
        // Switches the adapter with changeMode(1) before adding the store articles. The adapter's
        // mMode also shifts the index used by click handling.
        adapter.changeMode(1);
        adapter.addList(replenishOrderInfoList);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in initView.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by EventBus for Integer events posted after registration. Only 22 shows a toast;
     * other values are ignored.
     */
    public void onEvent(Integer number) {
        switch (number) {
            case 22:
                ToastUtils.shortToast(getActivity(), "686565687887");
                break;
        }
    }

    //广播接收
    class MyReceiver extends BroadcastReceiver {
        /**
         * Listens for the "com.welleno.article" action registered in initView.
         */
        @Override   //收到消息的回调方法
        public void onReceive(Context context, Intent intent) {
            Log.e("huang", "5456161");
            // Any "com.welleno.article" broadcast reloads the full index data.
            getData();
        }
    }


}
