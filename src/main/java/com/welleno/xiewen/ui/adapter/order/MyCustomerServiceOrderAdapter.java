/*
 * Binds a list of after-sale orders to RecyclerView rows, each with a store header, a status
 * label, a refund total and a nested goods list that does not scroll, and chooses the row's action
 * buttons from the order's state code. Button clicks lead to confirm dialogs, a courier-number
 * entry dialog, a tracking web page or other activities. The dialogs send requests through
 * NetworkUtils with a message code and this adapter's handler. The handler parses each JSON reply
 * by that code and removes or updates rows. The row a request belongs to is held in mDeleteItem,
 * mCancelItem or mpos, each set just before its request is sent.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.CustomerServiceInfo;
import com.welleno.xiewen.bean.LogisticsInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.listener.OnItemCurrentClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.order.CustomerInputActivity;
import com.welleno.xiewen.ui.activity.order.CustomerServiceActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderAfterDetailActivity;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.NiceSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 售后
 */
public class MyCustomerServiceOrderAdapter extends RecyclerView.Adapter<MyCustomerServiceOrderAdapter.MyViewHolder> {

    /**
     * Whole-row click listener. It is read in onCreateViewHolder, so only holders created after
     * setOnItemClickListener receive it.
     */
    private OnItemClickListener onItemClickListener;

    private Context context;
    /**
     * Stays null until addList is called. getItemCount reports zero while it is null.
     */
    private List<CustomerServiceInfo> list = null;
    /**
     * Reassigned by every holder constructor, so it ends up holding the goods adapter of the most
     * recently created holder.
     */
    private MyOrderListGoodAdapter adapter;
    /**
     * The logged-in user is read once, at construction, and passed to every delete, cancel and
     * shipment request.
     */
    private UserInfo userInfo;
    private int mPosition;
    /**
     * Captured when the delete dialog is confirmed. The handler's delete case removes this object
     * with List.remove(Object), which drops the first element equal to it.
     */
    private CustomerServiceInfo mDeleteItem;
    /**
     * Captured when the cancel dialog is confirmed and removed the same way by the handler's
     * cancel case.
     */
    private CustomerServiceInfo mCancelItem;

    public MyCustomerServiceOrderAdapter(Context context) {
        this.context = context;
        userInfo = MyApplication.getInstance().readLoginUser();
    }

