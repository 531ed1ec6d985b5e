/*
 * Shows the after-sale review list for one product, with pull-to-refresh, load-more paging and
 * four rating tabs. initData sends a request for the product "id" taken from the arguments. The
 * response comes back as a Message to handler, which parses the JSON, merges the page into list
 * and calls changeData to redraw and stop the spinners. Each request asks for one row more than it
 * shows and uses the extra row to tell whether another page exists. Tapping a rating tab only
 * restyles the tabs; it sends no request.
 */
package com.welleno.xiewen.ui.fragment.goodsdetails.child;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.GoodDetailCommentInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.GoodDetailCommentAdapter;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: AfterSaleRvaluationFragment
 */
public class AfterSaleRvaluationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in bind over the same list instance that handler fills.
     */
    private GoodDetailCommentAdapter adapter;
    private TextView afterSale_tv_two;
    private TextView afterSale_tv_three;
    private TextView afterSale_tv_four;
    private EmptyView emptyView;
    private RecyclerView listView;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Counts read from the response's "praise", "bad" and "middle" fields and shown in the tab
     * labels by changeData.
     */
    String tvPraise;
    String tvBad;
    String tvMiddle;
    private List<GoodDetailCommentInfo> list = new ArrayList<>();
    /**
     * Tab text views and their containers, filled by findViewsByIds in id_iv and id_rl order.
     */
    private TextView[] tv_comment = new TextView[4];
    private RelativeLayout[] rl_comment = new RelativeLayout[4];
    // 选择状态
    private boolean[] select = new boolean[]{true, false, false, false};
    // 4个标签
    private int[] id_rl = new int[]{R.id.afterSale_rl_one, R.id.afterSale_rl_two, R.id.afterSale_rl_three, R.id.afterSale_rl_four};
    /**
     * The length of id_iv drives every loop over the tab arrays, so select, id_rl, tv_comment and
     * rl_comment must keep the same four entries.
     */
    private int[] id_iv = new int[]{R.id.afterSale_tv_one, R.id.afterSale_tv_two, R.id.afterSale_tv_three, R.id.afterSale_tv_four};
    /**
     * Offset of the next page request; 0 marks a fresh load that makes handler clear list.
     */
    private int startIndex = 0;
    /**
     * Requests 11 rows but shows at most 10; an eleventh row only signals that more remain.
     */
    private int pageSize = 11;
    /**
     * True while the last page came back full, meaning another page may exist; load-more reads it.
     */
    private boolean isRequestData = true;
    /**
     * Message code passed with the request and matched in handleMessage.
     */
    private final int EVALUATION_LIST_SUCCESS = 1;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_aftersale_evaluation, container, false);
        // Views are found before the adapter is bound, because bind and the response path both use
        // them.
        findViewsByIds(view);
        initData();
        bind();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String id = bundle.getString("id");
            // Offset and size go out as strings, and the response is delivered to handler with
            // what set to EVALUATION_LIST_SUCCESS.
            NetworkUtils3.evaluate_list(getActivity(), loginuser.getId(), loginuser.getToken(), id, startIndex + "", pageSize + "", EVALUATION_LIST_SUCCESS, handler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume","AfterSaleRvaluationFragment");
    }

    private void changeData() {
        // An empty list shows the "暂无评价" notice; the tab counts are updated only when at least one
        // review exists.
        if (list.size() == 0){
            emptyView.setNotify("暂无评价");
        }else {
            emptyView.setEmptyViewGone();
            afterSale_tv_two.setText("好评(" + tvPraise + ")");
            afterSale_tv_three.setText("中评(" + tvMiddle + ")");
            afterSale_tv_four.setText("差评(" + tvBad + ")");
        }
        // The adapter is handed the same list it was built with before the redraw.
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // Both spinners are stopped because either a refresh or a load-more may have started this
        // load.
        materialRefreshLayout.finishRefreshLoadMore();
        materialRefreshLayout.finishRefresh();
    }

    private void bind() {
        adapter = new GoodDetailCommentAdapter(getActivity(), list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);
        for (int i = 0; i < id_iv.length; i++) {
            rl_comment[i].setOnClickListener(this);
            tv_comment[i].setOnClickListener(this);
        }

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 0 makes handler clear list before it adds the new first page.
                startIndex = 0;
                initData();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                if (isRequestData) {
                    // Advances by the 10 rows actually shown, not by 11: after rows 0–9 the next
                    // request starts at 10, so the dropped eleventh row arrives first on the next
                    // page.
                    startIndex += (pageSize - 1);
                    initData();
                } else {
                    //进行一个延迟完成的操作
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefreshLoadMore();
                        }
                    }, 1000);
                }
            }
        });
    }

    private void findViewsByIds(View view) {
        // EmptyView wraps the root view and shows or hides the empty notice.
        emptyView = new EmptyView(view);
        afterSale_tv_two = (TextView) view.findViewById(R.id.afterSale_tv_two);
        afterSale_tv_three = (TextView) view.findViewById(R.id.afterSale_tv_three);
        afterSale_tv_four = (TextView) view.findViewById(R.id.afterSale_tv_four);
        materialRefreshLayout = Utils.findViewsById(view, R.id.materialRefreshLayout);
        listView = Utils.findViewsById(view, R.id.afterSale_listView);
        for (int i = 0; i < id_iv.length; i++) {
            tv_comment[i] = Utils.findViewsById(view, id_iv[i]);
            rl_comment[i] = (RelativeLayout) Utils.findViewsById(view, id_rl[i]);
        }
    }

    /**
     * A Handler built without arguments uses the looper of the thread that constructs the
     * fragment, so handleMessage runs there and can update the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理消息
            switch (msg.what) {
                case EVALUATION_LIST_SUCCESS:
                    // 成功返回
                    String result = msg.getData().getString("result");
                    // The response body arrives under the key "result" in the message's bundle.
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("售后评价", result);
                    tvPraise = jsonObject.getString("praise");
                    tvBad = jsonObject.getString("bad");
                    tvMiddle = jsonObject.getString("middle");
                    List<GoodDetailCommentInfo> goodDetailCommentInfos = JSONArray.parseArray(jsonObject.getString("list"), GoodDetailCommentInfo.class);
                    // startIndex is read when the response arrives: 0 means a first load or a
                    // refresh, so older rows are dropped.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (goodDetailCommentInfos != null && goodDetailCommentInfos.size() != 0) {
                        // Fewer than pageSize rows marks the last page: for example, 7 rows are
                        // all kept and paging stops. A full page of 11 rows drops its last row,
                        // keeps 10 and leaves paging on.
                        if ((goodDetailCommentInfos.size()) < pageSize) {
                            list.addAll(goodDetailCommentInfos);
                            isRequestData = false;
                        } else {
                            goodDetailCommentInfos.remove(goodDetailCommentInfos.size() - 1);
                            list.addAll(goodDetailCommentInfos);
                            isRequestData = true;
                        }
                    } else {
                        // A null or empty page also ends paging.
                        isRequestData = false;
                    }

                    changeData();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        for (int i = 0; i < id_iv.length; i++) {
            // Reacts only to a tab that is not already selected; a tap on the current tab does
            // nothing.
            if ((view.getId() == rl_comment[i].getId() || view.getId() == tv_comment[i].getId()) && (!select[i])) {
                // 重置背景及文字颜色
                resetImg();
                // After the reset, only the tapped tab gets the selected background and white
                // text.
                rl_comment[i].setBackground(getResources().getDrawable(R.drawable.comment_bg_shape));
                tv_comment[i].setTextColor(getResources().getColor(R.color.colorWhite));
                select[i] = true;
                break;
            }
        }
    }

    /**
     * 重置背景及文字颜色方法
     */
    public void resetImg() {
        // Clears the style and the flag on all four tabs, so after onClick exactly one tab is
        // selected.
        for (int i = 0; i < id_iv.length; i++) {
            rl_comment[i].setBackground(getResources().getDrawable(R.drawable.comment_bg_unselect_shape));
            tv_comment[i].setTextColor(getResources().getColor(R.color.colorBlack));
            select[i] = false;
        }
    }
}
