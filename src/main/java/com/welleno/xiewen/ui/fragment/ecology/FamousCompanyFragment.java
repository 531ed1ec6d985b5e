/*
 * Shows a paged list of famous-company entries in a pull-to-refresh RecyclerView and opens an
 * all-shops screen from a header tile. getData sends the current startIndex and pageSize to the
 * network layer, and the reply comes back to the Handler. The Handler appends the parsed page to
 * one shared list and sets the isRequestData flag that gates the next load. Pull-to-refresh resets
 * startIndex to 0 so the list is rebuilt. Scrolling to the last item while idle advances
 * startIndex and requests the next page.
 */
package com.welleno.xiewen.ui.fragment.ecology;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ecology.FamousCampanyInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.ecology.famouscompany.AllShopActivity;
import com.welleno.xiewen.ui.adapter.ecology.FamouseCompanyAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名企
 */

public class FamousCompanyFragment extends BaseFragment implements View.OnClickListener, BaseFragment.GetDataInterFace {
    private View view;
    private RecyclerView recyclerView;
    private FamouseCompanyAdapter famouseCompanyAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Updated on every scroll event and read when scrolling stops, to tell whether the last item
     * is on screen.
     */
    private int lastVisibleItemPosition;
    private LinearLayout ll_allshop;

    /**
     * Holds the items of every loaded page; the adapter is built with this same list object.
     */
    private List<FamousCampanyInfo> famousCampanyInfoList = new ArrayList<>();

    /**
     * Offset sent to the server; 0 also tells the Handler to clear the list before adding the
     * reply.
     */
    int startIndex = 0;
    /**
     * A full reply carries 22 items, of which the last is dropped as a more-data marker, so 21
     * rows are shown per page.
     */
    int pageSize = 22;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_famouscompany, container, false);

        // Views must be found before bind attaches listeners to them, and the first page is then
        // fetched at once.
        findViewByIDS(view);
        bind();
        getData();
        return view;
    }

    /**
     * Returns null because the layout is inflated in onCreateView instead.
     */
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


    private void findViewByIDS(View view) {

        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.abill_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));

        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.recyclerView);
        // The adapter gets the list that the Handler fills, so the Handler never needs to swap it
        // out.
        famouseCompanyAdapter = new FamouseCompanyAdapter(getActivity(), famousCampanyInfoList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(famouseCompanyAdapter);

        ll_allshop = (LinearLayout) Utils.findViewsById(view, R.id.famouscompany_ll_allShop);

    }

    void bind(){
        ll_allshop.setOnClickListener(this);

        famouseCompanyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                swipeRefreshLayout.setRefreshing(true);
                // With startIndex at 0 the reply replaces the list instead of being appended to
                // it.
                startIndex = 0;

                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 时且仅当屏幕停止滚动时
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Loads more only when the last reply was a full page, rows are showing, scrolling
                // has stopped and the last row is visible; with 21 items that means
                // lastVisibleItemPosition is 20.
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount-1) {
                    // Advances by 21 (0, 21, 42, ...), the number of rows kept from each full
                    // page.
                    startIndex += pageSize - 1;
                    // Cleared so further idle scrolls send no second request; only a full-page
                    // reply sets it back to true.
                    isRequestData = false;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // 时刻监听滚动状态，获取最后可见项的索引
                lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            }
        });
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                // The same Ch.fixedCode key is passed in getData, so only replies to that request
                // are handled here.
                if (msg.what == Ch.fixedCode("名企列表") && jsonObject.getBoolean("success")) {
                    Log.i("test", "成功");
                    List<FamousCampanyInfo> list = JSONArray.parseArray(jsonObject.getString("list"), FamousCampanyInfo.class);


                    // A reply to a refresh or to the first load starts the list afresh.
                    if (startIndex==0)
                        famousCampanyInfoList.clear();
                    // An empty or missing list ends paging without changing the items shown.
                    if (list==null||list.size()==0){
                        isRequestData = false;
                    }else if (list.size()<pageSize){
                        // fewer items than pageSize: this is the last page
                            famousCampanyInfoList.addAll(list);
                        isRequestData = false;
                        }else{
                        // a full page carries one extra item that marks more data; drop it
                        list.remove(list.size()-1);
                        famousCampanyInfoList.addAll(list);
                        isRequestData = true;
                        }



                    // Passes the whole accumulated list each time, not only the new page.
                    famouseCompanyAdapter.addList(famousCampanyInfoList);

                    // On success the spinner is hidden one second after the data is handed over;
                    // a failed reply hides it at once.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                } else
                    swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void getData() {
        // startIndex and pageSize go as strings, and replies are delivered to this fragment's
        // Handler.
        NetworkUtils2.famous_store(getActivity().getApplicationContext(),startIndex+"",pageSize+"", Ch.fixedCode("名企列表"), handler);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.famouscompany_ll_allShop:
                Log.i("test","全部店铺");
                startActivity(new Intent(getActivity(), AllShopActivity.class));
                break;
        }
    }
}
