/*
 * Collects a purchase or production demand, attaches up to nine pictures and an optional voice
 * note, uploads the media and then submits the demand, returning a result code to the caller. The
 * open-mode extra decides which rows are shown and which type picker opens. An id extra other than
 * "-1" switches to editing: the stored demand is fetched and prefills the form. Every server reply
 * arrives on `handler`, keyed by `msg.what`. A submit runs confirm click, then checkPostFormat,
 * then getData; getData starts the picture and voice uploads, whose callbacks set picUpload and
 * audUpload, while a waiting thread posts what 3 once both are set, and `handler` then calls
 * new_demand. Shared string fields carry values between these steps.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial.need;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.cosage.zzh.kotlin.BasePickerView;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.bean.PicInfo;
import com.welleno.xiewen.bean.ecology.NavigationInfo;
import com.welleno.xiewen.bean.ecology.NeedDetailInfo;
import com.welleno.xiewen.bean.ecology.NeedTypeInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.mine.need.ChooseTypePActivity;
import com.welleno.xiewen.ui.activity.mine.need.NeedTypeActivity;
import com.welleno.xiewen.ui.adapter.mine.AddPictureAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.ImageUploadUtil;
import com.welleno.xiewen.utils.ImageUtil;
import com.welleno.xiewen.utils.PlayAudio;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.ActionSheet;
import com.welleno.xiewen.views.ChoosePopupWindows;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 发布需求界面
 */
public class PostNeedActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnSheetItemClickListener {

    private TextView top_tv_title;
    RelativeLayout rl_address, rl_deliverTime;
    RoundTextView rtv_audio, rtv_soundtime;

    private LinearLayout postneed_ll_confirm;
    /**
     * Labels for the photo action sheet. onClick(int) handles `which` values 1 (camera) and 2
     * (album), and the camera label comes first here.
     */
    private String[] items = new String[]{"拍照", "我的相册"};

