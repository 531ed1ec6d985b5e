/*
 * Lists the user's delivery addresses and lets the user add, edit and delete them and pick a
 * default. The list is fetched once in onCreate. EditAddressActivity reports changes through
 * onActivityResult, keyed by result code. Those changes and all server replies are applied to
 * addressInfoList and the adapter in the one handler, keyed by msg.what. Leaving by the top back
 * button or the back key ends with result 999, plus the address at addressAdapter.selected when a
 * row is marked there.
 */
package com.welleno.xiewen.ui.activity.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mikepenz.itemanimators.ScaleUpAnimator;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.mine.AddressAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout top_rl_right;
    private TextView top_tv_right;
    private TextView top_tv_title;
    private RecyclerView recyclerView;
    private AddressAdapter addressAdapter;
    /**
     * Starts empty and shared with the adapter; the address list response replaces it.
     */
    private List<AddressInfo> addressInfoList = new ArrayList<>();
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        initListener();
        bindEven();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        // User id and token go with the request. The code passed last is the same expression the
        // handler compares msg.what with to pick out the list reply.
        NetworkUtils2.getAddressList(getApplicationContext(), loginuser.getId(), loginuser.getToken(), Ch.fixedCode("收货地址列表"), handler);
    }

    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        top_rl_right = (RelativeLayout) findViewsById(R.id.top_rl_right);
        top_tv_right = (TextView) findViewsById(R.id.top_tv_right);
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("收货地址");
        top_tv_right.setText("新建");
        top_tv_right.setVisibility(View.VISIBLE);
        findViewsById(R.id.top_rl_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewsById(R.id.address_rv_recyclerView);
    }

    void initListener() {
        // Only the right top button is wired here; the back button's listener is set in
        // findViewByIDS.
        top_rl_right.setOnClickListener(this);
    }

    void bindEven() {
        // Shares the field list, so a row added before the list response is in it too.
        addressAdapter = new AddressAdapter(this, addressInfoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置为垂直布局，这也是默认的
        recyclerView.setAdapter(addressAdapter);
        //设置Adapter
        recyclerView.setItemAnimator(new ScaleUpAnimator());
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.address_rl_selectAddress:
                    case R.id.address_rl_selectAddress2:
                        Log.i("test", "选中" + position);
                        // Only a row whose isDefault is "0" sends a set-default request; tapping
                        // the current default does nothing. The row index is kept in savePosition
                        // because the handler marks that row when the reply arrives.
                        if (addressAdapter.getAddressInfoList().get(position).getIsDefault().equals("0")) {
                            savePosition = position;
                            NetworkUtils2.set_default(getApplicationContext(), loginuser.getId()
                                    , loginuser.getToken()
                                    , addressInfoList.get(position).getId()
                                    , Ch.fixedCode("设置默认地址")
                                    , handler);
                        }
                        break;
                    case R.id.address_rl_editAddress:
                        Log.i("test", "编辑" + position);
                        // Request code 1 is not read back: onActivityResult switches on the result
                        // code instead (1 adds, 2 deletes, 3 replaces, as handled there).
                        Intent intent = new Intent(DeliveryAddressActivity.this, EditAddressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("OpenType", "编辑收货地址");
                        // position lets the edit screen's result name the row to replace or
                        // delete.
                        bundle.putInt("position", position);
                        Log.i("test", "传进的position是:" + position);
                        bundle.putSerializable("AddressInfo", addressInfoList.get(position));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });
    }

    /**
     * Row waiting for a set-default reply; -1 until the first tap on a non-default row.
     */
    int savePosition = -1;
    /**
     * Created on the main thread, so the background threads in onActivityResult reach the list and
     * views only through messages handled here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // what 0 carries a new address from the edit screen. It is inserted at the top,
                // and the list scrolls there to show it.
                recyclerView.scrollToPosition(0);
                addressAdapter.addData(0, (AddressInfo) msg.getData().getSerializable("AddressInfo"));
            } else if (msg.what == 1) {
                Log.i("test", "" + addressInfoList.size());
                Log.i("test", "" + addressAdapter.getAddressInfoList().size());
                // what 1 removes the row at the position returned by the edit screen, then shows
                // the empty notice if no rows remain.
                addressAdapter.delData(msg.getData().getInt("position"));
                if (addressAdapter.getAddressInfoList().size() == 0) {
                    emptyView.setNotify("请新建收货地址");
                }
            } else if (msg.what == Ch.fixedCode("收货地址列表")) {
                String result = msg.getData().getString("result");
                Log.i("test", "收货地址列表result" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                // The field now points to the parsed list, which is handed to the adapter below so
                // both read the same rows.
                addressInfoList = JSONArray.parseArray(jsonObject.getString("list"), AddressInfo.class);
                // A failed reply carries no list.
                if (addressInfoList == null) {
                    addressInfoList = new ArrayList<>();
                }
                if (addressInfoList.size() == 0) {
                    Log.i("test", "不隐藏");
                    emptyView.setNotify("请新建收货地址");
                } else {
                    Log.i("test", "隐藏");
                    emptyView.setEmptyViewGone();
                }
                addressAdapter.setAddressInfoList(addressInfoList);
                addressAdapter.notifyDataSetChanged();

            } else if (msg.what == Ch.fixedCode("设置默认地址")) {
                String result = msg.getData().getString("result");
                Log.i("test", "设置默认地址result" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                Boolean success = jsonObject.getBoolean("success");


                // On success, the old default named by addressAdapter.selected is set to "0" and
                // the tapped row to "1". For example, with row 2 default and row 0 tapped, row 2
                // becomes "0" and row 0 "1". A failed reply changes no row.
                if (success) {
                    if (addressAdapter.selected != -1) {
                        addressInfoList.get(addressAdapter.selected).setIsDefault("0");
                    }
                    addressInfoList.get(savePosition).setIsDefault("1");
                    addressAdapter.setAddressInfoList(addressInfoList);
                    addressAdapter.notifyDataSetChanged();
                }

            } else if (msg.what == 999) {
                Log.i("test", "接收错误");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so create and edit results are told
        // apart by what EditAddressActivity returns.
        switch (resultCode) {
            case 1:
                // Waits about 500 ms on a background thread. It then passes the returned extras to
                // the handler as what 0, where the address is added on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        Message message = new Message();
                        message.what = 0;
                        message.setData(data.getExtras());
                        handler.sendMessage(message);
                    }
                }).start();
                // Hidden at once, since a new row is on its way.
                emptyView.setEmptyViewGone();
                break;
            case 2:
                // Same delayed hand-off as case 1, sent as what 1 with the position to delete.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.setData(data.getExtras());
                        handler.sendMessage(message);
                    }
                }).start();
                break;
            case 3:
                // -1 means the position extra was absent, and then nothing changes.
                int p = data.getIntExtra("position", -1);
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                if (p != -1) {
                    // If the edited address is now the default, the previous default row is set to
                    // "0" and redrawn. If it is no longer default and was the marked row, selected
                    // is cleared to -1. In both cases the edited row then replaces its slot.
                    if (addressInfo.getIsDefault().equals("1")) {
                        if (addressAdapter.selected != -1) {
                            Log.i("test", "之前默认的是" + addressAdapter.selected);
                            AddressInfo temp = addressAdapter.getAddressInfoList().get(addressAdapter.selected);
                            temp.setIsDefault("0");
                            addressAdapter.getAddressInfoList().set(addressAdapter.selected, temp);
                            addressAdapter.notifyItemChanged(addressAdapter.selected);
                        }
                    } else if (addressInfo.getIsDefault().equals("0")) {
                        if (addressAdapter.selected == p) {
                            addressAdapter.selected = -1;
                        }
                    }
                    addressInfoList.set(p, addressInfo);
                    addressAdapter.setAddressInfoList(addressInfoList);
                    addressAdapter.notifyItemChanged(p);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_rl_back:
                Intent intent = new Intent();
                // The intent carries the marked address only when a row is marked and the list is
                // not empty. Result 999 is set either way.
                if (addressAdapter.selected != -1) {
                    if (addressInfoList.size() != 0) {
                        intent.putExtra("AddressInfo", addressInfoList.get(addressAdapter.selected));
                    }
                }
                setResult(999, intent);
                finish();
                break;
            case R.id.top_rl_right:
                intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("OpenType", "新建收货地址");
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the top back button. super is not called, so the finish() below is what
        // closes the screen.
        Intent intent = new Intent();
        if (addressAdapter.selected != -1) {
            if (addressInfoList.size() != 0) {
                intent.putExtra("AddressInfo", addressInfoList.get(addressAdapter.selected));
            }
        }
        setResult(999, intent);
        finish();
    }
}
