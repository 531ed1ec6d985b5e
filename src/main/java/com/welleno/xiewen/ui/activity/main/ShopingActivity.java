/*
 * Shows the signed-in user's shopping cart, lets the user select, change, delete and check out
 * items, and clears the list of invalid items. Each network request through NetworkUtils3 names a
 * reply code, and its answer comes back to the handler, which dispatches on msg.what. A cart reply
 * is flattened by cast() into two index-aligned lists: newList holds the raw shop and product
 * objects, and newList1 holds per-row ModelCartItemInfo state with magicType 0 for a shop header
 * and 1 for a product. The adapter's positions index both lists, so selection, deletion and
 * quantity code all work on newList1 by position. The total price and the select-all icon are
 * recomputed from newList1 after every change.
 */
package com.welleno.xiewen.ui.activity.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.GouWuCheInfo1;
import com.welleno.xiewen.bean.GouWuProductInfo1;
import com.welleno.xiewen.bean.UselessInfo;
import com.welleno.xiewen.bean.ecology.ModelCartItemInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.order.ConfirmOrderActivity;
import com.welleno.xiewen.ui.adapter.storedetail.GouWuCheAdapter1;
import com.welleno.xiewen.ui.adapter.storedetail.UselessAdapter1;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopingActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView goPay;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Shops as parsed from the server's "list" array; it is only read by cast() when rows are
     * rebuilt.
     */
    private List<GouWuCheInfo1> list = new ArrayList<>();
    /**
     * Each shop followed by its products, in server order; the adapter draws from this, and it
     * must stay the same length and order as newList1.
     */
    private List<Object> newList = new ArrayList<>();
    /**
     * Row state parallel to newList: shopSelect on headers, select, price and sumNum on products;
     * delData removes the same index from both lists to keep them aligned.
     */
    private List<ModelCartItemInfo> newList1 = new ArrayList<>();
    private GouWuCheAdapter1 adapter;
    private EmptyView emptyView;
    private RelativeLayout ef_shopping_ll_clear;
    /**
     * Reply codes passed with each request and read back as msg.what; delete uses the literal 44
     * and the invalid-item clear uses CLEAR_ALL.
     */
    private final int GOU_LIST_SUCCESS = 1;
    private final int ADD_SUCCESS = 3;
    private RecyclerView recyclerView2;
    private UselessAdapter1 uselessAdapter1;
    /**
     * Entries of the server's "uselessList", shown in the second RecyclerView; whether it is empty
     * decides the clear button's visibility.
     */
    private List<UselessInfo> list_useless = new ArrayList();
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private TextView mTv_totalMoney;
    private final int CLEAR_ALL = 999;
    private int mCount, mPosition;
    /**
     * New quantity sent with the last change_number request; the handler writes it into info only
     * when the server reports success.
     */
    public int quantity;
    private ModelCartItemInfo info;
    private TextView tv_all;
    private ImageView gouwuche_all;
    /**
     * Mirrors the select-all icon: true when checked. Each cart reload resets it to false.
     */
    private boolean isAll;
    /**
     * Registered in findViewByIDS and unregistered in onDestroy when set.
     */
    private MyReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping);
    }

    @Override
    protected void findViewByIDS() {
        // The receiver is registered before any view is looked up, so a close broadcast is
        // honoured as soon as the page is wired.
        registerPaySuccessReceiver();
        title = (TextView) findViewsById(R.id.top_tv_title);
        title.setText("购物车");
        goPay = (TextView) findViewsById(R.id.gouwuche_gotoPay);
        goPay.setOnClickListener(this);
        ef_shopping_ll_clear = (RelativeLayout) findViewById(R.id.ef_shopping_ll_clear);
        ef_shopping_ll_clear.setOnClickListener(this);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        gouwuche_all = (ImageView) findViewById(R.id.gouwuche_all);
        gouwuche_all.setOnClickListener(this);

        mTv_totalMoney = (TextView) findViewById(R.id.gouwuche_tv_heji);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.ef_shopping_recyclerview);
        recyclerView2 = (RecyclerView) findViewById(R.id.ef_shopping_recyclerview2);
        // 创建adapter。
        adapter = new GouWuCheAdapter1(this, newList,loginuser);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        uselessAdapter1 = new UselessAdapter1(this, list_useless);
        recyclerView2.setAdapter(uselessAdapter1);

        // RecyclerView的Item创建的时候回调这个方法。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                     int viewType) {
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                if (viewType == adapter.ITEM_CONTENT) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                            .setBackgroundDrawable(R.drawable.swipe_recycleview_background_red)//背景
                            .setText("删除") // 文字，还可以设置文字颜色，大小等。。
                            .setTextColor(Color.WHITE)
                            .setWidth(DensityUtils.dp2px(mContext, 60))//宽
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右边菜单。
                }
            }
        };

        // 设置监听器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // The single right-hand item is index 0, which menuItemClickListener treats as delete.
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        emptyView = new EmptyView(this);
        // The adapter reports changes here so the select-all icon follows the shop header flags.
        adapter.setResfreshListener(new GouWuCheAdapter1.OnResfreshListener() {
            @Override
            public void onResfresh(int type) {
                refreshSelectAllView();
            }
        });

        // type 0 is a click on a shop header; any other type is a click on a product row.
        adapter.setOnItemClickListen(new GouWuCheAdapter1.onItemClickListen() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Toggles the header and copies the new value to each product row below it until
                // the next non-product row. Example: rows [S0,P1,P2,S3,P4], clicking S0 sets P1
                // and P2 and stops at S3.
                if (type == 0) {
                    if (newList1.get(position).isShopSelect()) {
                        newList1.get(position).setShopSelect(false);
                        for (int i = position + 1; i < newList1.size(); i++) {
                            ModelCartItemInfo modelCartItemInfo = newList1.get(i);
                            if (1 == modelCartItemInfo.getMagicType()) {
                                modelCartItemInfo.setSelect(false);
                            } else {
                                break;
                            }
                        }
                    } else {
                        newList1.get(position).setShopSelect(true);
                        for (int i = position + 1; i < newList1.size(); i++) {
                            ModelCartItemInfo modelCartItemInfo = newList1.get(i);
                            if (1 == modelCartItemInfo.getMagicType()) {
                                modelCartItemInfo.setSelect(true);
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    //如果当前选择单个,如果已全选则取消全选//如果未全选则全选;(结果是每选择完向上循环,若最后一个是已选状态则设置店铺已选)
                    if (newList1.get(position).isSelect()) {
                        newList1.get(position).setSelect(false);
                        for (int i = position - 1; i >= 0; i--) {
                            ModelCartItemInfo modelCartItemInfo = newList1.get(i);
                            if (0 == modelCartItemInfo.getMagicType()) {
                                modelCartItemInfo.setShopSelect(false);
                                break;
                            }
                        }
                    } else {
                        // Selecting one product: walks upward noting any unselected product, then
                        // at the header decides the shop flag, checking the rows below only if all
                        // rows above were selected.
                        newList1.get(position).setSelect(true);
                        boolean isAllSelect = true;
                        //单个已选,向上循环,如果已经是最上层则判断向下循环,若向下循环已经全选则设置店铺状态为已选;否则设置店铺为未选
                        int i;
                        // Example: rows [S0,P1,P2,P3], P2 clicked with P1 selected: the walk
                        // reaches S0 with isAllSelect true, then scans P3; if P3 is unselected S0
                        // is cleared, if selected the loop ends and S0 stays set.
                        for (i = position - 1; i >= 0; i--) {
                            ModelCartItemInfo modelCartItemInfo = newList1.get(i);
                            if (1 == modelCartItemInfo.getMagicType()) {
                                if (!modelCartItemInfo.isSelect()) {
                                    isAllSelect = false;
                                }
                            } else {
                                // Set provisionally; the downward scan clears it again when a
                                // product below is unselected.
                                newList1.get(i).setShopSelect(true);
                                if (isAllSelect) {
                                    //判断下面
                                    for (int j = position + 1; j < newList1.size(); j++) {
                                        ModelCartItemInfo modelCartItemInfo1 = newList1.get(j);
                                        if (1 == modelCartItemInfo1.getMagicType()) {
                                            if (modelCartItemInfo1.isSelect()) {
                                                continue;
                                            } else {
                                                newList1.get(i).setShopSelect(false);
                                                break;
                                            }
                                        } else {
                                            newList1.get(i).setShopSelect(true);
                                            break;
                                        }
                                    }
                                } else {
                                    newList1.get(i).setShopSelect(false);
                                }
                                break;
                            }
                        }

                    }
                }
                // The header and several product rows may have changed, so the total is recomputed
                // and the whole list redrawn.
                getTotalMoney();
                adapter.notifyDataSetChanged();
            }
        });
        //数量加减
        adapter.setOnEditClickListener(new GouWuCheAdapter1.OnEditClickListener() {
            @Override
            public void onEditClick(int position, String cartid, int count, int type, EditText editText, String counts) {
                mCount = count;
                mPosition = position;
                // counts is the row's current quantity as text; Integer.parseInt throws
                // NumberFormatException if it is not a whole number.
                quantity = Integer.parseInt(counts);
                info = newList1.get(position);
                // type -1 sends quantity minus one and type 1 sends quantity plus one, both with
                // reply code ADD_SUCCESS; other types send nothing. Example: counts "3" with type
                // 1 requests 4.
                if (type == -1) {
                    Log.e("dev","position222="+position+"===count=="+counts);
                    quantity--;
                    NetworkUtils3.change_number(ShopingActivity.this, loginuser.getId(), loginuser.getToken(),info.getId(), quantity+"", ADD_SUCCESS, handler);
                } else if (type == 1) {
                    Log.e("dev","position333="+position+"===count=="+counts);
                    quantity++;
                    NetworkUtils3.change_number(ShopingActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(),quantity+"", ADD_SUCCESS, handler);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched on every resume, so returning from order confirmation or another
        // page shows the server's current state.
        initData();

    }

    /**
     * The reply arrives in the handler as GOU_LIST_SUCCESS.
     */
    private void initData() {
        NetworkUtils3.cart_list(this, loginuser.getId(), loginuser.getToken(), GOU_LIST_SUCCESS, handler);
    }

    /**
     * Shows the empty hint only when both the cart and the invalid list are empty; the clear
     * button is visible only when invalid items exist. Example: 2 shops and 0 invalid items hides
     * the hint and the button.
     */
    private void changeData() {
        if (list.size() == 0 && list_useless.size() == 0) {
            emptyView.setNotify("快点购物吧~~");
            ef_shopping_ll_clear.setVisibility(View.GONE);
        } else {
            emptyView.setEmptyViewGone();
            if (list_useless.size() == 0) {
                ef_shopping_ll_clear.setVisibility(View.GONE);
            } else {
                ef_shopping_ll_clear.setVisibility(View.VISIBLE);
            }
        }
    }

    private int delposition;
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The swipe menu is closed before handling so the row is back in place when the list
            // changes.
            closeable.smoothCloseMenu();
            // 左侧还是右侧菜单：-1 为右侧，1 为左侧
            if (direction == -1) {
                if (menuPosition == 0) {
                    // Stored because deletion is finished later by delData, called from the
                    // handler's case 44 after the server confirms.
                    delposition = adapterPosition;
                    Log.e("Id===", String.valueOf(newList1.get(adapterPosition).getId()));
                    NetworkUtils3.remove_from_cart(ShopingActivity.this, loginuser.getId(), loginuser.getToken(), newList1.get(adapterPosition).getId(), 44, handler);
                }

            } else if (direction == 1) {
                // The creator adds no left-side items, so this branch only shows a position toast.
                Toast.makeText(mContext, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Removes the confirmed row from both lists, and also removes its shop header when the row had
     * no product neighbour above or below. Example: rows [S0,P1,S2,P3] with delposition 1: index 0
     * and index 2 are not products, so P1 and then S0 are removed, leaving [S2,P3]. Reading
     * delposition - 1 needs delposition of at least 1, which holds for product rows built by cast
     * because a header precedes them.
     */
    private void delData() {
        boolean isDeleteAll=true;
        if (1 == newList1.get(delposition - 1).getMagicType()) {
            isDeleteAll = false;
        }
        // The last row has no next row, so the bound check comes first.
        if (delposition < newList1.size() - 1 && 1 == newList1.get(delposition + 1).getMagicType()) {
            isDeleteAll = false;
        }
        // Both lists drop the same index so positions keep matching between newList and newList1.
        newList1.remove(delposition);
        newList.remove(delposition);
        adapter.addList(newList, newList1);
        adapter.notifyDataSetChanged();
        if (isDeleteAll) {
            newList1.remove(delposition - 1);
            newList.remove(delposition - 1);
            adapter.addList(newList, newList1);
            adapter.notifyDataSetChanged();
        }
        // Uses newList1 and list_useless here, since list still holds the last server copy.
        if(newList1.size()==0&&list_useless.size()==0){
            emptyView.setNotify("快点购物吧~~");
        }else {
            emptyView.setEmptyViewGone();
        }
        getTotalMoney();
    }


    /**
     * Counts shop objects in newList and headers flagged shopSelect in newList1; equal counts
     * check the select-all icon. Example: 2 shops with 1 flagged leaves it unchecked; with no
     * shops both counts are 0 and it is checked.
     */
    private void refreshSelectAllView() {
        List<ModelCartItemInfo> list3 = new ArrayList<>();
        List<GouWuCheInfo1> list1 = new ArrayList<>();
        for (int i = 0; i < newList.size(); i++) {
            if (newList.get(i) instanceof GouWuCheInfo1) {
                list1.add((GouWuCheInfo1) newList.get(i));
            }
        }
        for (int i = 0; i < newList1.size(); i++) {
            ModelCartItemInfo modelCartItemInfo = newList1.get(i);
            if (modelCartItemInfo.isShopSelect()) {
                list3.add(modelCartItemInfo);
            }
        }
        if (list3.size() == list1.size()) {
            gouwuche_all.setImageResource(R.drawable.gx_icon3_03);
            isAll = true;

        } else {
            gouwuche_all.setImageResource(R.drawable.gx_icon2_03);
            isAll = false;
        }
    }

    /**
     * 将店铺及其商品展开为列表
     */
    private void cast() {
        // Both lists are cleared first, so every cart reply replaces the rows and resets selection
        // to the new objects' defaults.
        newList.clear();
        newList1.clear();
        for (int i = 0; i < list.size(); i++) {
            newList.add(list.get(i));
            for (int j = 0; j < list.get(i).getProducts().size(); j++) {
                GouWuProductInfo1 g = list.get(i).getProducts().get(j);
                newList.add(g);
            }
        }
        // Second pass builds newList1 at the same indexes as newList: each shop object is added as
        // its own row, and each product is copied into a new ModelCartItemInfo marked magicType 1.
        for (int i = 0; i < newList.size(); i++) {
            ModelCartItemInfo modelCartItemInfo = new ModelCartItemInfo();
            if (newList.get(i) instanceof GouWuCheInfo1) {
                GouWuCheInfo1 gouWuCheInfo1 = (GouWuCheInfo1) newList.get(i);
                modelCartItemInfo.setSignPic(gouWuCheInfo1.getSignPic());
                modelCartItemInfo.setId(gouWuCheInfo1.getId());
                modelCartItemInfo.setName(gouWuCheInfo1.getName());
                modelCartItemInfo.setMagicType(0);
                newList1.add(gouWuCheInfo1);
            } else {
                GouWuProductInfo1 gouWuProductInfo1 = (GouWuProductInfo1) newList.get(i);
                modelCartItemInfo.setSumNum(gouWuProductInfo1.getSumNum());
                modelCartItemInfo.setBulkMinBuy(gouWuProductInfo1.getBulkMinBuy());
                modelCartItemInfo.setBulkPrice(gouWuProductInfo1.getBulkPrice());
                modelCartItemInfo.setBulkQuantity(gouWuProductInfo1.getBulkQuantity());
                modelCartItemInfo.setCraftPrice(gouWuProductInfo1.getCraftPrice());
                modelCartItemInfo.setCraftQuantity(gouWuProductInfo1.getCraftQuantity());
                modelCartItemInfo.setDisplayPrice(gouWuProductInfo1.getDisplayPrice());
                modelCartItemInfo.setId(gouWuProductInfo1.getId());
                modelCartItemInfo.setIsNegotiable(gouWuProductInfo1.getIsNegotiable());
                modelCartItemInfo.setLimitBuy(gouWuProductInfo1.getLimitBuy());
                modelCartItemInfo.setProductId(gouWuProductInfo1.getProductId());
                modelCartItemInfo.setProductName(gouWuProductInfo1.getProductName());
                modelCartItemInfo.setProductPic(gouWuProductInfo1.getProductPic());
                modelCartItemInfo.setSampleMaxBuy(gouWuProductInfo1.getSampleMaxBuy());
                modelCartItemInfo.setSampleMinBuy(gouWuProductInfo1.getSampleMinBuy());
                modelCartItemInfo.setSamplePrice(gouWuProductInfo1.getSamplePrice());
                modelCartItemInfo.setSpecNames(gouWuProductInfo1.getSpecNames());
                modelCartItemInfo.setStoreId(gouWuProductInfo1.getStoreId());
                modelCartItemInfo.setSumNum(gouWuProductInfo1.getSumNum());
                modelCartItemInfo.setType(gouWuProductInfo1.getType());
                modelCartItemInfo.setTypeStr(gouWuProductInfo1.getTypeStr());
                modelCartItemInfo.setMagicType(1);
                newList1.add(modelCartItemInfo);
            }
        }
    }

    private double mTotalPrice1;

    /**
     * Sums displayPrice times sumNum over rows whose select flag is set, formatted to two
     * decimals. Example: 12.5 x 3 plus 4 x 2 gives 45.5, shown as "合计：￥45.50".
     */
    public void getTotalMoney() {
        double mTotalPrice = 0.0;
        mTotalPrice1 = 0.0;
        for (int i = 0; i < newList1.size(); i++) {
            if (newList1.get(i).isSelect()) {
                mTotalPrice += newList1.get(i).getDisplayPrice() * newList1.get(i).getSumNum();
            }
        }
        // Keeps the latest total in a field as well as showing it.
        mTotalPrice1 = mTotalPrice;
        mTv_totalMoney.setText("合计：￥"+decimalFormat.format(mTotalPrice));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gouwuche_gotoPay:


                // Checkout needs at least one selected product; an empty id string shows a toast
                // instead. The ids go to ConfirmOrderActivity with fromType 1 and request code
                // 0x41.
                String id = getIds();
                if(!id.equals("")){
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, 0x41);
                }else{
                    ToastUtils.shortToast(this,"快点去买点什么吧~~");
                }

                break;
            case R.id.ef_shopping_ll_clear:
                clearDialog();
                break;
            case R.id.gouwuche_all:
            case R.id.tv_all:
                // Select-all flips isAll and sets headers through shopSelect and products through
                // select, so the total then covers every product row or none.
                if (!isAll) {
                    gouwuche_all.setImageResource(R.drawable.gx_icon3_03);
                    isAll = true;
                    for (int i = 0; i < newList1.size(); i++) {
                        if (0 == newList1.get(i).getMagicType()) {
                            newList1.get(i).setShopSelect(true);
                        } else {
                            newList1.get(i).setSelect(true);
                        }
                    }
                } else {
                    gouwuche_all.setImageResource(R.drawable.gx_icon2_03);
                    isAll = false;
                    for (int i = 0; i < newList1.size(); i++) {
                        if (0 == newList1.get(i).getMagicType()) {
                            newList1.get(i).setShopSelect(false);
                        } else {
                            newList1.get(i).setSelect(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                getTotalMoney();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy may run without findViewByIDS having registered the receiver.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }
    /**
     * Any broadcast with this action closes the cart page through MyReceiver.
     */
    private void registerPaySuccessReceiver(){
        //创建接收者
                IntentFilter i=new IntentFilter();
                i.addAction("com.welleno.xiewen");
                receiver=new MyReceiver();
                registerReceiver(receiver,i);
            }
    // 收到广播后关闭本页面
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("dev","购物车页面");
            finish();
        }
    }
    /*
     * 获取选中商品的id
     */
    private String getIds() {
        List<Integer> id = new ArrayList<>();
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < newList1.size(); i++) {
            ModelCartItemInfo modelCartItemInfo = newList1.get(i);

            if (1 == modelCartItemInfo.getMagicType() && modelCartItemInfo.isSelect()) {
                id.add(Integer.parseInt(modelCartItemInfo.getId()));
            }
        }
        for (int i = 0; i < id.size(); i++) {
            if (i != id.size() - 1) {
                buffer.append(id.get(i) + ",");
            } else {
                buffer.append(id.get(i));
            }
        }

        return String.valueOf(buffer);
    }

    /**
     * Every reply carries its JSON text under "result" in the message data; it is parsed once
     * before dispatching on the reply code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case GOU_LIST_SUCCESS:
                    // Missing arrays are replaced by empty lists so cast() and the adapters get a
                    // list to work on.
                    List<GouWuCheInfo1> infoList = JSONArray.parseArray(jsonObject.getString("list"), GouWuCheInfo1.class);
                    List<UselessInfo> uselessInfos = JSONArray.parseArray(jsonObject.getString("uselessList"), UselessInfo.class);
                    if (infoList == null) {
                        infoList = new ArrayList<>();
                    }
                    if (uselessInfos == null) {
                        uselessInfos = new ArrayList<>();
                    }
                    if (infoList == null && infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // The old contents are replaced rather than appended, so repeated resumes
                        // do not duplicate rows.
                        list_useless.clear();
                        list.clear();
                        list_useless.addAll(uselessInfos);
                        list.addAll(infoList);
                        isRequestData = true;
                    }
                    // After rebuilding, the select-all icon is reset to unchecked and the total
                    // recomputed before the adapters get the new rows.
                    cast();
                    gouwuche_all.setImageResource(R.drawable.gx_icon2_03);
                    isAll = false;
                    getTotalMoney();
                    adapter.addList(newList, newList1);
                    uselessAdapter1.addList(list_useless);
                    changeData();
                    break;
                case ADD_SUCCESS:
                    // On success the stored quantity is written into the tapped row and the total
                    // recomputed; on failure the server's "info" text is shown and the row keeps
                    // its old count.
                    boolean success = jsonObject.getBoolean("success");
                    Log.e("success",""+success);
                    if (success) {
                        info.setSumNum(quantity);
                        adapter.notifyDataSetChanged();
                        getTotalMoney();
                    } else {
                        ToastUtils.shortToast(ShopingActivity.this, jsonObject.getString("info"));
                    }
                    break;
                // Delete reply: the local rows are removed only when the server reports success.
                case 44:
                    boolean success4 = jsonObject.getBoolean("success");
                    if (success4) {
                        delData();
                        ToastUtils.shortToast(mContext, "删除成功");
                    } else {
                        ToastUtils.shortToast(mContext, "删除失败");
                    }
                    break;
                case CLEAR_ALL:
                    Log.e("dev", "CLEAR_ALL====" + result);
                    // Success is judged by the "info" text equal to "操作成功"; the cart is then
                    // reloaded rather than edited locally.
                    if (jsonObject.getString("info").equals("操作成功")) {
                        initData();
                        ToastUtils.shortToast(ShopingActivity.this, jsonObject.getString("info"));
                    } else {
                        ToastUtils.shortToast(ShopingActivity.this, jsonObject.getString("info"));
                    }
                    break;
            }
        }
    };

    /**
     * 清空失效宝贝
     */
    private void clearDialog() {
        // Builds a centred confirm dialog; only the confirm button sends clearAll, whose reply
        // returns as CLEAR_ALL, while cancel just dismisses it.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        LinearLayout content = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        dialog.setCancelable(true);
        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);//取消
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);//确定
        TextView title = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        title.setText("确定清空失效宝贝吗？");
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the request, and the list refreshes through
                // initData once the reply reports success.
                NetworkUtils3.clearAll(mContext, loginuser.getId(), loginuser.getToken(), CLEAR_ALL, handler);
            }
        });
    }
}
