/*
 * Shows the user's collected articles in a pull-to-refresh list, fetched a page at a time through
 * NetworkUtils3.collect_list with category "0". The lifecycle, pull-to-refresh and scroll listener
 * each set startIndex and call initData. Every reply arrives as a Message on the single handler,
 * which merges pages into articleInfoList and redraws through changeData. Tapping a row opens a
 * detail screen chosen by the row's type and show type, or, for an entry marked invalid, offers to
 * delete it. The handler also processes removal replies under what values 2 and 23, and each
 * removal moves startIndex back by one.
 */
package com.welleno.xiewen.ui.fragment.concern.collect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.welleno.xiewen.bean.ArticleInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.welleno.xiewen.ui.adapter.concern.ArticleCollectAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment {

    private View view;
    private EmptyView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ArticleCollectAdapter adapter;
    private List<ArticleInfo> articleInfoList = new ArrayList<>();
    /**
     * Offset sent to the server; a reply that arrives while it is 0 replaces the list instead of
     * appending to it.
     */
    private int startIndex = 0;//开始加载的index
    /**
     * Eleven items are requested but at most ten are kept: a full reply of 11 proves another page
     * exists, its last item is dropped, and the next page starts 10 further on.
     */
    private int pageSize = 11;//每次加载条数
    /**
     * Cleared when load-more sends a request and when a reply is shorter than pageSize; only a
     * full reply sets it again, so the scroll listener stops asking for pages until then.
     */
    private boolean isRequestData = true;//是否能继续加载数据
    /**
     * Updated on every scroll by onScrolled and read when scrolling stops, to tell whether the
     * last row is on screen.
     */
    private int lastVisibleItemPosition;//RecyclerView当前item位置
    /**
     * Passed to collect_list as the what value for its reply, so the reply lands in the handler's
     * first case.
     */
    private final int ARTICLE_LIST_SUCCESS = 1;
    /**
     * Last tapped position; the what 2 branch removes this index once the server confirms the
     * deletion.
     */
    private int pos;//当前点击的item位置
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_article_collect, container, false);
        // The adapter is created here, so this must run before bind attaches the item click
        // listener to it.
        findViewByIDS(view);
        initData();
        bind();
        return view;
    }


    private void bind() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Resetting to 0 makes the handler clear the old rows before adding the new first
                // page.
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
                // Loads more only when scrolling has stopped, rows are showing, the last row is
                // visible and the previous full page said more exist.
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    // Advances by 10, not 11, because the eleventh item of the previous reply was
                    // dropped; for example 0 becomes 10, then 20.
                    startIndex = startIndex + (pageSize - 1);
                    isRequestData = false;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast holds because findViewByIDS installs a LinearLayoutManager.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                pos = position;
                // An isEffect of "0" marks an entry whose target is no longer valid; it is not
                // opened, only offered for deletion.
                if (articleInfoList.get(position).getIsEffect().equals("0")){
                    clearDialog(position);
                }else {
                    classifyList(articleInfoList, position);
                }
            }
        });

    }

    private void classifyList(List<ArticleInfo> list, int position) {
        // Types "0" and "1" both open an article screen and "2" opens a seller post; any other
        // type leaves the tap without effect.
        switch (list.get(position).getType()) {
            case "0":
                showArticalShowType(list, position);
                break;
            case "1":
                showArticalShowType(list, position);
                break;
            case "2":
                showSellerState(list, position);
                break;
        }
    }

    private void clearDialog(final int position) {
        final MyAlertDialog logDialog = new MyAlertDialog(getActivity());
        logDialog.builder().setTitle("删除提示").setMsg("文章已失效，是否删除？").
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 2 passed here matches the handler's case 2, which removes the row at pos
                // when the server reports success.
                NetworkUtils3.del_concern(getActivity(), loginuser.getId(), loginuser.getToken(),
                        articleInfoList.get(position).getId(), 2, handler);

            }
        }).show();
    }

    //跳转到商家动态详情页面
    private void showSellerState(List<ArticleInfo> articleInfoList, int position) {
        Intent intent = new Intent(getActivity(), SellerStateDetailActivity.class);
        intent.putExtra("id", articleInfoList.get(position).getReferId());
        intent.putExtra("sectionId", 0);
        startActivity(intent);
    }

    //跳转到订阅号文章详情页面
    private void showArticalShowType(List<ArticleInfo> articleInfoList, int position) {
        Intent intent = null;
        // Show types "0" and "2" open SubscriptionDetailActivity and "1" opens
        // ArticalDetailActivity; any other value leaves intent null, so nothing starts.
        switch (articleInfoList.get(position).getShowType()) {
            case "0":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
            case "1":
                intent = new Intent(getActivity(), ArticalDetailActivity.class);
                break;
            case "2":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
        }
        if (null != intent) {
            intent.putExtra("id", articleInfoList.get(position).getReferId());
            intent.putExtra("sectionId", 0);
            startActivity(intent);
        }
    }

    private void findViewByIDS(View view) {
        emptyView = new EmptyView(view);
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.abill_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.articleCollect_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleCollectAdapter(getActivity(), articleInfoList);
        // The adapter posts its own unfavorite replies to this handler; the handler field already
        // exists because field initializers run before onCreateViews.
        adapter.setHandler(handler);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Category "0" selects articles; the offset and page size are sent as strings.
        NetworkUtils3.collect_list(getActivity(), loginuser.getId(),
                loginuser.getToken(), "0", "" + startIndex, "" + pageSize,
                ARTICLE_LIST_SUCCESS, handler);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is parsed as JSON before its what value is checked, so each one must
            // carry a result string.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case ARTICLE_LIST_SUCCESS:
                    Log.e("huang", "文章收藏======" + result);
                    if (jsonObject.getBoolean("success")) {
                        List<ArticleInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ArticleInfo.class);
                        // A page at offset 0 comes from a refresh, resume or first load, so it
                        // replaces the old rows.
                        if (startIndex == 0) {
                            articleInfoList.clear();
                        }
                        if (infoList == null || infoList.size() == 0) {
                            isRequestData = false;
                        } else {
                            if (infoList.size() < pageSize) {
                                articleInfoList.addAll(infoList);
                                isRequestData = false;
                            } else {
                                // list存在且长度等于pagesize
                                infoList.remove(infoList.size() - 1);
                                articleInfoList.addAll(infoList);
                                isRequestData = true;
                            }
                        }
                        changeData();
                        // The refresh spinner is cleared one second later here, and at once on
                        // a failure reply.
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                case 23:
                    Log.e("huang", "取消收藏==" + result);
                    if (jsonObject.getBoolean("success")) {
                        // Removes the row whose unfavorite the adapter started, using the position
                        // the adapter recorded.
                        articleInfoList.remove(adapter.pos);
                        // Keeps the offset aligned with the server list after a removal: with 10
                        // rows loaded from offset 0, one removal gives -1, and the next load asks
                        // from 9, where the server's shortened list now continues.
                        startIndex--;
                        changeData();
                        ToastUtils.shortToast(getActivity(), "成功取消收藏");
                    }
                    break;
                case 2:
                    Log.e("删除失效商品", result);

                    if (jsonObject.getBoolean("success")) {
                        articleInfoList.remove(pos);
                        startIndex--;
                        adapter.addList(articleInfoList);
                        ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
                    }

                    break;
            }
        }
    };

    /**
     * Shows the empty notice when no rows remain and hides it otherwise, then hands the whole list
     * to the adapter and redraws it.
     */
    private void changeData() {
        if (articleInfoList.size() == 0) {
            emptyView.setNotify("暂无文章收藏");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(articleInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page and replaces whatever was loaded
        // before.
        startIndex = 0;
        initData();
    }

}
