/*
 * Shows the signed-in user's profile tab: name and avatar, a certification label with a tip line,
 * and number badges over the order-status shortcuts. It also sends taps on its rows to other
 * screens. Views are looked up once in onCreateViews. After that, setPage and initMessageCount
 * send requests that pass the single handler field a message code: 456 for certification and 14
 * for order counts. The handler parses the "result" JSON of each message, stores the certification
 * record in authentic and redraws through changeData and showQiYeState, or sets badge text and
 * visibility directly. Both requests run again on every onResume, and onClick reads the stored
 * authentic to pick which certification screen the tip opens.
 */
package com.welleno.xiewen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.Authentic;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.AttentionPropertyActivity;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.mine.BecomeAuthorActivity;
import com.welleno.xiewen.ui.activity.mine.HelpActivity;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationActivity;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationGeTiActivity;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationPersonalActivity;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationQiYeActivity;
import com.welleno.xiewen.ui.activity.mine.need.MyNeedActivity;
import com.welleno.xiewen.ui.activity.mine.point.MyPointActivity;
import com.welleno.xiewen.ui.activity.mine.set.SetActivity;
import com.welleno.xiewen.ui.activity.mine.set.myinfo.MyInfoActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionActivity;
import com.welleno.xiewen.ui.activity.mine.wallet.MyWalletActivity;
import com.welleno.xiewen.ui.activity.order.MyCustomerServiceOrderActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderActivity;
import com.welleno.xiewen.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements OnClickListener itself, so every row wired in findViewByIDS reports to the single
 * onClick switch.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView actionBar_tv_bottom_message1, actionBar_tv_bottom_message2, actionBar_tv_bottom_message3, actionBar_tv_bottom_message4, actionBar_tv_bottom_message5, actionBar_tv_bottom_message8;
    private TextView tv_name;
    private CircleImageView iv_imagePic;
    private TextView tv_tip;
    private RoundTextView rtv_flagText;
    /**
     * Latest certification record from a 456 reply. It stays null until a reply carries an
     * "authentic" object, and a later reply without one leaves the previous record in place for
     * changeData and onClick.
     */
    private Authentic authentic;
    /**
     * Message code passed with each certification request and matched by the handler's first case;
     * the order-count request uses the literal 14 instead.
     */
    private final int CERTIFICATION_SUCCESS = 456;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; every view update driven by a network reply in this class goes through
     * here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the view is torn down; returning here keeps the handler
            // from writing into widgets of a layout that no longer exists.
            if (getView() == null) {
                return;
            }
            // Both cases expect the raw reply under the "result" key of the message data, and it
            // is parsed once before branching on msg.what.
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what){
                case CERTIFICATION_SUCCESS:
                    Log.e("获取最新认证消息",result);
                    Authentic auten = jsonObject.getObject("authentic", Authentic.class);
                    // A reply without an authentic object sets isRequestData to false but still
                    // calls changeData, which redraws from the previously stored record, or
                    // returns if none was ever stored.
                    if(auten ==null){
                        isRequestData = false;
                    }else {
                        authentic = auten;
                        isRequestData = true;
                    }
                    changeData();
                    break;
                case 14:
                    Log.e("huang","数量="+result);
                    // Badges change only when the reply reports success; otherwise each badge
                    // keeps its previous text and visibility.
                    if(jsonObject.getBoolean("success")){
                        String afterCount = jsonObject.getString("afterCount");
                        String deliveryCount = jsonObject.getString("deliveryCount");
                        String evaluateCount = jsonObject.getString("evaluateCount");
                        String payCount = jsonObject.getString("payCount");
                        String sendCount = jsonObject.getString("sendCount");
                        String colorCount = jsonObject.getString("colorCount");
                        // The counts arrive as strings and are parsed only for the comparisons
                        // below; the text shown is the original string. For example, colorCount
                        // "7" shows "7", "150" shows "+99" and "0" hides the badge.
                        double afterNum = Double.parseDouble(afterCount);
                        double deliveryNum = Double.parseDouble(deliveryCount);
                        double evaluateNum = Double.parseDouble(evaluateCount);
                        double payNum = Double.parseDouble(payCount);
                        double sendNum = Double.parseDouble(sendCount);
                        double colorNum = Double.parseDouble(colorCount);
                        // All six badges follow the same rule: above zero the badge becomes
                        // visible, above 99 it shows the fixed "+99" text, and at zero or below it
                        // turns INVISIBLE, so the layout keeps its space.
                        if(colorNum>0){
                            actionBar_tv_bottom_message8.setVisibility(View.VISIBLE);
                            if(colorNum>99){
                                actionBar_tv_bottom_message8.setText("+99");
                            }else{
                                actionBar_tv_bottom_message8.setText(colorCount);
                            }
                        }else{
                            actionBar_tv_bottom_message8.setVisibility(View.INVISIBLE);
                        }

                        // afterCount drives message5, deliveryCount message3, evaluateCount
                        // message4, payCount message1 and sendCount message2, while colorCount
                        // above drives message8.
                        if(afterNum>0){
                            actionBar_tv_bottom_message5.setVisibility(View.VISIBLE);
                            if(afterNum>99){
                                actionBar_tv_bottom_message5.setText("+99");
                            }else{
                                actionBar_tv_bottom_message5.setText(afterCount);
                            }
                        }else{
                            actionBar_tv_bottom_message5.setVisibility(View.INVISIBLE);
                        }

                        if(deliveryNum>0){
                            actionBar_tv_bottom_message3.setVisibility(View.VISIBLE);
                            if(deliveryNum>99){
                                actionBar_tv_bottom_message3.setText("+99");
                            }else{
                                actionBar_tv_bottom_message3.setText(deliveryCount);
                            }
                        }else{
                            actionBar_tv_bottom_message3.setVisibility(View.INVISIBLE);
                        }

                        if(evaluateNum>0){
                            actionBar_tv_bottom_message4.setVisibility(View.VISIBLE);
                            if(evaluateNum>99){
                                actionBar_tv_bottom_message4.setText("+99");
                            }else{
                                actionBar_tv_bottom_message4.setText(evaluateCount);
                            }
                        }else{
                            actionBar_tv_bottom_message4.setVisibility(View.INVISIBLE);
                        }

                        if(payNum>0){
                            actionBar_tv_bottom_message1.setVisibility(View.VISIBLE);
                            if(payNum>99){
                                actionBar_tv_bottom_message1.setText("+99");
                            }else{
                                actionBar_tv_bottom_message1.setText(payCount);
                            }
                        }else{
                            actionBar_tv_bottom_message1.setVisibility(View.INVISIBLE);
                        }

                        if(sendNum>0){
                            actionBar_tv_bottom_message2.setVisibility(View.VISIBLE);
                            if(sendNum>99){
                                actionBar_tv_bottom_message2.setText("+99");
                            }else{
                                actionBar_tv_bottom_message2.setText(sendCount);
                            }
                        }else{
                            actionBar_tv_bottom_message2.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        // Views must be found before setPage runs, because setPage writes the name and pictures
        // into fields that findViewByIDS fills.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        findViewByIDS(view);
        bind();
        setPage();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so certification state, name, pictures and badge
        // counts refresh when the user comes back from any screen opened here. On first display
        // this follows the setPage call already made in onCreateViews.
        setPage();
        initMessageCount();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback of this handler, so no queued
        // reply is processed after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each id given a click listener here has a matching case in onClick, so a new row needs both
     * a registration here and a case there.
     */
    protected void findViewByIDS(View main_view) {
        actionBar_tv_bottom_message1 = (TextView) main_view
                .findViewById(R.id.actionBar_tv_bottom_message1);
        actionBar_tv_bottom_message2 = (TextView) main_view
                .findViewById(R.id.actionBar_tv_bottom_message2);
        actionBar_tv_bottom_message3 = (TextView) main_view
                .findViewById(R.id.actionBar_tv_bottom_message3);
        actionBar_tv_bottom_message4 = (TextView) main_view
                .findViewById(R.id.actionBar_tv_bottom_message4);
        actionBar_tv_bottom_message5 = (TextView) main_view
                .findViewById(R.id.actionBar_tv_bottom_message5);
        actionBar_tv_bottom_message8 = (TextView) main_view
                .findViewById(R.id.actionBar_tv_bottom_message8);
        tv_name = (TextView) Utils.findViewsById(main_view,R.id.mine_tv_name);
        iv_imagePic = (CircleImageView) Utils.findViewsById(main_view,R.id.mine_iv_imagePic);
        rtv_flagText = (RoundTextView) Utils.findViewsById(main_view,R.id.mine_rtv_flagText);
        tv_tip = (TextView) Utils.findViewsById(main_view,R.id.mine_tv_tip);
        tv_tip.setOnClickListener(this);
        iv_imgBg = (ImageView) Utils.findViewsById(main_view,R.id.iv_imgBg);
        Utils.findViewsById(main_view, R.id.mine_tv_set).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_wallet).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_rl_point).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.rl_myGouWuChe).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_address).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_rl_purchase).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_rl_produce).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_rl_dingyue).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_rl_becomeAuthor).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.min_rl_help).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_rl_allOrder).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_noPay).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_seka).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_noSend).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_noReceive).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_noEvaluate).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.mine_ll_customerSerivce).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.ll_edit).setOnClickListener(this);
        Utils.findViewsById(main_view, R.id.imag_back).setOnClickListener(this);
    }

    private void bind() {

    }

    public static MineFragment newInstance(String projectType) {
        return newInstance(projectType, null);
    }

    /**
     * When a bundle is given, that same object becomes the arguments and gains the projectType
     * key, so the caller's bundle is changed. With null, a fresh bundle holds only projectType.
     */
    public static MineFragment newInstance(String projectType, Bundle bundle) {
        MineFragment mFragment = new MineFragment();
        Bundle args;
        if (null != bundle) {
            args = bundle;
        } else {
            args = new Bundle();
        }
        args.putString("projectType", projectType);
        mFragment.setArguments(args);
        return mFragment;
    }

    private ImageView iv_imgBg;
    /**
     * Starts true and is set false the first time changeData sees type "3". Nothing in this class
     * sets it back, and it gates only the second authenticType block in changeData.
     */
    private boolean fin = true;

    /**
     * Starts the certification request and redraws name and pictures from the stored login user.
     * The certification result comes back later through the handler, not from this call.
     */
    private void setPage() {
        // loginuser supplies the id and token, and the handler together with CERTIFICATION_SUCCESS
        // routes the reply to the handler's first case.
        NetworkUtils3.get_authentic_type(getActivity(),loginuser.getId(),loginuser.getToken(),CERTIFICATION_SUCCESS,handler);
        tv_name.setText(MyApplication.getInstance().readLoginUser().getName());
        Glide.with(getActivity())
                .load(MyApplication.getInstance().readLoginUser().getPic())
                .error(R.drawable.pictures_no)
                .into(iv_imagePic);
        // Drops everything from the first "@" of the picture address before adding the fixed
        // suffix for the background. For "a.jpg@100w" the base is "a.jpg", and an address without
        // "@" is used whole.
        String pic = MyApplication.getInstance().readLoginUser().getPic().split("@")[0];
        Glide.with(getActivity()).load(pic+"@20-20bl").into(iv_imgBg);
    }

    /**
     * Draws the label and tip in two passes. First the type sets the label and a default tip.
     * Then, for types other than "2" and "3", authenticType and state may overwrite the tip text.
     */
    private void changeData() {
        // no certification info received yet
        if (authentic == null) {
            return;
        }
        // Type "0" changes only text and leaves the label's visibility as it was, while types "1"
        // to "3" make the label visible. Type "2" hides the tip but keeps its space, and type "3"
        // removes it from the layout. Any other type changes nothing here.
        switch (authentic.getType()){
            case "0":
                rtv_flagText.setText("未认证");
                tv_tip.setText("实名认证才能接收商家赠送的积分>");
                break;
            case "1":
                rtv_flagText.setVisibility(View.VISIBLE);
                rtv_flagText.setText("个人");
                tv_tip.setText("升级为企业号>");
                break;
            case "2":
                rtv_flagText.setVisibility(View.VISIBLE);
                rtv_flagText.setText("个体");
                tv_tip.setVisibility(View.INVISIBLE);
                break;
            case "3":
                rtv_flagText.setVisibility(View.VISIBLE);
                fin = false;
                rtv_flagText.setText("企业");
                tv_tip.setVisibility(View.GONE);
                break;
        }

        // Only authenticType "0", "3" and "4" lead to showQiYeState; other values keep the default
        // tip. Example: type "1", authenticType "0", state "2" shows the personal label with the
        // not-passed tip in place of the upgrade tip.
        if(!"2".equals(authentic.getType()) && !"3".equals(authentic.getType())){
            switch (authentic.getAuthenticType()){
                case "0":
                    showQiYeState();
                    break;
                case "3":
                    showQiYeState();
                    break;
                case "4":
                    showQiYeState();
                    break;
            }
        }

        // Gated by fin as well as by type; once fin is false, only the block above applies.
        if (fin && !"2".equals(authentic.getType()) && !"3".equals(authentic.getType())) {
            switch (authentic.getAuthenticType()) {
                case "0":
                    showQiYeState();
                    break;
                case "3":
                    showQiYeState();
                    break;
                case "4":
                    showQiYeState();
                    break;
            }
        }
    }

    /**
     * Overwrites the tip from the review state. "-1" and "0" show the in-review text, "2" shows
     * the not-passed text, and "1" or any other value keeps what changeData set. It reads
     * authentic without a null check, so callers must already have one stored, as changeData
     * ensures.
     */
    public void showQiYeState() {
        switch (authentic.getState()) {
            case "-1":
                tv_tip.setText("实名认证审核中！");
                break;
            case "0":
                tv_tip.setText("实名认证审核中！");
                break;
            case "1":
                break;
            case "2":
                tv_tip.setText("实名认证,审核不通过>");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; the ids are those registered in findViewByIDS.
        switch (view.getId()){
            case R.id.ll_edit:
                Intent intent = new Intent(getActivity(), AttentionPropertyActivity.class);
                intent.putExtra("isFromMain", true);
                startActivity(intent);
                break;
            case R.id.mine_tv_tip:
                // The analytics event is sent before the null check, so the tap is counted even
                // when no certification data has arrived.
                MobclickAgent.onEvent(getActivity(),"wd_renzheng_click");
                // certification info not loaded yet
                if (authentic == null) {
                    break;
                }
                Intent intent1 = new Intent();
                // Types "2" and "3" have no case, so a tap does nothing for them; changeData hides
                // the tip for those types.
                switch (authentic.getType()){
                    case "0":
                        // For type "0", state "2" (the state showQiYeState labels as not passed)
                        // reopens the form that matches authenticType. authenticType "-1" opens
                        // the general certification screen whatever the state. Other combinations,
                        // such as a record still in review, do nothing.
                        switch (authentic.getAuthenticType()) {
                            case "0":
                                //个人未认证
                                if (authentic.getState().equals("2")){
                                    intent1.setClass(getActivity(),CertificationPersonalActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                            case "3":
                                //个体未认证
                                if (authentic.getState().equals("2")){
                                    intent1.setClass(getActivity(),CertificationGeTiActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                            case "4":
                                //企业未认证
                                if (authentic.getState().equals("2")){
                                    intent1.setClass(getActivity(),CertificationQiYeActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                            case "-1":
                                intent1.setClass(getActivity(),CertificationActivity.class);
                                startActivity(intent1);
                                break;
                        }
                        break;
                    case "1":
                        // For type "1", authenticType "0" with state "1" opens the general
                        // certification screen with type "update". Individual or enterprise
                        // records with state "2" reopen their own forms, and anything else does
                        // nothing.
                        switch (authentic.getAuthenticType()) {
                            case "0":
                                //个人
                                if (authentic.getState().equals("1")){
                                    intent1.setClass(getActivity(),CertificationActivity.class);
                                    intent1.putExtra("type", "update");
                                    startActivity(intent1);
                                }
                                break;
                            case "3":
                                //个体未认证
                                if (authentic.getState().equals("2")){
                                    intent1.setClass(getActivity(),CertificationGeTiActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                            case "4":
                                //企业未认证
                                if (authentic.getState().equals("2")){
                                    intent1.setClass(getActivity(),CertificationQiYeActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                        }
                        break;
                }

                break;
            case R.id.mine_tv_set:
                Intent intent2 = new Intent(getActivity(), SetActivity.class);
                startActivity(intent2);
                break;
            case R.id.imag_back:
                Intent intent3 = new Intent(getActivity(), MyInfoActivity.class);
                startActivity(intent3);
                break;
            case R.id.mine_rl_allOrder:
                Intent intent4 = new Intent(getActivity(), MyOrderActivity.class);
                // stateType selects which order list MyOrderActivity shows. The order-list entries
                // here pass values 0 through 5.
                intent4.putExtra("stateType",0);
                startActivity(intent4);
                break;
            case R.id.mine_ll_noPay:
                Intent intent5 = new Intent(getActivity(), MyOrderActivity.class);
                // The unpaid entry uses 5, while the following entries use 1 to 4.
                intent5.putExtra("stateType",5);
                startActivity(intent5);
                break;
            case R.id.mine_ll_seka:
                Intent intent6 = new Intent(getActivity(), MyOrderActivity.class);
                intent6.putExtra("stateType",1);
                startActivity(intent6);
                break;
            case R.id.mine_ll_noSend:
                Intent intent7 = new Intent(getActivity(), MyOrderActivity.class);
                intent7.putExtra("stateType",2);
                startActivity(intent7);
                break;
            case R.id.mine_ll_noReceive:
                Intent intent8 = new Intent(getActivity(), MyOrderActivity.class);
                intent8.putExtra("stateType",3);
                startActivity(intent8);
                break;
            case R.id.mine_ll_noEvaluate:
                Intent intent9 = new Intent(getActivity(), MyOrderActivity.class);
                intent9.putExtra("stateType",4);
                startActivity(intent9);
                break;
            case R.id.mine_ll_customerSerivce:
                Intent intent10 = new Intent(getActivity(), MyCustomerServiceOrderActivity.class);
                startActivity(intent10);
                break;
            case R.id.mine_ll_wallet:
                MobclickAgent.onEvent(getActivity(),"wd_qianbao_click");
                Intent intent11 = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(intent11);
                break;
            case R.id.mine_rl_point:
                MobclickAgent.onEvent(getActivity(),"wd_jifen_click");
                Intent intent12 = new Intent(getActivity(), MyPointActivity.class);
                startActivity(intent12);
                break;
            case R.id.rl_myGouWuChe:
                MobclickAgent.onEvent(getActivity(),"wd_gouwuche_click");
                Intent intent13 = new Intent(getActivity(), ShopingActivity.class);
                // Launched for a result with request code 566. onActivityResult has no case for
                // 566, so the return itself triggers nothing here, and the refresh comes from
                // onResume instead.
                startActivityForResult(intent13, 566);
                break;
            case R.id.mine_ll_address:
                Intent intent14 = new Intent(getActivity(), DeliveryAddressActivity.class);
                startActivity(intent14);
                break;
            case R.id.mine_rl_dingyue:
                MobclickAgent.onEvent(getActivity(),"wd_dingyue_click");
                startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                break;
            case R.id.mine_rl_purchase:
                Intent intent15 = new Intent(getActivity(), MyNeedActivity.class);
                // MyNeedActivity serves both the purchase and the production rows, and the value
                // under this extra tells it which mode to open in.
                intent15.putExtra("打开方式", "采购");
                startActivity(intent15);
                break;
            case R.id.mine_rl_produce:
                Intent intent16 = new Intent(getActivity(), MyNeedActivity.class);
                intent16.putExtra("打开方式", "生产");
                startActivity(intent16);
                break;
            case R.id.mine_rl_becomeAuthor:
                Intent intent17 = new Intent(getActivity(), BecomeAuthorActivity.class);
                startActivity(intent17);
                break;
            case R.id.min_rl_help:
                Intent intent18 = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent18);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 123 triggers a certification refetch, whose reply reaches the
        // handler's first case; every other code, 566 included, is ignored.
        switch (requestCode) {
            case 123:
                NetworkUtils3.get_authentic_type(getActivity(),loginuser.getId(),loginuser.getToken(),CERTIFICATION_SUCCESS,handler);
                break;
        }
    }


    private void initMessageCount(){
        // Code 14 routes the reply to the handler's count branch, and running this on every resume
        // keeps the badges current.
        NetworkUtils.getMessageCount(getContext(), loginuser,14, handler);
    }
}
