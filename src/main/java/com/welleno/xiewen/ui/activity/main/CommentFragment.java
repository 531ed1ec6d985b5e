/*
 * Shows the comment list for the item whose "id" argument the fragment was created with, loading
 * it page by page from the server into a swipe-to-refresh RecyclerView. Requests go out through
 * NetworkUtils3 and come back as messages to handler, which merges each page into list and redraws
 * through changeData. A swipe resets the offset to reload from the start, and reaching the bottom
 * while idle asks for the next page. Taps on a comment and successful replies are forwarded to the
 * host through the Handler passed to setHandler, which must be set before either can happen.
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
import com.welleno.xiewen.bean.ArticleCommentInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.SellerStateCommentAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentFragment  extends Fragment  {
    private View view;

    private RecyclerView recyclerView;
    public SellerStateCommentAdapter adapter;
    /**
     * Kept current by onScrolled so that onScrollStateChanged can tell whether the last row is on
     * screen when scrolling stops.
     */
    private int lastVisibleItemPosition;
    private SwipeRefreshLayout swipe_refresh_layout;

    public List<ArticleCommentInfo> list =new ArrayList<>();
    private UserInfo loginuser;
    private Handler parentHandler;
    /**
     * Offset of the first comment requested; 0 means the next reply replaces the list instead of
     * appending to it.
     */
    private int startIndex=0;
    /**
     * One more than the rows shown per page: a full reply of 11 means more pages exist, so the
     * extra item is dropped and only 10 are added.
     */
    private int pageSize=11;

    /**
     * Set to false once a page comes back shorter than pageSize, which stops further load-more
     * requests until a full page arrives again.
     */
    private boolean isRequestData = true;
    /**
     * True while a load-more request is waiting for its reply.
     */
    private boolean isLoading = false;
    private EmptyView emptyView;
    public void setHandler(Handler handler){
        this.parentHandler = handler;
    }
    private String id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, container, false);
        findViewsByIds(view);
        bind();
        initData();
        return view;
    }
    private void findViewsByIds(View view) {
        loginuser = MyApplication.getInstance().readLoginUser();
        emptyView = new EmptyView(view);

        swipe_refresh_layout= (SwipeRefreshLayout) Utils.findViewsById(view, R.id.swipe_refresh_layout14);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));

        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.myComment_recycler);
        // Needs arguments holding "id"; the value is sent with every list request.
        id= getArguments().getString("id");
    }

    private void initData() {
        // Parameters go as strings; the reply arrives on handler with what set to COMMENT_SUCCESS.
        NetworkUtils3.article_comment_list(getActivity(),loginuser.getId(),loginuser.getToken(),id,startIndex+"",pageSize+"",COMMENT_SUCCESS,handler);
    }

    private void bind() {
        adapter = new SellerStateCommentAdapter(getActivity(),  list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        //回复
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Message message =new Message();
                Bundle bundle =new Bundle();
                // Sends the tapped comment's id and user name to the host as message 222, using
                // parentHandler without a null check.
                bundle.putSerializable("id",list.get(position).getId());
                bundle.putSerializable("name",list.get(position).getUserName());
                message.what=222;
                message.setData(bundle);
                parentHandler.sendMessage(message);
            }
        });
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Resetting the offset makes the reply clear the list before adding the new first
                // page.
                startIndex=0;
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Loads more only when no request is pending, the server may still have rows, and
                // the last row is visible after scrolling stops.
                if (!isLoading&&isRequestData&&visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition == totalItemCount - 1)) {//加载更多
                    // Advances by the 10 rows actually shown, e.g. 0 to 10 to 20, so the item
                    // trimmed from the previous page is fetched again as the first item of this
                    // one.
                    startIndex=startIndex+(pageSize-1);
                    isLoading = true;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();//最后一个item的位置position
            }
        });
    }
    private final int COMMENT_SUCCESS=22;
    public Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The reply is parsed before the switch, so every message sent here must carry a
            // "result" string.
            String result =msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case COMMENT_SUCCESS:
                    isLoading = false;
                    Log.e("我的评论",result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        List<ArticleCommentInfo> articleCommentInfos = JSONArray.parseArray(jsonObject.getString("list"), ArticleCommentInfo.class);
                        if (startIndex == 0) {
                            list.clear();
                        }
                        if (articleCommentInfos == null || articleCommentInfos.size() == 0) {//服务器没有数据了  不请求
                            isRequestData = false;
                        } else {
                            if (articleCommentInfos.size() < pageSize) {
                                list.addAll(articleCommentInfos);
                                isRequestData = false;
                            } else {//如果等于11条
                                // With 11 items returned, the eleventh is removed and kept back
                                // for the next page.
                                articleCommentInfos.remove(articleCommentInfos.size() - 1);
                                list.addAll(articleCommentInfos);
                                isRequestData = true;
                            }
                        }
                        //修改数据
                        changeData();
                    } else {
                        if (startIndex > 0) {
                            // Undoes the advance made when this page was requested, e.g. 20 back
                            // to 10, so the next scroll asks for the same page again.
                            startIndex = startIndex - (pageSize - 1);
                        }
                        swipe_refresh_layout.setRefreshing(false);
                        ToastUtils.shortToast(getActivity(), "服务器异常");
                    }
                    break;
                case 1: //回复评论
                    success = jsonObject.getBoolean("success");
                    if (success) {
                        // Result of posting a reply: the new comment from "obj" goes to the top of
                        // the list and the host is told through message 555.
                        ArticleCommentInfo object = jsonObject.getObject("obj", ArticleCommentInfo.class);
                        list.add(0,object);
                        if (list.size() == 0) {
                            emptyView.setNotify("暂无评论");
                        } else {
                            emptyView.setEmptyViewGone();
                        }
                        recyclerView.setAdapter(adapter);
                        adapter.addList(list);
                        adapter.notifyDataSetChanged();
                        parentHandler.sendEmptyMessage(555);
                    }

                    break;

            }
        }
    };
    /**
     * Shows the empty notice or hides it, hands the whole list to the adapter, then stops the
     * refresh spinner a second later.
     */
    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无评论");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