    private PermissionsChecker mPermissionsChecher;
    /**
     * Checked before recording a voice note.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO,};
    /**
     * Checked before every picture pick, whether from the camera or the album.
     */
    static final String[] PERMISSIONS1 = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,};

    private File imageFile;
    /**
     * Request codes passed to startActivityForResult and matched in the second switch of
     * onActivityResult.
     */
    private final int TAKE_PHOTO = 1;
    private final int CHOOSE_PHOTO = 2;
    private final int SAVE_IMAGE_SUCCESS = 3;
    private String saveFileName = "";
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * True only while a MediaRecorder is running. It stops a second record tap from starting
     * another recorder, and it tells the popup's dismiss listener that it must stop the recorder.
     */
    Boolean isRecorder = false;
    /**
     * Path of the local voice recording, set on each record tap. The upload in doSendThreadVideo
     * and the first playback also read it.
     */
    private String FileName = null;

    private Uri imageUri;

    PopupWindow voicePopup;
    RecyclerView recyclerView;
    AddPictureAdapter addPictureAdapter;
    /**
     * Holds two kinds of entry: String picture URLs taken from an existing demand and File objects
     * for newly picked pictures. doSendThread tells them apart by casting to File.
     */
    List<Object> picList = new ArrayList<>();

    /**
     * Shared by both permission requests. onActivityResult has no branch for it, so the user taps
     * again after granting.
     */
    private final int REQUEST_CODE = 998;

    ChoosePopupWindows choosePopupWindows;

    private TextView tv_shengchan_quyu;
    private EditText et_title, et_shoeCode, et_color, et_need, et_address, et_numberUni;
    private EditText et_pantone, et_phone, et_remark;
    private TextView tv_productTypeId;
    private TextView tv_deliveryTime;
    private TextView tv_code, tv_area, tv_numberUnit;
    /**
     * Set when an existing demand is being edited. It suppresses prefilling from the default
     * address.
     */
    private boolean isEdit = false;
    /**
     * navigationInfo is the chosen production product type. navigationInfo2 is the chosen area.
     * Both are sent back to the picker so it can show the current choice.
     */
    NavigationInfo navigationInfo, navigationInfo2;
    /**
     * Chosen purchase product type, whose id becomes productTypeId on submit.
     */
    NeedTypeInfo needTypeInfo;
    private ImageView iv_allmore;
    private RelativeLayout rl_allmore;
    private LinearLayout ll_all;
    /**
     * Value of the "打开方式" extra. "发布采购" selects purchase mode; any other value is treated as
     * production.
     */
    String openType = "";
    /**
     * Sent to new_demand as the demand type: 0 for purchase, 1 for production.
     */
    int openTypeN = -1;
    /**
     * Sent with the tip request in onCreate: 1 for purchase, 2 for production.
     */
    int broadcast_type = -1;
    NeedDetailInfo needDetailInfo;
    private RelativeLayout rl_sound, rl_sound2;
    /**
     * Index of the chosen top-level purchase type within the fetched list. It is passed to
     * NeedTypeActivity.
     */
    int parentId = -1;
    /**
     * Flattened positions of the ticked purchase sub-types, in the layout built by the type-list
     * branch of `handler`. It is passed to NeedTypeActivity as "click".
     */
    ArrayList<Integer> dataList = new ArrayList<>();
    /**
     * Ids of the chosen third-level purchase types. checkPostFormat joins them into thirdTypeIds.
     */
    ArrayList<String> idList = new ArrayList<>();
    RelativeLayout activity_withdraw, rl_delVoice;
    RelativeLayout rl_title, rl_color, rl_need, rl_pantone, rl_code;
    RelativeLayout rl_phone, rl_remark, rl_number, rl_area, rl_type;
    RelativeLayout rl_tip;

    TextView tv_tip;

    /**
     * Unit picker for the quantity row. It is built in findViewByIDS and opened by the row that
     * setPage wires up.
     */
    BasePickerView pickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate is expected to set loginuser and mContext, because
        // initVoiceWindow and the address request both use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_need);
        // The voice popup is built up front so the record tap can show it at once.
        initVoiceWindow();
        // Fetches the tip text; handler1 receives the reply with what 10. broadcast_type is set in
        // findViewByIDS, so that method must already have run, otherwise -1 would be sent.
        NetworkUtils.broadcast(this, broadcast_type, 10, handler1);
        // setPage reads openType and the row views, so it must run after findViewByIDS.
        setPage();
        initEven();
        // Only a new demand takes its address and phone from the default address. When editing,
        // these fields come from the stored demand instead.
        if (!isEdit)
            NetworkUtils2.getAddressList(this.getApplicationContext(), loginuser.getId(), loginuser.getToken(), Ch.fixedCode("收货地址列表"), handler);
    }

    void initEven() {
        // Reacts to taps on the picture grid. A position equal to picList.size() is treated as the
        // add cell after the last picture.
        addPictureAdapter.setOnItemClickListener(new AddPictureAdapter.OnItemClickListener() {
            @Override
            public void onTtemChange(int number) {

            }

            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_pic: {
                        // The camera and storage permissions are checked on every tap on a picture
                        // cell. If any are missing, the permission screen opens and nothing is
                        // picked.
                        mPermissionsChecher = new PermissionsChecker(PostNeedActivity.this);
                        if (mPermissionsChecher.lacksPermissions(PERMISSIONS1)) {
                            startPermissionsActivity1();
                            return;
                        }
                        if (position == picList.size()) {
                            // The add cell opens the sheet only while fewer than 9 pictures are
                            // held. At 9 it shows a toast instead.
                            if (picList.size() < 9)
                                showActionSheetDialog(items);
                            else
                                ToastUtils.shortToast(PostNeedActivity.this.getApplication(), "最多只能上传9张图片");
                        }
                        break;
                    }
                    case R.id.iv_miniPic: {
                        // Removal is ignored on the add cell because that position has no picList
                        // entry.
                        if (position != picList.size()) {
                            picList.remove(position);
                            // 已上传图片的文件名与 picList 前部一一对应，需同步删除
                            if (position < fileNameList.size())
                                fileNameList.remove(position);
                            addPictureAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < picList.size(); i++) {
                            Log.i("test", "picList(" + i + "):" + picList.get(i));

                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void findViewByIDS() {
        // Parses the launch extras, binds the views and builds the picture grid and the unit
        // picker. Mode-dependent values are fixed here before onCreate uses them.
        tv_shengchan_quyu = (TextView) findViewById(R.id.tv_shengchan_quyu);
        // openType must be present: equals is called on it right away.
        openType = getIntent().getStringExtra("打开方式");
        id = getIntent().getStringExtra("id");
        if (openType.equals("发布采购")) {
            broadcast_type = 1;
            openTypeN = 0;
            tv_shengchan_quyu.setText("优先采购区域");
        } else {
            broadcast_type = 2;
            openTypeN = 1;
            tv_shengchan_quyu.setText("优先生产区域");
        }
        // A missing id becomes "" and "-1" is kept as it is. Both are later sent as the id
        // argument of new_demand, but only other ids load a stored demand.
        if (id != null) {
            if (!id.equals("-1")) {
                isEdit = true;
                // Requests the stored demand. The reply is handled in the "需求详情" branch of
                // `handler`, which writes into views bound further down in this method.
                setPage(id);
            }
        } else {
            id = "";
        }

        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);//图片
        addPictureAdapter = new AddPictureAdapter(this, picList);
        // Four pictures per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(addPictureAdapter);

        tv_tip = (TextView) findViewsById(R.id.tv_tip);
        rl_tip = (RelativeLayout) findViewsById(R.id.postneed_rl_tip);
        rl_tip.setOnClickListener(this);

        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText(openType.equals("发布采购") ? "发布采购需求" : "发布生产需求");
        rtv_soundtime = (RoundTextView) findViewsById(R.id.rtv_soundtime);

        rl_type = (RelativeLayout) findViewsById(R.id.postneed_rl_type);
        rl_title = (RelativeLayout) findViewsById(R.id.postneed_rl_title);
        rl_code = (RelativeLayout) findViewsById(R.id.postneed_rl_code);
        rl_deliverTime = (RelativeLayout) findViewsById(R.id.postneed_rl_shipmentTime);

        rl_sound = (RelativeLayout) findViewsById(R.id.rl_sound);
        rl_sound.setOnClickListener(this);
        rl_sound2 = (RelativeLayout) findViewsById(R.id.rl_sound2);
        rl_sound2.setOnClickListener(this);

        et_title = (EditText) findViewsById(R.id.postneed_et_title);
        et_shoeCode = (EditText) findViewsById(R.id.postneed_et_shoecode);
        tv_deliveryTime = (TextView) findViewsById(R.id.postneed_tv_deliveryTime);

        et_color = (EditText) findViewsById(R.id.postneed_et_color);
        et_need = (EditText) findViewsById(R.id.postneed_et_need);
        et_pantone = (EditText) findViewsById(R.id.postneed_et_pantone);
        tv_area = (TextView) findViewsById(R.id.postneed_tv_area);
        et_address = (EditText) findViewsById(R.id.postneed_et_address);
        et_phone = (EditText) findViewsById(R.id.postneed_et_phone);
        et_remark = (EditText) findViewsById(R.id.postneed_et_remark);

        et_numberUni = (EditText) findViewsById(R.id.postneed_et_numberUnit);
        // Unit label shown after the quantity. The picker below writes it, and checkPostFormat
        // joins it to the quantity.
        tv_numberUnit = (TextView) findViewsById(R.id.acceptorder_tv_price);
        rl_address = (RelativeLayout) findViewsById(R.id.postneed_rl_address);
        rl_address.setOnClickListener(this);
        rl_deliverTime.setOnClickListener(this);
        rl_color = (RelativeLayout) findViewsById(R.id.postneed_rl_color);
        rl_need = (RelativeLayout) findViewsById(R.id.postneed_rl_need);
        rl_pantone = (RelativeLayout) findViewsById(R.id.postneed_rl_pantone);
        tv_code = (TextView) findViewsById(R.id.postneed_tv_code);
        iv_allmore = (ImageView) findViewsById(R.id.acceptorder_iv_price);
        rl_allmore = (RelativeLayout) findViewsById(R.id.acceptorder_rl_price);

        findViewsById(R.id.postneed_rl_area).setOnClickListener(this);
        postneed_ll_confirm = (LinearLayout) findViewsById(R.id.postneed_ll_confirm);
        postneed_ll_confirm.setOnClickListener(this);

        rl_delVoice = (RelativeLayout) findViewsById(R.id.postneed_rl_delVoice);
        rl_delVoice.setOnClickListener(this);

        findViewById(R.id.postneed_rl_type).setOnClickListener(this);
        findViewById(R.id.postneed_rl_code).setOnClickListener(this);

        activity_withdraw = (RelativeLayout) findViewsById(R.id.activity_withdraw);
        tv_productTypeId = (TextView) findViewsById(R.id.postneed_tv_productTypeId);
        tv_deliveryTime = (TextView) findViewsById(R.id.postneed_tv_deliveryTime);
        ll_all = (LinearLayout) findViewsById(R.id.ll_all);

        rtv_audio = (RoundTextView) findViewsById(R.id.rtv_audio);

        // The picker uses a single column. onPicked reads only options1 and uses it as an index
        // into pickerData.
        pickerView = new BasePickerView().init(this).setData(pickerData).start(new BasePickerView.PickerListener() {
            @Override
            public void onPicked(int options1, int options2, int options3) {
                tv_numberUnit.setText(pickerData.get(options1));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A new sheet is built on every call. Every item reports back to this activity's onClick(int).
     */
    protected void showActionSheetDialog(String[] items) {
        ActionSheet actionSheet = new ActionSheet(PostNeedActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        for (int i = 0; i < items.length; i++) {
            actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue, PostNeedActivity.this);
        }
        actionSheet.show();
    }

    /**
     * Hides the rows that do not apply to the mode and plays the tip reveal. Purchase hides
     * delivery time, size code and need; production hides color, Pantone and the unit row.
     */
    void setPage() {
        if (openType.equals("发布采购")) {
            rl_deliverTime.setVisibility(View.GONE);
            rl_code.setVisibility(View.GONE);
            rl_need.setVisibility(View.GONE);
        } else {
            rl_color.setVisibility(View.GONE);
            rl_pantone.setVisibility(View.GONE);
            rl_allmore.setVisibility(View.GONE);
        }
        // In production mode this row is hidden, so the unit picker can only be opened in purchase
        // mode.
        rl_allmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });

        // Moves the form up by 30 dp almost at once (1 ms), hiding its top strip. The second
        // animator waits 1000 ms and then slides it back down over 700 ms, which shows the tip. At
        // a density of 3, 30 dp is 90 px.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_all, "translationY", 0,
                -DensityUtils.dp2px(this, 30));
        objectAnimator1.setDuration(1);
        objectAnimator1.start();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ll_all, "translationY",
                -DensityUtils.dp2px(this, 30), 0);
        objectAnimator2.setDuration(700);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator2).after(1000);
        animatorSet.start();
    }

    /**
     * Only issues the detail request. Filling the form happens when `handler` receives the reply.
     */
    void setPage(String id) {
        NetworkUtils2.demand_detail(this.getApplicationContext(), loginuser.getId(), loginuser.getToken(), id,
                Ch.fixedCode("需求详情"), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the tip moves the form back up by 30 dp over 700 ms, hiding the tip again.
            case R.id.postneed_rl_tip:
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ll_all, "translationY",
                        0, -DensityUtils.dp2px(this, 30));
                objectAnimator2.setDuration(700);
                objectAnimator2.start();
                break;
            case R.id.postneed_ll_confirm: {
                // getPost is false while an earlier submit is still running, so repeated taps are
                // ignored. checkPostFormat shows a toast for the first missing field and returns
                // false.
                if (!getPost() || !checkPostFormat())
                    return;
                // The button is disabled before any upload starts. setPost(false) re-enables it
                // only when the submit fails.
                setPost(true);
                getData();
                break;
            }
            case R.id.postneed_rl_type: {
                Intent intent;
                // Production picks from ChooseTypePActivity and purchase from NeedTypeActivity.
                // Both receive the current selection so they can restore it, and onActivityResult
                // tells the replies apart by result code (656 or 657), not by the shared request
                // code 999.
                if (openType.equals("发布生产"))
                    intent = new Intent(this, ChooseTypePActivity.class);
                else
                    intent = new Intent(this, NeedTypeActivity.class);
                intent.putExtra("打开方式", openType);
                intent.putExtra("类型", "选择类型");
                intent.putExtra("NavigationInfo", navigationInfo);
                intent.putExtra("NeedTypeInfo", needTypeInfo);
                intent.putExtra("parentId", parentId);
                intent.putIntegerArrayListExtra("click", dataList);
                startActivityForResult(intent, 999);
                break;
            }
            case R.id.postneed_rl_code: {
                showPopView();
                break;
            }
            case R.id.postneed_rl_shipmentTime: {
                Log.i("test", "出货时间");
                chooseTime();
                break;
            }
            // The area picker also uses request 999. Its reply is recognised by result code 658.
            case R.id.postneed_rl_area: {
                Intent intent = new Intent(this, ChooseTypePActivity.class);
                intent.putExtra("打开方式", openType);
                intent.putExtra("类型", "选择地域");
                intent.putExtra("NavigationInfo", navigationInfo2);
                startActivityForResult(intent, 999);
                break;
            }
            // The address screen's reply is matched on result code 999 in the first switch of
            // onActivityResult.
            case R.id.postneed_rl_address: {
                Intent intent = new Intent(this, DeliveryAddressActivity.class);
                startActivityForResult(intent, 0);
                break;
            }
            // Without the record permission the permission screen opens and the method returns, so
            // no recording starts.
            case R.id.rl_sound: {
                mPermissionsChecher = new PermissionsChecker(this);
                if (mPermissionsChecher.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                    return;
                }
                Log.i("test", "音频string:" + getCacheDir().toString());
                // The file goes to external storage when it is mounted and to the app cache
                // otherwise. The fixed name means each new recording overwrites the previous one.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    FileName = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                } else {
                    FileName = getCacheDir().toString();
                }
                FileName += "/audiorecord.amr";
                // startRecorder puts isRecorder back to false if prepare fails, so the popup is
                // only shown when recording really started.
                if (!isRecorder) {
                    isRecorder = true;
                    startRecorder();
                    if (isRecorder)
                        voicePopup.showAtLocation(ll_all, Gravity.NO_GRAVITY, 0, Gravity.CENTER);
                }
                break;
            }
            case R.id.rl_sound2: {
                startPlayRecorder();
                break;
            }
            // Drops the voice note. With haveAud false and voiceAllString empty, getData submits
            // an empty voice name and skips the voice upload. The recorded file is left on disk.
            case R.id.postneed_rl_delVoice: {
                rl_sound.setVisibility(View.VISIBLE);
                rl_sound2.setVisibility(View.GONE);
                voiceString = "";
                voiceAllString = "";
                playAudio = null;
                haveAud = false;
                break;
            }
        }
    }

    /**
     * Shows a year-month-day picker bounded from today to a fixed end day and writes the pick into
     * the delivery-time field.
     */
    void chooseTime() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Only the date is copied. The time-of-day fields keep the current time from
        // getInstance().
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 1 here means February.
        endDate.set(2020, 1, 1);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_deliveryTime.setText(dateToString(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate.after(startDate) ? endDate : null).build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    public static String dateToString(Date time) {
        // Produces year 年 month 月 day 日, with zero-padded month and day. checkPostFormat turns 年
        // and 月 into slashes and drops 日, so YYYY年07月09日 is sent as YYYY/07/09.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(time);
    }

    PlayAudio playAudio;

    /**
     * The first play builds PlayAudio on a new thread and the later plays reuse it. The remote
     * voiceAllString is played when editing a demand that already has a voice note; otherwise the
     * local FileName is played.
     */
    void startPlayRecorder() {
        if (playAudio == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    playAudio = new PlayAudio(voiceAllString.equals("") ? FileName : voiceAllString);
                    playAudio.play(null);
                }
            }).start();
        } else {
            playAudio.play(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy, because a window still showing when the
        // activity is destroyed would leak.
        if (voicePopup != null && voicePopup.isShowing())
            voicePopup.dismiss();
        super.onDestroy();
        if (playAudio != null) {
            playAudio.onClear();
            playAudio = null;
        }
    }

    void stopPlayRecorder() {
        mPlayer.release();
        mPlayer = null;
    }

    /**
     * Records microphone audio as AMR-NB in a 3GPP container at FileName. MediaRecorder needs the
     * source before the format, the format before the encoder, and prepare before start.
     */
    void startRecorder() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(FileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("test", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            isRecorder = false;
            return;
        }
        mRecorder.start();
    }

    /**
     * Must only be called while recording, since stop needs a started recorder. mRecorder is null
     * afterwards.
     */
    void stopRecorder() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Builds a full-screen transparent popup with an animated record indicator. Tapping it ends
     * the recording and keeps the note; dismissing it any other way stops the recorder and leaves
     * haveAud as it was.
     */
    public void initVoiceWindow() {
        voicePopup = new PopupWindow(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_showsound, null);
        ImageView ivShowSound = (ImageView) view.findViewById(R.id.pop_showsound_iv);
        LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        RelativeLayout rl9 = (RelativeLayout) view.findViewById(R.id.rl9);
        rl9.setBackground(getResources().getDrawable(R.drawable.shape_tagimageview2));
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRecorder is cleared before dismiss, so the dismiss listener does not call
                // stopRecorder a second time.
                isRecorder = false;
                stopRecorder();
                playAudio = new PlayAudio(FileName);
                rtv_soundtime.setText(playAudio.getTime() / 1000 + "\"");
                haveAud = true;//表明输入语音了
                rl_sound.setVisibility(View.GONE);
                rl_sound2.setVisibility(View.VISIBLE);
                voicePopup.dismiss();
            }
        });
        ivShowSound.setBackgroundResource(R.drawable.soundrecord);
        AnimationDrawable anim = (AnimationDrawable) ivShowSound.getBackground();
        anim.start();
        voicePopup.setContentView(view);
        voicePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        voicePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and not closable by outside touches. A back press still dismisses it, and that
        // path goes through the dismiss listener.
        voicePopup.setFocusable(true);
        voicePopup.setOutsideTouchable(false);
        // A fully transparent background for the popup window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        voicePopup.setBackgroundDrawable(dw);
        voicePopup.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        voicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isRecorder) {
                    isRecorder = false;
                    stopRecorder();
                }
            }
        });
    }

    Boolean isClickable = true;

    /**
     * true marks a submit in progress: taps are blocked and the button turns grey. false
     * re-enables it, restores the theme colour and raises postRound so the waiting thread of the
     * failed submit exits.
     */
    public void setPost(Boolean isPost) {
        if (isPost) {
            isClickable = false;
            postneed_ll_confirm.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));
        } else {
            isClickable = true;
            postRound++;
            postneed_ll_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
        }
    }

    public Boolean getPost() {
        return isClickable;
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first one that fails. While
     * checking, it fills productTypeId, thirdTypeIds, shoeCodeString, timeString and
     * numberUnitString for the submit. It returns true only when every check passes.
     */
    boolean checkPostFormat() {
        boolean flag = false;

        if (TextUtils.isEmpty(tv_productTypeId.getText())) {
            ToastUtils.shortToast(this.getApplication(), "请选择产品类型");
        } else {
            if (openType.equals("发布采购")) {
                // Purchase mode: ids ["12","15"] in idList give thirdTypeIds "12,15", and an empty
                // list gives "".
                productTypeId = needTypeInfo.getId();
                thirdTypeIds = "";
                for (int i = 0; i < idList.size(); i++) {
                    thirdTypeIds += idList.get(i);
                    if (i != idList.size() - 1)
                        thirdTypeIds += ",";
                }
            } else {
                // Production mode: if no type was picked again, productTypeId keeps the value
                // loaded from the stored demand.
                if (navigationInfo != null)
                    productTypeId = navigationInfo.getId();
                shoeCodeString = "";
                if (et_shoeCode.getText().toString().equals("")) {
                    ToastUtils.shortToast(this.getApplication(), "请输入码段");
                    return false;
                }
                // The size range and the size system are joined with '#', so the text 35-40 plus
                // 美码 gives "35-40#美码".
                shoeCodeString = et_shoeCode.getText() + "#" + tv_code.getText();

                if (tv_deliveryTime.getText().toString().equals("")) {
                    ToastUtils.shortToast(this.getApplication(), "请选择时间");
                    return false;
                }
                // Turns the picker's display format into the slash form that is submitted.
                timeString = tv_deliveryTime.getText().toString();
                timeString = timeString.replace("年", "/");
                timeString = timeString.replace("月", "/");
                timeString = timeString.replace("日", "");
            }

            if (et_title.getText().toString().equals("")) {
                ToastUtils.shortToast(this.getApplication(), "标题不能为空");
            } else if (StringUtils.isEmpty(et_numberUni.getText().toString())) {
                ToastUtils.shortToast(this.getApplication(), "请输入数量");
            } else {
                // The quantity and its unit are joined with '#', so 500 plus 双 gives "500#双".
                numberUnitString = et_numberUni.getText() + "#" + tv_numberUnit.getText();
                if (picList.size() < 1) {
                    ToastUtils.shortToast(this.getApplication(), "请至少上传一张图片");
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * picString holds the comma-separated saved picture names and voiceString the saved voice
     * name. Both are filled during uploads and read when `handler` handles message 3.
     */
    String picString = "", numberUnitString = "", shoeCodeString = "", voiceString = "", productTypeId = "";
    String thirdTypeIds = "", timeString = "", id = "";
    /**
     * Volatile because upload callbacks set these flags and a separate waiting thread polls them.
     */
    volatile boolean picUpload = false, audUpload = false;
    // Raised each time the button is turned back on, so a wait thread left by that post stops.
    volatile int postRound = 0;
    /**
     * True when a voice note exists, whether just recorded or loaded from the stored demand.
     */
    boolean haveAud = false;

    /**
     * Starts both uploads, then waits on a background thread until both report success and posts
     * message 3 to `handler` to submit.
     */
    void getData() {
        picUpload = false;
        audUpload = false;
        doSendThread();
        doSendThreadVideo();
        // With no voice note, any leftover voiceString from doSendThreadVideo is cleared and the
        // voice side counts as done.
        if (!haveAud) {
            voiceString = "";
            audUpload = true;
        }
        // The round in effect at the start is captured. A failing upload calls setPost(false),
        // which changes postRound and ends this loop.
        final int round = postRound;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls both flags without sleeping until both are set or the round changes.
                while (true) {
                    if (round != postRound)
                        return;
                    if (picUpload && audUpload)
                        break;
                }
                Log.i("test", "图片上传成功" + picString);
                Message message = new Message();
                // Handled in the what == 3 branch of `handler`, which sends the form with
                // new_demand.
                message.what = 3;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Handles the photo action sheet: 1 takes a photo with the camera, 2 picks from the album.
     */
    @Override
    public void onClick(int which) {
        switch (which) {
            case 1:
                // The target file is named from the current picture count and kept in imageFile,
                // because onActivityResult reads that field when the camera returns.
                imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName(picList.size() + ""));
                startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), TAKE_PHOTO);
                break;
            case 2: {
                startActivityForResult(ImageUtil.intentChooseImg(), CHOOSE_PHOTO);
                break;
            }
            default:
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    private void startPermissionsActivity1() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }

    /**
     * Units offered by the unit picker. The list order is the picker index that onPicked reads.
     */
    ArrayList<String> pickerData = new ArrayList<String>() {
        {
            add("双");
            add("米");
            add("码");
            add("公斤");
            add("英尺");
            add("英寸²");
            add("m²");
            add("张");
            add("公分");
            add("个");
            add("卷");
            add("粒");
            add("吨");
            add("条");
            add("片");
            add("台");
            add("架");
            add("其他");
        }
    };
    /**
     * Handles every tagged server reply and the internal submit message 3.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reply to new_demand. On success the activity finishes after 500 ms with result 47
            // and ttype 1 for purchase, or 48 and ttype 2 for production. On failure or a null
            // result the button is re-enabled.
            if (msg.what == Ch.fixedCode("发布需求")) {
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                if (result != null) {
                    Log.e("postneed", "发布需求====" + result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean b = jsonObject.getBoolean("success");
                    if (b) {
                        Toast.makeText(PostNeedActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);

                                } catch (Exception e) {
                                }
                                if (openType.equals("发布采购")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("ttype", 1);
                                    setResult(47, intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("ttype", 2);
                                    setResult(48, intent);
                                    finish();
                                }
                            }
                        }).start();
                    } else {
                        // On success the button stays disabled until the activity finishes, so a
                        // second submit cannot start.
                        setPost(false);
                    }
                } else {
                    setPost(false);
                }
            } else if (msg.what == Ch.fixedCode("需求详情")) {//通过需求详情获取我的需求信息
                //进行一次编辑
                isEdit = true;
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                Log.i("test", result);
                if (result != null) {
                    Log.i("test", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean b = jsonObject.getBoolean("success");
                    if (b) {
                        Log.e("test", "进入fdf");
                        needDetailInfo = JSONObject.parseObject(jsonObject.getString("demand"), NeedDetailInfo.class);
                        // Kept so that a production edit without a new type pick still submits the
                        // stored type id.
                        productTypeId = needDetailInfo.getProductTypeId();
                        et_title.setText(needDetailInfo.getTitle());
                        tv_productTypeId.setText(needDetailInfo.getProductTypeName());

                        et_numberUni.setText(needDetailInfo.getNumber());
                        tv_area.setText(needDetailInfo.getArea());
                        et_phone.setText(needDetailInfo.getPhone());
                        et_address.setText(needDetailInfo.getAddress());
                        et_remark.setText(needDetailInfo.getRemark());
                        List<String> list = needDetailInfo.getPicList();

                        // Existing pictures come in as URL strings. The stored names come from the
                        // comma-split getPic() at the same index, so "a.jpg,b.jpg" puts a.jpg and
                        // b.jpg into fileNameList.
                        picList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            picList.add(list.get(i));
                            fileNameList.add(needDetailInfo.getPic().split(",")[i]);
                        }
                        addPictureAdapter.notifyDataSetChanged();
                        // Splitting the URL on '/' gives the scheme, an empty piece and the host
                        // at 0 to 2, so index 5 is the third path segment, used as the saved voice
                        // name.
                        if (!needDetailInfo.getVoice().equals("")) {
                            voiceAllString = needDetailInfo.getVoice();
                            voiceString = voiceAllString.split("/")[5];
                            haveAud = true;
                            Log.i("test", "voiceString:" + voiceString);
                            rl_sound.setVisibility(View.GONE);
                            rl_sound2.setVisibility(View.VISIBLE);
                            playAudio = new PlayAudio(voiceAllString);
                            rtv_soundtime.setText(playAudio.getTime() / 1000 + "\"");
                        }
                        for (int i = 0; i < picList.size(); i++) {
                            Log.i("test", "picList(" + i + "):" + picList.get(i));
                        }

                        // Type "0" is purchase. It restores idList and fetches the purchase type
                        // list, whose reply rebuilds parentId, needTypeInfo and dataList. Any
                        // other type fetches the production list to restore navigationInfo.
                        if (needDetailInfo.getType().equals("0")) {//采购
                            idList.clear();
                            for (int i = 0; i < needDetailInfo.getProductTypes().size(); i++) {
                                idList.add(needDetailInfo.getProductTypes().get(i).getId());
                            }
                            et_color.setText(needDetailInfo.getColor());
                            et_pantone.setText(needDetailInfo.getPantone());
                            NetworkUtils2.product_type_list(getApplicationContext(), "0", Ch.fixedCode("生产需求类型列表"), handler);
                        } else {//生产
                            et_shoeCode.setText(needDetailInfo.getShoeCode());
                            tv_code.setText(needDetailInfo.getShoeUnit());
                            tv_deliveryTime.setText(needDetailInfo.getDeliveryTimeStr());
                            NetworkUtils2.product_type_list(getApplicationContext(), "1", Ch.fixedCode("生产需求类型列表2"), handler);
                        }
                    }
                }
            } else if (msg.what == Ch.fixedCode("生产需求类型列表")) {
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                if (result != null) {
                    Log.i("test", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean b = jsonObject.getBoolean("success");
                    if (b) {
                        Log.e("test", "进入fdf");
                        Log.e("postneed", "进入fdf==" + result);
                        List<NeedTypeInfo> list = JSONArray.parseArray(jsonObject.getString("list"), NeedTypeInfo.class);
                        for (int i = 0; i < list.size(); i++) {
                            Log.i("test", "boolean" + list.get(i).getName().equals(tv_productTypeId.getText().toString()) + "name" + list.get(i).getName() + "," + tv_productTypeId.getText().toString());
                            if (list.get(i).getName().equals(tv_productTypeId.getText().toString())) {
                                parentId = i;
                                needTypeInfo = list.get(i);
                            }
                        }
                        // Each second-level group contributes one false for its header, followed
                        // by one entry per child marking whether its id is in idList. Groups of 2
                        // and 1 children, with the second child and the lone child selected, give
                        // [F,F,T,F,T], so dataList is [2,4].
                        int n1 = needTypeInfo.getSubList().size();
                        List<Boolean> click = new ArrayList<>();
                        for (int i = 0; i < n1; i++) {
                            click.add(false);
                            for (int j = 0; j < needTypeInfo.getSubList().get(i).getSubList().size(); j++) {
                                boolean isContain = false;
                                for (int k = 0; k < idList.size(); k++) {
                                    if (idList.get(k).equals(needTypeInfo.getSubList().get(i).getSubList().get(j).getId())) {
                                        isContain = true;
                                        break;
                                    }
                                }
                                if (isContain)
                                    click.add(true);
                                else
                                    click.add(false);
                            }
                        }
                        dataList.clear();
                        for (int i = 0; i < click.size(); i++) {
                            if (click.get(i)) {
                                dataList.add(i);
                            }
                        }
                    }
                }
            } else if (msg.what == Ch.fixedCode("生产需求类型列表2")) {
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                if (result != null) {
                    Log.i("test", result);
                    Log.e("postneed", "444=" + result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean b = jsonObject.getBoolean("success");
                    if (b) {
                        Log.e("test", "进入fdf");
                        List<NavigationInfo> list = JSONArray.parseArray(jsonObject.getString("list"), NavigationInfo.class);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getName().equals(tv_productTypeId.getText()))
                                navigationInfo = list.get(i);
                        }
                    }
                }
            } else if (msg.what == 3) {
                Log.i("test", "发布msg.what=3");
                NetworkUtils2.new_demand(getApplicationContext(), loginuser.getId(), loginuser.getToken(), openTypeN + "", productTypeId, thirdTypeIds
                        , et_title.getText().toString(), picString, numberUnitString, shoeCodeString, timeString, et_color.getText().toString()
                        , et_need.getText().toString(), et_pantone.getText().toString(), tv_area.getText().toString(), et_address.getText().toString()
                        , et_phone.getText().toString(), et_remark.getText().toString(), voiceString, id, Ch.fixedCode("发布需求"), handler);
            } else if (msg.what == Ch.fixedCode("收货地址列表")) {
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                Log.i("test", "收货地址列表result" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                ArrayList<AddressInfo> list = jsonObject == null ? null : (ArrayList<AddressInfo>) JSONArray.parseArray(jsonObject.getString("list"), AddressInfo.class);
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).getIsDefault().equals("1")) {
                        et_address.setText(list.get(i).getAddrDetail());
                        et_phone.setText(list.get(i).getPhone());
                        break;
                    }
                }
            }
        }
    };

    /**
     * Receives the tip request from onCreate. For what 10 with success, the returned info becomes
     * the tip text.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            Log.e("注册", result);
            JSONObject jsonObject = JSON.parseObject(result);
            boolean flag = jsonObject.getBoolean("success");
            switch (msg.what) {
                case 10:
                    if (flag) {
                        tv_tip.setText(jsonObject.getString("info"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Full URL of the stored voice note when editing. It is empty for a new recording or after the
     * note is deleted.
     */
    String voiceAllString = "";

    /**
     * Saved names of the pictures loaded from a stored demand, at the same indexes as their URL
     * entries in picList.
     */
    public List<String> fileNameList = new ArrayList<>();

    /**
     * Uploads only a new local recording, meaning a voice note exists and there is no stored URL.
     * Otherwise it reuses the stored name, or leaves voiceString for getData to clear.
     */
    public void doSendThreadVideo() {
        if (voiceAllString.equals("") && haveAud) {
            HashMap<String, File> map = new HashMap<>();
            map.put("videos", new File(FileName));
            ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/upload-voice", map, new ZsOkHttpCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.i("test", "result" + result);
                    // On success the saved name is stored and the voice side is marked done. On
                    // failure a toast is shown and setPost(false) also ends the waiting thread.
                    if (result.getBoolean("success")) {
                        voiceString = result.getString("saveName");
                        audUpload = true;
                    } else {
                        ToastUtils.shortToast(PostNeedActivity.this, result.getString("info"));
                        setPost(false);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.shortToast(PostNeedActivity.this, e.getMessage());
                    setPost(false);
                }
            });
        } else {
            voiceString = voiceAllString.equals("") ? voiceString : voiceAllString.split("/")[5];
            audUpload = true;
        }
    }

    /**
     * Rebuilds picString from scratch. Stored pictures add their saved names directly, and new
     * File pictures are uploaded in one batch whose saved names are appended.
     */
    public void doSendThread() {
        picString = "";
        HashMap<String, File> map = new HashMap<>();
        int count = 0;
        for (int i = 0; i < picList.size(); i++) {
            try {
                // Casting a String URL entry to File throws, and the catch uses that to add the
                // stored name from fileNameList at the same index.
                map.put("images" + i, (File) picList.get(i));
                count++;
            } catch (Exception e) {
                picString += fileNameList.get(i);
                // New photos are appended after the stored ones, so [URL a.jpg, URL b.jpg, File]
                // leaves "a.jpg,b.jpg," here. The upload then appends c.jpg, giving
                // "a.jpg,b.jpg,c.jpg".
                if (i != picList.size() - 1)
                    picString += ",";
                Log.i("test", "picString:" + picString);
            }
        }
        // With no new files no request is made and the picture side is done at once.
        if (count != 0) {
            ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload/batch", map, new ZsOkHttpCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.i("test", "result" + result);
                    if (result.getBoolean("success")) {
                        List<PicInfo> list = JSONArray.parseArray(result.getString("list"), PicInfo.class);
                        for (int i = 0; i < list.size(); i++) {
                            picString += list.get(i).getSaveName();
                            if (i != list.size() - 1)
                                picString += ",";
                            Log.i("test", "picString2:" + picString);
                        }
                        picUpload = true;
                    } else {
                        ToastUtils.shortToast(PostNeedActivity.this, result.getString("info"));
                        setPost(false);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.shortToast(PostNeedActivity.this, e.getMessage());
                    setPost(false);
                }
            });
        } else
            picUpload = true;
    }

    /**
     * Offers the shoe size systems. The confirmed label is written to tv_code and becomes the part
     * after '#' in shoeCodeString.
     */
    void showPopView() {
        final List<String> stringList = new ArrayList<>();
        stringList.add("砝码(正)");
        stringList.add("砝码(伪)");
        stringList.add("美码");
        stringList.add("日本码");
        stringList.add("英码");
        stringList.add("韩码");
        choosePopupWindows = new ChoosePopupWindows(this, stringList, R.layout.pop_window_choose, R.layout.item_choose_style, new ChoosePopupWindows.CallBackEvent() {
            @Override
            public void ClickCancel() {
                if (choosePopupWindows != null)
                    choosePopupWindows.dismiss();
            }

            @Override
            public void ClickConfirm(int s) {
                tv_code.setText(stringList.get(s));
                choosePopupWindows.dismiss();
            }
        });
        choosePopupWindows.showAtLocation((View) findViewsById(R.id.activity_postNeed), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The first switch reads picker replies by result code; the second handles photos by request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Production type pick; a null pick clears the shown type.
            case 656:
                navigationInfo = (NavigationInfo) data.getSerializableExtra("被选择");
                if (navigationInfo != null)
                    tv_productTypeId.setText(navigationInfo.getName());
                else
                    tv_productTypeId.setText("");
                break;
            // Purchase type pick. The returned "click" and "data" lists replace dataList and
            // idList, so the next open restores the same ticks.
            case 657:
                needTypeInfo = (NeedTypeInfo) data.getSerializableExtra("被选择");
                tv_productTypeId.setText(data.getStringExtra("name"));
                parentId = data.getIntExtra("parentId", parentId);
                dataList = data.getIntegerArrayListExtra("click");
                idList = data.getStringArrayListExtra("data");
                break;
            // Area pick; a null pick clears the area.
            case 658:
                navigationInfo2 = (NavigationInfo) data.getSerializableExtra("被选择");
                if (navigationInfo2 != null)
                    tv_area.setText(navigationInfo2.getName());
                else
                    tv_area.setText("");
                break;
            case 999:
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                if (addressInfo != null)
                    et_address.setText(addressInfo.getAddrDetail());
                else
                    et_address.setText("");
                break;
        }
        switch (requestCode) {
            // The camera wrote into imageFile. ImageUtil processes that file; if imageFile is
            // null, a toast is shown and nothing is added.
            case TAKE_PHOTO:
                if (resultCode != Activity.RESULT_CANCELED) {
                    ImageUtil.paizhaocreateImagefile(this, imageFile);
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "图片太大无法上传");
                        return;
                    }
                    picList.add(imageFile);
                    addPictureAdapter.notifyDataSetChanged();
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // The chosen image is copied into a File sized to the screen. A null result
                    // shows a toast and adds nothing.
                    imageUri = data.getData();
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空");
                        return;
                    }
                    picList.add(imageFile);
                    addPictureAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
