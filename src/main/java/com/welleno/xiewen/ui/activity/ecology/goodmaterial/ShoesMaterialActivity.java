/*
 * Shows a banner and a two-column product grid for one of three feeds, chosen by the "打开方式" intent
 * extra; that extra also sets the title and picks the request sent in getData. Requests go out
 * through NetworkUtils2 with this activity's handler, and the replies come back as messages
 * carrying a "result" JSON string. The handler fills bannerList and shoeMaterialInfoList from that
 * string and hands the list to the adapter. startIndex and isRequestData are shared by the refresh
 * listener, the scroll listener and the handler: refresh resets startIndex to 0, reaching the last
 * item advances it, and each reply decides whether another page may be requested.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.BannerInfo;
import com.welleno.xiewen.bean.ecology.ShoeMaterialInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.SearchActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.ecology.ShoeMaterialAdapter;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

/**
 * getData is the only method here that sends requests; onCreate, pull-to-refresh and scrolling to
 * the end all go through it.
 */
public class ShoesMaterialActivity extends BaseActivity implements BaseActivity.GetDataInterFace {
    // banner +recyclerView
    private Banner banner;
    private RecyclerView recyclerView;
    // bannner
    private List<BannerInfo> bannerList = new ArrayList<>();
    //recyclerView
    private ShoeMaterialAdapter shoeMaterialAdapter;
    private List<ShoeMaterialInfo> shoeMaterialInfoList = new ArrayList<>();
    /**
     * Written in onScrolled and read in onScrollStateChanged, so the end-of-list check uses the
     * position from the latest scroll step.
     */
    private int lastVisibleItemPosition;

    private SwipeRefreshLayout swipe_refresh_layout;

    private TextView top_tv_title;

    //打开方式
    private String openType = "无";

    private LinearLayout ll_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoes_material);
        // getData switches on openType, which findViewByIDS sets, so findViewByIDS must already
        // have run by this point.
        getData();
    }


    //是否可以加载数据
    private boolean isRequestData = true;

    @Override
    protected void findViewByIDS() {

        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout15);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        setGetdata(this);

        // The intent must carry this extra: the equals calls below and the switch in getData throw
        // NullPointerException on null. A value other than the three feeds leaves the title unset
        // and makes getData send nothing.
        openType = getIntent().getStringExtra("打开方式");

        top_tv_title = (TextView)findViewsById(R.id.top_tv_title);

        if(openType.equals("每周上新")){
            top_tv_title.setText("每周上新");
        }else if(openType.equals("精选鞋材")){
            top_tv_title.setText("精选鞋材");
        }else if(openType.equals("鞋类工艺")){
            top_tv_title.setText("鞋类工艺");
        }



        //////////初始化banner
        banner = (Banner) findViewsById(R.id.banner);

        ///////////初始化recyclerView
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        shoeMaterialAdapter = new ShoeMaterialAdapter(this, shoeMaterialInfoList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        recyclerView.setAdapter(shoeMaterialAdapter);
        /*打开activity，禁止弹出软键盘*/
        recyclerView.setFocusable(false);

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Going back to index 0 makes the handler clear both lists and take fresh banners,
                // instead of appending to what is already shown.
                startIndex = 0;
                getData();
            }
        });
        //RecyclerView的滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //最后能见到的位置‘
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    isRequestData = false;
                    // The index moves by one less than pageSize because the handler drops the last
                    // item of a full page. If pageSize were 11, a full reply keeps 10 items and
                    // the next request starts 10 further on, at the item that was dropped.
                    startIndex = startIndex + (pageSize - 1);
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast holds for the GridLayoutManager set above, since GridLayoutManager
                // extends LinearLayoutManager.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });

        // 过滤
        ll_filter = (LinearLayout) findViewsById(R.id.shoesmaterial_ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoesMaterialActivity.this, SearchActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        shoeMaterialAdapter.setOnItemClickListener(new ShoeMaterialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShoesMaterialActivity.this, GoodsDetailActivity1.class);
                Log.e("huang", "id********************" + shoeMaterialInfoList.get(position).getId());
                // position indexes shoeMaterialInfoList, the same list the handler passes to the
                // adapter, so the id matches the tapped cell.
                intent.putExtra("id", shoeMaterialInfoList.get(position).getId());
                startActivity(intent);
            }
        });

        //点击广告
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(ShoesMaterialActivity.this, WebActivity.class);
                if (!bannerList.get(position).getUrl().contains("http")) {
                    intent.putExtra("url", "http://" + bannerList.get(position).getUrl());
                } else {
                    intent.putExtra("url", bannerList.get(position).getUrl());
                }
                startActivity(intent);
            }
        });
    }


    /**
     * desp: 更新UI
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                // msg.what is matched against the same values getData passes as request codes. Any
                // other message only reaches the spinner reset below.
                if (msg.what == Ch.fixedCode("每周上新") || msg.what == Ch.fixedCode("精选鞋材") || msg.what == Ch.fixedCode("鞋类工艺")) {
                    if (jsonObject.getBoolean("success")) {
                        Log.i("test", "成功");
                        List<String> stringList = new ArrayList<String>();
                        List<BannerInfo> bannerLists = JSONArray.parseArray(jsonObject.getString("adList"), BannerInfo.class);

                        // Banners are replaced only on the first page. Later pages rebuild the
                        // image list from the banners already held, so the banner restarts with
                        // the same images.
                        if (startIndex == 0) {
                            bannerList.clear();
                            stringList.clear();
                            bannerList.addAll(bannerLists);

                        }
                        for (int i = 0; i < bannerList.size(); i++) {
                            stringList.add(bannerList.get(i).getPic());
                            Log.i("test", bannerList.get(i).getPic());
                        }
                        //////////////////banner/////////////////
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(stringList);
                        banner.start();

                        List<ShoeMaterialInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ShoeMaterialInfo.class);

                        if (startIndex == 0) {
                            shoeMaterialInfoList.clear();
                        }
                        // An empty or missing list ends paging. A short list is the last page, so
                        // all of it is kept and paging stops. A full page drops its last item,
                        // which the next request starts with, and allows one more request.
                        if (infoList == null || infoList.size() == 0) {
                            isRequestData = false;
                        } else if (infoList.size() < pageSize) {
                            shoeMaterialInfoList.addAll(infoList);
                            isRequestData = false;
                        } else {
                            infoList.remove(infoList.size() - 1);
                            shoeMaterialInfoList.addAll(infoList);
                            isRequestData = true;
                        }

                        // The whole accumulated list is passed to the adapter, not only the page
                        // that just arrived.
                        shoeMaterialAdapter.addList(shoeMaterialInfoList);
                    }
                }

            }
            // The spinner keeps turning for one second after each reply.
            swipe_refresh_layout.postDelayed(new Runnable() {
                public void run() {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }, 1000);
        }

    };


    @Override
    public void getData() {
        //获取数据
        switch (openType) {
            case "每周上新":
                // This feed sends no start index, so only the first page is requested.
                if (startIndex == 0) {
                    NetworkUtils2.week_product(getApplicationContext(), Ch.fixedCode("每周上新"), handler);
                }
                break;
            case "精选鞋材":
                NetworkUtils2.choice_product(getApplicationContext(), "0", startIndex + "", "11", Ch.fixedCode("精选鞋材"), handler);
                break;
            case "鞋类工艺":
                NetworkUtils2.shoes_technics(getApplicationContext(), "0", startIndex + "", "11", Ch.fixedCode("鞋类工艺"), handler);
                break;
        }
    }

    //Glide
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load((String) path)
                    .error(R.drawable.all_back_icon_03)
                    .into(imageView);
        }
    }

}
