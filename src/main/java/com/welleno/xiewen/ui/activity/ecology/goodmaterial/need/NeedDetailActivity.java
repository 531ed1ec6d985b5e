/*
 * Shows one demand fetched by its id and lets the viewer act on it, depending on whether they
 * published it. Each onResume requests the detail, and the handler parses the reply into the
 * one-element needDetailInfoList, passes it to the adapter and calls setPage to fill the header,
 * banner, text and confirm button. Apart from back, the click handlers read element 0 of that
 * list, so they depend on a successful load having filled it. A publisher picks a supplier row in
 * the adapter and confirms it through a dialog, which posts the choice and reloads on success. A
 * non-publisher can accept the order, and can call or chat once their id appears in the demand's
 * user list.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial.need;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ecology.NeedDetailInfo;
import com.welleno.xiewen.chat.activity.ChatActivity;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.adapter.ecology.NeedDetailAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.PlayAudio;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.MyAlertDialog;
import com.welleno.xiewen.views.SharePopwindows;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single demand: the header fields, the picture banner and the supplier list shown by
 * NeedDetailAdapter.
 */
public class NeedDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_number;
    private TextView tv_detail;
    private TextView tv_timeStr;
    private TextView tv_stateStr;
    private TextView tv_type;
    private TextView tv_area;
    private TextView tv_userName;
    private TextView tv_userAddress;
    private ImageView iv_userPic;
    private ImageView iv_sound;
    private TextView tv_shop;
    private RelativeLayout rl_confirm;
    private TextView tv_confirmText;

    private NeedDetailAdapter needDetailAdapter;
    /**
     * Holds at most one element, the loaded demand. It is cleared and refilled on each successful
     * detail reply, and the same list is shared with the adapter.
     */
    private List<NeedDetailInfo> needDetailInfoList = new ArrayList<>();
    /**
     * Derived from the demand's type when a reply arrives: "0" gives 采购需求 and any other value
     * gives 生产需求. setPage picks the detail text by it, and eventConfirm forwards it to
     * AcceptOrderActivity.
     */
    private String openType = "";
    /**
     * Taken from the launching intent's "id" extra. getData appends "" to it, so a missing extra
     * is sent as the text "null".
     */
    private String id = "";
    private Banner banner;

    /**
     * Request code passed to PermissionsActivity when the call permission is missing.
     */
    private final int REQUEST_CODE = 998;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE
    };
    private PermissionsChecker mPermissionsChecher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate requests the detail again each time the screen
        // returns to the foreground, so state changed on another screen is shown.
        getData();
    }

    @Override
    protected void findViewByIDS() {
        MobclickAgent.onEvent(this, "xst_xuqiuxiangqing_click");
        banner = findViewsById(R.id.banner);
        id = getIntent().getStringExtra("id");
        Log.i("test", "getId:" + id);
        recyclerView = findViewsById(R.id.recyclerView);
        tv_title = findViewsById(R.id.tv_title);
        needDetailAdapter = new NeedDetailAdapter(this, needDetailInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(needDetailAdapter);
        // RelativeLayout clicks select a supplier row, and only the publisher (isMy "true") may
        // select. ImageView clicks open the picture viewer on that supplier's pictures.
        needDetailAdapter.setOnItemClickListener(new NeedDetailAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, int hPosition) {
                if (view instanceof RelativeLayout) {
                    if (needDetailInfoList.get(0).getIsMy().equals("true")) {
                        // Tapping the selected row clears the selection to -1. Tapping another row
                        // moves the selection and redraws the old row too. For example, with row 2
                        // selected, tapping row 5 redraws rows 2 and 5.
                        if (needDetailAdapter.selected == position) {
                            needDetailAdapter.selected = -1;
                        } else {
                            int p = needDetailAdapter.selected;
                            needDetailAdapter.selected = position;
                            needDetailAdapter.notifyItemChanged(p);
                        }
                        needDetailAdapter.notifyItemChanged(position);

                    }
                } else if (view instanceof ImageView) {
                    Intent i = new Intent(NeedDetailActivity.this, ArticalDetailActivity1.class);
                    // position indexes the supplier in the demand's user list, and hPosition is
                    // the picture within that supplier's list where the viewer starts.
                    i.putStringArrayListExtra("list", (ArrayList<String>) needDetailInfoList.get(0).getUserList().get(position).getPicList());
                    i.putExtra("pos", hPosition);
                    startActivity(i);
                }
            }
        });
        findViewById(R.id.ll_message).setOnClickListener(this);
        iv_back = findViewsById(R.id.needDetail_iv_back);
        iv_back.setOnClickListener(this);
        rl_sound = findViewsById(R.id.needdetail_rl_sound);
        rl_sound.setOnClickListener(this);
        findViewById(R.id.needdetail_ll_callPhone).setOnClickListener(this);
        tv_number = findViewsById(R.id.needdetail_tv_number);
        tv_detail = findViewsById(R.id.needdetail_tv_detail);
        tv_timeStr = findViewsById(R.id.needDetail_tv_timeStr);
        tv_stateStr = findViewsById(R.id.needDetail_tv_stateStr);
        tv_type = findViewsById(R.id.needdetail_tv_productTypeName);
        tv_area = findViewsById(R.id.needdetail_tv_area);
        tv_userAddress = findViewsById(R.id.needDetail_tv_userAddress);
        tv_userName = findViewsById(R.id.needDetail_name);
        iv_userPic = findViewsById(R.id.needDetail_head);
        iv_sound = findViewsById(R.id.needDetail_iv_sound);
        tv_shop = findViewsById(R.id.tv_shop);
        rl_confirm = findViewsById(R.id.needDetail_rl_confirm);
        findViewById(R.id.needDetail_rl_confirm).setOnClickListener(this);
        tv_confirmText=findViewsById(R.id.needDetail_tv_confirmText);
        findViewsById(R.id.needDetail_iv_share).setOnClickListener(this);
    }

    private void getData() {
        // Sends the login user's id and token with the demand id. The reply reaches handler under
        // the detail code.
        NetworkUtils2.demand_detail(getApplicationContext(), MyApplication.getInstance().readLoginUser().getId(), MyApplication.getInstance().readLoginUser().getToken(), id + "", Ch.fixedCode("需求详情"), handler);
    }

    /**
     * One handler serves both requests, and msg.what tells them apart by the Ch.fixedCode value
     * passed with each call. Replies without success do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A message without a "result" string is ignored.
            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test",result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (msg.what == Ch.fixedCode("需求详情")) {
                    if (jsonObject.getBoolean("success")) {
                        Log.i("test", "成功");
                        NeedDetailInfo needInfo = JSONObject.parseObject(jsonObject.getString("demand"), NeedDetailInfo.class);
                        // Type "0" marks a purchase demand, and any other value a production
                        // demand.
                        openType = needInfo.getType().equals("0") ? "采购需求" : "生产需求";
                        // The list is replaced before setPage runs, because setPage calls
                        // isAccepted, which reads element 0 of this list.
                        needDetailInfoList.clear();
                        needDetailInfoList.add(needInfo);
                        needDetailAdapter.setNeedDetailInfoList(needDetailInfoList);
                        needDetailAdapter.notifyDataSetChanged();
                        setPage(needInfo);
                    }
                } else if (msg.what == Ch.fixedCode("选择供应商")) {
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(getApplication(), "操作成功");
                        // After a supplier is chosen, the detail is loaded again so that the
                        // button, count and supplier rows show the new state.
                        getData();
                    }
                }
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.needDetail_iv_back:
                finish();
                break;
            case R.id.needdetail_rl_sound:
                playAudio();
                break;
            case R.id.needdetail_ll_callPhone:
                eventCallPhone();
                break;
            case R.id.ll_message:
                eventChat();
                break;
            case R.id.needDetail_rl_confirm:
                eventConfirm();
                break;
            case R.id.needDetail_iv_share:
                String str = "鞋问-鞋业内容共享平台";
                // Shares the first picture, id and title of the loaded demand. With no pictures an
                // empty picture is passed.
                List<String> sharePics = needDetailInfoList.get(0).getPicList();
                String sharePic = sharePics.isEmpty() ? "" : sharePics.get(0);
                new SharePopwindows(NeedDetailActivity.this, str, sharePic, needDetailInfoList.get(0).getId(), 4, needDetailInfoList.get(0).getTitle()).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Does nothing when the demand has no voice. The first tap builds PlayAudio on a worker
     * thread, and later taps reuse the stored player. audioBuilding stops repeated taps from
     * starting a second build while the first one is still running.
     */
    private void playAudio() {
        if (!needDetailInfoList.get(0).getVoice().equals("")) {
            if (playAudio == null) {
                if (audioBuilding) {
                    return;
                }
                audioBuilding = true;
                final String voice = needDetailInfoList.get(0).getVoice();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PlayAudio audio = new PlayAudio(voice);
                        // The lock pairs with onDestroy. If the screen was destroyed while the
                        // player was being built, the new player is cleared instead of being
                        // stored and played.
                        synchronized (NeedDetailActivity.this) {
                            if (audioReleased) {
                                audio.onClear();
                                return;
                            }
                            playAudio = audio;
                            audio.play(iv_sound);
                        }
                    }
                }).start();
            } else {
                playAudio.play(iv_sound);
            }
        }
    }

    RelativeLayout rl_sound;
    /**
     * Volatile so that the main thread's null check in playAudio sees the player stored by the
     * worker thread.
     */
    volatile PlayAudio playAudio;
    /**
     * Set only on the main thread, in playAudio.
     */
    private boolean audioBuilding;
    /**
     * Written in onDestroy and read by the worker thread, both under the activity's lock.
     */
    private boolean audioReleased;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and nulled under the same lock the worker uses, so a player that
        // finishes building after this point is cleared by the worker.
        synchronized (this) {
            audioReleased = true;
            if (playAudio != null) {
                playAudio.onClear();
                playAudio = null;
            }
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * True when the logged-in user's id equals the userId of any entry in the demand's user list.
     * An empty list gives false. It gates calling, chatting, accepting and the confirm button's
     * colour.
     */
    boolean isAccepted() {
        int size = needDetailInfoList.get(0).getUserList().size();
        String myId = MyApplication.getInstance().readLoginUser().getId();
        for (int i = 0; i < size; i++) {
            if (myId.equals(needDetailInfoList.get(0).getUserList().get(i).getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拨打需求发布者电话，仅限已接单的供应商
     */
    private void eventCallPhone() {
        MobclickAgent.onEvent(this, "xst_dianhua_click");
        // When the call permission is missing, only the permission screen is opened during this
        // tap. The tel: URI is built from the demand's phone field.
        if (isAccepted()) {
            mPermissionsChecher = new PermissionsChecker(this);
            if (mPermissionsChecher.lacksPermissions(PERMISSIONS)) {
                this.startPermissionsActivity();
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + needDetailInfoList.get(0).getPhone()));
                // ACTION_CALL dials directly. Any exception from startActivity is logged and
                // reported with a toast instead of ending the activity.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("test", "call failed", e);
                    ToastUtils.shortToast(getApplication(), "拨打电话失败");
                }
            }
        } else {
            ToastUtils.shortToast(getApplication(), "接单供应商才可以拨打电话");
        }
    }

    /**
     * Opens a chat with the demand's publisher (its userId) under the label 在线客服, using the
     * demand's picture as the avatar. Only users found in the accepted list get through.
     */
    private void eventChat() {
        if (isAccepted()) {
            Intent i = new Intent(this, ChatActivity.class);
            Log.e("dev", "storeDetailInfo.getId()==s" + needDetailInfoList.get(0).getUserId());
            i.putExtra("userId", needDetailInfoList.get(0).getUserId());
            i.putExtra("userName", "在线客服");
            i.putExtra("photoUrl", needDetailInfoList.get(0).getPic());
            startActivity(i);
        } else {
            ToastUtils.shortToast(getApplication(), "接单供应商才可以在线客服");
        }
    }

    /**
     * Acts only while state is "0", and other states do nothing. A non-publisher who has not
     * accepted yet goes to AcceptOrderActivity with the demand id and openType. A publisher goes
     * to the confirm dialog, but only when at least one supplier exists.
     */
    private void eventConfirm() {
        if (needDetailInfoList.get(0).getState().equals("0")) {
            if (needDetailInfoList.get(0).getIsMy().equals("false")) {
                if (!isAccepted()) {
                    Intent intent = new Intent(this, AcceptOrderActivity.class);
                    intent.putExtra("demandId", needDetailInfoList.get(0).getId());
                    intent.putExtra("打开方式", openType);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast(getApplication(), "您已经接单了");
                }
            } else {
                if (needDetailInfoList.get(0).getUserList().size() == 0) {
                    ToastUtils.shortToast(getApplication(), "暂时没有接单供应商");
                } else {
                    logoutDialog();
                }
            }
        }
    }

    /**
     * Fills every view from one demand. The confirm button turns dark gray whenever its action is
     * unavailable and takes the theme colour otherwise.
     */
    void setPage(NeedDetailInfo data) {
        if (data.getIsMy().equals("false")) {
            // For a non-publisher the button is gray once they have accepted or the state is "1".
            // The label stays 立即接单 either way, and eventConfirm does the actual gating.
            if (isAccepted() || data.getState().equals("1")) {
                rl_confirm.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));
            } else {
                rl_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
            tv_confirmText.setText("立即接单");
        } else {
            if (data.getState().equals("1")) {
                rl_confirm.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));
            } else {
                // A publisher sees the theme colour only while the state is not "1" and at least
                // one supplier has accepted.
                rl_confirm.setBackgroundColor(getResources().getColor(data.getUserList().size()!=0?R.color.themeColor:R.color.colorDarkGray));
            }
            tv_confirmText.setText("选择供应商");

        }

        // The banner and its click listener share this picture list. A tap opens the viewer at the
        // tapped index.
        List<String> bannerList = data.getPicList();
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerList);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent i = new Intent(NeedDetailActivity.this, ArticalDetailActivity1.class);
                i.putStringArrayListExtra("list", (ArrayList<String>) bannerList);
                i.putExtra("pos", position);
                startActivity(i);
            }
        });
        // With exactly one picture, a plain click listener on the banner view also opens the
        // viewer at index 0.
        if (bannerList.size() == 1) {
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(NeedDetailActivity.this, ArticalDetailActivity1.class);
                    i.putStringArrayListExtra("list", (ArrayList<String>) bannerList);
                    i.putExtra("pos", 0);
                    startActivity(i);
                }
            });
        }
        tv_number.setText("数量:" + data.getNumber() + data.getUnit());
        tv_area.setText(data.getPublishCity());
        // This class only ever sets openType to 采购需求 or 生产需求, but the 发布 variants are matched here
        // as well. Any other value leaves the detail text and time unchanged.
        if (openType.equals("生产需求") || openType.equals("生产发布")) {

            tv_detail.setText("码段:" + data.getShoeCode() + data.getShoeUnit()
                    + "\n出货时间:" + data.getDeliveryTimeStr()
                    + "\n生产者要求:" + data.getNeed()
                    + "\n优先生产区域:" + data.getArea()
                    + "\n说明:" + data.getRemark());
            tv_timeStr.setText(data.getTimeStr());
        } else if (openType.equals("采购需求") || openType.equals("采购发布")) {
            String materialString = "";
            // Adds one line per product type as "parent:name". Two types, for example, give two
            // lines ahead of the 颜色 line.
            for (int j = 0; j < data.getProductTypes().size(); j++) {
                materialString += data.getProductTypes().get(j).getParentName() + ":" + data.getProductTypes().get(j).getName() + "\n";
            }
            tv_detail.setText(materialString + "颜色:" + data.getColor() + "\n国际色卡号:" + data.getPantone()+"\n"+"优先采购区域:"+data.getArea()+"\n说明:" + data.getRemark());
            tv_timeStr.setText(data.getTimeStr());
        }


        // A count of "0" shows that there are no suppliers. Otherwise the count appears in orange,
        // so "3" becomes 接单供应商(3个).
        if (data.getReceiveNum().equals("0")) {
            tv_shop.setText("暂无接单供应商");
        } else {
            tv_shop.setText(Html.fromHtml(String.format("接单供应商(<font color='#ff5001'>%s个</font>)", data.getReceiveNum())));
        }
        // For non-publishers the header is replaced with 接单详情(1) or 接单详情(0), depending on
        // isReceive. Only the publisher sees the supplier count.
        if (data.getIsMy().equals("false")) {
            if (data.getIsReceive().equals("true")) {
                tv_shop.setText("接单详情(1)");
            } else {
                tv_shop.setText("接单详情(0)");
            }
        }

        String title = data.getTitle();
        tv_title.setText(title);
        tv_stateStr.setText(data.getStateStr());
        tv_type.setText("类型:" + data.getProductTypeName());
        tv_userName.setText(data.getUserName());
        tv_userAddress.setText(data.getAddress());
        Glide.with(this).load(data.getUserPic()).into(iv_userPic);
        // The sound icon is hidden when the demand carries no voice.
        if (data.getVoice().equals("")) {
            iv_sound.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Confirms the publisher's supplier choice. Cancel does nothing.
     */
    private void logoutDialog() {
        MyAlertDialog logoutDialog = new MyAlertDialog(this);
        logoutDialog.builder()
                .setTitle("提示")
                .setMsg("是否确认选择？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selected is the adapter's row index into the demand's user list, and -1
                        // means no row is selected. The request sends that entry's id field, not
                        // its userId.
                        int chooseId = needDetailAdapter.selected;
                        if (chooseId != -1) {
                            NetworkUtils2.choose_demand_user(getApplicationContext(), loginuser.getId(), loginuser.getToken(), needDetailAdapter.getNeedDetailInfoList().get(0).getUserList().get(chooseId).getId(), Ch.fixedCode("选择供应商"), handler);
                        } else {
                            ToastUtils.shortToast(getApplication(), "请选择供应商");
                        }
                    }
                })
                .show();
    }

    /**
     * Image loader for the banner. Each path is cast to String because the banner is given the
     * demand's picture URL list. A failed load shows default_icon.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).error(R.drawable.default_icon).into(imageView);
        }
    }
}
