/*
 * Shows a store's design news as a paged list, and registers its root view at index 2 of the outer
 * store pager. initData reads the store id from the arguments and asks NetworkUtils3 for one page.
 * The reply arrives through the local handler, which parses the JSON "list" array, merges it into
 * list according to startIndex and pageSize, and sets isRequestData. changeData then refreshes the
 * adapter and the empty view and signals the store handler. Tapping a row opens a detail screen
 * chosen by the item's show type.
 */
package com.welleno.xiewen.ui.fragment.storedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welleno.xiewen.bean.NewsDesignInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.storedetail.NewsDesignAdapter;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

public class NewDesignFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private MyVlewPager myVlewPager;
    private EmptyView emptyView;
    private Handler StoreHandler;

    private NewsDesignAdapter adapter;
    private String storeId;

    /**
     * Backing data handed to the adapter. It is replaced when a reply arrives with startIndex 0,
     * and appended to otherwise.
     */
    private List<NewsDesignInfo> list = new ArrayList<>();
    /**
     * Sent with each request as strings; startIndex is public and is never changed in this class.
     */
    public int startIndex = 0;
    public int pageSize = 5;
    public boolean isRequestData = true; //true表示 继续请求数据 false 表示无更多数据，不再请求

    public NewDesignFragment(){

    }

    public void setStoreHandler(Handler handler){
        this.StoreHandler = handler;
    }

    public NewDesignFragment setViewPager(MyVlewPager viewPager){
        this.myVlewPager = viewPager;
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_new_design, container, false);

        if (myVlewPager == null){
            myVlewPager = StoreDetailActivity.myVlewPager;
            myVlewPager.setObjectForPosition(view, 2);
        }else {
            myVlewPager.setObjectForPosition(view, 2);
        }
        // changeData, reached from the reply, uses emptyView and adapter, which findViewByIDS and
        // bind create right after this call.
        initData();
        findViewByIDS(view);
        bind();
        return view;
    }

    private void bind() {
        recyclerView = Utils.<RecyclerView>findViewsById(view,R.id.newDesign_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsDesignAdapter(getActivity(),list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Show types "0" and "2" open SubscriptionDetailActivity with the id and sectionId
                // 0, while "1" opens ArticalDetailActivity with only the id. Any other value,
                // including null, does nothing, since the literal is the receiver of equals.
                if ("0".equals(list.get(position).getShowType())){
                    Intent intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("sectionId",0);
                    startActivity(intent);
                }else if ("1".equals(list.get(position).getShowType())){
                    Intent intent = new Intent(getActivity(), ArticalDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    startActivity(intent);
                }else if ("2".equals(list.get(position).getShowType())){
                    Intent intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("sectionId",0);
                    startActivity(intent);
                }
            }
        });

    }

    private void findViewByIDS(View view) {
        emptyView = new EmptyView(view);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments there is no store id and no request is sent, so changeData never runs.
        if (bundle != null){
            storeId = bundle.getString("id");
            getData();
        }
    }

    public  void getData() {
        // STORENEW_LIST_SUCCESS is the what code that handler's switch matches when the reply
        // comes back.
        NetworkUtils3.store_news(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, startIndex + "", pageSize + "", STORENEW_LIST_SUCCESS, handler);
    }

    private final int STORENEW_LIST_SUCCESS = 1;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; any other message is ignored.
            switch (msg.what) {
                case STORENEW_LIST_SUCCESS:  //设计资讯
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("设计资讯",result);
                    List<NewsDesignInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"),NewsDesignInfo.class);
                    // A reply for offset 0 replaces the list instead of extending it.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // A short page keeps every item and stops paging. A full page drops its
                        // last item and allows more. With pageSize 5, three items add three and
                        // set isRequestData false, while five items add four and leave it true.
                        if (infoList.size()<pageSize){
                            list.addAll(infoList);
                            isRequestData = false;
                        }else {
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    }

                    changeData();
                    break;
            }
        }
    };


    private void changeData() {
        // An empty list shows the no-news notice; otherwise the placeholder is hidden.
        if (list.size() == 0){
            emptyView.setNotify("暂无资讯");
        }else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // Sent after every reply, even an empty one, so setStoreHandler must have been called
        // first.
        StoreHandler.sendEmptyMessage(345);
    }
}