    /**
     * Keeps the caller's list reference rather than copying it, so removals made by the handler
     * change that same list.
     */
    public void addList(List<CustomerServiceInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives whatever row listener is set at the moment it is created.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false), onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // mPosition is shared by all rows; it is overwritten by every bind, every dialog and every
        // goods click. The handler's delete and cancel cases remove the row recorded when the
        // request was sent.
        mPosition = position;
        // Holders marked not recyclable are kept out of the shared pool, so each holder keeps its
        // own nested goods adapter and the listeners attached in this bind.
        holder.setIsRecyclable(false);
        final CustomerServiceInfo orderListInfo = list.get(position);
        Glide.with(context).load(orderListInfo.getStoreSignPic()).into(holder.civ_head);
        holder.tv_store.setText(orderListInfo.getStoreName());
        holder.tv_state.setText(orderListInfo.getStateStr());
        // The refund amount is wrapped in an HTML font span so that only the number is coloured.
        // For example, a total of 12.5 renders as the label followed by "￥12.5" in the highlight
        // colour.
        String sumPrice = "<html>退款金额:<font color=\"#ff5001\">￥" + orderListInfo.getTotalPrice() + "</font></html>";
        holder.tv_sum_price.setText(Html.fromHtml(sumPrice));
        // Fills the goods adapter attached to this holder's goods list.
        MyOrderListGoodAdapter adapter = (MyOrderListGoodAdapter) holder.rv_recyclrView.getAdapter();
        adapter.addList(orderListInfo.getOrderItems());
        // Maps the state code to visible buttons. State 0 shows a cancel button, 1 shows an
        // enter-return-shipment button, 2 shows a view-logistics button, 3 hides the whole bottom
        // bar, 4 shows delete, and 5 shows delete beside a customer-service button. Any other code
        // changes no visibility.
        switch (orderListInfo.getState()) {
            case 0:
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.btn_1.setVisibility(View.GONE);
                holder.btn_2.setVisibility(View.GONE);
                holder.btn_3.setVisibility(View.VISIBLE);
                holder.btn_3.setText("取消售后");
                break;
            case 1:
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.btn_1.setVisibility(View.GONE);
                holder.btn_2.setVisibility(View.GONE);
                holder.btn_3.setVisibility(View.VISIBLE);
                holder.btn_3.setText("填写退货物流");
                break;
            case 2:
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.btn_1.setVisibility(View.GONE);
                holder.btn_2.setVisibility(View.GONE);
                holder.btn_3.setVisibility(View.VISIBLE);
                holder.btn_3.setText("查看物流");
                break;
            case 3:
                holder.rl_bottom.setVisibility(View.GONE);
                break;
            case 4:
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.btn_1.setVisibility(View.GONE);
                holder.btn_2.setVisibility(View.GONE);
                holder.btn_3.setVisibility(View.VISIBLE);
                holder.btn_3.setText("删除");
                break;
            case 5://客服介入
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.btn_1.setVisibility(View.GONE);
                holder.btn_2.setVisibility(View.VISIBLE);
                holder.btn_3.setVisibility(View.VISIBLE);
                holder.btn_2.setText("删除");
                holder.btn_3.setText("客服介入");
                break;
        }
        holder.btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderListInfo.getState()) {
                    case 0:

                        break;
                }
            }
        });
        // btn_2 is only made visible in state 5, where a click asks to delete the order.
        holder.btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderListInfo.getState()) {
                    case 5:
                        deleteDialog(position);
                        break;
                }
            }
        });
        // The state is read from the bound object at click time. A state changed by the shipment
        // reply in the handler therefore selects the new action even before the row is rebound.
        holder.btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderListInfo.getState()) {
                    case 0:
                        //取消售后单
                        cancelDialog(position);
                        break;

                    case 1:
                        //填写物流单号退货

                        mpos = position;
                        // mpos records the row so that the handler's shipment and courier-list
                        // cases know which row to update or reopen the dialog for.
                        inputKuaiDiDialog(mpos);
                        break;

                    case 2:
                        // The tracking page URL is built by appending the row's order code as the
                        // query value, then opened in WebActivity.
                        String url11 = "https://m.kuaidi100.com/result.jsp?nu=" + list.get(position).getOrderCode();
                        Intent intent11 = new Intent(context, WebActivity.class);
                        intent11.putExtra("url", url11);
                        context.startActivity(intent11);
                        break;

                    case 3:
                        String url = "https://m.kuaidi100.com/result.jsp?nu=" + list.get(position).getOrderCode();
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                        break;
                    case 4:
                        deleteDialog(position);
                        break;
                    case 5:
                        Log.e("devlog", "list.get(position).getIsInvolve()==" + list.get(position).getIsInvolve());
                        // An isInvolve of 0 opens the form that requests customer-service
                        // involvement. Any other value opens the involvement view together with
                        // the stored reason.
                        if (list.get(position).getIsInvolve() == 0) {
                            //客服介入
                            Intent intent4 = new Intent(context, CustomerInputActivity.class);
                            intent4.putExtra("orderId", list.get(position).getId());
                            context.startActivity(intent4);
                        } else {//有客服介入
                            Intent intent2 = new Intent(context, CustomerServiceActivity.class);
                            intent2.putExtra("orderId", list.get(position).getId());
                            intent2.putExtra("involveReason", list.get(position).getInvolveReason());
                            context.startActivity(intent2);
                        }
                        break;
                }
            }
        });
        // A click on any goods line opens the after-sale detail for the outer row this bind was
        // given, whatever inner currentPosition was clicked. type_after is passed as 2.
        adapter.setOnItemClickListener(new OnItemCurrentClickListener() {
            @Override
            public void onItemClick(int currentPosition) {
                mPosition = position;
                Intent intent = new Intent(context, MyOrderAfterDetailActivity.class);
                intent.putExtra("orderId", list.get(mPosition).getId());
                intent.putExtra("involveReason", list.get(position).getInvolveReason());
                intent.putExtra("type_after", 2);
                Log.e("devlog", "**********");
                Log.e("orderId", list.get(mPosition).getId()+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list both give zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up the row views once, hides orderList_rl, and sets up the nested goods list with its
     * own adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener;

        private LinearLayout rl_bottom;
        private RoundTextView btn_1;
        private RoundTextView btn_2;
        private RoundTextView btn_3;
        private RecyclerView rv_recyclrView;
        private RelativeLayout orderList_rl;
        private TextView tv_store, tv_state, tv_sum_price, tv_receive;
        private CircleImageView civ_head;

        public MyViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);

            rl_bottom = (LinearLayout) Utils.findViewsById(itemView, R.id.item_buy_list_rl_bottom);
            tv_store = (TextView) Utils.findViewsById(itemView, R.id.orderList_tv_storeName);
            tv_state = (TextView) Utils.findViewsById(itemView, R.id.orderList_tv_stateName);
            tv_sum_price = (TextView) Utils.findViewsById(itemView, R.id.orderList_tv_sumAndAllPrice);
            tv_receive = (TextView) Utils.findViewsById(itemView, R.id.orderList_tv_receiveType);
            btn_1 = (RoundTextView) Utils.findViewsById(itemView, R.id.orderList_btn_1);
            btn_2 = (RoundTextView) Utils.findViewsById(itemView, R.id.orderList_btn_2);
            btn_3 = (RoundTextView) Utils.findViewsById(itemView, R.id.orderList_btn_3);
            orderList_rl = (RelativeLayout) Utils.findViewsById(itemView, R.id.orderList_rl);
            // Every row hides this section, whatever its state.
            orderList_rl.setVisibility(View.GONE);
            rv_recyclrView = (RecyclerView) Utils.findViewsById(itemView, R.id.orderList_rv_goods);
            civ_head = (CircleImageView) Utils.findViewsById(itemView, R.id.orderList_civ_head);

            // Writes to the outer adapter's field; onBindViewHolder fills the adapter attached to
            // this holder's goods list.
            adapter = new MyOrderListGoodAdapter(context, 0);
            // With vertical scrolling disabled, the goods list does not scroll by itself inside
            // the outer list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_recyclrView.setLayoutManager(linearLayoutManager);
            rv_recyclrView.setItemAnimator(new DefaultItemAnimator());
            rv_recyclrView.setAdapter(adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
            rv_recyclrView.addItemDecoration(dividerItemDecoration);
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update
                // is pending, and that value is passed on unchanged.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }


    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the adapter. Each reply arrives as a JSON string under the "result" key of the message
     * Bundle, with msg.what equal to the code given to the request.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            Log.i("test", "login:" + result);
            // The reply is parsed before the switch, so this happens for every code, including the
            // network-error code 999.
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case 3://删除售后单
                    // Code 3 comes from the delete request. On success the item captured at
                    // confirmation is removed and the whole list is redrawn. On failure the
                    // server's info text is shown.
                    boolean deleted = jsonObject.getBoolean("success");
                    if (deleted) {
                        ToastUtils.shortToast(context, "删除订单成功");
                        // Removes the row recorded when the delete request was sent.
                        list.remove(mDeleteItem);
                        notifyDataSetChanged();
                    } else {
                        String fail = jsonObject.getString("info");
                        ToastUtils.shortToast(context, fail);
                    }
                    break;
                case 4://取消售后单
                    // Code 4 comes from the cancel request and removes mCancelItem on success, in
                    // the same way as the delete case.
                    boolean cancelled = jsonObject.getBoolean("success");
                    if(cancelled){
                        ToastUtils.shortToast(context,"取消售后单成功");
                        list.remove(mCancelItem);
                        notifyDataSetChanged();
                    }else{
                        String fail =  jsonObject.getString("info");
                        ToastUtils.shortToast(context,fail);
                    }
                    break;

                case 7:
                    // Code 7 comes from the shipment request. The new state and state label from
                    // the reply are written into the row at mpos. For example, if the reply's
                    // state is 2, the rebind shows the view-logistics button for that row.
                    boolean sent = jsonObject.getBoolean("success");
                    if (sent) {
                        int state = jsonObject.getInteger("state");
                        String stateStr = jsonObject.getString("stateStr");
                        list.get(mpos).setState(state);
                        list.get(mpos).setStateStr(stateStr);
                        notifyDataSetChanged();
                        ToastUtils.shortToast(context, "寄送成功");
                    } else {
                        String fail = jsonObject.getString("info");
                        ToastUtils.shortToast(context, fail);
                    }
                    break;

                case 66://快递公司列表

                    Log.e("devlog", "快递公司名称==" + result);

                    boolean socess = jsonObject.getBoolean("success");
                    if (socess) {
                        kuaidiList.clear();
                        // The server's courier list replaces the name list. An empty list ends the
                        // case with a message and no dialog is opened.
                        indexList = JSONArray.parseArray(jsonObject.getString("list"), LogisticsInfo.class);
                        if (indexList.size() <= 0) {
                            ToastUtils.shortToast(context, "暂无支持的快递公司");
                            return;
                        }
                        if (indexList.size() > 0) {
                            for (int i = 0; i < indexList.size(); i++) {
                                kuaidiList.add(indexList.get(i).getName());
                            }
                        }
                        // Reopens the courier dialog for the row saved in mpos.
                        inputKuaiDiDialog(mpos);

                    } else {
                        String fail = jsonObject.getString("info");
                        ToastUtils.shortToast(context, fail);
                    }

                    break;
                case 999:
                    ToastUtils.shortToast(context, "网络连接错误，请重试");
                    break;
            }
        }

        ;
    };

    /**
     * Shows a centred confirm dialog for deleting an after-sale order. Only the confirm button
     * sends a request; the negative button just dismisses the dialog.
     */
    private void deleteDialog(final int position) {
        // Records the chosen row in the shared mPosition.
        mPosition = position;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        // The dialog body is sized to 85% of the display width. For example, a 1080-pixel-wide
        // display gives (int)(1080 * 0.85) = 918 pixels.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);

        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        TextView textView = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        textView.setText("确定删除售后单吗？");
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
                // The item is looked up by position when the user confirms, not when the dialog
                // opens, so a list change while the dialog is showing affects which item is
                // captured.
                mDeleteItem = list.get(position);
                // Code 3 sends the reply to the handler's delete case.
                NetworkUtils.deleteOrder(context, userInfo, mDeleteItem.getId(), 3, handler);

            }
        });

    }

    /**
     * Same dialog layout and sizing as deleteDialog, with a cancel-after-sale prompt.
     */
    private void cancelDialog(final int position) {
        // Records the chosen row in the shared mPosition.
        mPosition = position;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);

        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        TextView textView = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        textView.setText("确定取消售后吗？");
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
                mCancelItem = list.get(position);
                // Code 4 sends the reply to the handler's cancel case.
                NetworkUtils.cancelOrder(context, userInfo, mCancelItem.getId(), 4, handler);
            }
        });

    }


    /**
     * Stays -1 until a state-1 button is clicked. The handler's shipment and courier-list cases
     * index the list with it.
     */
    private int mpos = -1;
    /**
     * Each call clears the courier names and refills them with eight fixed entries before building
     * the dialog. Back presses and touches outside the dialog cannot dismiss it; only its two
     * buttons can.
     */
    private void inputKuaiDiDialog(final int position) {
        kuaidiList.clear();
        kuaidiList.add("顺丰速运");
        kuaidiList.add("圆通速递");
        kuaidiList.add("申通快递");
        kuaidiList.add("韵达快递");
        kuaidiList.add("邮政EMS");
        kuaidiList.add("百世快递");

        kuaidiList.add("天天快递");
        kuaidiList.add("菜鸟驿站");
        Log.e("devlog", "position====" + position);


            final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_order_kuaidi, null);


            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
            // This dialog uses LinearLayout.LayoutParams at 85% of the display width, while the
            // confirm dialogs use FrameLayout.LayoutParams.
            lLayout_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (d.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);

            dialog.show();


        LinearLayout layout = (LinearLayout) Utils.findViewsById(inflate, R.id.ll_xiala);
        TextView tvName = (TextView) Utils.findViewsById(inflate, R.id.tvName);

        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        btn_cancel.setVisibility(View.VISIBLE);
        final NiceSpinner niceSpinner = (NiceSpinner) inflate.findViewById(R.id.dialog_nicespinner);
        // When names are present the spinner shows them; otherwise a prompt text is shown in place
        // of the spinner.
        if (kuaidiList.size() > 0) {
            niceSpinner.attachDataSource(kuaidiList);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText("下拉选择物流");
        }
        final EditText et_num = (EditText) inflate.findViewById(R.id.dialogKuaidi_et_orderNum);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNum = et_num.getText().toString();
                // "[0-9]*" also matches an empty string, so empty input passes this check and is
                // caught by the isEmpty test below. For example, "12a" shows the digits-only
                // message, "" shows the enter-a-number message, and "123" is sent.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(orderNum);
                if (!m.matches()) {
                    Toast.makeText(context, "单号请输入纯数字", Toast.LENGTH_SHORT).show();
                } else {
                    String name;
                    if (kuaidiList.size() > 0) {
                        // The spinner's selected index maps into kuaidiList because that same list
                        // was attached to the spinner.
                        name = kuaidiList.get(niceSpinner.getSelectedIndex());
                    } else {
                        name = "下拉选择物流";
                    }
                    if (TextUtils.isEmpty(orderNum)) {
                        ToastUtils.shortToast(context, "请输入单号");
                    } else {
                        // Sends the row's id, the courier name and the tracking number with code
                        // 7. The dialog closes only after the send, so on a validation message it
                        // stays open for correction.
                        NetworkUtils.sendPantone(context, userInfo, list.get(position).getId(), name, orderNum, 7, handler);
                        dialog.dismiss();
                    }

                }
            }
        });
    }

    /**
     * Courier names shown in the spinner, shared between the dialog and the handler's courier-list
     * case.
     */
    List<String> kuaidiList = new ArrayList<>();
    /**
     * LogisticsInfo entries parsed from the last courier-list reply.
     */
    List<LogisticsInfo> indexList = new ArrayList<>();
}
