/*
 * Shows a shopping cart in a swipe-menu RecyclerView, with a header row for each shop followed by
 * its product rows. The class of each object in `list` decides a row's view type, but the text,
 * images and selection state are read from `list1` at the same index. `list1` is set only by
 * `addList`, so rows can be bound only after that call. The plus and minus buttons pass quantity
 * changes to `OnEditClickListener`. Typing in the count field sends a request whose reply
 * `handler` applies to `list1` through the shared fields `mpos` and `number`.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.GouWuCheInfo1;
import com.welleno.xiewen.bean.GouWuProductInfo1;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.bean.ecology.ModelCartItemInfo;
import com.welleno.xiewen.listener.OnSelectAllClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.swip.SwipeItemLayout;

import java.text.DecimalFormat;
import java.util.List;

public class GouWuCheAdapter1 extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that `getItemViewType` returns and that both the inflate step and the
     * holder-creation step compare against.
     */
    public int ITEM_HEADER = 1;
    public int ITEM_CONTENT = 2;
    public int ITEM_FOOTER = 3;
    private Context context;
    /**
     * `list` sets the row count and type of each row, and `list1` supplies that row's data, so the
     * two must line up index by index.
     */
    private List<Object> list;
    private List<ModelCartItemInfo> list1;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives selection toggles, with `select` 0 for a shop header and 1 for a product row.
     */
    private onItemClickListen onItemClickListen;
    private View headerView;
    private OnResfreshListener mOnResfreshListener;
    private OnEditClickListener mOnEditClickListener;

    private UserInfo userInfo;
    /**
     * The pattern "#0.00" always prints at least one integer digit and exactly two decimals, so
     * 3.5 shows as "3.50" and 0.5 as "0.50".
     */
    private final DecimalFormat df;

    /**
     * The user's id and token are sent with every quantity request that the count field's watcher
     * makes.
     */
    public GouWuCheAdapter1(Context context, List<Object> list, UserInfo user) {
        this.context = context;
        this.list = list;
        this.userInfo = user;
        df = new DecimalFormat("#0.00");
    }

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static interface onItemClickListen {
        void onItemClick(View view, int position, int select);
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position) instanceof GouWuCheInfo1) {
            return ITEM_HEADER;
        } else if (list.get(position) instanceof GouWuProductInfo1) {
            return ITEM_CONTENT;
        }
        return ITEM_CONTENT;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = null;
        // You can define different layouts to create different ViewHolder.
        if (viewType == ITEM_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gouwuche1, parent, false);
        } else if (viewType == ITEM_CONTENT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gouwuche_in1, parent, false);
        }
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            holder = new MyViewHolder(realContentView);
        } else if (viewType == ITEM_CONTENT) {
            MyViewHolder1 myViewHolder1 = new MyViewHolder1(realContentView, onItemClickListener);
            holder = myViewHolder1;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).name.setText(list1.get(position).getName());
            // Glide shows the fallback drawable if the shop image fails to load.
            Glide.with(context).load(list1.get(position).getSignPic()).error(R.drawable.kym_logo_03).into(((MyViewHolder) holder).head);
            if (list1.get(position).isShopSelect()) {//判断选择
                ((MyViewHolder) holder).selectAll.setImageResource(R.drawable.gx_icon3_03);
            } else {
                ((MyViewHolder) holder).selectAll.setImageResource(R.drawable.gx_icon2_03);
            }
            ((MyViewHolder) holder).selectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `select` 0 marks a shop-wide toggle, and `onItemClickListen` must already be
                    // set when the tap arrives.
                    onItemClickListen.onItemClick(((MyViewHolder) holder).selectAll, position, 0);
                }
            });
            ((MyViewHolder) holder).head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the shop image and the shop name open the same store page, passing the
                    // store id and type "0".
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("storeId", list1.get(position).getId());
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                }
            });
            ((MyViewHolder) holder).name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StoreDetailActivity.class);
                    intent.putExtra("storeId", list1.get(position).getId());
                    intent.putExtra("type", "0");
                    context.startActivity(intent);
                }
            });
            // The refresh listener is told 0 each time a header row is bound.
            if (mOnResfreshListener != null) {
                mOnResfreshListener.onResfresh(0);
            }
        } else if (holder instanceof MyViewHolder1) {
            ((MyViewHolder1) holder).name.setText(list1.get(position).getProductName());
            ((MyViewHolder1) holder).type.setText("类型:" + list1.get(position).getTypeStr());
            // The watcher stored in the tag belongs to whatever row this recycled holder showed
            // before, and it must be removed before the `setText` below. If it stayed, the code's
            // own `setText` would fire it and send a quantity request for that earlier row.
            Glide.with(context).load(list1.get(position).getProductPic()).error(R.drawable.kym_logo_03).into(((MyViewHolder1) holder).img);
            //先去掉之前设置的TextWatcher
            if(((MyViewHolder1) holder).count.getTag() instanceof TextWatcher) {
                ((MyViewHolder1) holder).count.removeTextChangedListener((TextWatcher) ((MyViewHolder1) holder).count.getTag());
            }
            ((MyViewHolder1) holder).count.setText("" + list1.get(position).getSumNum());
            ((MyViewHolder1) holder).price.setText("¥" + df.format(list1.get(position).getDisplayPrice()));
            // Type 0 hides the spec line, and type 1 or any other value shows it with the spec
            // names.
            if (list1.get(position).getType() == 0) {
                ((MyViewHolder1) holder).guige.setVisibility(View.GONE);
            } else if (list1.get(position).getType() == 1) {
                ((MyViewHolder1) holder).guige.setVisibility(View.VISIBLE);
                ((MyViewHolder1) holder).guige.setText("规格:" + list1.get(position).getSpecNames());
            } else {
                ((MyViewHolder1) holder).guige.setVisibility(View.VISIBLE);
                ((MyViewHolder1) holder).guige.setText("规格:" + list1.get(position).getSpecNames());
            }
            if (list1.get(position) .isSelect()) {//判断选择
                ((MyViewHolder1) holder).choose.setImageResource(R.drawable.gx_icon3_03);
            } else {
                ((MyViewHolder1) holder).choose.setImageResource(R.drawable.gx_icon2_03);
            }
            ((MyViewHolder1) holder).img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the product page needs only the product id.
                    Intent intent = new Intent(context, GoodsDetailActivity1.class);
                    intent.putExtra("id", list1.get(position).getProductId());
                    context.startActivity(intent);
                }
            });
            ((MyViewHolder1) holder).add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes state 2 and change +1, along with the count view and its trimmed
                    // text. The listener is left to apply the change, so `sumNum` is not touched
                    // here.
                    if (mOnEditClickListener != null && !TextUtils.isEmpty(((MyViewHolder1) holder).count.getText())) {
                        mOnEditClickListener.onEditClick(position, list1.get(position).getId(), 2, 1, ((MyViewHolder1) holder).count,((MyViewHolder1)holder).count.getText().toString().trim());
                    }
                }
            });
            ((MyViewHolder1) holder).jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard reads the model's `sumNum`, not the text, so a quantity of 1
                    // ignores the tap and the count never drops below 1 through this button.
                    if (list1.get(position).getSumNum() > 1 && mOnEditClickListener != null && !TextUtils.isEmpty(((MyViewHolder1) holder).count.getText())) {
                        mOnEditClickListener.onEditClick(position, list1.get(position).getId(), 2, -1, ((MyViewHolder1) holder).count, ((MyViewHolder1)holder).count.getText().toString().trim());
                    }
                }
            });
            ((MyViewHolder1) holder).choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `select` 1 marks a toggle for a single product.
                    onItemClickListen.onItemClick(((MyViewHolder1) holder).choose, position, 1);
                }
            });
            // 创建TextWatcher在Adapter里面
            TextWatcher watch = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        // Parses "3" and " 4 " (after trimming) to 3 and 4. An empty string or
                        // "3a" throws, so the method returns and `number` keeps its old value.
                        number = Integer.parseInt(s.toString().trim());
                    }catch (Exception e){
                        // Empty or non-numeric text is not sent to the server.
                        return;
                    }
                    // mpos and number are shared by every row. Each request restores its own
                    // values just before the reply handler reads them.
                    mpos = position;
                    // A later edit in another row may overwrite `number` before this reply comes
                    // back, so this request keeps its own copy.
                    final int reqNumber = number;
                    // The request uses message code 100, which is the only case `handler` handles.
                    // The Handler is built with no Looper, so it binds to the thread running
                    // `afterTextChanged`, which is the UI thread for an EditText.
                    NetworkUtils3.edit_number(context, userInfo.getId(),
                            userInfo.getToken(), list1.get(position).getId(), "" + number, 100, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // For example, if row 2 is set to 5 and then row 4 is set to
                                    // 7, the reply for row 2 sets `mpos` to 2 and `number` to 5
                                    // before `handler` writes `list1`.
                                    mpos = position;
                                    number = reqNumber;
                                    handler.handleMessage(msg);
                                }
                            });
                    Log.e("huang", "position==" + position + "===afterTextChanged==" + s.toString().trim());
                }
            };
            // 给EditText设置监听
            ((MyViewHolder1) holder).count.addTextChangedListener(watch);
            ((MyViewHolder1) holder).count.setTag(watch);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from `list` and not `list1`, plus one when `headerView` is set.
        int itemCount = (list == null) ? 0 : list.size();
        if (headerView != null) {
            // 有头部时总数+1
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Both fields are read only by `handler` for code 100, as the row index in `list1` and the
     * quantity to store.
     */
    int mpos = 0;
    int number;
    /**
     * Reads the "result" string from the message bundle and parses it as a JSON object with
     * fastjson before switching on `msg.what`.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String result = data.getString("result");

            JSONObject jsonObject = JSON.parseObject(result);

            switch (msg.what) {
                case 100:
                    // When "success" is true, the new quantity is stored and the totals are
                    // recomputed. Otherwise the server's "info" text is shown as a toast.
                    boolean success = jsonObject.getBoolean("success");
                    Log.e("success", success + "");
                    if (success) {
                        // The row is not rebound, since its EditText already shows the typed
                        // value. The cast needs `context` to be a `ShopingActivity`.
                        list1.get(mpos).setSumNum(number);
                        ((ShopingActivity) context).getTotalMoney();
                    } else {
                        ToastUtils.shortToast(context, jsonObject.getString("info"));
                    }
                    break;
            }
        }
    };

    /**
     * Header row holder: a tap on the whole row goes to its `OnSelectAllClickListener` with the
     * select-all icon, if one has been set.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnSelectAllClickListener onItemClickListener;
        private ImageView selectAll;//全部商品
        private ImageView head;//店头像
        private TextView name;//店名
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            selectAll = Utils.findViewsById(itemView, R.id.gouwuche_iv_selectAll);
            head = Utils.findViewsById(itemView, R.id.gouwuche_civ_head);
            name = Utils.findViewsById(itemView, R.id.gouwuche_tv_name);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // `getAdapterPosition` gives the row's position at tap time, not the position it
                // had when bound.
                onItemClickListener.onItemClick(selectAll, getAdapterPosition());
            }
        }

    }

    /**
     * Product row holder: it finds the row's views, and a tap on the whole row reports its current
     * adapter position to `mOnItemClickListener`, if one is set.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener;
        private SwipeItemLayout swipeItemLayout;

        private RelativeLayout rls;
        private ImageView jian,choose;//减
        private ImageView add;//加
        private EditText count;//数量
        private TextView right;//删除

        private ImageView img;//图片
        private TextView name;//商品名
        private TextView guige;//规格
        private TextView type;//类型
        private TextView price;//价格

        private int select;

        public MyViewHolder1(View itemView, OnItemClickListener onItemClickListener) {

            super(itemView);
            itemView.setOnClickListener(this);
            mOnItemClickListener = onItemClickListener;
            rls = Utils.findViewsById(itemView, R.id.rls);
            jian = Utils.findViewsById(itemView, R.id.gouwuche_tv_jian);
            choose = Utils.findViewsById(itemView, R.id.gouwuche_iv_select);
            add = Utils.findViewsById(itemView, R.id.gouwuche_tv_add);
            count = Utils.findViewsById(itemView, R.id.gouwuche_et_count);
            right = Utils.findViewsById(itemView, R.id.gouwuche_tv_right);
            img = Utils.findViewsById(itemView, R.id.gouwuche_iv_img);
            name = Utils.findViewsById(itemView, R.id.gouwuche_tv_title);
            guige = Utils.findViewsById(itemView, R.id.gouwuche_tv_guige);
            type = Utils.findViewsById(itemView, R.id.gouwuche_tv_type);
            price = Utils.findViewsById(itemView, R.id.gouwuche_tv_price);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        // Used by the plus and minus buttons, which do nothing until this is set.
        this.mOnEditClickListener = onEditClickListener;
    }

    public void setResfreshListener(OnResfreshListener onResfreshListener) {
        // The listener hears about each header bind.
        mOnResfreshListener = onResfreshListener;
    }

    public interface OnResfreshListener {
        void onResfresh(int pos);
    }

    /**
     * Replaces both lists together and rebinds every row, which also reattaches a fresh count
     * watcher per product row.
     */
    public void addList(List<Object> list,List<ModelCartItemInfo> list1) {
        this.list = list;
        this.list1 = list1;
        notifyDataSetChanged();
    }

    /**
     * `state` is 2 for both buttons, and `change` is +1 or -1. `count` is the EditText to update,
     * and `number` is its text at tap time.
     */
    public interface OnEditClickListener {
        void onEditClick(int postion, String id, int state,int change, EditText count,String number);
    }
}
