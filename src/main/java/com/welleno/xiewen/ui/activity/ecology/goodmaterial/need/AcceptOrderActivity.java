/*
 * Screen for answering a demand: the user attaches one to nine photos, picks a stock or order
 * state, enters a price and an optional message, toggles whether the price is negotiable, then
 * submits. Submitting locks the button, uploads all photos in one batch request and starts a
 * thread that waits on the volatile picUpload flag. Once the upload callback joins the returned
 * save names into picString and sets that flag, the thread posts the order with handler as the
 * reply target. Failure paths call setPost(false), which unlocks the button and bumps postRound so
 * the waiting thread quits. A successful reply closes the screen after about 1.5 seconds, while
 * handler1 fills the tip banner from a separate request made in onCreate.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial.need;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.PicInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.adapter.mine.AddPictureAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.ImageUploadUtil;
import com.welleno.xiewen.utils.ImageUtil;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.ActionSheet;
import com.welleno.xiewen.views.ChoosePopupWindows;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/*
  * 接单
 */
public class AcceptOrderActivity extends BaseActivity implements ActionSheet.OnSheetItemClickListener, View.OnClickListener {
    private RelativeLayout rl_chooseSource;
    /**
     * Labels for the action sheet, in the order shown: take a photo, then pick from the album;
     * onClick(int) matches the sheet's callback values against TAKE_PHOTO and CHOOSE_PHOTO.
     */
    private String[] items = {"拍照", "我的相册"};
    /**
     * TAKE_PHOTO and CHOOSE_PHOTO serve both as action-sheet choice codes and as request codes for
     * startActivityForResult, so onActivityResult can tell which source returned.
     */
    private final int TAKE_PHOTO = 1;
    private final int CHOOSE_PHOTO = 2;
    private final int SAVE_IMAGE_SUCCESS = 3;
    private ImageView iv_choose;
    RecyclerView recyclerView;
    AddPictureAdapter addPictureAdapter;
    private String saveFileName = "";
    /**
     * File the camera writes into; set in onClick(int) before the camera is launched, read back in
     * onActivityResult, and also reused for album picks.
     */
    private File imageFile;
    private Uri imageUri;
    /**
     * Picked photos; only File objects are added here, which doSendThread relies on when it casts
     * each entry.
     */
    List<Object> picList = new ArrayList<>();
    private TextView top_tv_title;
    private EditText et_message, et_price;
    private TextView tv_photoTip;
    ChoosePopupWindows choosePopupWindows;
    /**
     * Guard for the confirm button: false while a submission is in flight, so repeated taps are
     * ignored.
     */
    Boolean isClickable = true;
    private String productState = "";//产品状态
    private String demandId = "";//接单id
    private String isMeet = "";//该样品是否支持议价
    private String priceUnit = "";//需求人期望出售的价格和单位
    private String picString = "";//图片
    LinearLayout ll_all, ll_confirm;
    /**
     * Written by the upload callback and polled by the wait thread, hence volatile; reset to false
     * at the start of each submission so an earlier success cannot release a new wait.
     */
    volatile boolean picUpload = false;
    // Raised each time the button is turned back on, so a wait thread left by that post stops.
    volatile int postRound = 0;
    private TextView tv_productState;
    private String openType = "";//打开方式
    private int maxPicNum = 9;//最大上传图片数量

    /**
     * Negotiable toggle, either 0 or 1, flipped by the check icon and sent as isMeet.
     */
    int Selected = 0;

    RelativeLayout rl_tip;
    private TextView tv_tip;
    private final int REQUEST_CODE = 10;
    /**
     * Value passed to NetworkUtils.broadcast; findViewByIDS sets it to 3 for purchase demands and
     * 4 otherwise.
     */
    int broadcast_type = -1;

