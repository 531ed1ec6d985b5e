/*
 * Shows the user's collected products in a two-column grid with pull-to-refresh, loaded a page at
 * a time through NetworkUtils3.collect_list with category "1". Paging asks for 11 items; a full
 * reply keeps 10 and means more follow. startIndex moves forward by 10 per page and back by one
 * per removal. The isLoading and refreshPending flags allow only one list request at a time:
 * initData sets isLoading, the PRODUCT_SUCCESS reply clears it, and a refresh pulled in between is
 * replayed once that reply arrives. All replies, including removals, go to the one handler, which
 * updates productInfos and redraws through changeData.
 */
package com.welleno.xiewen.ui.fragment.concern.collect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ProductInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.concern.ProductCollectAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductorFragment extends BaseFragment {

    private View view;
    private EmptyView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ProductCollectAdapter adapter;
    private List<ProductInfo> productInfos = new ArrayList<>();
    /**
     * Offset sent to the server; a reply that arrives while it is 0 replaces productInfos.
     */
    private int startIndex = 0;//开始加载的index
    private int pageSize = 11;//每次加载条数
    private boolean isRequestData = true;//是否能继续加载数据
    /**
     * Set by initData and cleared only by a PRODUCT_SUCCESS reply; while it is set, neither
     * refresh nor scrolling sends another list request.
     */
    private boolean isLoading = false;//是否有请求未返回
    /**
     * Records a refresh pulled while a request was out, so the handler drops that reply and
     * reloads page 0 instead.
     */
    private boolean refreshPending = false;//请求未返回时是否收到刷新
    private int lastVisibleItemPosition;//RecyclerView当前item位置

    private int pos;//当前点击的item位置
    /**
     * Passed to collect_list as the what value for list replies and matched by the handler's first
     * case.
     */
    public static final int PRODUCT_SUCCESS = 999;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_productor_collect, null);
        findViewByIDS(view);
        // This is the only automatic load; nothing reloads the list when the fragment resumes.
        initData();

        bind();
        return view;
    }

    private void bind() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // The spinner stays on; the handler starts the page-0 load when the outstanding
                // reply comes back.
                if (isLoading) {
                    refreshPending = true;
                    return;
                }
                startIndex = 0;
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // The isLoading check stops a second trigger while a page is still in flight, so
                // isRequestData is not cleared here.
                if (isRequestData && !isLoading && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    // Advances by 10 because the eleventh item of the last full reply was dropped;
                    // for example 0 becomes 10.
                    startIndex = startIndex + (pageSize - 1);
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set in findViewByIDS.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }


    private void findViewByIDS(View view) {
        emptyView = new EmptyView(view);
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.abill_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.collectProduct_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ProductCollectAdapter(getActivity(), productInfos);
        adapter.setHandler(handler);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                pos = position;
                // An isEffect of "0" marks a product that is no longer valid; it is offered for
                // deletion instead of opened.
                if (productInfos.get(position).getIsEffect().equals("0")) {
                    clearDialog(position);
                } else {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                    Log.e("getReferId", "" + productInfos.get(position).getReferId());
                    intent.putExtra("id", productInfos.get(position).getReferId());
                    startActivity(intent);
                }
            }
        });
    }

    private void clearDialog(final int position) {
        final MyAlertDialog logDialog = new MyAlertDialog(getActivity());
        logDialog.builder().setTitle("删除提示").setMsg("物品已失效，是否删除？").
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 1 passed here matches the handler's case 1, which removes the row at pos
                // when the server reports success.
                NetworkUtils3.del_concern(getActivity(), loginuser.getId(), loginuser.getToken(),
                        productInfos.get(position).getId(), 1, handler);

            }
        }).show();
    }

    private void initData() {
        // Set before the request goes out so refresh and load-more wait for its reply.
        isLoading = true;
        NetworkUtils3.collect_list(getActivity(), loginuser.getId(),
                loginuser.getToken(), "1", "" + startIndex, "" + pageSize,
                PRODUCT_SUCCESS, handler);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case PRODUCT_SUCCESS:
                    Log.e("产品收藏", result);
                    isLoading = false;
                    // The reply belongs to a request sent before the refresh and is dropped; the
                    // break also skips the spinner reset, so the spinner stays on until the new
                    // reply.
                    if (refreshPending) {
                        refreshPending = false;
                        startIndex = 0;
                        initData();
                        break;
                    }
                    if (jsonObject.getBoolean("success")) {
                        List<ProductInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ProductInfo.class);
                        // A page at offset 0 comes from the first load or a refresh, so it
                        // replaces the old rows.
                        if (startIndex == 0) {
                            productInfos.clear();
                        }
                        if (infoList == null || infoList.size() == 0) {
                            isRequestData = false;
                        } else {
                            if (infoList.size() < pageSize) {
                                productInfos.addAll(infoList);
                                isRequestData = false;
                            } else {
                                // list存在且长度等于pagesize
                                infoList.remove(infoList.size() - 1);
                                productInfos.addAll(infoList);
                                isRequestData = true;
                            }
                        }
                        changeData();
                    }
                    // The refresh spinner is cleared one second later, whatever the reply.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    break;
                case 23:
                    Log.e("取消收藏", result);
                    if (jsonObject.getBoolean("success")) {
                        // Removes the row whose unfavorite the adapter started, at the position
                        // the adapter recorded.
                        productInfos.remove(adapter.pos);
                        // Keeps the offset aligned after a removal: with 10 rows from offset 0,
                        // one removal gives -1, and the next load asks from 9.
                        startIndex--;
                        changeData();
                        ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
                    }
                    break;
                case 1:
                    Log.e("删除失效商品", result);

                    if (jsonObject.getBoolean("success")) {
                        // Removes the invalid row chosen in clearDialog and, like the other
                        // removal, pulls the offset back by one.
                        productInfos.remove(pos);
                        startIndex--;
                        changeData();
                        ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
                    }

                    break;
            }
        }
    };

    /**
     * Shows the empty notice when no products remain and hides it otherwise, then hands the whole
     * list to the adapter and redraws it.
     */
    private void changeData() {
        if (productInfos.size() == 0) {
            emptyView.setNotify("暂无产品收藏");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(productInfos);
        adapter.notifyDataSetChanged();
    }

}
