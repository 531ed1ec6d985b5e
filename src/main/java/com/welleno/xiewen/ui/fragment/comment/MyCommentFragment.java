/*
 * Shows the signed-in user's own comments in a pull-to-refresh, scroll-to-load list. Each request
 * asks NetworkUtils3 for pageSize rows with type "0" and the current startIndex, and the reply
 * comes back to the Handler as a message whose what code says first page or later page. The
 * Handler parses the JSON, merges rows into the list the adapter shares, and sets isRequestData,
 * which gates the next scroll-triggered page. Refresh, resume and first creation all reset to the
 * first page.
 */
package com.welleno.xiewen.ui.fragment.comment;

import android.os.Handler;
import android.os.Message;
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
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.CommentInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.message.CommentAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentFragment extends BaseFragment implements OnItemClickListener{

    private View view;
    private EmptyView emptyView;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recyclerView;
    /**
     * Same list object is handed to CommentAdapter in bind, so the handler edits the adapter's
     * data directly.
     */
    private List<CommentInfo> list = new ArrayList<>();
    private CommentAdapter adapter;

    private int startIndex = 0;//起始下标
    /**
     * One more than the rows kept per page: an eleventh row only signals that another page exists
     * and is dropped.
     */
    private int pageSize = 11;//每页的数量

    private int lastVisibleItemPosition;//最后一个可见项的位置

    /**
     * Cleared as soon as a page request starts, so repeated idle scroll events send no duplicate
     * requests; only a full page turns it back on.
     */
    private boolean isRequestData = true;//是否请求数据


    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_my_comment, container, false);
        findViewsByIds(view);
        bind();
        initData();
        return view;
    }

    private void findViewsByIds(View view) {
        emptyView = new EmptyView(view);
        swipe_refresh_layout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.swipe_refresh_layout7);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.myComment_recycler);
    }

    private void initData() {
        // The what code is chosen from startIndex, so the handler can tell first-page replies (1)
        // from later-page replies (2).
        NetworkUtils3.comment_list(getActivity(),loginuser.getId(),loginuser.getToken(),"0",""+startIndex,""+pageSize,startIndex==0?MYCOMMENT_LIST_SUCCESS:MYCOMMENT_LIST_MORE,handler);
    }

    private void bind() {
        adapter = new CommentAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Back to the first page; the handler clears the list when the reply arrives, not
                // here.
                startIndex = 0;
                initData();
            }
        });
        //RecyclerView滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // newState   是当前RecyclerView滑动的状态。  = 0  完全停止   1  表示正在滚动   ；2  手指正在屏幕滚动
                if(isRequestData){
                    // Fires only when scrolling has stopped and the last visible position is the
                    // final item, e.g. 10 items shown and position 9 visible.
                    if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount-1) {
                        // Advances by the 10 rows kept, not 11, so the dropped probe row becomes
                        // the first row of the next page: 0, 10, 20.
                        startIndex = startIndex + (pageSize-1);
                        isRequestData = false;
                        initData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx 水平滚动距离  dy 竖直滚动距离
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Tracked on every scroll so onScrollStateChanged can compare it with the item
                    // count once scrolling goes idle.
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * 刷新数据
     */
    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无评论");
        } else {
            emptyView.setEmptyViewGone();
        }
        // list is passed whole, the same object the adapter was built with.
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // Spinner is hidden after a fixed one-second delay, whether or not the reply was quick.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);

    }

    private final int MYCOMMENT_LIST_SUCCESS = 1;//个人评论列表
    private final int MYCOMMENT_LIST_MORE = 2;//个人评论列表(后续页)
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MYCOMMENT_LIST_MORE:
                    // A later-page reply that arrives after startIndex was reset to 0 is ignored,
                    // so it cannot append to a freshly refreshed list; otherwise it falls through
                    // to the shared parsing below.
                    if(startIndex==0){
                        break;
                    }
                case MYCOMMENT_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("我的评论",result);
                    // A failed reply stops paging until the next refresh or resume, and shows the
                    // server's "info" text.
                    if(!jsonObject.getBooleanValue("success")){
                        isRequestData = false;
                        swipe_refresh_layout.setRefreshing(false);
                        ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
                        break;
                    }
                    List<CommentInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"),CommentInfo.class);

                    // First-page replies replace the list; later pages append.
                    if(startIndex==0){
                        list.clear();
                    }

                    if(infoList==null||infoList.size()==0){
                        isRequestData = false;
                    }else{
                        // Fewer than 11 rows means this is the last page, so all rows are kept and
                        // paging stops.
                        if(infoList.size() < pageSize){//小于每页显示的 全部加入,不再请求数据
                            list.addAll(infoList);
                            isRequestData = false;
                        }else {
                            // Exactly 11 rows: the probe row is removed, 10 are shown, and paging
                            // stays on.
                            infoList.remove(infoList.size()-1);//list末尾删除一个
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    }

                    changeData();

                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page.
        startIndex = 0;
        initData();
    }

}