    /**
     * Opens the permission screen under REQUEST_CODE; onActivityResult has no case for that code,
     * so after granting the user must choose the photo source again.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Both camera and read-storage are required before either photo source opens, album picking
     * included.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_order);

        // Requests the tip text; the reply arrives in handler1 under REQUEST_CODE. broadcast_type
        // is read at this moment, so the call carries whatever value the field holds when this
        // line runs.
        NetworkUtils.broadcast(this, broadcast_type, REQUEST_CODE, handler1);
    }


    /*
     * 设置发布按钮状态
     */
    public void setPost(Boolean isPost) {
        // true greys out and locks the button; false unlocks it, restores the theme colour and
        // advances postRound, which is what releases a waiting post thread after a failed upload.
        if (isPost) {
            isClickable = false;
            ll_confirm.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));
        } else {
            isClickable = true;
            postRound++;
            ll_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
        }

    }

    /**
     * Shifts the form 30dp up almost at once (1 ms), then after a 1000 ms delay slides it back to
     * 0 over 700 ms.
     */
    private void setPage() {
        //----------------------------屏幕向上移动-----------------------------------
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_all, "translationY", 0f, -DensityUtils.dp2px(this, 30));
        objectAnimator1.setDuration(1);
        objectAnimator1.start();
        //----------------------------屏幕向下移动-----------------------------------
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ll_all, "translationY", -DensityUtils.dp2px(this, 30), 0f);
        objectAnimator2.setDuration(700);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.play(objectAnimator2).after(1000);//向下移动在向上移动之后
        animatorSet.start();
    }


    @Override
    protected void findViewByIDS() {
        mPermissionsChecker = new PermissionsChecker(this);
        // This extra must be present: openType.equals below is called on it directly.
        openType = getIntent().getStringExtra("打开方式");
        demandId = getIntent().getStringExtra("demandId");
        Log.i("test", "demandId is " + demandId);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
//----------------上边的提示框--------------------------------
        tv_productState = (TextView) findViewsById(R.id.acceptorder_tv_productState);
        et_message = (EditText) findViewsById(R.id.acceptorder_et_message);
        et_price = (EditText) findViewsById(R.id.acceptorder_et_price);
        ll_all = (LinearLayout) findViewsById(R.id.acceptorder_ll_all);
        rl_tip = (RelativeLayout) findViewsById(R.id.postneed_rl_tip);
        rl_tip.setOnClickListener(this);

        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        // Only the exact value 采购需求 selects the purchase title and broadcast_type 3; every other
        // value falls to the production title and 4.
        if (openType.equals("采购需求")) {
            top_tv_title.setText("采购接单");
            broadcast_type = 3;
        } else {
            top_tv_title.setText("生产接单");
            broadcast_type = 4;
        }

        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        addPictureAdapter = new AddPictureAdapter(this, picList);
        // Four photos per row; the adapter renders straight from picList, so each change to the
        // list is followed by notifyDataSetChanged.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(addPictureAdapter);

        iv_choose = (ImageView) findViewsById(R.id.acceptorder_iv_choose);
        iv_choose.setOnClickListener(this);
        rl_chooseSource = (RelativeLayout) findViewsById(R.id.withdraw_rl_chooseBank);
        rl_chooseSource.setOnClickListener(this);
        tv_photoTip = (TextView) findViewsById(R.id.acceptorder_tv_photoTip);

//        -----------------注意事项，屏幕自动上下------------------
        //  ----------------屏幕先向上移动定位到输入框-------------------------------------
        setPage();
//        -----------------发布--------------------------------------------------
        ll_confirm = (LinearLayout) findViewsById(R.id.acceptorder_ll_confirm);
        ll_confirm.setOnClickListener(this);
        //    ----------------------------------回调函数--------------------------------------
        addPictureAdapter.setOnItemClickListener(new AddPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_miniPic://点击删除图片
                        // A position equal to picList.size() is the trailing add cell with no
                        // picture behind it, so deletes there are ignored; with three photos,
                        // positions 0 to 2 delete and 3 adds.
                        if (position != picList.size()) {
                            picList.remove(position);
                            addPictureAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.iv_pic://上传图片
                        if (position == picList.size()) {
                            // Caps the list at maxPicNum: with nine photos the sheet is not shown
                            // and a toast reports the limit instead.
                            if (picList.size() < maxPicNum) {
                                showActionSheetDialo(items);
                            } else {
                                ToastUtils.shortToast(getApplication(), "最多只能上传" + maxPicNum + "张图片");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTtemChange(int number) {
                // The hint under the grid shows only while the adapter reports zero pictures.
                tv_photoTip.setVisibility(number == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    //    -----------------弹框选择的item------------------
    private void showActionSheetDialo(String[] items) {
        ActionSheet actionSheet = new ActionSheet(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // Each item reports back to this activity's onClick(int).
        for (int i = 0; i < items.length; i++) {
            actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                    AcceptOrderActivity.this);
        }
        actionSheet.show();
    }

    //    ---------------------------回调函数添加照片-------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO://拍照之后的处理
                // Any result other than cancel is taken as a photo; it lands in the file prepared
                // before the camera was launched.
                if (resultCode != RESULT_CANCELED) {
                    ImageUtil.paizhaocreateImagefile(this, imageFile);
                    // A null file means no usable image: nothing is added and the grid stays as it
                    // was.
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "图片太大无法上传");
                        break;
                    }
                    picList.add(imageFile);
                    addPictureAdapter.notifyDataSetChanged();
                }
                break;
            case CHOOSE_PHOTO://从相册选择之后的处理
                if (resultCode != RESULT_CANCELED) {
                    // The album returns a Uri, which is turned into a new file sized using
                    // getVmWidth and getVmHeight.
                    imageUri = data.getData();
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空");
                        break;
                    }
                    picList.add(imageFile);
                    addPictureAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    //    --------------------------弹框选择内容的函数，-----------------------------------------
    @Override
    public void onClick(int which) {
        switch (which) {
            case TAKE_PHOTO:
                // A missing permission diverts to the permission screen instead of opening the
                // source.
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                } else {
                    // The file name is built from the current photo count, so the fourth photo
                    // uses "3"; the file exists before launch so the camera can write into it.
                    imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName("" + picList.size()));
                    startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), TAKE_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                } else {
                    startActivityForResult(ImageUtil.intentChooseImg(), CHOOSE_PHOTO);
                }
                break;
            default:
                break;
        }
    }

    //--------------------------------------------点击事件-----------------------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acceptorder_ll_confirm://发布
                // setPost(true) runs before acceptOrder so the button stays locked for the whole
                // submission; each failure branch unlocks it again.
                if (isClickable) {
                    setPost(true);
                    acceptOrder();
                }
                break;
            case R.id.postneed_rl_tip:
                //----------------------------屏幕向上移动-----------------------------------
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ll_all, "translationY", 0f, -DensityUtils.dp2px(this, 30));
                objectAnimator2.setDuration(700);
                objectAnimator2.start();
                break;
            case R.id.withdraw_rl_chooseBank://选择类型
                showPopView();
                break;
            case R.id.acceptorder_iv_choose:
                // Toggles the negotiable flag between 0 and 1 and swaps the icon to match.
                if (Selected == 0) {
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.shop_yes_icon_07));
                    Selected = 1;
                } else {
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.shop_no_icon_07));
                    Selected = 0;
                }
                break;
            default:
                break;
        }
    }

    private void acceptOrder() {
        // With no photo the request is refused before any upload starts.
        if (picList.size() < 1) {//没有上传图片
            ToastUtils.shortToast(getApplication(), "请至少上传一张图片");
            setPost(false);
        } else {
            // The upload begins before the price is checked; an empty price returns before any
            // wait thread is created, so that upload only updates picString and picUpload.
            picUpload = false;
            doSendThread();

            // Maps the displayed state to the code sent: 现货 gives 0, 订货 gives 1; any other text
            // leaves productState at its last value, initially empty.
            if (tv_productState.getText().equals("现货")) {
                productState = "0";
            } else if (tv_productState.getText().equals("订货")) {
                productState = "1";
            }

            if (et_price.getText().toString().equals("")) {
                ToastUtils.shortToast(getApplication(), "请输入价格");
                setPost(false);
            } else {
                // The price is sent with a fixed unit suffix: input 120 becomes 120#双.
                priceUnit = et_price.getText().toString() + "#双";

                // Selected 1 becomes "1", meaning the negotiable box is ticked.
                isMeet = "" + Selected;

                // The round is captured now; a later setPost(false) changes postRound and makes
                // this thread give up instead of posting.
                final int round = postRound;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Spins until the upload callback sets picUpload or the round moves on;
                        // the post then uses picString, which the callback fills before setting
                        // the flag.
                        while (!picUpload) {
                            if (round != postRound)
                                return;
                        }
                        Log.i("test", "图片上传成功" + picString);
                        // The message text is read when the upload finishes, not when the button
                        // was tapped.
                        NetworkUtils2.receive_demand(getApplicationContext(), MyApplication.getInstance().readLoginUser().getId(), MyApplication.getInstance().readLoginUser().getToken(),
                                demandId, productState, isMeet, priceUnit,
                                et_message.getText().toString(), picString,
                                Ch.fixedCode("需求接单"), handler);
                    }
                });
                thread.start();
            }
        }

    }


