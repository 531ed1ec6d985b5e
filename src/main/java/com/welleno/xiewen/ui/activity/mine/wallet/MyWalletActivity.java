/*
 * Shows the wallet balance and a paged list of income and expense records, with links to bank
 * cards, payment settings and withdrawal. getData sends a page request with the current startIndex
 * and pageSize, and the handler takes the reply, updates the balance label, and either replaces or
 * extends walletInfoList before handing it to the adapter. Requests restart at index 0 from
 * onResume and from pull-to-refresh, and move forward from the scroll listener when the last row
 * comes into view. The scroll listener and the handler share isRequestData: the listener turns it
 * off before each load-more, and only a full page from the handler turns it back on.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.androidprogresslayout.ProgressLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.WalletInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.wallet.WalletAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener ,BaseActivity.GetDataInterFace{

    private SwipeRefreshLayout swipe_refresh_layout ;
    private ProgressLayout progressLayout;
    private TextView top_tv_title;
    private RecyclerView recyclerView;
    private WalletAdapter walletAdapter;
    private RelativeLayout rl_withdraw,rl_bank,rl_paySet;
    private TextView tv_balance;
    /**
     * Same list instance the adapter receives below; the handler clears it on a successful reply
     * for index 0 and appends rows otherwise.
     */
    private List<WalletInfo> walletInfoList = new ArrayList<>();

    /**
     * 判断是否继续请求
     */
    private boolean isRequestData = true;

    /** 最后一个可见条目索引 */
    private int lastVisibleItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    protected void findViewByIDS() {
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout17);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("我的钱包");
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        // The adapter is built on walletInfoList itself, so changes the handler makes to that list
        // are changes to the adapter's data.
        walletAdapter = new WalletAdapter(this,walletInfoList);
        // The scroll listener below casts the layout manager to LinearLayoutManager, so this must
        // stay a LinearLayoutManager or a subclass of it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(walletAdapter);
        rl_withdraw = (RelativeLayout) findViewsById(R.id.wallet_rl_withdraw);
        rl_withdraw.setOnClickListener(this);
        rl_bank = (RelativeLayout) findViewsById(R.id.wallet_rl_bank);
        rl_bank.setOnClickListener(this);
        rl_paySet = (RelativeLayout) findViewsById(R.id.wallet_rl_paySet);
        rl_paySet.setOnClickListener(this);
        tv_balance = (TextView) findViewsById(R.id.wallet_tv_balance);


        // 下拉刷新：从头重新请求
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Resetting to 0 makes the handler clear the list before adding the reply, so a
                // refresh replaces the rows instead of appending to them; the old rows stay on
                // screen until that reply arrives.
                startIndex = 0;
                getData();
            }
        });

        /** 监听滚动事件*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 在滚动状态改变时被调用.newState=0，表示屏幕已停止。
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //  获取可见的内容View的数量
                int visibleItemCount = layoutManager.getChildCount();
                // 获取Recyclerview中内容的数量
                int totalItemCount = layoutManager.getItemCount();

                // Load more only when scrolling has stopped, some rows are on screen, the last
                // adapter position is visible, and paging is still on. With 9 rows loaded,
                // totalItemCount is 9 and the trigger needs lastVisibleItemPosition 8.
                if (isRequestData && (visibleItemCount > 0) && (newState == RecyclerView.SCROLL_STATE_IDLE)
                        && (lastVisibleItemPosition == totalItemCount - 1)) {

                    // The handler drops the last row of each full page, so the offset moves by
                    // pageSize - 1 and that dropped row is fetched again as the first row of the
                    // next page. With pageSize 10: the request at 0 returns 10 rows, 9 are kept,
                    // and the next request starts at 9.
                    startIndex = startIndex + pageSize - 1;
                    // Turned off before the request so that more idle events at the bottom send no
                    // duplicates; the handler decides whether to turn it back on.
                    isRequestData = false;

                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //找到最后一个可见项目的位置。
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen and starts again from index 0.
        startIndex = 0;
        getData();
    }

    @Override
    public void getData() {
        Log.i("test","请求数据");

        // The id and token come from the logged-in user, and startIndex and pageSize go as
        // strings. The reply is posted to handler under the Ch.fixedCode key.
        NetworkUtils2.banlance_item_list(getApplicationContext(), loginuser.getId(),loginuser.getToken(),
                startIndex+"", pageSize+"", Ch.fixedCode("我的钱包收支记录"), handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.wallet_rl_bank:// 银行卡列表
                startActivity(BankActivity.class);
                break;

            case R.id.wallet_rl_paySet:// 支付设置
                startActivity(PaySetActivity.class);
                break;

            case R.id.wallet_rl_withdraw://钱包提现
                // A user type of "0" is refused with a message asking for real-name verification;
                // any other type, null included, opens the withdrawal screen.
                if("0".equals(loginuser.getType())) {
                    ToastUtils.shortToast(this, "实名认证后才能提现");
                }else{
                    Intent intent = new Intent(this, WithdrawActivity.class);
                    // The balance is read back from the label set by the last successful list
                    // reply, so that label must hold a plain number when this runs, or parseDouble
                    // throws.
                    intent.putExtra("balance", Double.parseDouble(tv_balance.getText().toString()));
                    startActivity(intent);
                }
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            // A message with no result string matches no branch, so the refresh spinner is left as
            // it is.
            if(result != null){
                // The reply is matched by the same Ch.fixedCode key that getData sends as its
                // request code. 999 is the error code.
                if(msg.what == Ch.fixedCode("我的钱包收支记录")){
                    JSONObject jsonObject = JSON.parseObject(result);
                    // A failed request comes back here too, with success false and no balance.
                    if (!jsonObject.getBooleanValue("success")) {
                        swipe_refresh_layout.setRefreshing(false);
                        ToastUtils.shortToast(MyWalletActivity.this, jsonObject.getString("info"));
                        return;
                    }
                    List<WalletInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), WalletInfo.class);
                    String balance = jsonObject.getString("balance");
                    // The balance label is replaced on every successful reply, whether it answers
                    // the first page or a later one.
                    tv_balance.setText(balance);
                    Log.i("test","得到数据");

                    // startIndex is read when the reply arrives, so whether the list is cleared
                    // follows the value last set by refresh, onResume or the scroll listener.
                    if(startIndex == 0){
                        walletInfoList.clear();
                    }

                    if(infoList != null && infoList.size() != 0){
                        // A page shorter than pageSize is the last one: every row is kept and
                        // paging stops. A full page means more may follow, so its extra last row
                        // is dropped and fetched again at the next offset; for example, 10 rows
                        // with pageSize 10 add 9.
                        if(infoList.size()<pageSize){
                            isRequestData = false;
                            walletInfoList.addAll(infoList);
                        }else{
                            isRequestData = true;
                            infoList.remove(infoList.size()-1);
                            walletInfoList.addAll(infoList);
                        }
                    }else{
                        // An empty or missing list also ends paging; when startIndex is 0 the list
                        // was just cleared, so no rows are shown.
                        isRequestData = false;
                    }

                    // The whole accumulated list is passed on each reply, not just the new page.
                    walletAdapter.addList(walletInfoList);

                    // On success the spinner is hidden after a one-second delay, while the failure
                    // path above hides it at once.
                    swipe_refresh_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }, 1000);

                }
                else if(msg.what == 999){
                    // The 999 error reply is only logged; the spinner and isRequestData stay
                    // unchanged.
                    Log.i("test","接收错误");


                }
            }
        }
    };

}
