/*
 * Runs the bottom purchase popup for a goods page, with three buy sections (xiaoyang, yangping,
 * dahuo) that each turn spec picks and quantities into an order hand-off or an add-to-cart
 * request. Callers must construct it, then call setGoodsTypeAndSpec and setGoodDetailInfo, and
 * only then initData, because every init step and listener reads those beans. initShow writes the
 * active section into the host GoodsDetailActivity1's select1, and the confirm button reads that
 * field back to choose xiaoYangBuy, yangPingBuy or daHuoBuy. Spec picks are kept per template
 * index in dahuo_color_map and yangping_color_map, and per-row quantities live in specList_shupai
 * and specList_shupai2, which are shared with the two recycler adapters. With fastBuy set, the
 * chosen specs go to ConfirmOrderActivity; without it, they are posted to the cart, and handler
 * turns the reply into a toast.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.GoodDetailInfo;
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.PriceMap;
import com.welleno.xiewen.bean.Spec;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.bean.Template;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.order.ConfirmOrderActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.storedetail.DaHuoTypeAdapter;
import com.welleno.xiewen.ui.adapter.storedetail.YangPingTypeAdapter;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部购买弹窗
 */

public class BuyPopWindows1 extends PopupWindow {
    /**
     * Root of the inflated pop_windows layout; every widget field below is looked up inside it and
     * it becomes the window's content view.
     */
    public View view;

    /**
     * Must be a GoodsDetailActivity1, because initShow and the confirm button cast it to that type
     * to read and write select1; it also launches ConfirmOrderActivity and hosts the toasts.
     */
    private Context mContext;
    /**
     * Tab labels for the three sections; their clicks go to the listener passed to the
     * constructor, and initShow decides which of them are visible.
     */
    public TextView xiaoyang, yangping, dahuo;
    public TextView xiaoyang_price, xiaoyang_limitCount, xiaoyang_limitTips;
    public TextView dahuo_price, dahuo_tips;
    private TextView dahuo_state, dahuo_price_tip;
    public TextView btn_ok;
    private ImageView close;
    /**
     * Structure inputs (middle, bottom, pei, other) for each section; at purchase their text is
     * sent as munitin, plate, parts and other, and when isChoose is "true" each shown field must
     * be non-empty.
     */
    public EditText dahuo_et_middle, dahuo_et_bottom, dahuo_et_pei, dahuo_et_other, yangping_et_middle, yangping_et_bottom, yangping_et_pei, yangping_et_other;
    public LinearLayout dahuo_ll_middle, dahuo_ll_bottom, dahuo_ll_pei, dahuo_ll_other, yangping_ll_middle, yangping_ll_bottom;
    public LinearLayout ll_jiegou, ll_jiegou_yangpin;
    public LinearLayout yangping_ll_pei, yangping_ll_other;
    /**
     * Right-hand panels of each section, shown or hidden together with the section body in
     * initShow.
     */
    public LinearLayout xiaoyang_right, yangping_right, dahuo_right;
    public TextView yangping_allCount, yangping_price;
    private TextView yangping_tips;
    public RecyclerView yangping_recycler, dahuo_recycler;


    public RelativeLayout xiaoyang_rl;
    public LinearLayout yangping_ll;
    /**
     * Filled by showDahuoLimit from the selected PriceMap's minBuy and quantity strings; dahuoMin
     * stays 0 until a full spec selection has been looked up and is the lower bound checked by
     * daHuoBuy when isChoose is not "true".
     */
    public int dahuoMin, dahuoMax;
    /**
     * Snapshots of the yangping structure inputs, taken just before the order intent or cart
     * request is built.
     */
    public String yangping_bottom, yangping_middle, yangping_pei, yangping_other;
    public String dahuo_bottom, dahuo_middle, dahuo_pei, dahuo_other;

    /**
     * Created in initDaHuo; dahuo_colorListener and showLimit reach into its colorAdapterList and
     * daHuoChiMaAdapter, so none of them can run before initData.
     */
    public DaHuoTypeAdapter dahuo_adapter;

    public YangPingTypeAdapter yangping_adapter;

    public RelativeLayout yangping_goumaishuliang, dahuo_goumaishuliang;
    /**
     * Chooses what the confirm button does: true opens ConfirmOrderActivity with the chosen specs,
     * false sends an add-to-cart request whose reply arrives in handler.
     */
    public boolean fastBuy = false;
    public ImageView xiaoyang_add;
    public ImageView yangping_add;
    public ImageView dahuo_add;

    /**
     * Logged-in user read once in the constructor; its id and token go with every cart request.
     */
    private UserInfo userInfo;
    private GoodDetailInfo goodDetailInfo;
    public ImageView head;
    public EditText xiaoyang_et_count;
    public EditText yangping_count;
    public EditText dahuo_count;
    public ImageView xiaoyang_jian;
    public ImageView yangping_jian;
    public ImageView dahuo_jian;
    /**
     * Value passed to the constructor and sent as the spec id argument of the xiaoyang cart
     * request.
     */
    private int id;
    /**
     * Kept in step with xiaoyang_et_count by the plus and minus buttons and by watch_xiaoyang, so
     * typed numbers and button taps both update it.
     */
    private int xiaoyang_count = 0;
    public int yangpingCount = 0;
    public int dahuoCount = 0;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    public LinearLayout dahuo_ll;
    /**
     * Passed through unchanged as isLabel in every ConfirmOrderActivity intent and every cart
     * request.
     */
    private int ttype;
    /**
     * Request codes returned in msg.what; handler switches on them to pick the log tag and the
     * toast for each section.
     */
    private static final int XIAOYANG_SUCCESS = 1;
    private static final int YANGPING_SUCCESS = 2;
    private static final int DAHUO_SUCCESS = 4;