//    结果回调函数

    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Only replies tagged with the same code used for the request are handled.
            if (msg.what == Ch.fixedCode("需求接单")) {
                String result = msg.getData().getString("result");
                // A null result unlocks the button without any toast.
                if (result != null) {
                    Log.i("test", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    // On success an analytics event is logged and the screen closes after a 1500
                    // ms pause, leaving the toast visible; the button stays locked meanwhile.
                    if (jsonObject.getBoolean("success")) {
                        MobclickAgent.onEvent(AcceptOrderActivity.this, "xst_jiedan_click");//友盟统计
                        ToastUtils.shortToast(getApplication(), "发布成功");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (Exception e) {
                                }
                                finish();
                            }
                        }).start();
                    } else {
                        // A server refusal unlocks the button and shows the server's info text.
                        setPost(false);
                        ToastUtils.shortToast(getApplication(), jsonObject.getString("info"));
                    }

                } else {
                    setPost(false);
                }

            }
        }
    };

    /*
     * 弹出选择产品状态栏
     */
    void showPopView() {
        // The order of this list decides the index passed to ClickConfirm, which is mapped back to
        // the label shown in tv_productState.
        final List<String> stringList = new ArrayList<>();
        stringList.add("现货");
        stringList.add("订货");

        choosePopupWindows = new ChoosePopupWindows(AcceptOrderActivity.this, stringList, R.layout.pop_window_choose, R.layout.item_choose_style, new ChoosePopupWindows.CallBackEvent() {
            @Override
            public void ClickCancel() {
                if (choosePopupWindows != null) {
                    choosePopupWindows.dismiss();
                }
            }

            @Override
            public void ClickConfirm(int position) {
                tv_productState.setText(stringList.get(position));
                choosePopupWindows.dismiss();
            }
        });
        // Shown anchored at the bottom of the root layout.
        choosePopupWindows.showAtLocation((View) findViewsById(R.id.activity_acceptOrder), Gravity.BOTTOM, 0, 0);
    }

    /*
     * 上传图片
     */
    public void doSendThread() {
        // Keys run images0, images1 and so on in picList order, so the upload follows the grid
        // order.
        HashMap<String, File> hashMap = new HashMap<>();
        for (int i = 0; i < picList.size(); i++) {
            hashMap.put("images" + i, (File) picList.get(i));
        }

        ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload/batch", hashMap, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("test", "result" + result);
                if (result.getBoolean("success")) {
                    // Save names are joined with commas and no trailing separator: a, b, c gives
                    // "a,b,c"; an empty list gives an empty string.
                    List<PicInfo> list = JSONArray.parseArray(result.getString("list"), PicInfo.class);
                    picString = "";
                    for (int i = 0; i < list.size(); i++) {
                        picString += list.get(i).getSaveName();
                        if (i != list.size() - 1) {
                            picString = picString + ",";
                        }
                    }
                    // Set last, after picString is complete, so the wait thread sees the finished
                    // string once it reads the flag.
                    picUpload = true;
                } else {
                    ToastUtils.shortToast(AcceptOrderActivity.this, result.getString("info"));
                    // Either failure unlocks the button and advances postRound, which ends the
                    // waiting thread without posting.
                    setPost(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.shortToast(AcceptOrderActivity.this, e.getMessage());
                setPost(false);
            }
        });
    }

    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result is parsed before the code check, so every message reaching this handler
            // must carry a result.
            String result = msg.getData().getString("result");
            Log.e("注册", result);
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what) {
                case REQUEST_CODE:
                    // Only a successful reply replaces the tip text; a failed one leaves it
                    // unchanged.
                    if (success) {
                        tv_tip.setText(jsonObject.getString("info"));
                    }
                    break;
            }
        }
    };
}
