/*
 * Binds a list of orders to RecyclerView rows. Each row shows a store header, a nested goods list
 * that does not scroll, a price summary, and up to three action buttons whose labels and
 * visibility depend on the order's state code, send type and after-sales state. Button taps either
 * start other activities with order extras or open dialogs built in this class. Those dialogs send
 * requests through NetworkUtils with a what code and this adapter's handler. The handler parses
 * each JSON reply and, by what code, removes pendingOrder, updates row mpos, fills the cancel
 * reasons or shows courier names, then refreshes the list. The constructor starts loading cancel
 * reasons, so the cancel dialog can only open after they arrive.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.CancelReasonInfo;
import com.welleno.xiewen.bean.LogisticsInfo;
import com.welleno.xiewen.bean.OrderListInfo;
import com.welleno.xiewen.bean.ReasonInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.listener.OnItemCurrentClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.order.ApplyCustomerServiceActivity;
import com.welleno.xiewen.ui.activity.order.CheckEvaluateActivity;
import com.welleno.xiewen.ui.activity.order.EvaluateActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.fragment.order.MyOrderListFragment;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyAlertDialog;
import com.welleno.xiewen.views.NiceSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one list reference shared with the caller. Handler replies remove entries from it or
 * update them in place, then call notifyDataSetChanged, so every row rebinds after any change.
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.MyViewHolder>{
    private Context context;
    private List<OrderListInfo> list =null;
    /**
     * Listener of this file's onItemClickListen type, set and read only through
     * setOnItemClickListen and getOnItemClickListener.
     */
    MyOrderListAdapter.onItemClickListen itemClickListen;
    /**
     * Each MyViewHolder constructor overwrites this with that holder's goods adapter.
     * onBindViewHolder reads the holder's own adapter back from its RecyclerView instead of using
     * this field.
     */
    private MyOrderListGoodAdapter adapter;
    /**
     * Passed to every holder at creation. A tap on a row's root view reports that holder's adapter
     * position to it.
     */
    private OnItemClickListener onItemClickListener;
    private MyOrderActivity activity;
    private int stateType;
    private UserInfo userInfo;
    /**
     * Cancel reasons appended by handler case 4, in reply to the request sent from the
     * constructor. cancelDialog lists them and sends the text at the checked index. The list stays
     * empty until that reply arrives, and while it is empty the state-0 cancel button does
     * nothing.
     */
    final List<CancelReasonInfo> cancelReasonInfos = new ArrayList<>();
    /**
     * Courier names. The state-1 info button and inputKuaiDiDialog rebuild it from eight fixed
     * names, and handler case 6 fills it from the server list. The spinner in inputKuaiDiDialog is
     * indexed into this list.
     */
    List<String> kuaidiList=new ArrayList<>();
    /**
     * Filled by handler case 6 with the parsed logistics list. Case 5 declares a local list of the
     * same name, so it does not touch this field.
     */
    List<LogisticsInfo> indexList=new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Items for the picker built in initOptionPicker; the chosen entry's text is stored in the
     * field name.
     */
    private ArrayList<String> optionsItem = new ArrayList<>();
    private MyOrderListFragment fragment;
    /**
     * Shared row index; onBindViewHolder and each dialog method overwrite it.
     */
    private int mPosition;
    /**
     * Order whose cancel, confirm or delete request was last sent; handler cases 1–3 remove it.
     */
    private OrderListInfo pendingOrder;
    /**
     * Row whose send-sample dialog was opened from a state-1 tap. Handler case 7 updates this row
     * and case 6 reopens the dialog for it. It stays -1 until such a tap.
     */
    private int mpos=-1;


    /**
     * The context must be a MyOrderActivity, because it is cast to one below. The reason request
     * goes out here with what=4, so cancelReasonInfos fills asynchronously after construction.
     */
    public MyOrderListAdapter(Context context, int stateType){
        this.context = context;
        this.stateType = stateType;
        activity = (MyOrderActivity) context;
        userInfo = MyApplication.getInstance().readLoginUser();
        NetworkUtils.getReasonList(context,"0",4, handler);
    }
    /**
     * Keeps the caller's list reference rather than making a copy, so removals in the handler also
     * change the caller's list. Every row is then rebound.
     */
    public void addList(List<OrderListInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnItemClickListen(MyOrderListAdapter.onItemClickListen itemClickListen) {
        this.itemClickListen = itemClickListen;
    }
    public MyOrderListAdapter.onItemClickListen getOnItemClickListener() {
        return itemClickListen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public MyOrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and the holder receives onItemClickListener for taps on
        // the row root.
        MyOrderListAdapter.MyViewHolder holder = new MyOrderListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list,parent,false),onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyOrderListAdapter.MyViewHolder holder, final int position) {
        mPosition = position;
        // Each state case below sets the visibility of only some views, so a reused holder would
        // keep settings from an earlier row. Marking it non-recyclable stops that reuse.
        holder.setIsRecyclable(false);
        final OrderListInfo orderListInfo = list.get(position);
        Glide.with(context).load(orderListInfo.getStoreSignPic()).into(holder.civ_head);
        holder.tv_store.setText(orderListInfo.getStoreName());
        holder.tv_state.setText(orderListInfo.getStateStr());
        // Example: 2 items, total 98.00 and freight 10 give text with the count 2, the total 98.00
        // in colour #ff5001, and the freight 10 in parentheses. Html.fromHtml turns the font tag
        // into a coloured span.
        String sumPrice = "<html>共"+orderListInfo.getProductCount()+"件商品 合计:<font color=\"#ff5001\">"+orderListInfo.getTotalPrice()+"</font>(含运费￥"+orderListInfo.getFreight()+")";
        holder.tv_sum_price.setText(Html.fromHtml(sumPrice));
        // Each holder owns its own goods adapter, set in its constructor. Reading it back from
        // this row's RecyclerView gets the right one, which the shared adapter field would not.
        MyOrderListGoodAdapter adapter = (MyOrderListGoodAdapter) holder.rv_recyclrView.getAdapter();
        adapter.addList(orderListInfo.getOrderItems());
        // The button layout is chosen by state code, and the same codes select the actions in the
        // three click handlers below, so changing one set means changing the other. State codes
        // outside 0–7 leave the views as inflated.
        switch (orderListInfo.getState()){
            case 0:
                    // State 0 shows btn_2, whose tap opens PayChooseActivity, and btn_3, whose tap
                    // opens cancelDialog.
                    holder.orderList_rl.setVisibility(View.GONE);
                    holder.btn_1.setVisibility(View.GONE);
                    holder.btn_2.setVisibility(View.VISIBLE);
                    holder.btn_3.setVisibility(View.VISIBLE);
                    holder.btn_2.setText("付款");
                    holder.btn_3.setText("取消订单");
                break;
            case 1:

                    holder.orderList_rl.setVisibility(View.GONE);
                    holder.btn_1.setVisibility(View.GONE);
                    holder.btn_2.setVisibility(View.VISIBLE);
                    holder.btn_3.setVisibility(View.VISIBLE);
                    holder.btn_2.setText("查看支持的快递");
                    holder.btn_3.setText("快递寄色卡/其他");
                    // Send type 0 shows the button bar. Type 1 hides the bar and shows the pickup
                    // line instead. Any other value keeps the visibility set just above.
                    switch (orderListInfo.getSendPantoneType()){
                        case 0:
                            holder.rl_bottom.setVisibility(View.VISIBLE);
                            holder.orderList_rl.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.rl_bottom.setVisibility(View.GONE);
                            holder.orderList_rl.setVisibility(View.VISIBLE);
                            holder.tv_receiveType.setText("（同城）商家业务员上门自取");
                            break;
                    }

                break;
            case 2:
                    // Defaults to the pickup line with no buttons. Send type 0 switches to a bar
                    // with only btn_1, whose tap opens a tracking page for the sample shipment.
                    holder.orderList_rl.setVisibility(View.VISIBLE);
                    holder.tv_receiveType.setText("（同城）商家业务员上门自取");
                    holder.rl_bottom.setVisibility(View.GONE);
                    switch (orderListInfo.getSendPantoneType()){
                        case 0:
                            holder.rl_bottom.setVisibility(View.VISIBLE);
                            holder.orderList_rl.setVisibility(View.GONE);
                            holder.btn_1.setVisibility(View.VISIBLE);
                            holder.btn_1.setText("查看物流");
                            holder.btn_2.setVisibility(View.GONE);
                            holder.btn_3.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.rl_bottom.setVisibility(View.GONE);
                            holder.orderList_rl.setVisibility(View.VISIBLE);
                            holder.tv_receiveType.setText("（同城）商家业务员上门自取");
                            break;
                    }


                break;
            case 3:
                // States 3, 4 and 5 read the first goods item, so these orders need at least one
                // item. When that item's type is "0", this branch hides both the pickup line and
                // the button bar.
                if(orderListInfo.getOrderItems().get(0).getType().equals("0")){
                    holder.orderList_rl.setVisibility(View.GONE);
                    holder.rl_bottom.setVisibility(View.GONE);
                }else{
                    // With after-sales state 0, only btn_3 shows, and its tap starts
                    // ApplyCustomerServiceActivity with kind 1. Any other after-sales state hides
                    // the bar.
                    if(list.get(position).getAfterSalesState()==0){
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.btn_1.setVisibility(View.GONE);
                        holder.btn_2.setVisibility(View.GONE);
                        holder.btn_3.setVisibility(View.VISIBLE);
                        holder.btn_3.setText("退款");
                    }else {
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.rl_bottom.setVisibility(View.GONE);
                    }
                }

                break;
            case 4:

                // For first-item type "0", btn_3 gets a label but stays hidden, so only btn_1
                // (tracking) and btn_2 (confirm receipt) appear.
                if(list.get(position).getOrderItems().get(0).getType().equals("0")){
                    holder.orderList_rl.setVisibility(View.GONE);
                    holder.btn_1.setVisibility(View.VISIBLE);
                    holder.btn_2.setVisibility(View.VISIBLE);
                    holder.btn_3.setVisibility(View.GONE);
                    holder.btn_1.setText("查看物流");
                    holder.btn_2.setText("确认收货");
                    holder.btn_3.setText("申请售后");
                }else {
                    // Other item types show all three buttons only while the after-sales state is
                    // 0; any other after-sales state hides the whole bar.
                    if(list.get(position).getAfterSalesState()==0){
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.btn_1.setVisibility(View.VISIBLE);
                        holder.btn_2.setVisibility(View.VISIBLE);
                        holder.btn_3.setVisibility(View.VISIBLE);
                        holder.btn_1.setText("查看物流");
                        holder.btn_2.setText("确认收货");
                        holder.btn_3.setText("申请售后");
                    } else{
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.rl_bottom.setVisibility(View.GONE);
                    }
                }

                break;
            case 5:
                if(orderListInfo.getOrderItems().get(0).getType().equals("0")){
                    holder.orderList_rl.setVisibility(View.GONE);
                    holder.btn_1.setVisibility(View.GONE);
                    holder.btn_2.setVisibility(View.VISIBLE);
                    holder.btn_3.setVisibility(View.GONE);
                    holder.btn_2.setText("评价");
                }else {
                    // Example: after-sales state 5, or any value other than 0, shows only btn_2,
                    // which opens EvaluateActivity. State 0 adds btn_3, which starts
                    // ApplyCustomerServiceActivity with kind 2.
                    if(5==list.get(position).getAfterSalesState()){
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.btn_1.setVisibility(View.GONE);
                        holder.btn_2.setVisibility(View.VISIBLE);
                        holder.btn_3.setVisibility(View.GONE);
                        holder.btn_2.setText("评价");
                    }else if(list.get(position).getAfterSalesState()==0){
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.btn_1.setVisibility(View.GONE);
                        holder.btn_2.setVisibility(View.VISIBLE);
                        holder.btn_3.setVisibility(View.VISIBLE);
                        holder.btn_2.setText("评价");
                        holder.btn_3.setText("申请售后");
                    }else{
                        holder.orderList_rl.setVisibility(View.GONE);
                        holder.btn_1.setVisibility(View.GONE);
                        holder.btn_2.setVisibility(View.VISIBLE);
                        holder.btn_3.setVisibility(View.GONE);
                        holder.btn_2.setText("评价");
                    }
                }

                break;
            case 6:
                    // btn_2 opens CheckEvaluateActivity and btn_3 opens deleteDialog. State 7
                    // below keeps only the delete button.
                    holder.orderList_rl.setVisibility(View.GONE);
                    holder.btn_1.setVisibility(View.GONE);
                    holder.btn_2.setVisibility(View.VISIBLE);
                    holder.btn_3.setVisibility(View.VISIBLE);
                    holder.btn_2.setText("查看评价");
                    holder.btn_3.setText("删除");
                break;
            case 7:
                holder.orderList_rl.setVisibility(View.GONE);
                holder.btn_1.setVisibility(View.GONE);
                holder.btn_2.setVisibility(View.GONE);
                holder.btn_3.setVisibility(View.VISIBLE);
                holder.btn_3.setText("删除");
                break;
        }
        // Only states 2 and 4 act on this button. For send type 1 it shows the notice from
        // logoutDialog. Otherwise it builds a tracking URL and opens it in WebActivity: from the
        // sample shipment's code and number in state 2, or from the order's own logistics code and
        // number in state 4.
        holder.btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (list.get(position).getState()){
                 case 2:
                    if(list.get(position).getSendPantoneType()==1){
                        logoutDialog();
                    }else {
                        String  url  = "https://m.kuaidi100.com/index_all.html?type="+list.get(position).getPantoneLogisticsCode()+"&postid="+list.get(position).getPantoneLogisticsNo();
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                    }
                     break;
                    case 4:
                        if(list.get(position).getSendPantoneType()==1){
                            logoutDialog();
                        }else {
                            String  url  = "https://m.kuaidi100.com/index_all.html?type="+list.get(position).getLogisticsCode()+"&postid="+list.get(position).getLogisticsNo();
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url",url);
                            context.startActivity(intent);
                        }
                        break;

                }
            }
        });
        holder.btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts in states 0, 1, 4, 5 and 6; in any other state the tap does nothing.
                switch (list.get(position).getState()){
                     case 0:
                        Intent intent = new Intent(context, PayChooseActivity.class);
                        intent.putExtra("referId", list.get(position).getId());
                        intent.putExtra("paymentType", 0);
                        // Passes the order id as referId, paymentType 0 and the order's pay price.
                        intent.putExtra("payPrice", list.get(position).getPayPrice());
                        context.startActivity(intent);
                        break;

                    case 1:
                        kuaidiList.clear();
                        kuaidiList.add("顺丰速运");
                        kuaidiList.add("圆通速递");
                        kuaidiList.add("申通快递");
                        kuaidiList.add("韵达快递");
                        kuaidiList.add("邮政EMS");
                        kuaidiList.add("百世快递");
                        kuaidiList.add("天天快递");
                        kuaidiList.add("菜鸟驿站");
                        // The join puts the separator after every name but the last: names A, B, C
                        // give "A、B、C". The eight fixed names joined here become the dialog text.
                        StringBuffer stringBuffer = new StringBuffer();
                        for(int i=0;i<kuaidiList.size();i++){
                            if(i!=kuaidiList.size()-1){
                                stringBuffer.append(kuaidiList.get(i)+"、");
                            }else{
                                stringBuffer.append(kuaidiList.get(i));
                            }
                        }
                        showKuaidiDialog(stringBuffer.toString());
                        break;
                     case 4:
                         // Receipt is confirmed through a dialog that records pendingOrder before
                         // sending, so the success reply knows which order to remove.
                         confrimDialog(position);
                         break;
                     case 5:
                        Intent ivs = new Intent(context, EvaluateActivity.class);
                        // The cast requires the runtime list returned by getOrderItems to
                        // implement Serializable.
                        ivs.putExtra("orderItems", (Serializable) list.get(position).getOrderItems());
                        ivs.putExtra("orderId", list.get(position).getId());
                        context.startActivity(ivs);
                         break;
                    case 6:
                         Intent in = new Intent(context, CheckEvaluateActivity.class);
                         in.putExtra("orderId", list.get(position).getId());
                         context.startActivity(in);
                         break;
                }
            }
        });
        holder.btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts in every state except 2; state 5 needs no break because it is the last
                // case.
                switch (list.get(position).getState()){
                    case 0:
                        // Cancelling waits for the reason list. Until handler case 4 has added
                        // reasons, this tap does nothing.
                        if(cancelReasonInfos.size()>0){
                            cancelDialog(position);
                        }
                        break;
                    case 3:
                        Intent intent2 = new Intent(context, ApplyCustomerServiceActivity.class);
                        intent2.putExtra("kind",1);
                        intent2.putExtra("orderItems", (Serializable) list.get(position).getOrderItems());
                        intent2.putExtra("orderId", list.get(position).getId());
                        // totalPrice carries the freight here and in state 4, but the order's
                        // total price in state 5.
                        intent2.putExtra("totalPrice",list.get(position).getFreight());
                        context.startActivity(intent2);
                        break;
                    case 4:
                        // Orders whose first item has type "0" confirm receipt from this button.
                        // Other orders start an after-sales request with no kind extra.
                        if(list.get(position).getOrderItems().get(0).getType().equals("0")){
                            confrimDialog(position);
                        }else {
                            Intent intent1 = new Intent(context, ApplyCustomerServiceActivity.class);
                            intent1.putExtra("orderItems", (Serializable)list.get(position).getOrderItems());
                            intent1.putExtra("orderId", list.get(position).getId());
                            intent1.putExtra("totalPrice",list.get(position).getFreight());
                            context.startActivity(intent1);
                        }
                        break;
                    case 7:
                        deleteDialog(position);
                        break;
                    case 6:
                        deleteDialog(position);
                        break;
                    case 1:
                        Log.e("huang","list.get(position).getId()=="+list.get(position).getId());
                        // mpos remembers this row so that handler case 7 can update it after the
                        // send request returns.
                        mpos=position;
                        Log.e("huang","mpos="+mpos+"==position=="+position);
                        inputKuaiDiDialog(mpos);
                        break;
                    case 5:
                        Intent intent = new Intent(context, ApplyCustomerServiceActivity.class);
                        intent.putExtra("kind",2);
                        intent.putExtra("orderItems", (Serializable) list.get(position).getOrderItems());
                        intent.putExtra("orderId", list.get(position).getId());
                        intent.putExtra("totalPrice",list.get(position).getTotalPrice());
                        context.startActivity(intent);
                }
            }
        });
        holder.rl_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("storeId", list.get(position).getStoreId());
                intent.putExtra("type","0");
                context.startActivity(intent);
            }
        });
        // A tap on any goods item opens this row's order detail. mPosition is reset to this row
        // first, so the lookup uses the right order.
        adapter.setOnItemClickListener(new OnItemCurrentClickListener() {
            @Override
            public void onItemClick(int currentPosition) {
               mPosition= position;
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("orderId", list.get(mPosition).getId());
                Log.e("orderId",""+list.get(mPosition).getId());
                context.startActivity(intent);
            }
        });
}
    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, so the adapter can be attached before
        // addList is called.
        return (list!=null&&list.size()!=0)?list.size():0;
    }
    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so all rows share one view type and one layout.
        return super.getItemViewType(position);
    }
    /**
     * Looks up the row's views once and gives the row its own goods adapter. Taps on the row root
     * go to the stored listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClickListener mOnItemClickListener;
        public RoundTextView btn_1, btn_2, btn_3;
        public RelativeLayout orderList_rl;
        public LinearLayout rl_bottom;//按钮
        public CircleImageView civ_head;
        public TextView tv_store, tv_state, tv_sum_price,tv_receiveType;
        public RecyclerView rv_recyclrView;
        public RelativeLayout rl_store;
        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            tv_store = (TextView) Utils.findViewsById(itemView, R.id.orderList_tv_storeName);
            tv_state = (TextView) Utils.findViewsById(itemView, R.id.orderList_tv_stateName);
            tv_sum_price = (TextView) Utils.findViewsById(itemView,R.id.orderList_tv_sumAndAllPrice);
            tv_receiveType = (TextView) Utils.findViewsById(itemView,R.id.orderList_tv_receiveType);
            btn_1 = (RoundTextView) Utils.findViewsById(itemView, R.id.orderList_btn_1);
            btn_2 = (RoundTextView) Utils.findViewsById(itemView, R.id.orderList_btn_2);
            btn_3 = (RoundTextView) Utils.findViewsById(itemView, R.id.orderList_btn_3);
            rl_bottom = (LinearLayout) Utils.findViewsById(itemView, R.id.item_buy_list_rl_bottom);
            orderList_rl = (RelativeLayout) Utils.findViewsById(itemView,R.id.orderList_rl);
            rv_recyclrView = (RecyclerView) Utils.findViewsById(itemView, R.id.orderList_rv_goods);
            civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.orderList_civ_head);
            rl_store = (RelativeLayout) Utils.findViewsById(itemView,R.id.orderList_rl_store);
            // Assigns the outer adapter field; onBindViewHolder fills the adapter attached to this
            // holder's goods list.
            adapter = new MyOrderListGoodAdapter(context,0);
            // Turning off vertical scrolling keeps the goods list from scrolling inside the row,
            // so the outer list does the scrolling.
            LinearLayoutManager linearLayoutManager = new  LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_recyclrView.setLayoutManager(linearLayoutManager);
            rv_recyclrView.setItemAnimator(new DefaultItemAnimator());
            rv_recyclrView.setAdapter(adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
            rv_recyclrView.addItemDecoration(dividerItemDecoration);
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and the listener receives it unchanged.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
    /**
     * Callback type for itemClickListen, taking the tapped view and its position.
     */
    public interface onItemClickListen {
        void onItemClick(View view, int position);
    }
    /**
     * Builds a dialog listing cancelReasonInfos with one checked entry at a time. Confirm needs a
     * chosen reason, then records pendingOrder and sends cancelOrder with what=1.
     */
    private void cancelDialog(final int mPosition) {
        this.mPosition = mPosition;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate,R.id.lLayout_bg);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();//为获取屏幕宽、高
        // The dialog is 85% of the screen width: a 1080-pixel-wide display gives (int)(918.0) =
        // 918 pixels. The height wraps the content.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(p);
        // Back presses and outside taps do not close this dialog; only its two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        final CancelOrderReasonAdapter adapter = new CancelOrderReasonAdapter(context);
        adapter.addList(cancelReasonInfos);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.dialog_rv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resets the selection to -1, the value confirm treats as no choice.
                adapter.setCheckPostiion(-1);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no reason is checked, so the dialog stays open and shows a prompt.
                if(adapter.getCheckPosition() == -1){
                    ToastUtils.shortToast(context,"请选择理由");
                }else{
                    // The response arrives as what=1, and on success this order is removed.
                    pendingOrder = list.get(mPosition);
                    NetworkUtils.cancelOrder(context,userInfo,
                            list.get(mPosition).getId()+"",
                            cancelReasonInfos.get(adapter.getCheckPosition()).getReason(),
                            1,handler);
                    dialog.dismiss();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checks the tapped index and redraws all rows so they show the new checked index.
                adapter.setCheckPostiion(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Receives every reply sent with this handler. The reply text is under key "result" in the
     * message bundle and is parsed as JSON before the switch; msg.what then picks the action.
     * pendingOrder holds only the order of the latest request, so cases 1–3 remove whichever order
     * was set last.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String info = data.getString("result");
            Log.i("test","login:"+info);
            JSONObject jsonObject = JSON.parseObject(info);
            String errorInfo = "";
            StringBuffer stringBuffer=null;
            switch (msg.what){
                // Removes the order the request was sent for.
                case 1: //取消订单
                    // The success flag decides between removing the order and showing the server's
                    // info text as a toast.
                    if (jsonObject.getBoolean("success")){
                        ToastUtils.shortToast(context,"取消订单成功");
                        list.remove(pendingOrder);
                        notifyDataSetChanged();
                    }else {
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                // Confirm receipt (case 2) and delete (case 3) follow the same pattern as cancel
                // and differ only in the success toast.
                case 2:
                    if (jsonObject.getBoolean("success")){
                        ToastUtils.shortToast(context,"确认收货成功");
                        list.remove(pendingOrder);
                        notifyDataSetChanged();
                    }else {
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                     break;
                case 3:
                    if (jsonObject.getBoolean("success")){
                        ToastUtils.shortToast(context,"删除订单成功");
                        list.remove(pendingOrder);
                        notifyDataSetChanged();
                    }else {
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                case 4:
                    if(jsonObject.getBoolean("success")){
                        // Wraps each reason's content in a CancelReasonInfo and appends it.
                        // Nothing is cleared first, so each success reply adds its whole list to
                        // cancelReasonInfos. A null list adds nothing.
                        List<ReasonInfo> tuiHuoList = JSONArray.parseArray(jsonObject.getString("list"), ReasonInfo.class);
                        if(tuiHuoList!=null){
                            for(int i=0;i<tuiHuoList.size();i++){
                                CancelReasonInfo cancelReasonInfo = new CancelReasonInfo();
                                cancelReasonInfo.setReason(tuiHuoList.get(i).getContent());
                                cancelReasonInfos.add(cancelReasonInfo);
                            }
                        }
                    } else {
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                case 5:
                    if(jsonObject.getBoolean("success")){
                        // Joins the server's logistics names with "、". An empty list leaves the
                        // text empty and shows a no-couriers toast instead of the dialog.
                        List<LogisticsInfo> indexList = JSONArray.parseArray(jsonObject.getString("list"), LogisticsInfo.class);
                        stringBuffer=new StringBuffer();
                        for(int i=0;i<indexList.size();i++){
                            if(i!=indexList.size()-1){
                                stringBuffer.append(indexList.get(i).getName()+"、");
                            }else {
                                stringBuffer.append(indexList.get(i).getName());
                            }
                        }
                        if(TextUtils.isEmpty(stringBuffer.toString())){
                            ToastUtils.shortToast(context,"暂无支持的快递公司");
                        }else{
                            showKuaidiDialog(stringBuffer.toString());
                        }
                    }else{
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                case 666:
                    // On success this only refreshes the rows; the rest of the reply is ignored.
                    if(jsonObject.getBoolean("success")){
                       notifyDataSetChanged();
                    }
                    break;
                case 6:
                     Log.e("huang","快递公司名称=="+info);
                    if(jsonObject.getBoolean("success")){
                        // Fills kuaidiList from the server list and reopens the send dialog for
                        // row mpos. inputKuaiDiDialog then resets kuaidiList to its eight fixed
                        // names before showing the dialog.
                        kuaidiList.clear();
                        // Assigns the field indexList, not a local, unlike case 5.
                        indexList = JSONArray.parseArray(jsonObject.getString("list"), LogisticsInfo.class);
                        if(indexList.size()>0){
                            if(indexList.size()>0){
                                for(int i=0;i<indexList.size();i++){
                                    kuaidiList.add(indexList.get(i).getName());
                                }
                            }
                            inputKuaiDiDialog(mpos);
                        }else{
                            ToastUtils.shortToast(context,"暂无支持的快递公司");
                        }
                    }else{
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                case 7:
                    if (jsonObject.getBoolean("success")){
                          // Copies the new state code and label from the reply into row mpos, and
                          // the rebind then picks the buttons for the new state. This relies on
                          // mpos still indexing the same order.
                          int state=jsonObject.getInteger("state");
                          String stateStr=jsonObject.getString("stateStr");
                          list.get(mpos).setState(state);
                          list.get(mpos).setStateStr(stateStr);
                          notifyDataSetChanged();
                          ToastUtils.shortToast(context,"色卡/其他寄送成功");
                    }else{
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(context,errorInfo);
                    }
                    break;
                case 999:
                    // 999 signals a connection failure, and the handler only shows a retry prompt.
                    ToastUtils.shortToast(context,"网络连接错误，请重试");
                    break;
            }
        }
    };
    /**
     * Asks the user to confirm receipt. Confirm records pendingOrder and sends confirmOrder with
     * what=2, and a success reply removes the order. Back presses and outside taps dismiss the
     * dialog without sending.
     */
    private void confrimDialog(final int positon) {
        this.mPosition = positon;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate,R.id.lLayout_bg);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();//为获取屏幕宽、高
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(p);
        dialog.setCancelable(true);
        dialog.show();
        TextView title = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        title.setText("您确认收到该订单商品了吗？");
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        btn_confirm.setText("确认收货");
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
                pendingOrder = list.get(positon);
                NetworkUtils.confirmOrder(context,userInfo,pendingOrder.getId(),2,handler);
                dialog.dismiss();
            }
        });
    }
    /**
     * Uses the same layout as the confirm dialog, with a delete question. Confirm dismisses it,
     * records pendingOrder and sends deleteOrder with what=3.
     */
    private void deleteDialog(final int position) {
            this.mPosition = position;
            final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
            dialog.setContentView(inflate);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate,R.id.lLayout_bg);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = m.getDefaultDisplay();//为获取屏幕宽、高
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
            lLayout_bg.setLayoutParams(p);
            dialog.setCancelable(true);
            dialog.show();
            Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
            Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
            TextView title = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
            title.setText("确定删除订单吗？");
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
                    pendingOrder = list.get(position);
                    NetworkUtils.deleteOrder(context,userInfo,pendingOrder.getId(),3,handler);
                }
            });
        }
    /**
     * Written by the picker's select listener in initOptionPicker. inputKuaiDiDialog declares its
     * own local name, so it does not read this field.
     */
    String name="";
    /**
     * Shows the given text in an information dialog with one acknowledgement button. The negative
     * button is hidden, so its listener only takes effect if the button is made visible.
     */
    private void showKuaidiDialog(String  myString) {
            final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
            dialog.setContentView(inflate);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate,R.id.lLayout_bg);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = m.getDefaultDisplay();//为获取屏幕宽、高
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
            lLayout_bg.setLayoutParams(p);
            dialog.setCancelable(true);
            dialog.show();
              Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
              Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
              TextView tv_title = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
              tv_title.setText(myString);
              btn_confirm.setText("我知道了");
              btn_cancel.setVisibility(View.GONE);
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
                  }
              });
       }
    /**
     * Asks for a courier and a tracking number for row position, then sends them with sendPantone
     * and what=7; the reply updates row mpos. Callers pass mpos here, so position and mpos refer
     * to the same row.
     */
    private void inputKuaiDiDialog(final int position) {
            Log.e("huang","position===="+position);
             // Resets kuaidiList to eight fixed names on every call, so the spinner offers these
             // eight whatever the list held before.
             kuaidiList.clear();
             kuaidiList.add("顺丰速运");
             kuaidiList.add("圆通速递");
             kuaidiList.add("申通快递");
             kuaidiList.add("韵达快递");
             kuaidiList.add("邮政EMS");
             kuaidiList.add("百世快递");
             kuaidiList.add("天天快递");
             kuaidiList.add("菜鸟驿站");
         final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
         View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_order_kuaidi, null);
         dialog.setContentView(inflate);
         Window window = dialog.getWindow();
         window.setGravity(Gravity.CENTER);
         LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate,R.id.lLayout_bg);
         WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Display display = m.getDefaultDisplay();//为获取屏幕宽、高
         LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
         lLayout_bg.setLayoutParams(p);
         // Only the two buttons close this dialog; back presses and outside taps do not.
         dialog.setCancelable(false);
         dialog.show();
           LinearLayout layout = (LinearLayout) Utils.findViewsById(inflate,R.id.ll_xiala);
           TextView  tvName= (TextView) Utils.findViewsById(inflate,R.id.tvName);
           Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
           Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
            btn_cancel.setVisibility(View.VISIBLE);
             final NiceSpinner niceSpinner=(NiceSpinner) inflate.findViewById(R.id.dialog_nicespinner);
            // With names present the spinner lists them; otherwise a placeholder prompt is shown
            // in tvName.
            if(kuaidiList.size()>0){
                niceSpinner.attachDataSource(kuaidiList);
            }else{
                tvName.setVisibility(View.VISIBLE);
                tvName.setText("下拉选择物流");
            }
         final EditText et_num  = (EditText) inflate.findViewById(R.id.dialogKuaidi_et_orderNum);
         btn_cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dismiss();
              }
         });
         btn_confirm.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The pattern [0-9]* also matches an empty string. "12a" fails and shows a
                 // digits-only toast, "" passes the pattern and reaches the empty check below, and
                 // "123456" is sent.
                 String orderNum = et_num.getText().toString();
                 String name;
                  //单号只能由数字组成
                  Pattern p = Pattern.compile("[0-9]*");
                  //把输入和这个正则进行一下匹配
                  Matcher m = p.matcher(orderNum);
                  //如果这个匹配是不成功的
                  if(!m.matches()){
                      Toast.makeText(context, "单号请输入纯数字", Toast.LENGTH_SHORT).show();
                  }else {
                      if(kuaidiList.size()>0){
                          // The spinner's selected index picks the courier name from kuaidiList.
                          name = kuaidiList.get(niceSpinner.getSelectedIndex());
                      }else{
                          name = "下拉选择物流";
                      }
                      if (TextUtils.isEmpty(orderNum)){
                          ToastUtils.shortToast(context,"请输入单号");
                      }else {
                          // The dialog closes only after a request is sent; any validation failure
                          // keeps it open for correction.
                          NetworkUtils.sendPantone(context,userInfo,list.get(position).getId(),name,orderNum,7,handler);
                          dialog.dismiss();
                      }
                  }
              }
          });
    }
    /**
     * Builds a single-level OptionsPickerView over optionsItem with red submit and black cancel
     * colours. A selection stores the chosen text in the field name.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            name = optionsItem.get(options1);
            }
        })
                .setLineSpacingMultiplier(2.0f)
                .setSubmitColor(context.getResources().getColor(R.color.colorRed))
                .setCancelColor(context.getResources().getColor(R.color.colorBlack))
                .build();
        pvOptions.setPicker(optionsItem);//一级选择器
    }
    /**
     * Shows the notice for send type 1 orders, reached from btn_1 in states 2 and 4. Both buttons
     * carry empty listeners, so closing the dialog is left to MyAlertDialog.
     */
    private void logoutDialog() {
        MyAlertDialog logoutDialog = new MyAlertDialog(context);//实例化Dialog
        logoutDialog.builder().setTitle("温馨提示")
                .setMsg("本订单为同城业务员配送,请耐心等待!如有疑问,请联系商家")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }


}