    /**
     * Builds the popup in a fixed order: inflate the layout, read the user, look up views (which
     * also attaches the quantity watchers), wire the tab, close and confirm listeners, then
     * configure the window. Focusable is set so the quantity and structure EditTexts can take
     * keyboard input, and outside touches do not close it.
     */
    public BuyPopWindows1(Context context, View.OnClickListener clickListener, int id, int ttype) {
        mContext = context;
        this.id = id;
        this.ttype = ttype;
        // Inflated with no parent, so the root's layout params are not applied; the window's own
        // width and height set below decide its size.
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_windows, null);
        userInfo = MyApplication.getInstance().readLoginUser();
        findViewsByIds(view);
        bind(clickListener);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // ARGB 0xb0000000 is black with alpha 0xb0, 176 of 255, so the popup background is about
        // 69 percent opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        //设置窗口动画
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    /**
     * Assigns every widget field from the inflated view through Utils.findViewsById; the casts
     * assume each id maps to the named widget type in pop_windows.
     */
    private void findViewsByIds(View view) {
        dahuo_et_middle = (EditText) Utils.findViewsById(view, R.id.dahuo_middle);
        dahuo_et_bottom = (EditText) Utils.findViewsById(view, R.id.dahuo_bottom);
        dahuo_et_pei = (EditText) Utils.findViewsById(view, R.id.dahuo_pei);
        dahuo_et_other = (EditText) Utils.findViewsById(view, R.id.dahuo_other);
        dahuo_ll_middle = (LinearLayout) Utils.findViewsById(view, R.id.dahuo_ll_middle);
        dahuo_ll_bottom = (LinearLayout) Utils.findViewsById(view, R.id.dahuo_ll_bottom);
        dahuo_ll_pei = (LinearLayout) Utils.findViewsById(view, R.id.dahuo_ll_pei);
        dahuo_ll_other = (LinearLayout) Utils.findViewsById(view, R.id.dahuo_ll_other);
        dahuo_price = (TextView) Utils.findViewsById(view, R.id.dahuoRight_tv_price);
        dahuo_price_tip = (TextView) Utils.findViewsById(view, R.id.dahuoRight_tv_tips);
        dahuo_state = (TextView) Utils.findViewsById(view, R.id.dahuoRight_tv_state);
        dahuo_jian = (ImageView) Utils.findViewsById(view, R.id.dahuo_tv_jian);
        dahuo_add = (ImageView) Utils.findViewsById(view, R.id.dahuo_tv_add);
        dahuo_count = (EditText) Utils.findViewsById(view, R.id.dahuo_et_count);
        dahuo_tips = (TextView) Utils.findViewsById(view, R.id.dahuo_tv_limit_tip);
        dahuo_goumaishuliang = (RelativeLayout) Utils.findViewsById(view, R.id.dahuo_goumaishuliang);

        yangping_et_middle = (EditText) Utils.findViewsById(view, R.id.yangping_middle);
        yangping_et_bottom = (EditText) Utils.findViewsById(view, R.id.yangping_bottom);
        yangping_et_pei = (EditText) Utils.findViewsById(view, R.id.yangping_pei);
        yangping_et_other = (EditText) Utils.findViewsById(view, R.id.yangping_other);
        yangping_ll_middle = (LinearLayout) Utils.findViewsById(view, R.id.yangping_ll_middle);
        ll_jiegou = (LinearLayout) Utils.findViewsById(view, R.id.ll_jiegou);
        ll_jiegou_yangpin = (LinearLayout) Utils.findViewsById(view, R.id.ll_jiegou_yangpin);
        yangping_ll_bottom = (LinearLayout) Utils.findViewsById(view, R.id.yangping_ll_bottom);
        yangping_ll_pei = (LinearLayout) Utils.findViewsById(view, R.id.yangping_ll_pei);
        yangping_ll_other = (LinearLayout) Utils.findViewsById(view, R.id.yangping_ll_other);
        yangping_allCount = (TextView) Utils.findViewsById(view, R.id.yangpingRight_allCount);
        yangping_price = (TextView) Utils.findViewsById(view, R.id.yangpingRight_price);
        yangping_recycler = (RecyclerView) Utils.findViewsById(view, R.id.yangping_recycler);
        // Turning off nested scrolling leaves scrolling of the spec list to its enclosing scroll
        // container instead of the recycler itself.
        yangping_recycler.setNestedScrollingEnabled(false);
        yangping_jian = (ImageView) Utils.findViewsById(view, R.id.yangping_tv_jian);
        yangping_add = (ImageView) Utils.findViewsById(view, R.id.yangping_tv_add);
        yangping_count = (EditText) Utils.findViewsById(view, R.id.yangping_et_count);
        yangping_tips = (TextView) Utils.findViewsById(view, R.id.yangping_tv_limit_tip);
        yangping_goumaishuliang = (RelativeLayout) Utils.findViewsById(view, R.id.yangping_goumaishuliang);


        xiaoyang_price = (TextView) Utils.findViewsById(view, R.id.xiaoyang_tv_price);
        xiaoyang_limitCount = (TextView) Utils.findViewsById(view, R.id.xiaoyang_tv_limit);
        xiaoyang_limitTips = (TextView) Utils.findViewsById(view, R.id.xiaoyang_tv_limit_tip);
        //取消按钮
        close = (ImageView) Utils.findViewsById(view, R.id.goodType_close);
        xiaoyang_jian = (ImageView) Utils.findViewsById(view, R.id.xiaoyang_tv_jian);
        xiaoyang_add = (ImageView) Utils.findViewsById(view, R.id.xiaoyang_tv_add);
        xiaoyang_et_count = (EditText) Utils.findViewsById(view, R.id.xiaoyang_et_count);

        dahuo_recycler = (RecyclerView) Utils.findViewsById(view, R.id.dahuo_recycler);
        dahuo_recycler.setNestedScrollingEnabled(false);


        btn_ok = (TextView) Utils.findViewsById(view, R.id.pop_ok);

        xiaoyang = (TextView) Utils.findViewsById(view, R.id.goodType_tv_small);
        yangping = (TextView) Utils.findViewsById(view, R.id.goodType_tv_yangping);
        dahuo = (TextView) Utils.findViewsById(view, R.id.goodType_tv_dahuo);
        xiaoyang_rl = (RelativeLayout) Utils.findViewsById(view, R.id.goodType_xiaoyang);
        yangping_ll = (LinearLayout) Utils.findViewsById(view, R.id.goodType_yangping);
        dahuo_ll = (LinearLayout) Utils.findViewsById(view, R.id.goodType_dahuo);
        xiaoyang_right = (LinearLayout) Utils.findViewsById(view, R.id.xiaoyang_right);
        yangping_right = (LinearLayout) Utils.findViewsById(view, R.id.yangping_right);
        dahuo_right = (LinearLayout) Utils.findViewsById(view, R.id.dahuo_right);
        head = (ImageView) Utils.findViewsById(view, R.id.goodType_head);
        // Runs last because the three watchers it adds need xiaoyang_et_count, yangping_count and
        // dahuo_count to be assigned already.
        addSetEdittext();
    }

    /**
     * 设置商品类型与规格
     */
    public void setGoodsTypeAndSpec(GoodsTypeAndSpec goodsTypeAndSpec) {
        // Must be called before initData; every init step, every selection listener and both buy
        // paths read this bean.
        this.goodsTypeAndSpec = goodsTypeAndSpec;
    }

    /**
     * 设置商品详情
     */
    public void setGoodDetailInfo(GoodDetailInfo goodDetailInfo) {
        // The goods id from this bean is the "id" extra in each ConfirmOrderActivity intent and
        // the goods argument of the xiaoyang cart call.
        this.goodDetailInfo = goodDetailInfo;
    }

    /**
     * 初始化对话框里面的数据
     */
    public void initData() {
        // initShow runs first because it fills specList_shupai and specList_shupai2 and sets the
        // purchase bounds and select1 before the section inits hand those lists to their adapters.
        initShow();
        initXiaoYang();
        initYangPing();
        initDaHuo();
    }

    /**
     * Per-row quantity buttons of the dahuo spec list; only the two quantity callbacks do
     * anything, and they write the new value into specList_shupai at the row position so daHuoBuy
     * can read it.
     */
    private MyOnItemClickListener dahuo_chimaListener = new MyOnItemClickListener() {
        @Override
        public void onItemClick(int select, int position, String type) {

        }

        @Override
        public void onChimaReduceClick(int select, int position, String chima, String count, EditText et_count) {
            //点击码数的减号时
            int counts = Integer.valueOf(count);
            // The pre-decrement clamps at zero, so "1" becomes 0 and "0" also gives 0 rather than
            // -1, while "5" becomes 4; count is the row's current text and must parse as an
            // integer.
            if (--counts <= 0) {
                counts = 0;
                et_count.setText("0");
            } else {
                et_count.setText("" + counts);
            }
            // Stores the clamped number on the shared row so it survives adapter rebinds and is
            // summed at purchase.
            specList_shupai.get(position).setQuantity(counts);
        }

        @Override
        public void onChimaAddClick(int select, int position, String chima, String count, EditText et_count) {
            //点击码数的加号时
            int counts = Integer.valueOf(count);
            // No upper bound is applied here; for example "9" becomes 10 and is written both to
            // the row model and to the row's EditText.
            counts++;
            specList_shupai.get(position).setQuantity(counts);
            et_count.setText("" + counts);
        }
    };


    /**
     * Maps template index to the spec name picked in the dahuo section; picking again in the same
     * template overwrites the entry, so the map's size is the number of templates that have a
     * pick.
     */
    public Map<Integer, String> dahuo_color_map = new HashMap<>();
    /**
     * Dahuo spec picker: records the pick, moves the highlight in that template's colour adapter,
     * refreshes the head image for the "颜色" template and then recomputes prices and rows through
     * showLimit.
     */
    private MyOnItemClickListener dahuo_colorListener = new MyOnItemClickListener() {
        @Override
        public void onItemClick(int select, int position, String type) {
            dahuo_color_map.put(select, type);

            //记录上一次位置
            int pre = dahuo_adapter.colorAdapterList.get(select).p;
            //记录本次位置
            dahuo_adapter.colorAdapterList.get(select).p = position;
            //更新上一次点击位置无颜色
            if (pre != -1)
                dahuo_adapter.colorAdapterList.get(select).notifyItemChanged(pre);
            //更新当前位置颜色进行选中
            dahuo_adapter.colorAdapterList.get(select).notifyItemChanged(position);

            // Only the template whose name is "颜色" drives the head image; picks in other templates
            // leave it as it is.
            if ("颜色".equals(goodsTypeAndSpec.getTemplateList().get(select).getName())) {
                showColor1(position);
            }
            // Recomputed after every pick, because the PriceMap key depends on the full set of
            // picked spec ids.
            showLimit(select);
        }

        @Override
        public void onChimaReduceClick(int select, int position, String chima, String count, EditText et_count) {

        }

        @Override
        public void onChimaAddClick(int select, int position, String chima, String count, EditText et_count) {

        }
    };
    /**
     * Last spec positions passed to showColor (yangping) and showColor1 (dahuo).
     */
    public int mpos = -1;
    public int mpos1 = -1;
    public Map<Integer, String> yangping_color_map = new HashMap<>();

