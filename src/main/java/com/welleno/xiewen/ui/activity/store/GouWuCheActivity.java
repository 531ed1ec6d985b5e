/*
 * Shows the user's cart as shops with their products, plus a list of expired items. The user can
 * tick items, change quantities, delete one item, clear the expired ones and go to order
 * confirmation. Each server call goes through NetworkUtils3 with a request code and the shared
 * handler, whose handleMessage parses the reply's JSON and branches on that code. Tick state lives
 * in the adapter's per-shop and per-product maps, which caculterPrice and getIds read. A quantity
 * change locks the row's plus and minus buttons until its reply arrives, and a successful one
 * reloads the cart.
 */
package com.welleno.xiewen.ui.activity.store;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.GouWuCheInfo;
import com.welleno.xiewen.bean.GouWuProductInfo;
import com.welleno.xiewen.bean.UselessInfo;
import com.welleno.xiewen.listener.OnItemTouchListener;
import com.welleno.xiewen.listener.OnSelectAllClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.order.ConfirmOrderActivity;
import com.welleno.xiewen.ui.adapter.storedetail.GouWuCheAdapter;
import com.welleno.xiewen.ui.adapter.storedetail.UselessAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks itself for the header select-all icon, the checkout button and the clear-expired
 * button. Row events arrive through onItemTouchListener, and shop ticks through the listener set
 * in bind.
 */
