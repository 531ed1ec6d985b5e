/*
 * Lists the user's bank cards in pages, opens the add-card screen and unbinds a card after a
 * verification-code check. onResume and pull-to-refresh restart from startIndex 0, and the scroll
 * listener asks for the next page. Every reply lands in handler, which tells requests apart by
 * msg.what. Unbinding goes through DialogDel: its send button requests a code (what 100) and
 * starts the one-minute timer, and its confirm button sends del_bank with del_postion recorded so
 * that handler can drop that row.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.androidprogresslayout.ProgressLayout;
import com.mikepenz.itemanimators.ScaleUpAnimator;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.BankInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.wallet.BankDetailAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity implements View.OnClickListener, BaseActivity.GetDataInterFace{

    private TextView top_tv_titile;
    private TextView top_tv_right;
    private RelativeLayout top_rl_right;
    private RecyclerView recyclerView;
    private BankDetailAdapter bankDetailAdapter;
    private AlertDialog dlg;
    private TextView tv_send;
    private ProgressLayout progressLayout ;
    private String phone;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Updated on every scroll; the idle check compares it with the item count to detect that the
     * end of the list has been reached.
     */
    private int lastVisibleItemPosition;
    private List<BankInfo> bankInfoList = new ArrayList<>();
    /**
     * Row index of the card whose unbind is in flight; it is -1 until a confirm press sets it, and
     * handler removes that row from the adapter on success.
     */
    int del_postion = -1;
    /**
     * True while the resend countdown runs; it stops tv_send from asking for another code until
     * the timer's onFinish clears it.
     */
    private boolean isFinish;
    /**
     * Gate for loading more: false stops the scroll listener, either while a page request is in
     * flight or after a short or empty page showed there is nothing left.
     */
    private boolean isRequestData = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
    }

    @Override
    protected void findViewByIDS() {
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout20);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        top_tv_titile = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_titile.setText("银行卡");
        // The add-card action is the view with id rl_title, which is the id onClick switches on.
        top_tv_right = (TextView) findViewsById(R.id.rl_title);
        top_tv_right.setText("添加银行卡");
        top_tv_right.setOnClickListener(this);
        recyclerView = (RecyclerView)findViewsById(R.id.recyclerView);
        bankDetailAdapter = new BankDetailAdapter(this,bankInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new ScaleUpAnimator());
        recyclerView.setAdapter(bankDetailAdapter);
        bankDetailAdapter.setOnItemClickListener(new BankDetailAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Log.i("test","解绑银行卡");
                // Opens the code dialog for this row; the position is kept in the confirm
                // listener's closure.
                DialogDel(position);
            }
        });
        progressLayout =  (ProgressLayout) findViewsById(R.id.progress_layout);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Resetting to 0 makes handler clear bankInfoList before adding the reply, so a
                // refresh replaces the rows rather than appending to them.
                startIndex = 0;
                getData();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //当前RecyclerView显示出来的最后一个的item的position
                lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //当前RecyclerView的状态 == SCROLL_STATE_IDLE，同时最后一个可见的item的位置等于itemCount-1时触发
                if ( isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1)
                {
                    // Each full page carries one extra lookahead row that handler drops, so the
                    // next page starts pageSize - 1 further on. For example, with a pageSize of 10
                    // the first request returns 10 rows, 9 are shown, and the next request starts
                    // at index 9.
                    startIndex += (pageSize - 1) ;
                    // Cleared before the request so that further idle events cannot fire duplicate
                    // loads; handler sets it true again only when a full page arrives.
                    isRequestData = false;
                    getData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title:{

                // A user type of "0" only gets a toast, and the add screen is not opened.
                if("0".equals(loginuser.getType())){
                    ToastUtils.shortToast(this,"实名认证后才能绑定银行卡");
                }else {
                    Intent i = new Intent(this, com.welleno.xiewen.ui.activity.pay.AddBankActivity.class);
                    // The add screen used here is the one in the pay package; coming back from it
                    // triggers onResume, which reloads from the first page.
                    startActivityForResult(i, 0);
                }
            }break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startIndex = 0;
        // Runs on every return to the screen, first launch included, so the list is always
        // refetched from index 0.
        getData();

    }

    @Override
    public void getData() {
        // Both paging values are sent as strings; the status code lets handler pick this reply
        // out.
        NetworkUtils2.bank_list(getApplicationContext(),this.loginuser.getId(),this.loginuser.getToken(),String.valueOf(startIndex),String.valueOf(pageSize),Ch.toStatusCode("我的银行卡列表"),handler);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is parsed up front, so all the branches below share result, jsonObject
            // and success.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            Log.e("bankdebug","result====="+result);
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what){
                // what 100 is the reply to the verification-code request sent by the dialog's send
                // button.
                case 100:{
                    if (success){
                        if (timer!= null){
                            // The countdown starts only after the server accepts the code request;
                            // isFinish then blocks resends for the full minute.
                            timer.start();
                            isFinish = true;
                        }
                    }else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(BankActivity.this,errorInfo);
                    }
                }
            }
            if (msg.what == Ch.toStatusCode("我的银行卡列表")) {
                if (success){
                    List<BankInfo> list = JSONArray.parseArray(jsonObject.getString("list"),BankInfo.class);
                    if (list != null && list.size() > 0 ){
                        // The first card's phone is the number DialogDel later requests the
                        // verification code for.
                        phone = list.get(0).getPhone();
                    }
                    // The first page replaces the list, and later pages append to it.
                    if(startIndex == 0 ){
                        bankInfoList.clear();
                    }
                    // An empty reply adds nothing and stops paging.
                    if (null == list || list.size() == 0){
                        isRequestData = false;

                    }else if (list.size() < pageSize){
                        // A short page means the server has no more, so all its rows are kept and
                        // paging stops.
                        bankInfoList.addAll(list);
                        isRequestData = false;
                    }else {
                        isRequestData = true;
                        // In a full page the last row only signals that more exist; it is removed
                        // here and comes back as the first row of the next page.
                        list.remove(list.size() - 1);
                        bankInfoList.addAll(list);
                    }
                    // Passes the whole accumulated list, not just the new page.
                    bankDetailAdapter.addList(bankInfoList);
                    // The refresh spinner stays up for one second after the data arrives, then
                    // hides.
                    swipe_refresh_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }, 1000);
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                }
            } else if (msg.what == 999) {
                // On a transport error the progress layout switches to its content, so it does not
                // stay on the loading view.
                progressLayout.showContent();
                Log.i("test", "接收错误");
            }else if (msg.what == Ch.toStatusCode("解绑银行卡")){
                Log.e("bankdebug","解绑银行卡=="+result);
                // Any failed unbind is reported as a wrong verification code, whatever the
                // server's info field says.
                if (!success){
                    ToastUtils.shortToast(mContext,"请输入正确的验证码");
                }else {
                    if (dlg!= null){
                        dlg.dismiss();
                    }
                    // Removes the row saved in del_postion when confirm was pressed.
                    bankDetailAdapter.delData(del_postion);
                    ToastUtils.shortToast(mContext,"解绑成功");
                }
            }
        }
    };

    public void DialogDel(final int position) {
            dlg = new AlertDialog.Builder(this).create();//创建对话框
            EditText et_phone = new EditText(mContext);
            // AlertDialog checks its view for an editable field when deciding whether its window
            // accepts the soft keyboard; this EditText is never shown, but it lets the custom
            // layout's code field take typing.
            dlg.setView(et_phone);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            Window window = dlg.getWindow();
            // The content is replaced only after show(), once the window exists, so the views
            // below must be looked up through window and not through the activity.
            window.setContentView(R.layout.dia_font_size);

            final EditText et_code = (EditText) window.findViewById(R.id.et_two);
            // tv_send is rebound for each dialog, and the shared timer writes into whichever one
            // was opened last.
            tv_send = (TextView) window.findViewById(R.id.tv_send);
            et_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinish){
                        ToastUtils.shortToast(BankActivity.this,"验证码已发送，请稍后再试");
                    }else {
                        // Requests a code for the phone taken from the last list reply; the answer
                        // comes back with what 100 and is handled in the first switch in handler.
                        NetworkUtils.code(BankActivity.this,phone,1,100,handler);
                    }


                }
            });

            //点击取消执行的操作
            window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            //点击确定执行的操作
            window.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(et_code.getText())) {
                        ToastUtils.shortToast(mContext, "请输入验证码");
                    } else {
                        // Recorded before the request so that handler knows which row to remove on
                        // success.
                        del_postion  = position;
                        // The card id is read from the adapter's own list at the clicked position.
                        NetworkUtils2.del_bank(getApplicationContext(),loginuser.getId(),loginuser.getToken(),bankDetailAdapter.getBankInfoList().get(position).getId()
                                ,et_code.getText().toString().trim(),Ch.toStatusCode("解绑银行卡"),handler);
                    }
                }
            });

    }
     /**
      * Counts 60,000 ms in 1,000 ms steps. For example, with 59,000 ms left, onTick shows 59
      * followed by the seconds label.
      */
     private CountDownTimer timer = new CountDownTimer(1000*60, 1000) {//倒计时一分钟
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setText(millisUntilFinished/1000+"秒");
        }

        @Override
        public void onFinish() {
            // Clearing isFinish lets the send button request a new code again.
            isFinish = false;
            tv_send.setText("获取");
        }
    };
}
