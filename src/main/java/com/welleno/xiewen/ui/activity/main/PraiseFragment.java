/*
 * Shows a paged list of praise entries for the item whose "id" comes in the fragment arguments,
 * with pull-to-refresh and load-more on scroll. Each page request goes through NetworkUtils3, and
 * its JSON reply comes back to the handler. The handler merges the entries into the shared list,
 * decides from the page length whether more pages exist, and calls changeData to redraw.
 * startIndex, list and isRequestData are shared by the scroll listener, the refresh listener and
 * the handler, so each reply is applied against whatever startIndex was last set.
 */
package com.welleno.xiewen.ui.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.ThumbsUPInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.subscription.DianzanAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */
public class PraiseFragment extends Fragment {

    private View view;

    private UserInfo loginuser;                                                          //  用户信息对象


    private EmptyView emptyView;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter. It is cleared only when a reply arrives while startIndex is 0;
     * otherwise each page is appended.
     */
    private List<ThumbsUPInfo> list = new ArrayList<>();
    private DianzanAdapter adapter;

    /**
     * Offset sent with each request. It is 0 for the first page and after a refresh, then grows by
     * pageSize - 1 per load-more: 0, 10, 20.
     */
    private int startIndex = 0;
    /**
     * One more than the number of rows shown per page.
     */
    private int pageSize = 11;

    /**
     * Written on every scroll in onScrolled and read when scrolling stops, to tell whether the
     * last row is on screen.
     */
    private int lastVisibleItemPosition;
    /**
     * Set by the DIANZAN_SUCCESS handler, and cleared while a page request is pending. Once false,
     * scrolling to the bottom no longer asks for
     * another page until a refresh gets a full page again.
     */
    private boolean isRequestData = true;                               //  true正常  false不加载
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_praise, container, false);
        // Order matters: bind needs the views found here, and initData needs loginuser and id.
        findViewsByIds(view);
        bind();
        initData();
        return view;
    }


    /**
     * 控件的初始化绑定
     *
     * @param view
     */
    private void findViewsByIds(View view) {

        loginuser = MyApplication.getInstance().readLoginUser();
        emptyView = new EmptyView(view);
        swipe_refresh_layout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.swipe_refresh_layout13);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.myComment_recycler);
        // The fragment must be created with an "id" argument, which is sent with every page
        // request.
        id = getArguments().getString("id");
    }


    /**
     * 获取点赞列表
     */
    private void initData() {
        // The reply comes back to handler with what = DIANZAN_SUCCESS. startIndex and pageSize go
        // as strings, e.g. "10" and "11" for the second page.
        NetworkUtils3.article_praise_list(getActivity(), loginuser.getId(),
                loginuser.getToken(), id, (startIndex) + "", pageSize + "", DIANZAN_SUCCESS, handler);
    }


    /**
     * 添加事件和绑定适配器
     */
    private void bind() {
        adapter = new DianzanAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(int position) {
            }
        });
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Resetting the offset makes the handler clear the list before adding the reply,
                // so a refresh replaces the rows rather than appending to them.
                startIndex = 0;
                initData();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

                // 获取可见的Item数
                int visibleItemCount = manager.getChildCount();
                // 获取总Item数
                int totalItemCount = manager.getItemCount();

                // Blocks a second load-more while one is pending, and after the last page.
                if (isRequestData) {
                    // Fires only when scrolling has stopped with the final adapter row visible;
                    // with 10 rows, lastVisibleItemPosition must be 9.
                    if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItemPosition == totalItemCount - 1/*倒数第一条*/) {
                        // 每页多请求一条用于判断是否还有更多，实际显示 pageSize - 1 条
                        startIndex = startIndex + (pageSize - 1);
                        isRequestData = false;
                        initData();
                    }
                }

            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in bind.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }


        });


    }

    /**
     * 刷新列表和初始化空布局
     */
    private void changeData() {
        // The handler has already updated list; the empty view shows only when nothing at all has
        // been loaded.
        if (list.size() == 0) {
            emptyView.setNotify("暂无点赞");
        } else {
            emptyView.setEmptyViewGone();
        }
        // The whole accumulated list is handed to the adapter on each update, not just the new
        // page.
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // The refresh spinner is stopped after a 1000 ms delay rather than at once.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }


    /**
     * 获取数据后的回调函数
     */
    private final int DIANZAN_SUCCESS = 1;
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The body is parsed before what is checked, so every message reaching this handler
            // needs a "result" string holding JSON.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                // On a successful code-7 message, the page at the current startIndex is requested
                // again.
                case 7:
                    Log.e("点赞", result);
                    if (jsonObject.getBoolean("success")) {
                        initData();
                    }
                    break;

                case DIANZAN_SUCCESS:
                    Log.e("我的点赞", result);
                    if (jsonObject.getBoolean("success")) {
                        // The entries sit as a JSON array under "list".
                        List<ThumbsUPInfo> sublist = JSONArray.parseArray(jsonObject.getString("list"), ThumbsUPInfo.class);
                        if (startIndex == 0) {
                            list.clear();
                        }

                        // An empty or missing page ends paging.
                        if (sublist == null || sublist.size() == 0) {
                            isRequestData = false;
                        } else {
                            // A short page is the last one and is kept whole; e.g. 4 of 11 rows
                            // means no further request. A full page of 11 drops its 11th row,
                            // shows 10, and allows the next load-more.
                            if (sublist.size() < pageSize) {
                                list.addAll(sublist);
                                isRequestData = false;
                            } else {
                                sublist.remove(sublist.size() - 1);
                                list.addAll(sublist);
                                isRequestData = true;
                            }
                        }

                        changeData();

                    } else {
                        // On failure only the spinner and a toast change; list and isRequestData
                        // stay as they were.
                        swipe_refresh_layout.setRefreshing(false);
                        ToastUtils.shortToast(getActivity(), "服务器异常");
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