    /**
     * 初始化大货
     */
    private void initDaHuo() {
        // The structure block is shown when any of the four structure flags is set; each flag then
        // shows or hides its own input row below.
        if (goodsTypeAndSpec.isHasMuntin() || goodsTypeAndSpec.isHasPlate() || goodsTypeAndSpec.isHasParts() || goodsTypeAndSpec.isHasOther()) {
            ll_jiegou.setVisibility(View.VISIBLE);
        } else {
            ll_jiegou.setVisibility(View.GONE);
        }


        if (goodsTypeAndSpec.isHasMuntin()) {
            dahuo_ll_middle.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_middle.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasPlate()) {
            dahuo_ll_bottom.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_bottom.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasParts()) {
            dahuo_ll_pei.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_pei.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasOther()) {
            dahuo_ll_other.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_other.setVisibility(View.GONE);
        }
        // When isChoose is "true" the single quantity box is hidden, because quantities are
        // entered per spec row in the dahuo list instead.
        if (goodsTypeAndSpec.getIsChoose().equals("true")) {
            dahuo_goumaishuliang.setVisibility(View.GONE);
        } else {
            dahuo_goumaishuliang.setVisibility(View.VISIBLE);
        }

        /**
         * 价格区间
         */
        List<Double> pricelist = new ArrayList<>();
        for (String key : goodsTypeAndSpec.getPriceMap().keySet()) {
            pricelist.add(goodsTypeAndSpec.getPriceMap().get(key).getGoodsPrice());
        }
        Collections.sort(pricelist);

        if (1 == pricelist.size()) {
            dahuo_price.setText("¥ " + pricelist.get(0) + "/" + goodsTypeAndSpec.getGoodsUnit());
        }

        if (1 < pricelist.size()) {
            // Compares max minus min against a tiny tolerance rather than with equals, so equal
            // double prices collapse to a single price instead of a range.
            if (pricelist.get(pricelist.size() - 1) - pricelist.get(0) < 0.00000001) {
                dahuo_price.setText("¥ " + pricelist.get(0) + "/" + goodsTypeAndSpec.getGoodsUnit());

            } else {
                dahuo_price.setText("¥ " + pricelist.get(0) + "/" + goodsTypeAndSpec.getGoodsUnit() + " - ¥ " + pricelist.get(pricelist.size() - 1) + "/" + goodsTypeAndSpec.getGoodsUnit());
            }
        }

        // Any value other than "0", including an unexpected string, selects the negotiable price
        // label.
        if (goodsTypeAndSpec.getIsNegotiable().equals("0")) {//可议价标识，0为不可议价
            dahuo_price_tip.setText("价格:");
        } else {
            dahuo_price_tip.setText("价格(可面议):");
        }
        // The adapter receives specList_shupai itself, so showLimit can rebuild its contents in
        // place and just notify daHuoChiMaAdapter.
        dahuo_adapter = new DaHuoTypeAdapter(mContext, goodsTypeAndSpec.getTemplateList(), goodsTypeAndSpec, dahuo_colorListener, dahuo_chimaListener, specList_shupai);
        dahuo_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        dahuo_recycler.setItemAnimator(new DefaultItemAnimator());
        dahuo_recycler.setAdapter(dahuo_adapter);

        // Decrements the dahuo count with a floor of zero; setText also fires watch_dahuo, which
        // parses the text and writes the same number back into dahuoCount.
        dahuo_jian.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                if (dahuoCount <= 0) {
                    dahuoCount = 0;
                    dahuo_count.setText("0");
                } else {
                    dahuoCount--;
                    dahuo_count.setText("" + dahuoCount);
                }
            }
        });
        // Any count of zero or more is incremented by one; a negative count is reset to 0 and
        // shown.
        dahuo_add.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                if (dahuoCount >= 0) {
                    dahuoCount++;
                    dahuo_count.setText("" + dahuoCount);
                } else {
                    dahuoCount = 0;
                    dahuo_count.setText("" + dahuoCount);
                }

            }
        });


    }


    /**
     * ids is the sorted, comma-joined spec id key, for example "3,5,7"; the matching PriceMap's
     * sample price is shown without a unit.
     */
    public void showYangPingLimit(StringBuffer ids) {
        PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(String.valueOf(ids));
        yangping_price.setText("¥ " + priceMap.getPrice());
    }

    /**
     * Looks up the PriceMap for the full spec selection and shows its price, its stock state
     * (status 0 gives the first label, anything else the second) and the minimum order. minBuy and
     * quantity are strings parsed into dahuoMin and dahuoMax.
     */
    public void showDahuoLimit(StringBuffer ids) {
        PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(String.valueOf(ids));
        dahuoMin = Integer.valueOf(priceMap.getMinBuy());
        dahuoMax = Integer.valueOf(priceMap.getQuantity());
        dahuo_price.setText("¥ " + priceMap.getGoodsPrice());
        if (priceMap.getStatus() == 0) {
            dahuo_state.setText("现货");
        } else {
            dahuo_state.setText("期货");
        }
        // When a minimum order exists, the tip names it and the count box is prefilled with it;
        // for example minBuy "50" sets the box to 50, and watch_dahuo then makes dahuoCount 50. A
        // minBuy of "0" hides the tip and leaves the count alone.
        if (!priceMap.getMinBuy().equals("0")) {
            dahuo_tips.setVisibility(View.VISIBLE);
            if (priceMap.getStatus() == 0) {
                dahuo_tips.setText("现货 " + "(大货起订量为" + priceMap.getMinBuy() + ")");
            } else {
                dahuo_tips.setText("期货 " + "(大货起订量为" + priceMap.getMinBuy() + ")");
            }

            dahuo_count.setText(priceMap.getMinBuy());

        } else {
            dahuo_tips.setVisibility(View.GONE);
        }
    }


    /**
     * Recomputes dahuo prices after a pick. When isChoose is not "false", templates with isChoose
     * "1" are shown as a column of rows with their own quantities, and the rest are picked one
     * spec each. When isChoose is "false", every template must be picked and the single resulting
     * key is looked up.
     */
    public void showLimit(int select) {
        if (!goodsTypeAndSpec.getIsChoose().equals("false")) {
            List<Integer> id_hengpai = new ArrayList<>();
            List<String> specNames = new ArrayList<>();
            List<Integer> id = new ArrayList<>();
            StringBuffer ids = new StringBuffer("");
            List<Integer> id1 = new ArrayList<>();
            ids.setLength(0);
            // For each template, the first spec whose name equals that template's pick supplies
            // its id; templates without a pick add nothing.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                for (Spec s : specList) {
                    if (s.getName().equals(dahuo_color_map.get(i))) {
                        id.add(s.getId());
                        id_hengpai.add(s.getId());
                        specNames.add(s.getName());
                        break;
                    }
                }
            }

            // The first spec of each isChoose "1" template stands in for the column, so the key
            // handed to showDahuoLimit prices the selection with the first row.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    id.add(specList.get(0).getId());

                }
            }
            // PriceMap keys are ascending spec ids joined by commas, so the ids are sorted before
            // joining; picks 7 and 3 plus first row 5 give "3,5,7".
            Collections.sort(id);
            for (int u = 0; u < id.size(); u++) {
                if (u != id.size() - 1) {
                    ids.append(id.get(u)).append(",");
                } else {
                    ids.append(id.get(u));
                }
            }
            // Indexes of the templates the user has to pick from; the rows are rebuilt only once
            // there are as many picks as these templates.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("0".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    id1.add(i);
                }
            }

            List<Spec> specList = new ArrayList<>();
            specList.clear();

            // Only the first isChoose "1" template supplies the rows; the break ignores any later
            // one.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> specLists = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    specList.addAll(specLists);
                    break;
                }
            }
            List<String> stringList = new ArrayList<>();
            List<String> stringList2 = new ArrayList<>();
            if (dahuo_color_map.size() == id1.size()) {

                // Builds one key per row by adding that row's id to the picked ids and sorting;
                // with picks 3 and 7 and row ids 5 and 9 the keys are "3,5,7" and "3,7,9".
                // stringList2 holds the matching names joined in the order they were collected.
                for (int i = 0; i < specList.size(); i++) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    StringBuffer stringBuffer2 = new StringBuffer("");
                    id_hengpai.add(specList.get(i).getId());
                    specNames.add(specList.get(i).getName());
                    Collections.sort(id_hengpai);
                    for (int k = 0; k < id_hengpai.size(); k++) {
                        if (k != id_hengpai.size() - 1) {
                            stringBuffer.append(id_hengpai.get(k)).append(",");
                            stringBuffer2.append(specNames.get(k)).append(",");
                        } else {
                            stringBuffer.append(id_hengpai.get(k));
                            stringBuffer2.append(specNames.get(k));
                        }
                    }

                    stringList.add(stringBuffer + "");
                    stringList2.add(stringBuffer2 + "");
                    // Takes this row's id and name out again so the next row starts from the
                    // picked specs only.
                    for (int j = 0; j < id_hengpai.size(); j++) {
                        int pickedId = id_hengpai.get(j);
                        int specId = Integer.valueOf(specList.get(i).getId());
                        if (pickedId == specId) {
                            id_hengpai.remove(j);
                        }
                    }
                    for (int j = 0; j < specNames.size(); j++) {
                        String s1 = specNames.get(j);
                        String s2 = specList.get(i).getName();
                        if (s1.equals(s2)) {
                            specNames.remove(j);
                        }
                    }
                }


                // Each row becomes a fresh Spec holding its PriceMap id, minimum order, joined
                // names, status and a quantity of 0, so a new pick resets every row's quantity.
                List<Spec> sss = new ArrayList<>();
                for (int i = 0; i < stringList.size(); i++) {
                    Spec spec = new Spec();
                    PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(stringList.get(i));
                    spec.setMinBuy(Integer.valueOf(priceMap.getMinBuy()));
                    spec.setPriceMap_id(priceMap.getId());
                    spec.setSpecNames(stringList2.get(i) + "");
                    spec.setQuantity(0);
                    spec.setName(specList.get(i).getName());
                    spec.setStatus(priceMap.getStatus());
                    sss.add(spec);
                }
                // Clears and refills the same list instance the adapter holds, instead of
                // assigning a new list, so the adapter sees the new rows after the notify.
                specList_shupai.clear();
                specList_shupai.addAll(sss);
                if (dahuo_adapter.daHuoChiMaAdapter != null) {
                    dahuo_adapter.daHuoChiMaAdapter.notifyDataSetChanged();
                }

                showDahuoLimit(ids);
            }
        } else {
            // Without column rows, every template must have a pick; the picked ids are sorted and
            // joined into one key for showDahuoLimit.
            List<Integer> id = new ArrayList<>();
            StringBuffer ids = new StringBuffer("");
            if (dahuo_color_map.size() == goodsTypeAndSpec.getTemplateList().size()) {
                id.clear();
                ids.setLength(0);
                for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                    List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    for (Spec s : specList) {
                        if (s.getName().equals(dahuo_color_map.get(i))) {
                            id.add(s.getId());
                            break;
                        }
                    }
                }
                Collections.sort(id);
                for (int u = 0; u < id.size(); u++) {
                    if (u != id.size() - 1) {
                        ids.append(id.get(u)).append(",");
                    } else {
                        ids.append(id.get(u));
                    }
                }
                showDahuoLimit(ids);

            }
        }
    }

    /**
     * Yangping counterpart of showLimit: the same key building, but it reads yangping_color_map,
     * rebuilds specList_shupai2 without minimum order or status on the rows, and shows only the
     * sample price through showYangPingLimit.
     */
    public void showLimit1(int select) {
        if (!goodsTypeAndSpec.getIsChoose().equals("false")) {
            List<Integer> id_hengpai = new ArrayList<>();
            List<String> specNames = new ArrayList<>();
            List<Integer> id = new ArrayList<>();
            StringBuffer ids = new StringBuffer("");
            List<Integer> id1 = new ArrayList<>();
            ids.setLength(0);
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                for (Spec s : specList) {
                    // Matches the picked name against each template's specs and takes the first
                    // match's id, exactly as the dahuo version does.
                    if (s.getName().equals(yangping_color_map.get(i))) {
                        id.add(s.getId());
                        id_hengpai.add(s.getId());
                        specNames.add(s.getName());
                        break;
                    }
                }
            }


            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    id.add(specList.get(0).getId());

                }
            }
            Collections.sort(id);
            for (int u = 0; u < id.size(); u++) {
                if (u != id.size() - 1) {
                    ids.append(id.get(u)).append(",");
                } else {
                    ids.append(id.get(u));
                }
            }
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("0".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    id1.add(i);
                }
            }

            List<Spec> specList = new ArrayList<>();
            specList.clear();

            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> specLists = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    specList.addAll(specLists);
                    break;
                }
            }
            List<String> stringList = new ArrayList<>();
            List<String> stringList2 = new ArrayList<>();
            // Rows are rebuilt only when every isChoose "0" template has a pick; until then the
            // old rows and their quantities remain.
            if (yangping_color_map.size() == id1.size()) {

                for (int i = 0; i < specList.size(); i++) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    StringBuffer stringBuffer2 = new StringBuffer("");
                    id_hengpai.add(specList.get(i).getId());
                    specNames.add(specList.get(i).getName());
                    Collections.sort(id_hengpai);
                    for (int k = 0; k < id_hengpai.size(); k++) {
                        if (k != id_hengpai.size() - 1) {
                            stringBuffer.append(id_hengpai.get(k)).append(",");
                            stringBuffer2.append(specNames.get(k)).append(",");
                        } else {
                            stringBuffer.append(id_hengpai.get(k));
                            stringBuffer2.append(specNames.get(k));
                        }
                    }

                    stringList.add(stringBuffer + "");
                    stringList2.add(stringBuffer2 + "");
                    for (int j = 0; j < id_hengpai.size(); j++) {
                        int pickedId = id_hengpai.get(j);
                        int specId = Integer.valueOf(specList.get(i).getId());
                        if (pickedId == specId) {
                            id_hengpai.remove(j);
                        }
                    }
                    for (int j = 0; j < specNames.size(); j++) {
                        String s1 = specNames.get(j);
                        String s2 = specList.get(i).getName();
                        if (s1.equals(s2)) {
                            specNames.remove(j);
                        }
                    }
                }


                // Rows carry the PriceMap id used as the spec id at purchase, the joined names and
                // a quantity reset to 0.
                List<Spec> sss = new ArrayList<>();
                for (int i = 0; i < stringList.size(); i++) {
                    Spec spec = new Spec();
                    PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(stringList.get(i));
                    spec.setPriceMap_id(priceMap.getId());
                    spec.setSpecNames(stringList2.get(i) + "");
                    spec.setQuantity(0);
                    spec.setName(specList.get(i).getName());
                    sss.add(spec);
                }
                // Refills the list object YangPingTypeAdapter was given, then notifies its row
                // adapter when it exists.
                specList_shupai2.clear();
                specList_shupai2.addAll(sss);
                if (yangping_adapter.yangpinchiMaAdapter != null) {
                    yangping_adapter.yangpinchiMaAdapter.notifyDataSetChanged();
                }

                showYangPingLimit(ids);
            }
        } else {
            List<Integer> id = new ArrayList<>();
            StringBuffer ids = new StringBuffer("");
            // Without column rows the key is built only once every template has a pick.
            if (yangping_color_map.size() == goodsTypeAndSpec.getTemplateList().size()) {
                id.clear();
                ids.setLength(0);
                for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                    List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    for (Spec s : specList) {
                        if (s.getName().equals(yangping_color_map.get(i))) {
                            id.add(s.getId());
                            break;
                        }
                    }
                }
                Collections.sort(id);
                for (int u = 0; u < id.size(); u++) {
                    if (u != id.size() - 1) {
                        ids.append(id.get(u)).append(",");
                    } else {
                        ids.append(id.get(u));
                    }
                }
                showYangPingLimit(ids);
            }
        }
    }

    /**
     * 初始化样品
     */
    private void initYangPing() {
        if (goodsTypeAndSpec.isHasMuntin() || goodsTypeAndSpec.isHasPlate() || goodsTypeAndSpec.isHasParts() || goodsTypeAndSpec.isHasOther()) {
            ll_jiegou_yangpin.setVisibility(View.VISIBLE);
        } else {
            ll_jiegou_yangpin.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasMuntin()) {
            yangping_ll_middle.setVisibility(View.VISIBLE);
        } else {
            yangping_ll_middle.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasPlate()) {
            yangping_ll_bottom.setVisibility(View.VISIBLE);
        } else {
            yangping_ll_bottom.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasParts()) {
            yangping_ll_pei.setVisibility(View.VISIBLE);
        } else {
            yangping_ll_pei.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasOther()) {
            yangping_ll_other.setVisibility(View.VISIBLE);
        } else {
            yangping_ll_other.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.getIsChoose().equals("true")) {
            yangping_goumaishuliang.setVisibility(View.GONE);
        } else {
            yangping_goumaishuliang.setVisibility(View.VISIBLE);
        }

        // Same range logic as dahuo, but it uses each entry's sample price string parsed with
        // Double.valueOf and shows the sample unit.
        List<Double> pricelist = new ArrayList<>();
        for (String key : goodsTypeAndSpec.getPriceMap().keySet()) {
            pricelist.add(Double.valueOf(goodsTypeAndSpec.getPriceMap().get(key).getPrice()));
        }
        Collections.sort(pricelist);
        if (1 == pricelist.size()) {
            yangping_price.setText("¥ " + pricelist.get(0) + "/" + goodsTypeAndSpec.getSampleUnit());
        }

        if (1 < pricelist.size()) {
            if (pricelist.get(pricelist.size() - 1) - pricelist.get(0) < 0.00000001) {
                yangping_price.setText("¥ " + pricelist.get(0) + "/" + goodsTypeAndSpec.getSampleUnit());

            } else {
                yangping_price.setText("¥ " + pricelist.get(0) + "/" + goodsTypeAndSpec.getSampleUnit() + " - ¥ " + pricelist.get(pricelist.size() - 1) + "/" + goodsTypeAndSpec.getSampleUnit());
            }
        }

        // Shows the goods-wide yangping count range, for example "2 - 10", which yangPingBuy
        // enforces as inclusive bounds.
        yangping_allCount.setText(goodsTypeAndSpec.getMinBuy() + " - " + goodsTypeAndSpec.getMaxBuy());

        // The adapter shares specList_shupai2, so showLimit1 and chimaListener change the rows it
        // draws.
        yangping_adapter = new YangPingTypeAdapter(mContext, goodsTypeAndSpec.getTemplateList(), goodsTypeAndSpec, myOnItemClickListener, chimaListener, specList_shupai2);
        yangping_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        yangping_recycler.setItemAnimator(new DefaultItemAnimator());
        yangping_recycler.setAdapter(yangping_adapter);

        // Reads the count from the text box first, so a typed value is respected; empty text
        // counts as 0 and the result never drops below 0.
        yangping_jian.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                if (TextUtils.isEmpty(yangping_count.getText())) {
                    yangpingCount = 0;
                } else {
                    yangpingCount = Integer.valueOf(yangping_count.getText().toString().trim());
                }
                if (yangpingCount > 0) {
                    yangpingCount--;
                } else {
                    yangpingCount = 0;
                }

                yangping_count.setText("" + yangpingCount);
            }
        });


        // Adds one to the current text value, treating empty text as 0; setText then triggers
        // watch_yangping, which stores the same number.
        yangping_add.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                if (TextUtils.isEmpty(yangping_count.getText())) {
                    yangpingCount = 0;
                } else {
                    yangpingCount = Integer.valueOf(yangping_count.getText().toString().trim());
                }


                yangpingCount++;


                yangping_count.setText("" + yangpingCount);
            }
        });

    }

    /**
     * Yangping spec picker: records the pick in yangping_color_map, moves the highlight, refreshes
     * the head image for the "颜色" template and recomputes through showLimit1.
     */
    private MyOnItemClickListener myOnItemClickListener = new MyOnItemClickListener() {
        @Override
        public void onItemClick(int select, int position, String type) {
            yangping_color_map.put(select, type);
            //记录上一次位置
            int pre = yangping_adapter.colorAdapterList.get(select).p;
            //记录本次位置
            yangping_adapter.colorAdapterList.get(select).p = position;
            //更新上一次点击位置无颜色
            if (pre != -1)
                yangping_adapter.colorAdapterList.get(select).notifyItemChanged(pre);
            //更新当前位置颜色进行选中
            yangping_adapter.colorAdapterList.get(select).notifyItemChanged(position);
            if ("颜色".equals(goodsTypeAndSpec.getTemplateList().get(select).getName())) {
                showColor(position);
            }
            showLimit1(select);
        }

        @Override
        public void onChimaReduceClick(int select, int position, String chima, String count, EditText et_count) {

        }

        @Override
        public void onChimaAddClick(int select, int position, String chima, String count, EditText et_count) {

        }
    };

    /**
     * Updates the head image for a yangping pick. It finds the first template named "颜色" (index 0
     * if none matches); when that template has no pictures it shows a plain divider over a
     * transparent background or over the spec's colour string parsed by Color.parseColor,
     * otherwise it loads the spec picture with Glide.
     */
    public void showColor(int position) {

        mpos = position;
        int index = 0;
        List<Template> lst = goodsTypeAndSpec.getTemplateList();
        for (int i = 0; i < lst.size(); i++) {
            if ("颜色".equals(lst.get(i).getName())) {
                index = i;
                break;
            }
        }
        if (lst.get(index).getIsPic() == 0) {
            if (lst.get(index).getIsColor() == 0) {
                head.setImageResource(R.drawable.divider);
                head.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                head.setImageResource(R.drawable.divider);
                head.setBackgroundColor(Color.parseColor(lst.get(index).getSpecList().get(position).getColor()));
            }
        } else {
            String ss = goodsTypeAndSpec.getTemplateList().get(index).getSpecList().get(position).getPic();
            // Picture paths that do not already contain Constants.BaseImageUrl are treated as
            // relative and get it prefixed; full paths are loaded as they are.
            if (!ss.contains(Constants.BaseImageUrl))
                Glide.with(mContext).load(Constants.BaseImageUrl + goodsTypeAndSpec.getTemplateList().get(index).getSpecList().get(position).getPic()).into(head);
            else
                Glide.with(mContext).load(goodsTypeAndSpec.getTemplateList().get(index).getSpecList().get(position).getPic()).into(head);
        }
    }


    /**
     * Same head image logic as showColor, used by the dahuo picker, and it records its position in
     * mpos1 instead of mpos.
     */
    public void showColor1(int position) {
        mpos1 = position;

        int index = 0;
        List<Template> lst = goodsTypeAndSpec.getTemplateList();
        for (int i = 0; i < lst.size(); i++) {
            if ("颜色".equals(lst.get(i).getName())) {
                index = i;
                break;
            }
        }
        if (lst.get(index).getIsPic() == 0) {
            if (lst.get(index).getIsColor() == 0) {
                head.setImageResource(R.drawable.divider);
                head.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                head.setImageResource(R.drawable.divider);
                head.setBackgroundColor(Color.parseColor(lst.get(index).getSpecList().get(position).getColor()));
            }
        } else {
            String s = goodsTypeAndSpec.getTemplateList().get(index).getSpecList().get(position).getPic();
            if (!s.contains(Constants.BaseImageUrl))
                Glide.with(mContext).load(Constants.BaseImageUrl + goodsTypeAndSpec.getTemplateList().get(index).getSpecList().get(position).getPic()).into(head);
            else
                Glide.with(mContext).load(goodsTypeAndSpec.getTemplateList().get(index).getSpecList().get(position).getPic()).into(head);
        }
    }

    /**
     * Inclusive yangping count bounds parsed from the goods maxBuy and minBuy strings in initShow.
     */
    private int mMax_yangpin;
    private int mMin_yangpin;
    /**
     * Name of the last template with isChoose "1"; it prefixes the dahuo "below minimum order"
     * toast.
     */
    String mMame = "";


    /**
     * 初始化样品可购范围、竖排规格列表以及小样、样品、大货的显示
     */
    private void initShow() {
        // Parses the yangping bounds, builds fresh row lists, and picks the first section that
        // exists. Both row lists get one Spec per spec name of a column template; since each such
        // template clears the lists first, the last one found wins.
        mMax_yangpin = Integer.valueOf(goodsTypeAndSpec.getMaxBuy());
        mMin_yangpin = Integer.valueOf(goodsTypeAndSpec.getMinBuy());
        for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
            if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                mMame = goodsTypeAndSpec.getTemplateList().get(i).getName();
                List<Spec> spec = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                specList_shupai.clear();
                specList_shupai2.clear();
                for (int j = 0; j < spec.size(); j++) {
                    Spec spec1 = new Spec();
                    Spec spec2 = new Spec();
                    spec1.setName(spec.get(j).getName());
                    spec2.setName(spec.get(j).getName());
                    specList_shupai.add(spec1);
                    specList_shupai2.add(spec2);
                }
            }
        }
        // Yangping rows get the goods-wide bounds; dahuo rows get their minimum order later from
        // showLimit.
        for (int i = 0; i < specList_shupai2.size(); i++) {
            specList_shupai2.get(i).setMinBuy(mMin_yangpin);
            specList_shupai2.get(i).setMaxBuy(mMax_yangpin);
        }

        //是否有小样、样品、大货
        if (goodsTypeAndSpec.isHasDraft()) {
            xiaoyang.setVisibility(View.VISIBLE);
            xiaoyang_rl.setVisibility(View.VISIBLE);
            xiaoyang_right.setVisibility(View.VISIBLE);
            ((GoodsDetailActivity1) mContext).select1 = 1;
            if (goodsTypeAndSpec.isHasSample()) {
                yangping.setVisibility(View.VISIBLE);
                if (goodsTypeAndSpec.isHasBulk()) {
                    dahuo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            xiaoyang.setVisibility(View.GONE);
            xiaoyang_rl.setVisibility(View.GONE);
            xiaoyang_right.setVisibility(View.GONE);
            if (goodsTypeAndSpec.isHasSample()) {
                yangping.setVisibility(View.VISIBLE);
                yangping_ll.setVisibility(View.VISIBLE);
                yangping_right.setVisibility(View.VISIBLE);
                ((GoodsDetailActivity1) mContext).select1 = 2;
                yangping.setBackgroundResource(R.drawable.comment_bg_shape);
                yangping.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                if (goodsTypeAndSpec.isHasBulk()) {
                    dahuo.setVisibility(View.VISIBLE);
                }
            } else {
                yangping.setVisibility(View.GONE);
                yangping_ll.setVisibility(View.GONE);
                yangping_right.setVisibility(View.GONE);
                if (goodsTypeAndSpec.isHasBulk()) {
                    dahuo.setVisibility(View.VISIBLE);
                    dahuo_ll.setVisibility(View.VISIBLE);
                    dahuo_right.setVisibility(View.VISIBLE);
                    ((GoodsDetailActivity1) mContext).select1 = 3;
                    dahuo.setBackgroundResource(R.drawable.comment_bg_shape);
                    dahuo.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    dahuo.setVisibility(View.GONE);
                    dahuo_ll.setVisibility(View.GONE);
                    dahuo_right.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化小样
     */
    private void initXiaoYang() {
        // A limit of "0" shows the unlimited label; any other value is shown as is.
        if ("0".equals(goodsTypeAndSpec.getLimitBuy())) {
            xiaoyang_limitCount.setText("不限拿");
        } else {
            xiaoyang_limitCount.setText(goodsTypeAndSpec.getLimitBuy());
        }
        xiaoyang_price.setText("¥" + goodsTypeAndSpec.getPrice());
        xiaoyang_jian.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Decrements first and then clamps, so 0 goes to -1 and is reset to 0, while 3
                // becomes 2.
                xiaoyang_count--;
                if (xiaoyang_count <= 0) {
                    xiaoyang_count = 0;
                    xiaoyang_et_count.setText(xiaoyang_count + "");
                } else {
                    xiaoyang_et_count.setText(xiaoyang_count + "");
                }
            }
        });
        xiaoyang_add.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                xiaoyang_count++;
                xiaoyang_et_count.setText("" + xiaoyang_count);
            }
        });
    }


    /**
     * 对话框点击事件
     */
    private void bind(View.OnClickListener clickListener) {
        xiaoyang.setOnClickListener(clickListener);
        yangping.setOnClickListener(clickListener);
        dahuo.setOnClickListener(clickListener);


        //取消按钮事件
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (((GoodsDetailActivity1) mContext).select1) {
                    case 1:
                        xiaoYangBuy();
                        break;
                    case 2:
                        yangPingBuy();
                        break;
                    case 3:
                        daHuoBuy();
                        break;
                }

            }
        });
    }

    /**
     * 购买小样
     */
    private void xiaoYangBuy() {
        if (xiaoyang_count <= 0) {
            ToastUtils.shortToast(mContext, "请输入购买数量");
            return;
        }
        btn_ok.setClickable(false);
        //用于判断点击是立即购买还是加入购物车
        if (fastBuy) {
            /**
             * 立即购买
             */
            List<Specs> list = new ArrayList<>();
            Specs specs = new Specs();
            specs.setId(0);
            specs.setSpecNames("");
            list.add(specs);
            // Setting the quantity after add still reaches the intent, because the list holds a
            // reference to the same Specs object.
            specs.setQuantity(xiaoyang_count);
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            intent.putExtra("fromType", 0);
            intent.putExtra("type", 0);
            intent.putExtra("id", goodDetailInfo.getId());
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("isLabel", ttype);
            mContext.startActivity(intent);
        } else {
            /**
             * 加入购物车
             */
            NetworkUtils3.add_to_cart(mContext, userInfo.getId(), userInfo.getToken(), goodDetailInfo.getId(), "0",
                    "0", "", "" + xiaoyang_count, id + "", ttype, XIAOYANG_SUCCESS, handler);
        }
        btn_ok.setClickable(true);
        dismiss();
    }

    /**
     * 购买样品
     */
    private void yangPingBuy() {
        // Validates and submits a yangping purchase in one of two modes: per-row quantities when
        // isChoose is "true", otherwise one picked spec combination with the single count box. Any
        // failed check shows a toast and returns, leaving the popup open.
        StringBuffer ids = new StringBuffer("");
        StringBuffer name = new StringBuffer("");
        List<Integer> id = new ArrayList<>();
        List<Integer> id1 = new ArrayList<>();
        // Each structure field whose flag is set must be filled before anything else is checked.
        if (goodsTypeAndSpec.getIsChoose().equals("true")) {
            if (goodsTypeAndSpec.isHasMuntin() && TextUtils.isEmpty(yangping_et_middle.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            if (goodsTypeAndSpec.isHasPlate() && TextUtils.isEmpty(yangping_et_bottom.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            if (goodsTypeAndSpec.isHasParts() && TextUtils.isEmpty(yangping_et_pei.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            if (goodsTypeAndSpec.isHasOther() && TextUtils.isEmpty(yangping_et_other.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            // Every isChoose "0" template needs a pick, and at least one pick is required even
            // when there are no such templates.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("0".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    id1.add(i);
                }
            }
            if (yangping_color_map.size() < id1.size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }
            if (0 == yangping_color_map.size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }


            // Rejects the order when every row has quantity 0; an empty row list also fails here,
            // because 0 zero rows equals 0 rows.
            List<Integer> ss = new ArrayList<>();
            for (int i = 0; i < specList_shupai2.size(); i++) {
                if (specList_shupai2.get(i).getQuantity() == 0) {
                    ss.add(i);
                }
            }
            if (ss.size() == specList_shupai2.size()) {
                ToastUtils.shortToast(mContext, "至少添加一个商品");
                return;
            }
            // Row quantities are summed and the total must lie within the inclusive goods bounds;
            // with bounds 2 and 10, rows of 3 and 4 (total 7) pass, while 3 and 8 (total 11) are
            // rejected.
            int yangpin_number = 0;
            for (int i = 0; i < specList_shupai2.size(); i++) {
                yangpin_number += specList_shupai2.get(i).getQuantity();
            }

            if (yangpin_number > mMax_yangpin || yangpin_number < mMin_yangpin) {
                ToastUtils.shortToast(mContext, "样品可购范围为" + mMin_yangpin + "-" + mMax_yangpin);
                return;
            }

            List<Spec> list2 = new ArrayList<>();
            List<Specs> list = new ArrayList<>();
            list2.clear();
            list.clear();

            // Only rows with a quantity are sent; each becomes a Specs carrying that row's
            // PriceMap id as its id, its joined names and its quantity.
            for (int i = 0; i < specList_shupai2.size(); i++) {
                if (specList_shupai2.get(i).getQuantity() != 0) {
                    list2.add(specList_shupai2.get(i));
                }
            }
            for (int p = 0; p < list2.size(); p++) {
                Specs specs = new Specs();
                list.add(specs);
            }

            for (int i = 0; i < list2.size(); i++) {
                list.get(i).setQuantity(list2.get(i).getQuantity());
                list.get(i).setSpecNames(list2.get(i).getSpecNames());
                list.get(i).setId(list2.get(i).getPriceMap_id());
            }
            btn_ok.setClickable(false);

            yangping_bottom = yangping_et_bottom.getText().toString();
            yangping_middle = yangping_et_middle.getText().toString();
            yangping_pei = yangping_et_pei.getText().toString();
            yangping_other = yangping_et_other.getText().toString();

            if (fastBuy) {
                /**
                 * 立即购买
                 */

                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("fromType", 0);
                intent.putExtra("type", 1);
                intent.putExtra("id", goodDetailInfo.getId());
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("munitin", yangping_middle);
                intent.putExtra("plate", yangping_bottom);
                intent.putExtra("parts", yangping_pei);
                intent.putExtra("other", yangping_other);
                intent.putExtra("isLabel", ttype);
                mContext.startActivity(intent);
            } else {
                /**
                 * 加入购物车
                 */
                HashMap<String, String> params = new HashMap<>();
                params.clear();
                params.put("userId", userInfo.getId());
                params.put("token", userInfo.getToken());
                params.put("productId", goodsTypeAndSpec.getProductId());
                params.put("type", "1");
                if (!StringUtils.isEmpty(yangping_bottom))
                    params.put("plate", yangping_bottom);
                if (!StringUtils.isEmpty(yangping_middle))
                    params.put("munitin", yangping_middle);
                if (!StringUtils.isEmpty(yangping_pei))
                    params.put("parts", yangping_pei);
                if (!StringUtils.isEmpty(yangping_other))
                    params.put("other", yangping_other);
                for (int i = 0; i < list.size(); i++) {
                    params.put("specs[" + i + "].specNames", list.get(i).getSpecNames());
                    params.put("specs[" + i + "].quantity", list.get(i).getQuantity() + "");
                    params.put("specs[" + i + "].id", list.get(i).getId() + "");
                }
                params.put("isLabel", ttype + "");
                // The reply is delivered to handler tagged with YANGPING_SUCCESS.
                NetworkUtils3.doPost(mContext, "http://203.0.113.10:9999/api/order/add-to-cart", params, handler, YANGPING_SUCCESS, null);

            }


        } else {
            // Without column rows, every template must have a pick and the count box must lie
            // within the inclusive goods bounds; empty text counts as 0 and fails when the minimum
            // is above 0.
            if (yangping_color_map.size() == 0) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }
            if (yangping_color_map.size() != goodsTypeAndSpec.getTemplateList().size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }
            int num_yangpin = 0;
            if (TextUtils.isEmpty(yangping_count.getText())) {
                num_yangpin = 0;
            } else {
                num_yangpin = Integer.parseInt(yangping_count.getText().toString().trim());
            }


            if (num_yangpin < mMin_yangpin || num_yangpin > mMax_yangpin) {
                ToastUtils.shortToast(mContext, "样品可购范围为:" + mMin_yangpin + "-" + mMax_yangpin);
                return;
            }

            Specs specs = new Specs();
            name.setLength(0);
            ids.setLength(0);
            id.clear();
            // Names are joined in template order, for example picks "A" and "B" give "A,B", while
            // the ids are sorted below to build the PriceMap key.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if (i == goodsTypeAndSpec.getTemplateList().size() - 1) {
                    name.append(yangping_color_map.get(i));
                } else {
                    name.append(yangping_color_map.get(i)).append(",");
                }
                List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                for (Spec s : specList) {
                    if (s.getName().equals(yangping_color_map.get(i))) {
                        id.add(s.getId());
                    }
                }
            }

            Collections.sort(id);
            for (int u = 0; u < id.size(); u++) {
                if (u != id.size() - 1) {
                    ids.append(id.get(u)).append(",");
                } else {
                    ids.append(id.get(u));
                }
            }

            yangping_bottom = yangping_et_bottom.getText().toString();
            yangping_middle = yangping_et_middle.getText().toString();
            yangping_pei = yangping_et_pei.getText().toString();
            yangping_other = yangping_et_other.getText().toString();


            // The sorted id key selects the PriceMap whose id becomes the Specs id sent with the
            // order.
            PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(String.valueOf(ids));
            specs.setSpecNames(String.valueOf(name));
            specs.setId(priceMap.getId());
            specs.setQuantity(Integer.parseInt(yangping_count.getText().toString().trim()));
            btn_ok.setClickable(false);

            if (fastBuy) {
                /**
                 * 立即购买
                 */
                List<Specs> list = new ArrayList<>();
                list.add(specs);

                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("fromType", 0);
                intent.putExtra("type", 1);
                intent.putExtra("id", goodDetailInfo.getId());
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("munitin", yangping_middle);
                intent.putExtra("plate", yangping_bottom);
                intent.putExtra("parts", yangping_pei);
                intent.putExtra("other", yangping_other);
                intent.putExtra("isLabel", ttype);
                mContext.startActivity(intent);
            } else {
                /**
                 * 加入购物车
                 */

                NetworkUtils3.add_to_cart(mContext, userInfo.getId(), userInfo.getToken(), goodsTypeAndSpec.getProductId(), "1",
                        "0", specs.getSpecNames(), "" + specs.getQuantity(), specs.getId() + "", yangping_et_middle.getText().toString(), yangping_et_bottom.getText().toString(), yangping_et_pei.getText().toString(), yangping_et_other.getText().toString(), ttype, YANGPING_SUCCESS, handler);
            }
        }
        btn_ok.setClickable(true);
        dismiss();
    }

    /**
     * 购买大货
     */
    private void daHuoBuy() {
        StringBuffer ids = new StringBuffer("");
        StringBuffer name = new StringBuffer("");
        List<Integer> id = new ArrayList<>();
        List<Integer> id1 = new ArrayList<>();
        if (goodsTypeAndSpec.getIsChoose().equals("true")) {
            if (goodsTypeAndSpec.isHasMuntin() && TextUtils.isEmpty(dahuo_et_middle.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            if (goodsTypeAndSpec.isHasPlate() && TextUtils.isEmpty(dahuo_et_bottom.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            if (goodsTypeAndSpec.isHasParts() && TextUtils.isEmpty(dahuo_et_pei.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            if (goodsTypeAndSpec.isHasOther() && TextUtils.isEmpty(dahuo_et_other.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return;
            }
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("0".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    id1.add(i);
                }
            }
            if (dahuo_color_map.size() < id1.size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }

            if (0 == dahuo_color_map.size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }

            List<Integer> ss = new ArrayList<>();
            for (int i = 0; i < specList_shupai.size(); i++) {
                if (specList_shupai.get(i).getQuantity() == 0) {
                    ss.add(i);
                }
            }
            if (ss.size() == specList_shupai.size()) {
                ToastUtils.shortToast(mContext, "至少添加一个商品");
                return;
            }

            // Lists the rows whose quantity is above 0 but below their minimum order; rows left at
            // 0 are skipped. For example, a row at 4 with minimum 10 is named in the toast, and a
            // row at 0 is not.
            StringBuffer stringBuffer = new StringBuffer("");
            List<String> st = new ArrayList<>();
            for (int i = 0; i < specList_shupai.size(); i++) {
                int quantity = specList_shupai.get(i).getQuantity();
                int minBuy = specList_shupai.get(i).getMinBuy();
                if (quantity < minBuy) {
                    if (specList_shupai.get(i).getQuantity() != 0)
                        st.add(specList_shupai.get(i).getName());
                }
            }

            for (int u = 0; u < st.size(); u++) {
                if (u != st.size() - 1) {
                    stringBuffer.append(st.get(u)).append(",");
                } else {
                    stringBuffer.append(st.get(u));
                }
            }
            // Any named row blocks the order, and the toast joins mMame with the comma-joined row
            // names.
            if (!TextUtils.isEmpty(stringBuffer)) {
                ToastUtils.shortToast(mContext, mMame + stringBuffer + "起订量不足");
                return;
            }


            List<Spec> list2 = new ArrayList<>();
            List<Specs> list = new ArrayList<>();
            list2.clear();
            list.clear();

            // Only rows with a quantity go into the order, each carrying its PriceMap id as the
            // Specs id.
            for (int i = 0; i < specList_shupai.size(); i++) {
                if (specList_shupai.get(i).getQuantity() != 0) {
                    list2.add(specList_shupai.get(i));
                }
            }
            for (int p = 0; p < list2.size(); p++) {
                Specs specs = new Specs();
                list.add(specs);
            }

            for (int i = 0; i < list2.size(); i++) {
                list.get(i).setQuantity(list2.get(i).getQuantity());
                list.get(i).setSpecNames(list2.get(i).getSpecNames());
                list.get(i).setId(list2.get(i).getPriceMap_id());
            }
            btn_ok.setClickable(false);


            dahuo_bottom = dahuo_et_bottom.getText().toString();
            dahuo_middle = dahuo_et_middle.getText().toString();
            dahuo_pei = dahuo_et_pei.getText().toString();
            dahuo_other = dahuo_et_other.getText().toString();

            if (fastBuy) {
                /**
                 * 立即购买
                 */
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("fromType", 0);
                intent.putExtra("type", 2);
                intent.putExtra("id", goodDetailInfo.getId());
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("munitin", dahuo_middle);
                intent.putExtra("plate", dahuo_bottom);
                intent.putExtra("parts", dahuo_pei);
                intent.putExtra("other", dahuo_other);
                intent.putExtra("isLabel", ttype);
                mContext.startActivity(intent);
            } else {
                /**
                 * 加入购物车
                 */
                HashMap<String, String> params = new HashMap<>();
                params.clear();
                params.put("userId", userInfo.getId());
                params.put("token", userInfo.getToken());
                params.put("productId", goodsTypeAndSpec.getProductId());
                params.put("type", "2");
                if (!StringUtils.isEmpty(dahuo_bottom))
                    params.put("plate", dahuo_bottom);
                if (!StringUtils.isEmpty(dahuo_middle))
                    params.put("munitin", dahuo_middle);
                if (!StringUtils.isEmpty(dahuo_pei))
                    params.put("parts", dahuo_pei);
                if (!StringUtils.isEmpty(dahuo_other))
                    params.put("other", dahuo_other);
                for (int i = 0; i < list.size(); i++) {
                    params.put("specs[" + i + "].specNames", list.get(i).getSpecNames());
                    params.put("specs[" + i + "].quantity", list.get(i).getQuantity() + "");
                    params.put("specs[" + i + "].id", list.get(i).getId() + "");
                }
                params.put("isLabel", ttype + "");
                NetworkUtils3.doPost(mContext, "http://203.0.113.10:9999/api/order/add-to-cart", params, handler, DAHUO_SUCCESS, null);
            }


        } else {
            // Without column rows, every template needs a pick and the count must be at least
            // dahuoMin; empty text is treated as 0.
            if (dahuo_color_map.size() == 0) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }
            if (dahuo_color_map.size() != goodsTypeAndSpec.getTemplateList().size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return;
            }
            int num = 0;
            if (TextUtils.isEmpty(dahuo_count.getText())) {
                num = 0;
            } else {
                num = Integer.parseInt(dahuo_count.getText().toString().trim());
            }
            if (num < dahuoMin) {
                ToastUtils.shortToast(mContext, "大货起订量不能小于" + dahuoMin);
                return;
            }

            Specs specs = new Specs();

            name.setLength(0);
            ids.setLength(0);
            id.clear();
            // Builds the name list in template order and the id key sorted, as in the yangping
            // single-combination path.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if (i == goodsTypeAndSpec.getTemplateList().size() - 1) {
                    name.append(dahuo_color_map.get(i));
                } else {
                    name.append(dahuo_color_map.get(i)).append(",");
                }
                List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                for (Spec s : specList) {
                    if (s.getName().equals(dahuo_color_map.get(i))) {
                        id.add(s.getId());
                    }
                }
            }


            Collections.sort(id);
            for (int u = 0; u < id.size(); u++) {
                if (u != id.size() - 1) {
                    ids.append(id.get(u)).append(",");
                } else {
                    ids.append(id.get(u));
                }
            }


            // Looks up the PriceMap for the picked combination; its id becomes the id of the
            // single Specs sent.
            PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(String.valueOf(ids));
            specs.setSpecNames(String.valueOf(name));
            specs.setId(priceMap.getId());
            specs.setQuantity(Integer.parseInt(dahuo_count.getText().toString()));
            btn_ok.setClickable(false);

            dahuo_bottom = dahuo_et_bottom.getText().toString();
            dahuo_middle = dahuo_et_middle.getText().toString();
            dahuo_pei = dahuo_et_pei.getText().toString();
            dahuo_other = dahuo_et_other.getText().toString();

            if (fastBuy) {
                /**
                 * 立即购买
                 */
                List<Specs> list = new ArrayList<>();
                list.add(specs);

                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("fromType", 0);
                intent.putExtra("type", 2);
                intent.putExtra("id", goodDetailInfo.getId());
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("munitin", dahuo_middle);
                intent.putExtra("plate", dahuo_bottom);
                intent.putExtra("parts", dahuo_pei);
                intent.putExtra("other", dahuo_other);
                intent.putExtra("isLabel", ttype);
                mContext.startActivity(intent);
            } else {
                /**
                 * 加入购物车
                 */

                NetworkUtils3.add_to_cart(mContext, userInfo.getId(), userInfo.getToken(), goodsTypeAndSpec.getProductId(), "2",
                        "0", specs.getSpecNames(), "" + specs.getQuantity(), specs.getId() + "", dahuo_et_middle.getText().toString(), dahuo_et_bottom.getText().toString(), dahuo_et_pei.getText().toString(), dahuo_et_other.getText().toString(), ttype, DAHUO_SUCCESS, handler);
            }
        }
        btn_ok.setClickable(true);
        dismiss();
    }

    /**
     * Per-row quantity buttons of the yangping spec list: the same clamp-at-zero and plus-one
     * logic as dahuo_chimaListener, but written into specList_shupai2.
     */
    public MyOnItemClickListener chimaListener = new MyOnItemClickListener() {
        @Override
        public void onItemClick(int select, int position, String type) {

        }

        @Override
        public void onChimaReduceClick(int select, int position, String chima, String count, EditText et_count) {
            //点击码数的减号时
            int counts = Integer.valueOf(count);
            if (--counts <= 0) {
                counts = 0;
                et_count.setText("0");
            } else {
                et_count.setText("" + counts);
            }
            specList_shupai2.get(position).setQuantity(counts);
        }

        @Override
        public void onChimaAddClick(int select, int position, String chima, String count, EditText et_count) {
            //点击码数的加号时
            int counts = Integer.valueOf(count);
            counts++;
            specList_shupai2.get(position).setQuantity(counts);
            et_count.setText("" + counts);
        }
    };

    /**
     * Row models for the dahuo list (specList_shupai) and the yangping list (specList_shupai2).
     * Each is shared with its adapter, filled by initShow, rebuilt in place by showLimit or
     * showLimit1, and given quantities by the row listeners.
     */
    List<Spec> specList_shupai = new ArrayList<>();
    List<Spec> specList_shupai2 = new ArrayList<>();


    /**
     * 清除大货各规格的起订量
     */

    public void setClear() {
        for (int i = 0; i < specList_shupai.size(); i++) {
            specList_shupai.get(i).setMinBuy(0);
        }
        if (dahuo_adapter.daHuoChiMaAdapter != null) {
            dahuo_adapter.daHuoChiMaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives cart replies on the looper of the thread that builds the popup; the reply text is
     * read from the "result" bundle key and parsed with fastjson.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle resultBundle = msg.getData();
            String result = resultBundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            // On failure, xiaoyang and yangping show the server's "info" text, while dahuo shows a
            // fixed failure message.
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what) {
                case XIAOYANG_SUCCESS:
                    Log.e("小样加入购物车", result);
                    if (success) {
                        ToastUtils.shortToast(mContext, "加入购物车成功");
                    } else {
                        ToastUtils.shortToast(mContext, jsonObject.getString("info"));
                    }
                    break;
                case YANGPING_SUCCESS:
                    Log.e("样品加入购物车", result);
                    if (success) {
                        ToastUtils.shortToast(mContext, "加入购物车成功");
                    } else {
                        ToastUtils.shortToast(mContext, jsonObject.getString("info"));
                    }
                    break;
                case DAHUO_SUCCESS:
                    Log.e("大货加入购物车", result);
                    if (success) {
                        ToastUtils.shortToast(mContext, "加入购物车成功");
                    } else {
                        ToastUtils.shortToast(mContext, "加入购物车失败");
                    }
                    break;
            }
        }
    };

    /**
     * Attaches a watcher to each count box so that typed or programmatic text is parsed after
     * every change; empty or non-numeric text becomes 0, and the result is stored in the matching
     * count field that the buttons and buy methods read.
     */
    private void addSetEdittext() {
        //小样数量输入监听
        final TextWatcher watch_xiaoyang = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            public void afterTextChanged(Editable s) {
                try {
                    // Parsing goes through the shared number field; any parse exception, including
                    // empty text, resets the stored count to 0.
                    number = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    number = 0;
                }
                xiaoyang_count = number;
            }
        };

        //样品数量输入监听
        final TextWatcher watch_yangping = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            public void afterTextChanged(Editable s) {
                try {
                    // Same parse-or-zero rule for the yangping box, written into yangpingCount.
                    number1 = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    number1 = 0;
                }
                yangpingCount = number1;
            }
        };

        //大货数量输入监听
        final TextWatcher watch_dahuo = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            public void afterTextChanged(Editable s) {
                try {
                    // Same parse-or-zero rule for the dahuo box; this is also how showDahuoLimit's
                    // prefilled minimum order reaches dahuoCount.
                    number2 = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    number2 = 0;
                }
                dahuoCount = number2;

            }
        };

        xiaoyang_et_count.addTextChangedListener(watch_xiaoyang);
        yangping_count.addTextChangedListener(watch_yangping);
        dahuo_count.addTextChangedListener(watch_dahuo);
    }

    /**
     * Scratch values used by the three watchers while parsing; each one is copied straight into
     * its section's count field.
     */
    private int number;
    private int number1;
    private int number2;

}