public class GouWuCheActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView,useless_recycler;//显示商品列表
    private GouWuCheAdapter adapter;
    private UselessAdapter uselessAdapter;
    private RelativeLayout relative_clear;
    private TextView goPay, allPrice,title;//去结算,合计金额
    /**
     * add and jian hold the plus and minus buttons of the row last changed, so the handler can
     * unlock them when the quantity reply comes back.
     */
    private ImageView allSelect, add,jian;//全选
    private RoundTextView detele;//删除
    private EmptyView emptyView;
    private EditText count;//商品数量
    /**
     * Count shown in the row before the latest plus or minus tap; the ADD_SUCCESS branch writes it
     * back into count when the server refuses the change.
     */
    private int intCount;
    private MyReceiver receiver;
    /**
     * Set from the list reply: true when its list field parsed to a list, false otherwise.
     */
    private boolean isRequestData = true;
    private List<UselessInfo> list_useless=new ArrayList<>();
    /**
     * parentPos and select hold the shop and product index of the pending single-item delete;
     * onRightMenuClick sets them before sending, and the DELETE_SUCCESS branch removes that entry.
     */
    private int parentPos;
    private int select;
    private int perCount;

    @Override
    protected void findViewByIDS() {
        // Registering the same subscriber twice makes EventBus throw, so registration is skipped
        // when already present; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        relative_clear = (RelativeLayout) findViewById(R.id.relative_clear);
        goPay = (TextView) findViewsById(R.id.gouwuche_gotoPay);
        allSelect = (ImageView) findViewsById(R.id.gouwuche_all);
        allPrice = (TextView) findViewsById(R.id.gouwuche_tv_heji);
        detele = (RoundTextView) findViewsById(R.id.gouwuche_rtv_delete);
        title = (TextView) findViewsById(R.id.top_tv_title);
        emptyView = new EmptyView(this);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        useless_recycler = (RecyclerView) findViewsById(R.id.useless_recycler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouwuche);
        // Any broadcast with action "com.welleno.xiewen" closes this screen. The receiver is
        // unregistered in onDestroy.
        IntentFilter i = new IntentFilter();
        i.addAction("com.welleno.xiewen");
        receiver = new MyReceiver();
        registerReceiver(receiver, i);
        initData();
        bind();
    }

    /**
     * These are the request codes matched against msg.what in the handler.
     */
    private final int GOU_LIST_SUCCESS  = 1;
    private final int DELETE_SUCCESS = 2;
    private final int ADD_SUCCESS = 3;
    private final int CLEAR_ALL = 999;
    private final int SHIXIAO_SUCCESS = 3;

    private void bind() {
        detele.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        title.setText("购物车");
        // list is declared further down, but field initializers run when the activity is
        // constructed, before onCreate, so it is already a non-null empty list here. It is later
        // cleared and refilled in place, never reassigned.
        adapter = new GouWuCheAdapter(this, list, onItemTouchListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        decoration.setDivider(R.drawable.divider_shape_gouwuche);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        //失效
        uselessAdapter=new UselessAdapter(this,list_useless);
        useless_recycler.setLayoutManager(new LinearLayoutManager(this));
        useless_recycler.setItemAnimator(new DefaultItemAnimator());
        useless_recycler.setAdapter(uselessAdapter);
        //去结算
        goPay.setOnClickListener(this);

        //店铺下商品全选
        adapter.setOnItemClickListener(new OnSelectAllClickListener() {
            @Override
            public void onItemClick(ImageView select, int position) {
                // Flips the shop's flag in adapter.map and copies the new value to every product
                // flag of that shop, so ticking a shop ticks all its products. The row icon is set
                // at once, then the adapter refreshes and setAllCoose updates the header.
                if (adapter.map.get(position)) {
                    select.setImageResource(R.drawable.gx_icon2_03);
                    adapter.map.put(position, false);
                    for (int i = 0; i < list.get(position).getProducts().size(); i++) {
                        adapter.list_adapter.get(position).map.put(i, false);
                    }
                } else {
                    select.setImageResource(R.drawable.gx_icon3_03);
                    adapter.map.put(position, true);
                    for (int i = 0; i < list.get(position).getProducts().size(); i++) {
                        adapter.list_adapter.get(position).map.put(i, true);
                    }
                }
                adapter.list_adapter.clear();
                adapter.notifyDataSetChanged();
                setAllCoose();
            }
        });
    }
    /**
     * Keeps the header select-all icon in step with the shop flags: it turns on only when every
     * shop is ticked and off only when none is. With three shops of which two are ticked, neither
     * branch runs and the icon keeps its state. With no shops, both counts are zero and equal the
     * size, so the first branch turns it on.
     */
    public void setAllCoose(){
        int allTrue = 0, allFalse = 0;
        for (int i = 0; i < adapter.map.size(); i++) {
            if (adapter.map.get(i)) {
                allTrue++;
            } else {
                allFalse++;
            }
        }
        if (allTrue == adapter.map.size()) {
            setAllChoose(true);
        } else if (allFalse == adapter.map.size()) {
            setAllChoose(false);
        }
    }
//点击加减按钮的时候变不可点
    public void clockNum(ImageView add,ImageView reduce){
                add.setClickable(false);
                reduce.setClickable(false);
    }
    //恢复点击加减按钮的时候
    public void unClockNum(ImageView add,ImageView reduce){
        add.setClickable(true);
        reduce.setClickable(true);
    }
    /**
     * Receives row events from GouWuCheAdapter: quantity edits, taps, right-menu delete, ticks and
     * plus or minus taps.
     */
    private OnItemTouchListener onItemTouchListener=new OnItemTouchListener() {

	@Override
        public void onEditNum(int parentPos, int position, EditText editText, ImageView add, ImageView reduce,
				String count) {
        // Stores the row's controls so the handler can unlock and restore them. The listeners
        // added below only log, and the editor-action listener returns false, so the keyboard
        // action still gets its default handling.
        GouWuCheActivity.this.add=add;
        GouWuCheActivity.this.jian=reduce;
        GouWuCheActivity.this.count=editText;
        final GouWuProductInfo info = list.get(parentPos).getProducts().get(position);
        editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("dev", "666666");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e("dev", "00000000000000000");
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("dev", "parentPos==" + parentPos + "===position==" + position);
				Log.e("dev", "editText=" + editText.getText().toString());
				Integer.valueOf(count);
			}

		});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	Log.e("dev", "33333333333333");
            	Log.e("dev", "editText=" + editText.getText().toString());
                return false;
            }
        });
    }

	@Override
	public void onItemClick(int parentPos, int position) {
		ToastUtils.shortToast(GouWuCheActivity.this,"商品"+position);
	}

	@Override
	public void onRightMenuClick(int parentPos, int position) {
        // The indices are saved first because the reply carries only the request code;
        // DELETE_SUCCESS reads them to know which entry to drop.
        GouWuCheActivity.this.parentPos=parentPos;
        select=position;
		NetworkUtils3.remove_from_cart(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), list.get(parentPos).getProducts().get(position).getId(), DELETE_SUCCESS, handler);;
	}

	@Override
	public void onSelect(int parentPos, int position, ImageView choose, Map<Integer, Boolean> map, EditText editText,String count) {
		GouWuProductInfo info = list.get(parentPos).getProducts().get(position);
        int curCount = Integer.valueOf(count);
		// Toggles the product's flag in its shop's map and its icon; ticking also calls
		// setImageChoose with 1 for the shop.
		if (!adapter.list_adapter.get(parentPos).map.get(position)) {//未选中
			choose.setImageResource(R.drawable.gx_icon3_03);//选中
			adapter.list_adapter.get(parentPos).map.put(position, true);
			adapter.setImageChoose(parentPos,1);
		} else {
			choose.setImageResource(R.drawable.gx_icon2_03);//未选中
			adapter.list_adapter.get(parentPos).map.put(position, false);
		}
		//判断该list下面的商品是否全选
		int allTrue=0,allFalse=0;
		// Counts ticked and unticked products of the shop. If all are ticked, the shop gets
		// setImageChoose 3; if the unticked count equals the size of the map passed in by the
		// adapter, it gets 2; a mix leaves the shop's icon alone.
		for(int i=0;i<adapter.list_adapter.get(parentPos).map.size();i++){
			if(adapter.list_adapter.get(parentPos).map.get(i)){
				allTrue++;
			}else{
				allFalse++;
			}
		}
		if(allTrue==adapter.list_adapter.get(parentPos).map.size()){//全选
			adapter.setImageChoose(parentPos,3);
		}else if(allFalse==map.size()){//全不选
			adapter.setImageChoose(parentPos,2);
		}
		// The header icon and the total are both refreshed after every tick, since either may
		// change.
		setAllCoose();
		caculterPrice();
	}

	// Adding works on the typed count plus one. intCount keeps the count from before the tap so a
	// refused change can be put back. For type 0 with no purchase limit, the new count may not
	// pass craftQuantity. With craftQuantity 5 and 5 shown, 6 is clamped to 5, a toast is shown
	// and nothing is sent. All other paths update the field first, then lock the buttons and send.
	@Override
	public void onProductAdd(int parentPos, int position, EditText editText, String count, ImageView add, ImageView reduce) {
        GouWuCheActivity.this.add=add;
        GouWuCheActivity.this.jian=reduce;
        GouWuCheActivity.this.count=editText;
		GouWuProductInfo info = list.get(parentPos).getProducts().get(position);
        int curCount = Integer.valueOf(count);
        intCount= Integer.valueOf(count);
        curCount++;
		// For types 1 and 2 every branch sends the new count; a refusal comes back as success
		// false and the handler restores intCount. A type outside 0 to 2 sends nothing, though the
		// row's controls and intCount are still stored.
		switch (list.get(parentPos).getProducts().get(position).getType()) {
		case 0:/***普通***/
			if (info.getLimitBuy() == 0) {//加一件判断当前商品可以买的是否有库存，有就请求
				if (curCount>info.getCraftQuantity()) {
					editText.setText(info.getCraftQuantity() + "");
					ToastUtils.shortToast(GouWuCheActivity.this, "小样库存量只有" + info.getCraftQuantity());
				} else {
					editText.setText(curCount+"");
					clockNum(add,reduce);
                    NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(),  info.getId(), curCount+"", ADD_SUCCESS, handler);
				}
			}else {
				editText.setText(curCount + "");
				clockNum(add,reduce);
				NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(),  info.getId(), curCount+"", ADD_SUCCESS, handler);
			}

			break;
		case 1:/***小样***/
			if (info.getSampleMaxBuy() == 0) {
				editText.setText(curCount + "");
				clockNum(add,reduce);
				NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
			}else {
				editText.setText(curCount + "");
				clockNum(add,reduce);
				NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
			}
			break;
		case 2:/***库存商品***/
			editText.setText(curCount+"");
			clockNum(add,reduce);
			NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(),  info.getId(), curCount+"", ADD_SUCCESS, handler);
			break;
		}
	}

	// Mirrors onProductAdd with the typed count minus one and a lower bound per type: 1 for type
	// 0, sampleMinBuy for type 1 and bulkMinBuy for type 2, where a bound of 0 means 1. A value
	// under the bound is clamped, shown with a toast and not sent. Otherwise the field is updated,
	// the buttons are locked and the count is sent under ADD_SUCCESS, so plus and minus share one
	// reply branch.
	@Override
	public void onProductReduce(int parentPos, int position, EditText editText, String count, ImageView add, ImageView reduce) {
        GouWuCheActivity.this.add=add;
        GouWuCheActivity.this.jian=reduce;
        GouWuCheActivity.this.count=editText;
        final GouWuProductInfo info = list.get(parentPos).getProducts().get(position);
        int curCount = Integer.valueOf(count);
        intCount= Integer.valueOf(count);
        curCount--;
		switch (list.get(parentPos).getProducts().get(position).getType()) {
		case 0:/***普通***/
            // Both limitBuy branches use the same bound of 1 and differ only in the toast text.
            if (info.getLimitBuy() == 0) {
				if (curCount < 1) {
					curCount = 1;
					editText.setText(curCount + "");
					ToastUtils.shortToast(GouWuCheActivity.this, "商品至少购买1件");
				} else {
					editText.setText(curCount + "");
					clockNum(add,reduce);
					NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
				}
			}else {
				if (curCount < 1) {
					curCount = 1;
					editText.setText(curCount + "");
					ToastUtils.shortToast(GouWuCheActivity.this, "可购买数量至少为1");
				} else {
					editText.setText(curCount + "");
					clockNum(add,reduce);
					NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
				}
			}

			break;
		case 1:/***小样***/
				if (info.getSampleMinBuy() == 0) {
					if (curCount < 1) {
						curCount = 1;
						editText.setText(curCount + "");
						ToastUtils.shortToast(GouWuCheActivity.this, "商品至少购买1件");
					} else {
						editText.setText(curCount + "");
						clockNum(add,reduce);
						NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
					}
				}else {
					// Example: with sampleMinBuy 3 and 3 shown, the new count 2 is clamped back to
					// 3 with a toast and no request; with 4 shown, 3 is sent.
					if (curCount < info.getSampleMinBuy()) {
						curCount = info.getSampleMinBuy();
						editText.setText(curCount + "");
						ToastUtils.shortToast(GouWuCheActivity.this, "可购买数量至少为" + curCount);
					} else {
						editText.setText(curCount + "");
						clockNum(add,reduce);
						NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
					}
				}

			break;
		case 2:/***库存商品***/
            // bulkMinBuy works like sampleMinBuy above, with 0 falling back to a bound of 1.
            if (info.getBulkMinBuy() == 0) {
                if (curCount < 1) {
                    curCount = 1;
                    editText.setText(curCount + "");
                    ToastUtils.shortToast(GouWuCheActivity.this, "商品至少购买1件");
                } else {
                    editText.setText(curCount + "");
                    clockNum(add,reduce);
                    NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
                }
            }else {
                if (curCount < info.getBulkMinBuy()) {
                    curCount = info.getBulkMinBuy();
                    editText.setText(curCount + "");
                    ToastUtils.shortToast(GouWuCheActivity.this, "可购买数量至少为" + curCount);
                } else {
                    editText.setText(curCount + "");
                    clockNum(add,reduce);
                    NetworkUtils3.change_number(GouWuCheActivity.this, loginuser.getId(), loginuser.getToken(), info.getId(), curCount + "", ADD_SUCCESS, handler);
                }
			}
			break;
		}
	}
};


    /**
     * 计算价格
     */

    public void caculterPrice() {
        // Sums sumNum times displayPrice over every ticked product of every shop, reading the flag
        // from the shop's map in adapter.list_adapter; a missing flag counts as unticked. Ticked
        // rows of 2 at 9.5 and 1 at 3.0 give 22.0, shown as 合计:¥ 22.00.
        double price = 0;
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getProducts().size(); j++) {
                    if (adapter.list_adapter.get(i).map.get(j)!=null&&adapter.list_adapter.get(i).map.get(j)) {
                        GouWuProductInfo productInfo = list.get(i).getProducts().get(j);
					price += productInfo.getSumNum() * productInfo.getDisplayPrice();
				}
			}
		}
        DecimalFormat df = new DecimalFormat("#.00");
        allPrice.setText("合计:¥ " + df.format(price));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loads the whole cart, with the reply arriving at GOU_LIST_SUCCESS. onCreate and onResume
        // both call this, and it is called again after a successful quantity change and after
        // clearing expired items.
        NetworkUtils3.cart_list(this, loginuser.getId(), loginuser.getToken(), GOU_LIST_SUCCESS, handler);
    }

    /**
     * Created on the main thread along with the activity, so with the no-argument constructor its
     * messages are handled on the main thread and may touch views. Every branch expects the reply
     * text under the bundle key result and parses it as a JSON object before switching.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case GOU_LIST_SUCCESS:
                    Log.e("购物车", result);
                    // The cart's shops come from the list field and the expired items from
                    // uselessList.
                    List<GouWuCheInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), GouWuCheInfo.class);
                    List<UselessInfo> uselessInfos=JSONArray.parseArray(jsonObject.getString("uselessList"), UselessInfo.class);

                    // Both lists are replaced only when list parsed; otherwise the old contents
                    // stay and only isRequestData drops to false. changeData runs either way.
                    if (infoList != null) {
                        list_useless.clear();
                        list.clear();
                        list_useless.addAll(uselessInfos);
                        list.addAll(infoList);
                        isRequestData = true;
                    } else {
                        isRequestData = false;
                    }
                    changeData();
                    break;
                case ADD_SUCCESS://加减减
                    Log.e("加减", result);
                    // Unlocks the buttons stored by the last plus or minus tap before looking at
                    // the outcome, so a failure does not leave the row locked.
                    unClockNum(add,jian);
					boolean success = jsonObject.getBoolean("success");
					Log.e("success", success + "");
                    // On success the total is recomputed from the current ticks and the cart is
                    // reloaded; that reload's reply then sets the total text to 0.00 in
                    // changeData.
                    if (success) {
						caculterPrice();
                        initData();
					} else {
						// A refusal puts back the count from before the tap, then shows the
						// server's info text, or a fallback message when info is empty.
						count.setText(intCount + "");
						if (StringUtils.isEmpty(jsonObject.getString("info"))) {
							ToastUtils.shortToast(GouWuCheActivity.this, "网络错误，请稍后重试");
						} else {
							ToastUtils.shortToast(GouWuCheActivity.this, jsonObject.getString("info"));
						}

					}
                    break;
                case DELETE_SUCCESS:
                    Log.e("删除购物车商品", result);
                    boolean deleted = jsonObject.getBoolean("success");
                    if (deleted) {
                        // Drops the product at select from the shop at parentPos, and drops the
                        // shop itself once its last product is gone, then rebuilds the adapter's
                        // data from list.
                        list.get(parentPos).getProducts().remove(select);
                        if(list.get(parentPos).getProducts().size()==0){
                            list.remove(parentPos);
                        }
                        adapter.list_adapter.clear();
                        adapter.addList(list);
                        ToastUtils.shortToast(GouWuCheActivity.this, "删除成功");
                        // The total text is reset to 0.00 rather than recomputed, and the empty
                        // view shows only when both the cart and the expired list are empty.
                        allPrice.setText("合计:¥ 0.00");
                        if (list.size() == 0&&list_useless.size()==0) {
                            emptyView.setNotify("快点购物吧~~");
                        } else {
                            emptyView.setEmptyViewGone();
                        }
                    } else {
                        ToastUtils.shortToast(GouWuCheActivity.this, "删除失败");
                    }
                    break;
                case CLEAR_ALL:
                    Log.e("dev", "CLEAR_ALL====" + result);
                    // Success is recognised by the exact info text. That text is shown either way,
                    // and only a match reloads the cart.
                    if (jsonObject.getString("info").equals("操作成功")) {
                        initData();
                        ToastUtils.shortToast(GouWuCheActivity.this, jsonObject.getString("info"));
                    } else {
                        ToastUtils.shortToast(GouWuCheActivity.this, jsonObject.getString("info"));
                    }
                    break;
				case 100:
					// Replies under code 100 only produce a message when success is false: the
					// info text, or a fallback when it is empty.
					if (!jsonObject.getBoolean("success")) {
						if (StringUtils.isEmpty(jsonObject.getString("info"))) {
							ToastUtils.shortToast(GouWuCheActivity.this, "网络错误，请稍后重试");
						} else {
							ToastUtils.shortToast(GouWuCheActivity.this, jsonObject.getString("info"));
						}
					}

					break;
            }
        }

        ;
    };

    /**
     * Shops in the cart, each with its products; an index into this list is the shop position used
     * as the key of the adapter maps.
     */
    private List<GouWuCheInfo> list = new ArrayList<>();

    /**
     * 显示或者隐藏
     */
    private void changeData() {
        // Three states. When there is nothing at all, the empty notice shows and the clear row is
        // hidden. Otherwise the empty view is hidden, and relative_clear shows only when there are
        // expired items.
        if (list.size() == 0&&list_useless.size()==0) {
            emptyView.setNotify("快点购物吧~~");
            relative_clear.setVisibility(View.GONE);
        } else {
            emptyView.setEmptyViewGone();
            if(list_useless.size()==0){
                relative_clear.setVisibility(View.GONE);
            }else{
                relative_clear.setVisibility(View.VISIBLE);
            }
        }
        // Both adapters are refilled from the current lists and the total text is reset, so after
        // each reload the total reads 0.00.
        adapter.list_adapter.clear();
        adapter.addList(list);
        uselessAdapter.addList(list_useless);
        allPrice.setText("合计:¥ 0.00");
    }

    private boolean allChoose = false;//商品是否全选

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gouwuche_all://全选
                // The header icon flips with allChoose, then the same value is written for every
                // shop index from 0 to list.size()-1 before the adapter refreshes. This branch
                // writes no product flag and does not touch the total.
                if (!allChoose) {
                    allSelect.setImageResource(R.drawable.gx_icon3_03);//选中
                    allChoose = true;
                } else {
                    allSelect.setImageResource(R.drawable.gx_icon2_03);//未选中
                    allChoose = false;
                }
                for (int i = 0; i < list.size(); i++) {
                    adapter.map.put(i, allChoose);
                }
                adapter.list_adapter.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.gouwuche_gotoPay:
                // Both events are posted before the selection is read. The Integer 333 also
                // reaches this activity's own onEventMainThread, which calls finish.
                EventBus.getDefault().post(new EventUtil("activity2发送消息"));
                EventBus.getDefault().post(333);//判断是否关闭
                String id = getIds();
                Log.e("id", id);
                // An empty id string means no product is ticked, so only a toast is shown.
                // Otherwise ConfirmOrderActivity gets the id list with fromType 1 under request
                // code 65, and a result code of 404 from it is handled in onActivityResult.
                if (!id.equals("")) {
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, 65);
                } else {
                    ToastUtils.shortToast(this, "快点去买点什么吧~~");
                }
                break;
            case R.id.gouwuche_rtv_delete://清空失效商品
                deleteDialog();
                break;

        }
    }

    /**
     * 获取选中的ids
     */

    private String getIds() {
        // Collects the ids of ticked products shop by shop and joins them with commas and no
        // trailing comma: ids 12, 7 and 30 become 12,7,30. Each id goes through Integer.parseInt,
        // so a non-numeric id throws NumberFormatException.
        List<Integer> id = new ArrayList<>();
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getProducts().size(); j++) {
                if (adapter.list_adapter.get(i).map.get(j)) {
                    GouWuProductInfo productInfo = list.get(i).getProducts().get(j);
					id.add(Integer.parseInt(productInfo.getId()));
				}
			}
		}
        for (int i = 0; i < id.size(); i++) {
            if (i != id.size() - 1) {
                buffer.append(id.get(i)).append(",");
            } else {
                buffer.append(id.get(i));
            }
        }
        return String.valueOf(buffer);
    }


    /**
     * 下级全选
     */

    public void setAllChoose(boolean allChoose) {
        // Sets the header icon and allChoose together, so the next select-all tap toggles from the
        // state on screen.
        if (allChoose) {
            allSelect.setImageResource(R.drawable.gx_icon3_03);//选中
            this.allChoose = true;
        } else {
            allSelect.setImageResource(R.drawable.gx_icon2_03);//未选中
            this.allChoose = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen resets the header icon to unticked and reloads the cart, and
        // the reload's reply also resets the shown total.
        allSelect.setImageResource(R.drawable.gx_icon2_03);//未选中
        startIndex = 0;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 404 is handled: this screen passes 401 back to its own caller and
        // closes. Other codes are ignored.
        switch (resultCode) {
            case 404:
                Log.e("dev", "购物车页面");
                Intent i = new Intent();
                setResult(401, i);
                finish();
                break;
        }
    }

    /**
     * 清空失效商品的dialog
     */
    private void deleteDialog() {
        // Asks before clearing expired items. Cancel just dismisses; confirm dismisses and sends
        // clearAll, whose reply is handled under CLEAR_ALL.
        Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        LinearLayout layout = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        dialog.setCancelable(true);
        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        TextView confirm_tv_title = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        confirm_tv_title.setText("确定清空失效宝贝吗？");
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NetworkUtils3.clearAll(mContext, loginuser.getId(), loginuser.getToken(), CLEAR_ALL, handler);
            }
        });

    }


    /**
     * EventBus delivers posted Integer events here on the main thread. Only 333 acts, closing the
     * screen, and any other value is ignored.
     */
    public void onEventMainThread(Integer event) {
        switch (event) {
            case 333:
                Log.e("dev", "..............");
                finish();
                break;
        }

    }

    /**
     * Ignores the intent's contents and closes the screen on any delivery.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("dev", "购物车页面");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate and findViewByIDS; the null check covers a
        // receiver that was never created.
        EventBus.getDefault().unregister(this);
        if (receiver!=null)
            unregisterReceiver(receiver);
    }
}
