/*
 * Shows every category as a three-column grid and opens a category's child activity when a cell is
 * tapped. onCreateViews inflates the layout, builds the adapter and grid, registers the root view
 * with the pager at position 0, attaches the click listener and sends the request, in that order.
 * The network reply comes back through the Handler, which parses the JSON, fills the list shared
 * with the adapter, and asks the parent GoodMaterialFragment to stop its refresh indicator. One
 * request from index 0 with page size 888 asks for all categories at once.
 */
package com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ecology.AllCategoriesInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.allkind.AllCategoriesChildActivity;
import com.welleno.xiewen.ui.adapter.ecology.AllCategoriesAdapter;
import com.welleno.xiewen.ui.fragment.ecology.GoodMaterialFragment;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

public class AllCategoriesFragment extends BaseFragment {

    /**
     * Set by setViewPager before the view is created; if it is still null, onCreateViews falls
     * back to the static GoodMaterialFragment.viewPager.
     */
    MyVlewPager myVlewPager;

    /**
     * Returns this so the call can be chained onto the constructor when the fragment is built.
     */
    public AllCategoriesFragment setViewPager(MyVlewPager myVlewPager) {
        this.myVlewPager = myVlewPager;
        return this;
    }

    private View view;
    private RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter, so the click listener's position indexes
     * the same entries the grid shows.
     */
    private List<AllCategoriesInfo> allCategoriesInfoList = new ArrayList<>();

    private AllCategoriesAdapter allCategoriesAdapter;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_allcategories, container, false);
        findViewByIDS(view);
        // Either way the root view is registered at pager slot 0; only the source of the pager
        // differs.
        if (myVlewPager == null) {
            myVlewPager = GoodMaterialFragment.viewPager;
            myVlewPager.setObjectForPosition(view, 0);
        } else {
            myVlewPager.setObjectForPosition(view, 0);
        }
        // bind must run after findViewByIDS, because the adapter it attaches the listener to is
        // created there.
        bind();
        getData();
        return view;
    }

    private void findViewByIDS(View view) {
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.recyclerView);
        allCategoriesAdapter = new AllCategoriesAdapter(getActivity(), allCategoriesInfoList);
        // Three columns, so for example seven categories lay out as rows of 3, 3 and 1.
        GridLayoutManager fullyGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(allCategoriesAdapter);
        recyclerView.setFocusable(false);
    }


    private void bind() {
        allCategoriesAdapter.setOnItemClickListener(new AllCategoriesAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), AllCategoriesChildActivity.class);
                intent.putExtra("productTypeId", allCategoriesInfoList.get(position).getId());
                intent.putExtra("name", allCategoriesInfoList.get(position).getName());
                startActivity(intent);
                // The analytics event is sent after the child activity is started, once per tapped
                // cell.
                MobclickAgent.onEvent(getActivity(), "xst_fenlei_click");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With startIndex 0 and pageSize 888, they are sent as the strings "0" and "888".
     */
    public int startIndex = 0;
    public int pageSize = 888;

    public void getData() {
        // The same Ch.fixedCode("全部分类") value is compared with msg.what in the handler, so messages
        // tagged otherwise are ignored here.
        NetworkUtils2.index(getActivity().getApplicationContext(), "0", startIndex + "", pageSize + "", Ch.fixedCode("全部分类"), handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //分类主数据
            String result = msg.getData().getString("result");
            // A null result leaves the list unchanged and the parent's refresh indicator is not
            // stopped.
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (msg.what == Ch.fixedCode("全部分类")) {// 主界面列表
                    if (jsonObject.getBoolean("success")) {
                        Log.i("test", "成功");
                        List<AllCategoriesInfo> list = JSONArray.parseArray(jsonObject.getString("list"), AllCategoriesInfo.class);
                        if (list.size() == 0) {// 没有数据
                        }

                        // Index 0 means a fresh load, so old entries are dropped before the new
                        // ones are appended; otherwise results would pile up.
                        if (startIndex == 0) {
                            allCategoriesInfoList.clear();
                        }
                        allCategoriesInfoList.addAll(list);

                        allCategoriesAdapter.setAllCategoriesInfoList(allCategoriesInfoList);
                        allCategoriesAdapter.notifyDataSetChanged();


                        // The refresh indicator is stopped only on the success path; a failed or
                        // untagged reply leaves it running.
                        GoodMaterialFragment parent = (GoodMaterialFragment) getParentFragment();
                        if (parent != null) {
                            parent.stopRefreshingLater();
                        }


                    }
                }
            }
        }
    };

}
