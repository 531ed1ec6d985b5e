/*
 * Builds the confirm-order screen's per-store rows: store logo and name, the store's products in a
 * nested ConfirmOrderProductAdapter, delivery fee, points offset, a delivery-method label and a
 * note field. Per-store choices live in public HashMaps keyed by row position; the constructor and
 * addList fill defaults, bind reads them and the note watcher writes the note map. Taps on option
 * areas go from the holder to OnItemOrderInfoListener with the position and the views to update,
 * and the points and anonymity taps also pass the adapter's maps. The context must be a
 * ConfirmOrderActivity, because the constructor casts it.
 */
package com.welleno.xiewen.ui.adapter.storedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.FastProductInfo;
import com.welleno.xiewen.bean.FastStoreInfo;
import com.welleno.xiewen.bean.FastStoreList;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemOrderInfoListener;
import com.welleno.xiewen.ui.activity.order.ConfirmOrderActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.MyViewHolder> {
    private OnItemOrderInfoListener onItemClickListener;

    private Context context;
    private UserInfo userInfo;

    public FastStoreInfo fastStoreInfo;
    public List<FastStoreList> list;

    public ConfirmOrderAdapter(Context context, List<FastStoreList> list, FastStoreInfo fastStoreInfo) {
        this.context = context;
        // An unchecked cast, so passing any other Context throws ClassCastException.
        activity = (ConfirmOrderActivity) context;
        this.list = list;
        this.fastStoreInfo = fastStoreInfo;
        // Seeds defaults for each index from 0 to size-1. The map fields are declared below, but
        // their initializers run before this constructor body, so the maps already exist here.
        // productColorMap, fapiaoType and fapiaoName get no defaults, so get() on them returns
        // null until filled.
        for (int i = 0; i < list.size(); i++) {
            liuyanMap.put(i, "");
            payStyleMap.put(i, "0");
            productColor.put(i, "-1");
            fapiaoMap.put(i, "0");
            jifenChooseMap.put(i, false);
            nimingChooseMap.put(i, false);
        }
    }

    public HashMap<Integer, String> liuyanMap = new HashMap<Integer, String>();//存储：第几个商家的留言信息
    public HashMap<Integer, String> payStyleMap = new HashMap<Integer, String>();//存储：第几个商家的支付类别
    /**
     * Filled during bind for each row whose getHasSalesman is 0, 1 or 2, so an index has a list
     * only after that row has been bound.
     */
    public HashMap<Integer, List<String>> productColorMap = new HashMap<Integer, List<String>>();//存储：第几个商家的可选项列表
    public HashMap<Integer, String> productColor = new HashMap<Integer, String>();//存储：第几个商家的颜色选择下标
    public HashMap<Integer, String> fapiaoMap = new HashMap<Integer, String>();//存储：第几个商家的发票信息
    public HashMap<Integer, String> fapiaoType = new HashMap<Integer, String>();//存储：发票类型
    public HashMap<Integer, String> fapiaoName = new HashMap<Integer, String>();//存储：发票抬头
    public HashMap<Integer, Boolean> jifenChooseMap = new HashMap<Integer, Boolean>();//存储：第几个商家使用的积分信息
    public HashMap<Integer, Boolean> nimingChooseMap = new HashMap<Integer, Boolean>();//存储：第几个商家是否匿名
    /**
     * Overwritten on every bind with the label of the row just bound, so it holds the last-bound
     * row's label, not a chosen store's.
     */
    public String colorCard;
    private final ConfirmOrderActivity activity;

    /**
     * Replaces the list and overwrites the defaults for indices 0 to size-1, discarding choices
     * made at those positions; entries at indices beyond the new size stay in the maps.
     */
    public void addList(List<FastStoreList> list, FastStoreInfo fastStoreInfo) {
        this.list = list;
        this.fastStoreInfo = fastStoreInfo;
        for (int i = 0; i < list.size(); i++) {
            liuyanMap.put(i, "");
            payStyleMap.put(i, "0");
            productColor.put(i, "-1");
            fapiaoMap.put(i, "0");
            jifenChooseMap.put(i, false);
            nimingChooseMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemOrderInfoListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As with the click routing below, the listener is captured per holder at creation, so it
        // must be set before rows are created to reach them.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.confirm_order_bottom, null),
                onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Restores the header's visibility and hides the gone and view parts on each bind, so a
        // reused holder always shows the store header.
        holder.storeName.setVisibility(View.VISIBLE);
        holder.storeHead.setVisibility(View.VISIBLE);
        holder.storeMore.setVisibility(View.VISIBLE);
        holder.gone.setVisibility(View.GONE);
        holder.viewgone.setVisibility(View.GONE);

        ImageLoaderUtils.initImage(context, list.get(position).getSignPic(), holder.storeHead, R.drawable.kym_logo_03);

        // The listener captures this bind's position and opens StoreDetailActivity with that
        // store's id and type "0"; it is replaced on each bind, so a reused holder opens its
        // current store.
        holder.rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("storeId", list.get(position).getId());
                intent.putExtra("type", "0");
                context.startActivity(intent);
            }
        });
        holder.storeName.setText(list.get(position).getName());

        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat df1 = new DecimalFormat("#0");
        // jifen is a boxed Double; the comparison below unboxes it, so a null value would throw
        // NullPointerException.
        Double jifen = list.get(position).getDisplay_Integral();//使用积分
        double rate = list.get(position).getIntegralRate();//积分汇率
        // A count of zero or less shows fixed zero texts. Otherwise the point count is
        // concatenated as it is and the money has two decimals, e.g. 150 points at rate 100 shows
        // "(150.0积分)" and "￥1.50".
        if (jifen <= 0) {
            holder.jifen.setText("(0积分)");
            holder.jifenMoney.setText("￥0.00");
        } else {
            holder.jifen.setText("(" + jifen + "积分)");
            holder.jifenMoney.setText("￥" + df.format(jifen / rate));
        }

        List<FastProductInfo> listProduct = list.get(position).getProducts1();
        // A new nested adapter and layout manager are made on every bind, so a reused row's
        // product list is fully replaced with this store's products.
        ConfirmOrderProductAdapter adapter = new ConfirmOrderProductAdapter(context, list.get(position).getProducts1(), 1);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(adapter);

        // Any freight other than the exact string "0" is shown as returned, e.g. "12" shows
        // "商家自行配送¥ 12" with no added decimals, while "0" shows the fixed "0.00" text.
        if (!list.get(position).getFreight().equals("0")) {
            holder.peisong.setText("商家自行配送¥ " + list.get(position).getFreight());
        } else {
            holder.peisong.setText("商家自行配送¥ 0.00");
        }

        List<String> colorList;
        // getHasSalesman 0, 1 and 2 give different option lists. Index 0 is always "无", and the
        // label is reset to it on each bind, then set to the stored choice when one is stored.
        // For any other value, no list is stored and the label
        // is left as it was.
        if (list.get(position).getHasSalesman() == 0) {
            colorList = new ArrayList<>();
            colorList.clear();
            colorList.add("无");
            colorList.add("快递配送");
            holder.productColor.setText(colorList.get(0));
            productColorMap.put(position, colorList);
        } else if (1 == list.get(position).getHasSalesman()) {
            colorList = new ArrayList<>();
            colorList.clear();
            colorList.add("无");
            colorList.add("商家业务员上门");
            holder.productColor.setText(colorList.get(0));
            productColorMap.put(position, colorList);
        } else if (2 == list.get(position).getHasSalesman()) {
            colorList = new ArrayList<>();
            colorList.clear();
            colorList.add("无");
            colorList.add("快递配送");
            colorList.add("商家业务员上门");
            holder.productColor.setText(colorList.get(0));
            productColorMap.put(position, colorList);
        }
        // productColor holds the code that the activity stores (-1 无, 0 快递配送, 1 商家业务员上门).
        String savedLabel = "0".equals(productColor.get(position)) ? "快递配送" : "1".equals(productColor.get(position)) ? "商家业务员上门" : null;
        // The stored code is shown only if its label is in this row's list, e.g. code "1" on a
        // store with getHasSalesman 0 leaves "无"; code "-1" or any other value gives null, which
        // no list contains.
        if (productColorMap.get(position) != null && productColorMap.get(position).contains(savedLabel)) {
            holder.productColor.setText(savedLabel);
        }
        // Read after the label is final for this row, so it holds either "无" or the stored
        // choice's label.
        colorCard = holder.productColor.getText().toString().trim();

        // Both Boolean maps are unboxed by the if, so each bound position needs an entry, which
        // the constructor and addList put for every index below the list size.
        if (list.size() != 0) {
            if (jifenChooseMap.get(position)) {
                holder.jifen_choose.setImageResource(R.drawable.shop_yes_icon_07);
            } else {
                holder.jifen_choose.setImageResource(R.drawable.shop_no_icon_07);
            }
            if (nimingChooseMap.get(position)) {
                holder.niming_choose.setImageResource(R.drawable.shop_yes_icon_07);
            } else {
                holder.niming_choose.setImageResource(R.drawable.shop_no_icon_07);
            }
        }

        // The previous watcher must be removed before setText; otherwise loading this row's note
        // would fire the old watcher and write the text under the position the holder showed
        // before.
        if (holder.liuyanWatcher != null) {
            holder.liuyan.removeTextChangedListener(holder.liuyanWatcher);
        }
        holder.liuyan.setText(liuyanMap.get(position));
        // A new watcher per bind captures this position, so edits are saved under the row
        // currently shown.
        holder.liuyanWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = holder.getLiuyan().getText();
                int len = editable.length();

                // Caps the note at 20 characters: e.g. a paste that makes 25 with the cursor at 25
                // leaves the first 20 and puts the cursor at 20, while a cursor at 10 stays at 10.
                // The setText below fires this watcher again, which then sees 20 characters and
                // does nothing.
                if (len > 20) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    holder.getLiuyan().setText(newStr);
                    editable = holder.getLiuyan().getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves the whole current text under the captured position after every change,
                // including the trimmed text.
                liuyanMap.put(position, editable.toString());
            }
        };
        holder.liuyan.addTextChangedListener(holder.liuyanWatcher);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and the maps are not read.
        if ((null == list || list.size() == 0)) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Finds every view once and sends taps on the invoice, pay-style and delivery-method areas and
     * on the points and anonymity icons through one onClick, telling them apart by view id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemOrderInfoListener mOnItemClickListener;
        private CircleImageView storeHead;
        private TextView storeName;
        private ImageView storeMore;
        private TextView peisong;
        private TextView payStyle;//支付方式
        private TextView productColor;
        private TextView fapiao;//发票
        private RecyclerView recyclerView;//产品列表

        private RelativeLayout rlPeisong;
        private RelativeLayout rlPaystyle;
        private RelativeLayout rlFapiao;
        private RelativeLayout rlProductColor;

        private TextView jifen;//会员积分
        private TextView jifenMoney;//抵扣积分、以人民币为标准
        private ImageView jifen_choose;//积分使用
        private ImageView niming_choose;//匿名选择
        private EditText liuyan;//留言
        private TextWatcher liuyanWatcher;

        private RelativeLayout rl_order;
        private TextView gone;
        private View viewgone;

        public MyViewHolder(View itemView, OnItemOrderInfoListener onItemClickListener) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
            storeHead = (CircleImageView) Utils.findViewsById(itemView, R.id.storeHead);
            storeName = (TextView) Utils.findViewsById(itemView, R.id.storeName);
            storeMore = (ImageView) Utils.findViewsById(itemView, R.id.storeMore);
            viewgone = Utils.findViewsById(itemView, R.id.view);

            peisong = (TextView) Utils.findViewsById(itemView, R.id.order_bottom_tv_price);
            payStyle = (TextView) Utils.findViewsById(itemView, R.id.order_bottom_tv_payStyle);
            productColor = (TextView) Utils.findViewsById(itemView, R.id.order_bottom_tv_productColor);
            fapiao = (TextView) Utils.findViewsById(itemView, R.id.order_bottom_tv_fapiao);

            rlPeisong = (RelativeLayout) Utils.findViewsById(itemView, R.id.order_bottom_rl_peisong);
            rlPaystyle = (RelativeLayout) Utils.findViewsById(itemView, R.id.order_bottom_rl_payStyle);
            rlFapiao = (RelativeLayout) Utils.findViewsById(itemView, R.id.order_bottom_rl_fapiao);
            rlProductColor = (RelativeLayout) Utils.findViewsById(itemView, R.id.order_bottom_rl_productColor);

            jifenMoney = (TextView) Utils.findViewsById(itemView, R.id.order_bottom_tv_jifen_kouCount);
            jifen = (TextView) Utils.findViewsById(itemView, R.id.order_bottom_tv_havejifen);

            jifen_choose = (ImageView) Utils.findViewsById(itemView, R.id.order_bottom_iv_jifen_choose);
            niming_choose = (ImageView) Utils.findViewsById(itemView, R.id.order_bottom_iv_niming_choose);

            liuyan = (EditText) Utils.findViewsById(itemView, R.id.order_bottom_et_liuyan);
            recyclerView = (RecyclerView) Utils.findViewsById(itemView, R.id.order_bottom_recycler);

            rl_order = (RelativeLayout) Utils.findViewsById(itemView, R.id.rl_order);
            gone = (TextView) Utils.findViewsById(itemView, R.id.gone);

            // The anonymity icon starts unchecked; bind then sets both icons from the choice maps.
            niming_choose.setImageResource(R.drawable.shop_no_icon_07);

            //添加点击事件
            rlFapiao.setOnClickListener(this);
            rlPaystyle.setOnClickListener(this);
            rlProductColor.setOnClickListener(this);
            jifen_choose.setOnClickListener(this);
            niming_choose.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Every case passes getAdapterPosition, read at tap time, together with the
                // TextView or icons for the listener to update directly.
                switch (view.getId()) {
                    case R.id.order_bottom_rl_payStyle:
                        mOnItemClickListener.onPayStyleClick(getAdapterPosition(), payStyle);
                        break;
                    case R.id.order_bottom_rl_productColor:
                        mOnItemClickListener.onProductColorClick(getAdapterPosition(), productColor);
                        break;
                    case R.id.order_bottom_rl_fapiao:
                        mOnItemClickListener.onFapiaoClick(getAdapterPosition(), fapiao);
                        break;
                    case R.id.order_bottom_iv_jifen_choose:
                        // The points and anonymity cases hand over the adapter's own maps, so any
                        // change the listener makes there is what the next bind reads.
                        mOnItemClickListener.onScoreClick(getAdapterPosition(), jifenMoney, jifen, jifen_choose, jifenChooseMap);
                        break;
                    case R.id.order_bottom_iv_niming_choose:
                        mOnItemClickListener.onNimingClick(getAdapterPosition(), niming_choose, nimingChooseMap);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Used by the note watcher to read and rewrite the field it is attached to.
         */
        public EditText getLiuyan() {
            return liuyan;
        }
    }
}
