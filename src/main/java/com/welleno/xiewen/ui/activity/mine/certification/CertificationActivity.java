/*
 * Collects identity-verification data for one of three forms (personal, geti or qiye) and submits
 * it through NetworkUtils3. selectPC and selectGQ choose the active form. Tapping a photo slot
 * records its index in select, geti_select or qiye_select, checks camera and storage permissions,
 * and offers camera or gallery; onActivityResult then uploads the file through doSendThread, which
 * stores the returned PicInfo in that slot. Grid pickers returning request code 66 fill the
 * picLists pairs instead, which upLoadPic or upLoadPic1 batch-upload on submit. Each upload
 * reports to handler1, which submits after three reports, and handler closes the screen on
 * success.
 */
package com.welleno.xiewen.ui.activity.mine.certification;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AuthenticInfo;
import com.welleno.xiewen.bean.PicInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.adapter.order.PicGridAdapter1;
import com.welleno.xiewen.ui.adapter.order.PicGridAdapter2;
import com.welleno.xiewen.ui.adapter.order.PicGridAdapter3;
import com.welleno.xiewen.ui.adapter.order.PicGridAdapter4;
import com.welleno.xiewen.ui.adapter.order.PicGridAdapter5;
import com.welleno.xiewen.ui.adapter.order.PicGridAdapter6;
import com.welleno.xiewen.utils.DividerGridItemDecoration;
import com.welleno.xiewen.utils.ImageUploadUtil;
import com.welleno.xiewen.utils.ImageUtil;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.ActionSheet;
import com.welleno.xiewen.views.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so that bind() can send most taps to the single onClick switch
 * keyed by view id. Views, counters and slot lists live in fields because asynchronous upload
 * callbacks and Handler messages read and change them long after the method that started them has
 * returned.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both permissions are checked together in showActionSheetDialog; if either is missing, the
     * picker sheet is not shown and PermissionsActivity is launched instead.
     */
    public static final String[] PERMISSIONS1 = {
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private LinearLayout personal;
    private LinearLayout company;
    private LinearLayout company_geti;
    private LinearLayout company_qiye;
    private ImageView personalChoose;
    private ImageView companyChoose;
    /**
     * True while the personal form is shown and false while the company form is shown.
     * certification(), doSendThread and showPic all branch on it, so it has to match the visible
     * form, or uploads and submissions go to the wrong list.
     */
    private boolean selectPC = true;
    /**
     * Only read when selectPC is false: true selects the geti sub-form and false the qiye
     * sub-form. The "qiye" intent type starts it as false.
     */
    private boolean selectGQ = true;
    private RecyclerView picRecyclerView;

    /**
     * The sheet adds these entries in this order, and the listener treats which == 1 as camera and
     * which == 2 as gallery, so reordering this array needs the listener switch changed to match.
     */
    protected String[] items = {"拍照", "我的相册"};
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide between
     * processing a camera file and resolving a gallery Uri.
     */
    protected final int TAKE_PHOTO = 1;
    protected final int CHOOSE_PHOTO = 2;
    protected final int SAVE_IMAGE_SUCCESS = 3;
    protected String saveFileName = "";
    /**
     * Shared between the camera launch and onActivityResult: the listener creates the target file
     * before the camera starts, and doSendThread later uploads whatever this field holds. A
     * gallery pick overwrites it with a newly created file.
     */
    protected File imageFile;
    protected Uri imageUri;
    private PopupWindow mPopupWindow2;
    private WheelPicker datePicker2;
    private EditText personalName;
    private EditText personalCardId;
    private RelativeLayout rl_personalAddZhen;
    private RelativeLayout rl_personalAddFan;
    private RelativeLayout rl_personalAddShouChi;
    /**
     * Parallel to ids: iv_personalCard[i] is found from ids[i] in findViewByIDS, and
     * uploadPicPersonal maps a tapped view back to i by searching ids. The array length has to
     * stay equal to ids.length.
     */
    private ImageView[] iv_personalCard = new ImageView[3];
    /**
     * Index order matters: initData fills picList slot 0 from getFrontPic, slot 1 from getBackPic
     * and slot 2 from getHandPic, and personalCertification sends slots 2, 0, 1 in that order.
     */
    private int[] ids = {R.id.personal_cardPic_zhen, R.id.personal_cardPic_fan, R.id.personal_cardPic_shouchi};
    private ImageView companyGetiChoose;
    private ImageView companyQiyeChoose;
    private EditText companyGeTiCode;
    private EditText companyGeTiStoreName;
    private EditText companyGeTiName;
    private EditText companyGeTichangsuo;
    private RelativeLayout rl_companyGeTidate;
    private RelativeLayout rl_companyGeTimadein;
    private TextView companyGeTiMadein;
    private TextView companyGeTifanwei;
    private TextView companyGeTidate;
    private EditText companyQiYeCode;
    private EditText companyQiYeName;
    private EditText companyQiYePrice;
    private EditText companyQiYeHouse;
    private TextView companyQiYeQiXian1;
    private TextView companyQiYeQiXian2;
    private EditText companyQiYeFaRen;
    private EditText companyQiYeFanwei;
    private RelativeLayout rl_companyQiYeType;
    private TextView companyQiYeType;
    private RelativeLayout rl_companyQiYedate;
    private TextView companyQiYedate;
    private ImageView iv_zhizhao;
    private ImageView iv_jinbanrenCard1;
    private ImageView iv_jinbanrenCard2;
    private ImageView iv_jinbanrenming1;
    private ImageView iv_jinbanrenming2;
    private ImageView iv_zhizhao_qiye;
    private ImageView iv_jinbanrenCard1_qiye;
    private ImageView iv_jinbanrenCard2_qiye;
    private ImageView iv_jinbanrenming1_qiye;
    private ImageView iv_jinbanrenming2_qiye;
    private TextView title;
    private TextView tijiao;
    private ProgressDialog progressDialog;
    private ImageView iv_miniPic1;
    private ImageView iv_miniPic2;
    private ImageView iv_miniPic3;
    private ImageView iv_miniPic4;
    private ImageView iv_qiyePic1;
    private ImageView iv_qiyePic2;
    private ImageView iv_qiyePic3;
    private ImageView iv_qiyePic4;
    private final int SUCCESS = 1;
    /**
     * Three personal photo slots indexed by select, filled with empty PicInfo objects in initData
     * so that set(select, ...) in doSendThread has an existing index to replace.
     */
    private List<PicInfo> picList = new ArrayList<>();
    /**
     * Stays -1 until a personal slot is tapped. showPic uses it directly as a list and array
     * index, so it must be 0 to 2 by the time a personal upload returns.
     */
    private int select = -1;
    /**
     * Number of personal slots whose saveName is non-empty, recounted by showPic after every
     * upload. personalCertification refuses to submit below 3. initData sets it to 3 when existing
     * data is shown.
     */
    private int allPic = 0;
    boolean picUpload = false;
    /**
     * Set when the second geti card slot (index 2) holds a photo. Deleting the first card then
     * shifts slot 2 down into slot 1 instead of clearing both.
     */
    private boolean isTwo;
    private boolean isTwo2;
    private boolean isTwo2_qiye;
    private boolean isTwo_qiye;

    /**
     * Photos shown in the geti card slots 1 and 2: showPicGeTi increments it and the delete badges
     * decrement it. While it is below 2 after adding the first card, the second slot is revealed.
     */
    private int geti_cardCount = 0;
    private int geti_mingCard = 0;
    private int geti_pic = 0;
    private AuthenticInfo authenticInfo;
    private TextView tv_personal;
    /**
     * Index 0 to 4 into geti_PicList chosen by the tapped view in onClick: 0 from
     * getifuben_addPic, 1 and 2 from the two card views, 3 and 4 from the two ming views.
     * doSendThread writes the upload result at this index.
     */
    private int geti_select = 0;
    private List<String> getiTypeList = new ArrayList<>();
    /**
     * Five geti slots, pre-filled with empty PicInfo in initData so that indexed set and get calls
     * in doSendThread and the delete listeners do not throw.
     */
    private List<PicInfo> geti_PicList = new ArrayList<>();

    private int qiye_cardCount = 0;
    private int qiye_mingCard = 0;

    private int qiye_pic = 0;
    private int qiye_select = 0;
    /**
     * Five qiye slots with the same indexing as geti_PicList, driven by qiye_select.
     */
    private List<PicInfo> qiye_PicList = new ArrayList<>();
    private List<String> qiyeTypeList = new ArrayList<>();
    private TextView tv_addPic_geti_zhizhao;
    private TextView tv_addPic_geti_card1;
    private TextView tv_addPic_geti_card2;
    private TextView tv_addPic_geti_ming1;
    private TextView tv_addPic_geti_ming2;
    private TextView tv_addPic_qiye_zhizhao;
    private TextView tv_addPic_qiye_card1;
    private TextView tv_addPic_qiye_card2;
    private TextView tv_addPic_qiye_ming1;
    private TextView tv_addPic_qiye_ming2;

    /**
     * Created again on every showActionSheetDialog call, so the value set in findViewByIDS is
     * replaced before each check.
     */
    public PermissionsChecker mPermissionsChecher; // 权限检测器
    /**
     * Passed to PermissionsActivity as its result request code. onActivityResult has no case for
     * it, so returning from the permission screen does nothing here.
     */
    private final int REQUEST_CODE = 998;   // 请求状态码

    /**
     * 显示授权界面
     */
    public  void startPermissionsActivity1() {
        // Opens the permission screen for PERMISSIONS1. The user has to tap the photo slot again
        // afterwards, because the sheet is not reopened automatically.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }

    private PicGridAdapter1 picAdapter1;
    private PicGridAdapter2 picAdapter2;
    private PicGridAdapter3 picAdapter3;
    private PicGridAdapter4 picAdapter4;
    private PicGridAdapter5 picAdapter5;
    private PicGridAdapter6 picAdapter6;
    private RecyclerView picRecyclerView1;
    private RecyclerView picRecyclerView2;
    private RecyclerView picRecyclerView3;
    private RecyclerView picRecyclerView4;
    private RecyclerView picRecyclerView5;
    private RecyclerView picRecyclerView6;
    /**
     * Display width in pixels, read once in getHightandWidth and handed to each grid adapter
     * through setScreenwidth.
     */
    private int screenWidth;

    /**
     * Fills a DisplayMetrics from the default display and keeps widthPixels. The height is read
     * but not stored.
     */
    private void getHightandWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }


    /**
     * Binds every view field and installs the delete-badge listeners. initData and bind
     * dereference these fields without null checks, so this has to run before onCreate reaches
     * initData.
     */
    @Override
    protected void findViewByIDS() {
        mPermissionsChecher = new PermissionsChecker(this);
        // Has to run before the adapters are created, since each adapter receives screenWidth
        // straight after construction.
        getHightandWidth();
        //营业执照
        picRecyclerView1 = (RecyclerView)Utils.findViewsById(this,R.id.applyService_rv_pic2);
        // Four columns per row. Every grid below is set up the same way, and each adapter receives
        // its list later in onActivityResult, selected by selectorPic (1 to 6 for picAdapter1 to
        // picAdapter6).
        picRecyclerView1.setLayoutManager(new GridLayoutManager(this,4));
        picRecyclerView1.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView1.setItemAnimator(new DefaultItemAnimator());
        picAdapter1 = new PicGridAdapter1(this);
        picAdapter1.setScreenwidth(screenWidth);
        // Receives picLists2 when a request-code-66 result arrives with selectorPic == 1.
        picRecyclerView1.setAdapter(picAdapter1);

        picRecyclerView2 = (RecyclerView)Utils.findViewsById(this,R.id.applyService_rv_pic1);
        picRecyclerView2.setLayoutManager(new GridLayoutManager(this,4));
        picRecyclerView2.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView2.setItemAnimator(new DefaultItemAnimator());
        picAdapter2 = new PicGridAdapter2(this);
        picAdapter2.setScreenwidth(screenWidth);
        // Receives picLists4 when selectorPic == 2.
        picRecyclerView2.setAdapter(picAdapter2);

        picRecyclerView3 = (RecyclerView)Utils.findViewsById(this,R.id.applyService_rv_pic3);
        picRecyclerView3.setLayoutManager(new GridLayoutManager(this,4));
        picRecyclerView3.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView3.setItemAnimator(new DefaultItemAnimator());
        picAdapter3 = new PicGridAdapter3(this);
        picAdapter3.setScreenwidth(screenWidth);
        // Receives picLists6 when selectorPic == 3.
        picRecyclerView3.setAdapter(picAdapter3);

        picRecyclerView4 = (RecyclerView)Utils.findViewsById(this,R.id.applyService_rv_pic4);
        picRecyclerView4.setLayoutManager(new GridLayoutManager(this,4));
        picRecyclerView4.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView4.setItemAnimator(new DefaultItemAnimator());
        picAdapter4 = new PicGridAdapter4(this);
        picAdapter4.setScreenwidth(screenWidth);
        // Receives picLists8 when selectorPic == 4.
        picRecyclerView4.setAdapter(picAdapter4);

        picRecyclerView5 = (RecyclerView)Utils.findViewsById(this,R.id.applyService_rv_pic5);
        picRecyclerView5.setLayoutManager(new GridLayoutManager(this,4));
        picRecyclerView5.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView5.setItemAnimator(new DefaultItemAnimator());
        picAdapter5 = new PicGridAdapter5(this);
        picAdapter5.setScreenwidth(screenWidth);
        // Receives picLists10 when selectorPic == 5.
        picRecyclerView5.setAdapter(picAdapter5);

        picRecyclerView6 = (RecyclerView)Utils.findViewsById(this,R.id.applyService_rv_pic6);
        picRecyclerView6.setLayoutManager(new GridLayoutManager(this,4));
        picRecyclerView6.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView6.setItemAnimator(new DefaultItemAnimator());
        picAdapter6 = new PicGridAdapter6(this);
        picAdapter6.setScreenwidth(screenWidth);
        // Receives picLists12 when selectorPic == 6.
        picRecyclerView6.setAdapter(picAdapter6);

        // Delete badges over the four qiye card and ming photos (slots 1 to 4 of qiye_PicList).
        // Their listeners are installed at the end of this method.
        iv_qiyePic1 = (ImageView) findViewById(R.id.iv_qiyePic1);
        iv_qiyePic2 = (ImageView) findViewById(R.id.iv_qiyePic2);
        iv_qiyePic3 = (ImageView) findViewById(R.id.iv_qiyePic3);
        iv_qiyePic4 = (ImageView) findViewById(R.id.iv_qiyePic4);

        //小图片
        iv_miniPic1 = (ImageView) findViewById(R.id.iv_miniPic);
        // Delete badges for the geti photos: iv_miniPic1 and iv_miniPic2 sit over card slots 1 and
        // 2, iv_miniPic3 and iv_miniPic4 over ming slots 3 and 4.
        iv_miniPic2 = (ImageView) findViewById(R.id.iv_miniPic2);
        iv_miniPic3 = (ImageView) findViewById(R.id.iv_miniPic3);
        iv_miniPic4 = (ImageView) findViewById(R.id.iv_miniPic4);

        title = findViewsById(R.id.top_tv_title);
        tijiao = findViewsById(R.id.certification_tv_tijiao);
        personal = findViewsById(R.id.personal);
        company = findViewsById(R.id.company);
        company_geti = findViewsById(R.id.company_geti);
        company_qiye = findViewsById(R.id.company_qiye);

        personalChoose = findViewsById(R.id.company_iv_personal);
        companyChoose = findViewsById(R.id.company_iv_company);
        companyGetiChoose = findViewsById(R.id.company_iv_getiChoose);
        companyQiyeChoose = findViewsById(R.id.company_iv_qiyeChoose);
        //个人中心 开始
        personalName = findViewsById(R.id.personal_et_realName);
        personalCardId = findViewsById(R.id.personal_et_cardId);
        // Fills iv_personalCard from ids in the same order, which keeps the index mapping that
        // uploadPicPersonal depends on.
        for(int i = 0;i<ids.length ;i++) {
            iv_personalCard[i] = findViewsById(ids[i]);
        }

        rl_personalAddZhen = findViewsById(R.id.personal_rl_addzhen);
        rl_personalAddFan = findViewsById(R.id.personal_rl_addfan);
        rl_personalAddShouChi = findViewsById(R.id.personal_rl_addshouchi);
        tv_personal = findViewsById(R.id.tv_personal);
        //个人中心 结束
        //个体 开始
        companyGeTiCode = findViewsById(R.id.geti_companycode);
        companyGeTiStoreName = findViewsById(R.id.geti_companyshanghuname);
        companyGeTiName = findViewsById(R.id.geti_companyname);
        companyGeTichangsuo = findViewsById(R.id.geti_companychangsuo);
        rl_companyGeTidate = findViewsById(R.id.geti_company_rl_date);
        rl_companyGeTimadein = findViewsById(R.id.geti_company_rl_type);
        companyGeTiMadein = findViewsById(R.id.geti_companyType);
        companyGeTifanwei = findViewsById(R.id.geti_companyfanwei);
        companyGeTidate = findViewsById(R.id.geti_companydate);
        //个体 图片 开始
        iv_zhizhao = findViewsById(R.id.getifuben_addPic);
        iv_jinbanrenCard1 = findViewsById(R.id.geti_jinbanrencard_addPic);
        iv_jinbanrenCard2 = findViewsById(R.id.geti_jinbanrencard_addPic2);
        iv_jinbanrenming1 = findViewsById(R.id.geti_jinbanrenmigpian_addPic);
        iv_jinbanrenming2 = findViewsById(R.id.geti_jinbanrenmigpian_addPic2);

        tv_addPic_geti_zhizhao = findViewsById(R.id.tv_addPic_geti_zhizhao);
        tv_addPic_geti_card1 = findViewsById(R.id.tv_addPic_geti_card1);
        tv_addPic_geti_card2 = findViewsById(R.id.tv_addPic_geti_card2);
        tv_addPic_geti_ming1 = findViewsById(R.id.tv_addPic_geti_ming1);
        tv_addPic_geti_ming2 = findViewsById(R.id.tv_addPic_geti_ming2);
        //个体 图片 结束
        //个体 结束

        //企业 开始
        companyQiYeCode = findViewsById(R.id.qiye_companyCode);
        companyQiYeName = findViewsById(R.id.qiye_companyName);
        companyQiYePrice = findViewsById(R.id.qiye_companyPrice);
        companyQiYeHouse = findViewsById(R.id.qiye_companyHouse);
        companyQiYeQiXian1 = findViewsById(R.id.qiye_et_pretime);
        companyQiYeQiXian2 = findViewsById(R.id.qiye_et_endtime);
        companyQiYeFaRen = findViewsById(R.id.qiye_companyFaRen);
        companyQiYeFanwei = findViewsById(R.id.qiye_companyfanwei);
        rl_companyQiYeType = findViewsById(R.id.qiye_company_rl_type);
        companyQiYeType = findViewsById(R.id.qiye_companyType);
        rl_companyQiYedate = findViewsById(R.id.qiye_company_rl_date);
        companyQiYedate = findViewsById(R.id.qiye_companyDate);

        //企业 图片 开始
        iv_zhizhao_qiye = findViewsById(R.id.qiyefuben_addPic);
        iv_jinbanrenCard1_qiye = findViewsById(R.id.qiye_jinbanrencard_addPic);
        iv_jinbanrenCard2_qiye = findViewsById(R.id.qiye_jinbanrencard_addPic2);
        iv_jinbanrenming1_qiye = findViewsById(R.id.qiye_jinbanrenmigpian_addPic);
        iv_jinbanrenming2_qiye = findViewsById(R.id.qiye_jinbanrenmigpian_addPic2);

        tv_addPic_qiye_zhizhao = findViewsById(R.id.tv_addPic_qiye_zhizhao);
        tv_addPic_qiye_card1 = findViewsById(R.id.tv_addPic_qiye_card);
        tv_addPic_qiye_card2 = findViewsById(R.id.tv_addPic_qiye_card2);
        tv_addPic_qiye_ming1 = findViewsById(R.id.tv_addPic_qiye_ming1);
        tv_addPic_qiye_ming2 = findViewsById(R.id.tv_addPic_qiye_ming2);
        //企业 图片 结束
        //企业 结束


        iv_miniPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the first geti card while a second exists: each PicInfo field of slot 2
                // is copied into slot 1 and slot 2 is cleared, so the remaining photo moves into
                // the first position. Example: with cards A in slot 1 and B in slot 2, the result
                // is B in slot 1, an empty slot 2, and geti_cardCount going from 2 to 1.
                if(isTwo) {
                    geti_PicList.get(1).setUrl(geti_PicList.get(2).getUrl());
                    geti_PicList.get(1).setName(geti_PicList.get(2).getName());
                    geti_PicList.get(1).setSuccess(geti_PicList.get(2).getSuccess());
                    geti_PicList.get(1).setState(geti_PicList.get(2).getState());
                    geti_PicList.get(1).setSize(geti_PicList.get(2).getSize());
                    geti_PicList.get(1).setOriginalName(geti_PicList.get(2).getOriginalName());
                    geti_PicList.get(1).setSaveName(geti_PicList.get(2).getSaveName());

                    geti_PicList.get(2).setUrl(null);
                    geti_PicList.get(2).setName(null);
                    geti_PicList.get(2).setSuccess(null);
                    geti_PicList.get(2).setState(null);
                    geti_PicList.get(2).setSize(null);
                    geti_PicList.get(2).setOriginalName(null);
                    geti_PicList.get(2).setSaveName(null);

                    // Memory and disk caching are skipped so the view reloads the shifted image
                    // instead of showing a cached bitmap still attached to the old request.
                    Glide.with(mContext).load(geti_PicList.get(1).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenCard1);
                    // The second slot stays visible but goes back to the add placeholder, ready
                    // for a new second card, while its badge is hidden.
                    iv_jinbanrenCard2.setVisibility(View.VISIBLE);
                    iv_jinbanrenCard2.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_miniPic2.setVisibility(View.GONE);
                    iv_miniPic1.setVisibility(View.VISIBLE);
                    geti_cardCount--;
                    isTwo = false;
                } else {
                    // Only one card is present: slot 1 is cleared, its placeholder restored, and
                    // the second slot is hidden again, which puts the layout back in its initial
                    // state of one empty slot.
                    geti_PicList.get(1).setUrl(null);
                    geti_PicList.get(1).setName(null);
                    geti_PicList.get(1).setSuccess(null);
                    geti_PicList.get(1).setState(null);
                    geti_PicList.get(1).setSize(null);
                    geti_PicList.get(1).setOriginalName(null);
                    geti_PicList.get(1).setSaveName(null);
                    iv_jinbanrenCard1.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_miniPic1.setVisibility(View.GONE);
                    iv_jinbanrenCard2.setVisibility(View.GONE);
                    geti_cardCount--;
                }

            }
        });
        // Deletes the second geti card: its PicInfo fields are nulled in place, the badge is
        // hidden and the placeholder restored. The first card is left as it is.
        iv_miniPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geti_PicList.get(2).setUrl(null);
                geti_PicList.get(2).setName(null);
                geti_PicList.get(2).setSuccess(null);
                geti_PicList.get(2).setState(null);
                geti_PicList.get(2).setSize(null);
                geti_PicList.get(2).setOriginalName(null);
                iv_miniPic2.setVisibility(View.GONE);
                iv_jinbanrenCard2.setImageResource(R.drawable.smrz_tjtp_icon_03);
                geti_cardCount--;
            }
        });
        iv_miniPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shift as the card badge, applied to ming slots 3 and 4: when isTwo2 is set,
                // slot 4 moves into slot 3 and slot 4 is cleared. Example: names X and Y end as Y
                // in slot 3 and an empty slot 4.
                if(isTwo2) {
                    geti_PicList.get(3).setUrl(geti_PicList.get(4).getUrl());
                    geti_PicList.get(3).setName(geti_PicList.get(4).getName());
                    geti_PicList.get(3).setSuccess(geti_PicList.get(4).getSuccess());
                    geti_PicList.get(3).setState(geti_PicList.get(4).getState());
                    geti_PicList.get(3).setSize(geti_PicList.get(4).getSize());
                    geti_PicList.get(3).setOriginalName(geti_PicList.get(4).getOriginalName());
                    geti_PicList.get(3).setSaveName(geti_PicList.get(4).getSaveName());

                    geti_PicList.get(4).setUrl(null);
                    geti_PicList.get(4).setName(null);
                    geti_PicList.get(4).setSuccess(null);
                    geti_PicList.get(4).setState(null);
                    geti_PicList.get(4).setSize(null);
                    geti_PicList.get(4).setOriginalName(null);
                    geti_PicList.get(4).setSaveName(null);

                    Glide.with(mContext).load(geti_PicList.get(3).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenming1);
                    iv_jinbanrenming2.setVisibility(View.VISIBLE);
                    iv_jinbanrenming2.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_miniPic4.setVisibility(View.GONE);
                    iv_miniPic3.setVisibility(View.VISIBLE);
                    geti_mingCard--;
                } else {
                    // With one ming photo, this branch clears the slot at the current geti_select,
                    // which is the index of the slot last tapped for adding, and then hides the
                    // second ming slot.
                    geti_PicList.get(geti_select).setUrl(null);
                    geti_PicList.get(geti_select).setName(null);
                    geti_PicList.get(geti_select).setSuccess(null);
                    geti_PicList.get(geti_select).setState(null);
                    geti_PicList.get(geti_select).setSize(null);
                    geti_PicList.get(geti_select).setOriginalName(null);
                    geti_PicList.get(geti_select).setSaveName(null);
                    iv_jinbanrenming1.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_miniPic3.setVisibility(View.GONE);
                    iv_jinbanrenming2.setVisibility(View.GONE);
                    geti_mingCard--;
                }

            }
        });
        iv_miniPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulls the PicInfo at the current geti_select, hides the badge and restores the
                // placeholder on the second ming view.
                geti_PicList.get(geti_select).setUrl(null);
                geti_PicList.get(geti_select).setName(null);
                geti_PicList.get(geti_select).setSuccess(null);
                geti_PicList.get(geti_select).setState(null);
                geti_PicList.get(geti_select).setSize(null);
                geti_PicList.get(geti_select).setOriginalName(null);
                iv_miniPic4.setVisibility(View.GONE);
                iv_jinbanrenming2.setImageResource(R.drawable.smrz_tjtp_icon_03);
                geti_mingCard--;
            }
        });

        iv_qiyePic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enterprise version of the card shift: slot 2 of qiye_PicList moves into slot 1
                // when isTwo_qiye is set, with the same field-by-field copy and clear as the geti
                // listener.
                if(isTwo_qiye) {
                    qiye_PicList.get(1).setUrl(qiye_PicList.get(2).getUrl());
                    qiye_PicList.get(1).setName(qiye_PicList.get(2).getName());
                    qiye_PicList.get(1).setSuccess(qiye_PicList.get(2).getSuccess());
                    qiye_PicList.get(1).setState(qiye_PicList.get(2).getState());
                    qiye_PicList.get(1).setSize(qiye_PicList.get(2).getSize());
                    qiye_PicList.get(1).setOriginalName(qiye_PicList.get(2).getOriginalName());
                    qiye_PicList.get(1).setSaveName(qiye_PicList.get(2).getSaveName());

                    qiye_PicList.get(2).setUrl(null);
                    qiye_PicList.get(2).setName(null);
                    qiye_PicList.get(2).setSuccess(null);
                    qiye_PicList.get(2).setState(null);
                    qiye_PicList.get(2).setSize(null);
                    qiye_PicList.get(2).setOriginalName(null);
                    qiye_PicList.get(2).setSaveName(null);

                    Glide.with(mContext).load(qiye_PicList.get(1).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenCard1_qiye);
                    iv_jinbanrenCard2_qiye.setVisibility(View.VISIBLE);
                    iv_jinbanrenCard2_qiye.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_qiyePic2.setVisibility(View.GONE);
                    iv_qiyePic1.setVisibility(View.VISIBLE);
                    qiye_cardCount--;
                } else {
                    // One enterprise card present: clears the slot at the current qiye_select and
                    // hides the second card view.
                    qiye_PicList.get(qiye_select).setUrl(null);
                    qiye_PicList.get(qiye_select).setName(null);
                    qiye_PicList.get(qiye_select).setSuccess(null);
                    qiye_PicList.get(qiye_select).setState(null);
                    qiye_PicList.get(qiye_select).setSize(null);
                    qiye_PicList.get(qiye_select).setOriginalName(null);
                    qiye_PicList.get(qiye_select).setSaveName(null);
                    iv_jinbanrenCard1_qiye.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_qiyePic1.setVisibility(View.GONE);
                    iv_jinbanrenCard2_qiye.setVisibility(View.GONE);
                    qiye_cardCount--;
                }

            }
        });
        iv_qiyePic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulls the PicInfo at the current qiye_select and restores the second card
                // placeholder.
                qiye_PicList.get(qiye_select).setUrl(null);
                qiye_PicList.get(qiye_select).setName(null);
                qiye_PicList.get(qiye_select).setSuccess(null);
                qiye_PicList.get(qiye_select).setState(null);
                qiye_PicList.get(qiye_select).setSize(null);
                qiye_PicList.get(qiye_select).setOriginalName(null);
                iv_qiyePic2.setVisibility(View.GONE);
                iv_jinbanrenCard2_qiye.setImageResource(R.drawable.smrz_tjtp_icon_03);
                qiye_cardCount--;
            }
        });
        iv_qiyePic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enterprise ming shift: slot 4 moves into slot 3 when isTwo2_qiye is set, then
                // slot 4 is reset and shown as an empty placeholder.
                if(isTwo2_qiye) {
                    qiye_PicList.get(3).setUrl(qiye_PicList.get(4).getUrl());
                    qiye_PicList.get(3).setName(qiye_PicList.get(4).getName());
                    qiye_PicList.get(3).setSuccess(qiye_PicList.get(4).getSuccess());
                    qiye_PicList.get(3).setState(qiye_PicList.get(4).getState());
                    qiye_PicList.get(3).setSize(qiye_PicList.get(4).getSize());
                    qiye_PicList.get(3).setOriginalName(qiye_PicList.get(4).getOriginalName());
                    qiye_PicList.get(3).setSaveName(qiye_PicList.get(4).getSaveName());

                    qiye_PicList.get(4).setUrl(null);
                    qiye_PicList.get(4).setName(null);
                    qiye_PicList.get(4).setSuccess(null);
                    qiye_PicList.get(4).setState(null);
                    qiye_PicList.get(4).setSize(null);
                    qiye_PicList.get(4).setOriginalName(null);
                    qiye_PicList.get(4).setSaveName(null);

                    Glide.with(mContext).load(qiye_PicList.get(3).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenming1_qiye);
                    iv_jinbanrenming2_qiye.setVisibility(View.VISIBLE);
                    iv_jinbanrenming2_qiye.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_qiyePic4.setVisibility(View.GONE);
                    iv_qiyePic3.setVisibility(View.VISIBLE);
                    qiye_mingCard--;
                } else {
                    // One enterprise ming photo: clears the slot at qiye_select and hides the
                    // second ming view.
                    qiye_PicList.get(qiye_select).setUrl(null);
                    qiye_PicList.get(qiye_select).setName(null);
                    qiye_PicList.get(qiye_select).setSuccess(null);
                    qiye_PicList.get(qiye_select).setState(null);
                    qiye_PicList.get(qiye_select).setSize(null);
                    qiye_PicList.get(qiye_select).setOriginalName(null);
                    qiye_PicList.get(qiye_select).setSaveName(null);
                    iv_jinbanrenming1_qiye.setImageResource(R.drawable.smrz_tjtp_icon_03);
                    iv_qiyePic3.setVisibility(View.GONE);
                    iv_jinbanrenming2_qiye.setVisibility(View.GONE);
                    qiye_mingCard--;
                }

            }
        });
        iv_qiyePic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the second enterprise ming photo by fixed index 4, which is the slot the
                // qiye_jinbanrenmigpian_addPic2 view writes to.
                qiye_PicList.get(4).setUrl(null);
                qiye_PicList.get(4).setName(null);
                qiye_PicList.get(4).setSuccess(null);
                qiye_PicList.get(4).setState(null);
                qiye_PicList.get(4).setSize(null);
                qiye_PicList.get(4).setOriginalName(null);
                iv_qiyePic4.setVisibility(View.GONE);
                iv_jinbanrenming2_qiye.setImageResource(R.drawable.smrz_tjtp_icon_03);
                qiye_mingCard--;
            }
        });
    }


    /**
     * initData runs before bind so that prefilled data and form visibility are set before any
     * click listener can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initData();
        bind();
    }

    /**
     * Most controls go to this activity's onClick. The three personal photo images go to
     * uploadPicPersonal, which picks their slot by searching ids.
     */
    private void bind() {
        personalChoose.setOnClickListener(this);
        companyChoose.setOnClickListener(this);
        companyGetiChoose.setOnClickListener(this);
        companyQiyeChoose.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        rl_personalAddZhen.setOnClickListener(this);
        rl_personalAddFan.setOnClickListener(this);
        rl_personalAddShouChi.setOnClickListener(this);

        for(int i = 0;i<ids.length ;i++) {
            // One shared listener for all three personal images; it finds the slot index by
            // matching the view id against ids.
            iv_personalCard[i].setOnClickListener(uploadPicPersonal);
        }

        iv_zhizhao.setOnClickListener(this);
        iv_jinbanrenCard1.setOnClickListener(this);
        iv_jinbanrenCard2.setOnClickListener(this);
        iv_jinbanrenming1.setOnClickListener(this);
        iv_jinbanrenming2.setOnClickListener(this);
        rl_companyGeTidate.setOnClickListener(this);
        rl_companyGeTimadein.setOnClickListener(this);

        iv_zhizhao_qiye.setOnClickListener(this);
        iv_jinbanrenCard1_qiye.setOnClickListener(this);
        iv_jinbanrenCard2_qiye.setOnClickListener(this);
        iv_jinbanrenming1_qiye.setOnClickListener(this);
        iv_jinbanrenming2_qiye.setOnClickListener(this);
        rl_companyQiYeType.setOnClickListener(this);
        rl_companyQiYedate.setOnClickListener(this);
        companyQiYeQiXian1.setOnClickListener(this);
        companyQiYeQiXian2.setOnClickListener(this);
    }

    /**
     * Seeds the slot lists with empty PicInfo objects (3 personal, 5 geti, 5 qiye) so later
     * indexed set and get calls have valid indices. It then fills the wheel-picker choices, and
     * for an intent "type" of personal, geti, qiye or update it preloads existing data and fixes
     * which form is visible.
     */
    private void initData() {
        title.setText("实名认证");
        //default pics
        for(int i = 0 ;i<3;i++) {
            File file = new File("");
            picList.add(new PicInfo());
        }
        for(int i = 0 ;i<5;i++){
            File file = new File("");
            geti_PicList.add(new PicInfo());
            qiye_PicList.add(new PicInfo());
        }
        // getiTypeList backs the geti type wheel. Its single entry is also the label written when
        // getOrganizeType() is "0".
        getiTypeList.add("个体工商户");
        qiyeTypeList.add("有限责任公司");
        qiyeTypeList.add("股份有限责任公司");
        qiyeTypeList.add("私营独资公司");
        qiyeTypeList.add("私营合伙");
        qiyeTypeList.add("中外合资");
        qiyeTypeList.add("外资企业");
        // A missing intent or "type" extra leaves the default state: the personal form selected
        // with empty slots.
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.getStringExtra("type") != null) {
                switch (intent.getStringExtra("type")) {
                    // Shows existing personal data. The add overlays are hidden and the stored
                    // file names are placed in picList, and allPic is set to 3 so that
                    // personalCertification accepts a resubmission without new photos.
                    case "personal":
                        //显示个人认证信息
                        List<PicInfo> picInfoList = new ArrayList<>();
                        for(int i = 0 ;i<5;i++) {
                            picInfoList.add(new PicInfo());
                        }
                        // The caller must supply an AuthenticInfo under the "personal" key
                        // whenever type is "personal"; its fields are read straight away with no
                        // null check.
                        authenticInfo = (AuthenticInfo)intent.getSerializableExtra("personal");
                        personalName.setText(authenticInfo.getName());
                        personalCardId.setText(authenticInfo.getNumber());
                        rl_personalAddFan.setVisibility(View.GONE);
                        rl_personalAddZhen.setVisibility(View.GONE);
                        rl_personalAddShouChi.setVisibility(View.GONE);

                        // Only saveName is filled, so these slots count as present for allPic and
                        // for the submission, but their url stays null and no thumbnail is loaded
                        // here.
                        picInfoList.get(0).setSaveName(authenticInfo.getFrontPic());
                        picInfoList.get(1).setSaveName(authenticInfo.getBackPic());
                        picInfoList.get(2).setSaveName(authenticInfo.getHandPic());
                        picList.set(0,picInfoList.get(0));
                        picList.set(1,picInfoList.get(1));
                        picList.set(2,picInfoList.get(2));
                        allPic = 3;
                        break;
                    // Hides the personal option and shows the company form with the geti sub-form
                    // selected. selectGQ keeps its default of true, so submission goes through
                    // getiCertification.
                    case "geti":
                        selectPC= false;
                        tv_personal.setVisibility(View.GONE);
                        personalChoose.setVisibility(View.GONE);
                        personal.setVisibility(View.GONE);
                        companyChoose.setImageResource(R.drawable.gx_icon3_03);
                        company.setVisibility(View.VISIBLE);
                        companyQiyeChoose.setImageResource(R.drawable.gx_icon2_03);
                        company_qiye.setVisibility(View.GONE);
                        companyGetiChoose.setImageResource(R.drawable.gx_icon3_03);
                        company_geti.setVisibility(View.VISIBLE);
                        // 显示个体认证信息
                        authenticInfo = (AuthenticInfo)intent.getSerializableExtra("geti");
                        companyGeTiCode.setText(authenticInfo.getAccount());
                        companyGeTiName.setText(authenticInfo.getBossName());
                        companyGeTiStoreName.setText(authenticInfo.getCompanyName());
                        // Only organize type "0" sets a label; any other value leaves the type
                        // text as the layout default.
                        if("0".equals(authenticInfo.getOrganizeType())) {
                            companyGeTiMadein.setText("个体工商户");
                        }
                        companyGeTidate.setText(authenticInfo.getCreateDate());
                        companyGeTichangsuo.setText(authenticInfo.getAddress());
                        companyGeTifanwei.setText(authenticInfo.getOperatingRange());
                        companyGeTifanwei.setText(authenticInfo.getOperatingRange());
                        List<PicInfo> picInfoList1 = new ArrayList<>();
                        for(int i = 0 ;i<5;i++) {
                            picInfoList1.add(new PicInfo());
                        }
                        picInfoList1.get(0).setSaveName(authenticInfo.getPic());
                        geti_PicList.set(0,picInfoList1.get(0));
                        tv_addPic_geti_zhizhao.setVisibility(View.GONE);
                        // A non-empty getIdCard() is taken to mean getIdCardList() has at least
                        // two entries, which fill geti slots 1 and 2. With fewer entries, get(1)
                        // throws IndexOutOfBoundsException.
                        if(!authenticInfo.getIdCard().equals("")) {
                            tv_addPic_geti_card1.setVisibility(View.GONE);
                            tv_addPic_geti_card2.setVisibility(View.GONE);
                            picInfoList1.get(1).setSaveName(authenticInfo.getIdCardList().get(0));
                            picInfoList1.get(2).setSaveName(authenticInfo.getIdCardList().get(1));

                            geti_PicList.set(1,picInfoList1.get(1));
                            geti_PicList.set(2,picInfoList1.get(2));
                        }
                        // Same rule for names: a non-empty getCallingCard() requires at least two
                        // entries in getCallingCardList(), which fill slots 3 and 4.
                        if(!authenticInfo.getCallingCard().equals("") ) {
                            tv_addPic_geti_ming1.setVisibility(View.GONE);
                            tv_addPic_geti_ming2.setVisibility(View.GONE);
                            picInfoList1.get(3).setSaveName(authenticInfo.getCallingCardList().get(0));
                            picInfoList1.get(4).setSaveName(authenticInfo.getCallingCardList().get(1));

                            geti_PicList.set(3,picInfoList1.get(3));
                            geti_PicList.set(4,picInfoList1.get(4));
                        }
                        break;
                    // Shows the enterprise sub-form with both flags false. Text fields are filled,
                    // but the qiye photo lists are not, so a resubmission still has to pass the
                    // picLists7, picLists9 and picLists11 checks.
                    case "qiye":
                        selectPC = false;
                        selectGQ = false;
                        // 显示企业认证信息
                        tv_personal.setVisibility(View.GONE);
                        personalChoose.setVisibility(View.GONE);
                        personal.setVisibility(View.GONE);
                        companyChoose.setImageResource(R.drawable.gx_icon3_03);
                        company.setVisibility(View.VISIBLE);
                        companyGetiChoose.setImageResource(R.drawable.gx_icon2_03);
                        company_geti.setVisibility(View.GONE);
                        companyQiyeChoose.setImageResource(R.drawable.gx_icon3_03);
                        company_qiye.setVisibility(View.VISIBLE);
                        authenticInfo = (AuthenticInfo)intent.getSerializableExtra("qiye");
                        companyQiYeCode.setText(authenticInfo.getAccount());
                        companyQiYeName.setText(authenticInfo.getCompanyName());
                        companyQiYePrice.setText(authenticInfo.getMoney());
                        companyQiYeType.setText(authenticInfo.getCompanyType());
                        companyQiYedate.setText(authenticInfo.getCreateDate());
                        companyQiYeHouse.setText(authenticInfo.getAddress());
                        companyQiYeQiXian1.setText(authenticInfo.getOperatingBegin());
                        companyQiYeQiXian2.setText(authenticInfo.getOperatingEnd());
                        companyQiYeFaRen.setText(authenticInfo.getBossName());
                        companyQiYeFanwei.setText(authenticInfo.getOperatingRange());
                        tv_addPic_qiye_zhizhao.setVisibility(View.GONE);
                        if(!authenticInfo.getIdCard().equals("") ) {
                            tv_addPic_qiye_card1.setVisibility(View.GONE);
                            tv_addPic_qiye_card2.setVisibility(View.GONE);
                        }
                        if(!authenticInfo.getCallingCard().equals("") ) {
                            tv_addPic_qiye_ming1.setVisibility(View.GONE);
                            tv_addPic_qiye_ming2.setVisibility(View.GONE);
                        }
                        break;
                    // Locks the screen to the company form without loading any data. selectGQ
                    // stays true, so the geti sub-form is the one submitted.
                    case "update":
                        selectPC = false;
                        tv_personal.setVisibility(View.GONE);
                        personalChoose.setVisibility(View.GONE);
                        personal.setVisibility(View.GONE);
                        companyChoose.setImageResource(R.drawable.gx_icon3_03);
                        company.setVisibility(View.VISIBLE);
                        //更新
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Dispatches by view id. Photo slots record their target index before showActionSheetDialog,
     * because the upload callback reads that index later. Date and type fields open a wheel popup
     * whose confirm button writes the choice back to the field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.certification_tv_tijiao:
                certification();
                break;
            // Each toggle runs only on a change of state, so tapping the option that is already
            // selected does nothing.
            case R.id.company_iv_personal:
                if (!selectPC) {
                    company.setVisibility(View.GONE);
                    companyChoose.setImageResource(R.drawable.gx_icon2_03);
                    personalChoose.setImageResource(R.drawable.gx_icon3_03);
                    personal.setVisibility(View.VISIBLE);
                    selectPC = true;
                }
                break;
            case R.id.company_iv_company:
                if (selectPC) {
                    personalChoose.setImageResource(R.drawable.gx_icon2_03);
                    personal.setVisibility(View.GONE);
                    companyChoose.setImageResource(R.drawable.gx_icon3_03);
                    company.setVisibility(View.VISIBLE);
                    selectPC = false;
                }
                break;
            //个体照片
            case R.id.getifuben_addPic:
                geti_select = 0;
                showActionSheetDialog(items);

                break;
            case R.id.qiye_et_pretime:
                // Uses the popup and date wheel inherited from BaseActivity, anchored on the
                // activity root. The confirm listener joins year, month and day with hyphens and
                // closes the popup.
                initPopUpWindow((View) findViewsById(R.id.activity_certification), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        companyQiYeQiXian1.setText(wheelDatePicker.getCurrentYear()+"-"+wheelDatePicker.getCurrentMonth()+"-"+wheelDatePicker.getCurrentDay());
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.company_iv_getiChoose:
                if (!selectGQ) {
                    companyQiyeChoose.setImageResource(R.drawable.gx_icon2_03);
                    company_qiye.setVisibility(View.GONE);
                    companyGetiChoose.setImageResource(R.drawable.gx_icon3_03);
                    company_geti.setVisibility(View.VISIBLE);
                    selectGQ = true;
                }
                break;
            case R.id.company_iv_qiyeChoose:
                if(selectGQ) {
                    companyGetiChoose.setImageResource(R.drawable.gx_icon2_03);
                    company_geti.setVisibility(View.GONE);
                    companyQiyeChoose.setImageResource(R.drawable.gx_icon3_03);
                    company_qiye.setVisibility(View.VISIBLE);
                    selectGQ = false;
                }
                break;
            // The geti type wheel opens only after the credit-code field has text; otherwise it
            // shows a toast and returns without opening anything.
            case R.id.geti_company_rl_type:
                if(TextUtils.isEmpty(companyGeTiCode.getText())) {
                    ToastUtils.shortToast(this,"请先输入社会信用代码");
                    return;
                }
                initPopUpWindow(getiTypeList, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // datePicker and mPopupWindow here belong to the inherited list-popup
                        // helper, not to datePicker2 and mPopupWindow2 used for the enterprise
                        // type.
                        companyGeTiMadein.setText(getiTypeList.get(datePicker.getCurrentItemPosition()));
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.geti_company_rl_date:
                initPopUpWindow((View) findViewsById(R.id.activity_certification), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        companyGeTidate.setText(wheelDatePicker.getCurrentYear()+"-"+wheelDatePicker.getCurrentMonth()+"-"+wheelDatePicker.getCurrentDay());
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.geti_jinbanrencard_addPic:
                geti_select = 1;
                showActionSheetDialog(items);
                break;
            case R.id.geti_jinbanrencard_addPic2:
                geti_select = 2;
                showActionSheetDialog(items);
                break;
            case R.id.geti_jinbanrenmigpian_addPic:
                geti_select = 3;
                showActionSheetDialog(items);
                break;
            case R.id.geti_jinbanrenmigpian_addPic2:
                geti_select = 4;
                showActionSheetDialog(items);
                break;
            // The enterprise type wheel requires a company name first and uses this class's own
            // initPopUpWindow2, so the confirm handler has to read datePicker2 and dismiss
            // mPopupWindow2.
            case R.id.qiye_company_rl_type:
                if(TextUtils.isEmpty(companyQiYeName.getText())) {
                    ToastUtils.shortToast(this,"请先输入公司名称");
                    return;
                }
                initPopUpWindow2(qiyeTypeList, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        companyQiYeType.setText(qiyeTypeList.get(datePicker2.getCurrentItemPosition()));
                        mPopupWindow2.dismiss();
                    }
                });
                break;
            case R.id.qiye_company_rl_date:
                initPopUpWindow((View) findViewsById(R.id.activity_certification), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        companyQiYedate.setText(wheelDatePicker.getCurrentYear()+"-"+wheelDatePicker.getCurrentMonth()+"-"+wheelDatePicker.getCurrentDay());
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.qiye_et_endtime:
                initPopUpWindow((View) findViewsById(R.id.activity_certification), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        companyQiYeQiXian2.setText(wheelDatePicker.getCurrentYear()+"-"+wheelDatePicker.getCurrentMonth()+"-"+wheelDatePicker.getCurrentDay());
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.qiyefuben_addPic:
                 //企业照片0
                qiye_select = 0;
                showActionSheetDialog(items);

                break;
            case R.id.qiye_jinbanrencard_addPic:
                qiye_select = 1;
                showActionSheetDialog(items);
                break;
            case R.id.qiye_jinbanrencard_addPic2:
                qiye_select = 2;
                showActionSheetDialog(items);
                break;
            case R.id.qiye_jinbanrenmigpian_addPic:
                qiye_select = 3;
                showActionSheetDialog(items);
                break;
            case R.id.qiye_jinbanrenmigpian_addPic2:
                qiye_select = 4;
                showActionSheetDialog(items);
                break;
            // The rl_ overlay views and the images beneath them lead to the same slot index;
            // showPic hides the overlay once a photo for that slot arrives.
            case R.id.personal_rl_addzhen:
                select = 0;
                showActionSheetDialog(items);
                break;
            case R.id.personal_rl_addfan:
                select = 1;
                showActionSheetDialog(items);
                break;
            case R.id.personal_rl_addshouchi:
                select = 2;
                showActionSheetDialog(items);
                break;

        }
    }

    /**
     * Sends to one of three submit paths using the two form flags; each path validates first and
     * shows a toast on the first failure.
     */
    public void certification() {
        //个人实名认证
        if (selectPC) {
            personalCertification();
        } else {
            //企业实名认证
            if(selectGQ) {
                //个体
                getiCertification();
            } else {
                //企业
                qiyeCertification();
            }
        }
    }

    /**
     * Checks each text field in order and stops at the first empty one. Photo checks use
     * picLists7, 9 and 11 from the grid pickers: licence needs at least one, and card lists of
     * size 1 or 2 and a name list of size 1 are rejected (0 passes, and so does a card list of 3).
     * On success, three uploads start in parallel.
     */
    private void qiyeCertification() {
        String code = companyQiYeCode.getText().toString();
        String companyName = companyQiYeName.getText().toString();
        String price = companyQiYePrice.getText().toString();
        String type = companyQiYeType.getText().toString();
        String date = companyQiYedate.getText().toString();
        String house = companyQiYeHouse.getText().toString();
        String qixian1 = companyQiYeQiXian1.getText().toString();
        String qixian2 = companyQiYeQiXian2.getText().toString();
        String faren = companyQiYeFaRen.getText().toString();
        String fanwei = companyQiYeFanwei.getText().toString();

        if(StringUtils.isEmpty(code)) {
            ToastUtils.shortToast(this,"社会信用代码不能为空");
        } else if(StringUtils.isEmpty(companyName)) {
            ToastUtils.shortToast(this,"公司名称不能为空");
        }  else if(StringUtils.isEmpty(price)) {
            ToastUtils.shortToast(this,"注册资本不能为空");
        } else if(StringUtils.isEmpty(type)) {
            ToastUtils.shortToast(this,"公司类型不能为空");
        } else if(StringUtils.isEmpty(date)) {
            ToastUtils.shortToast(this,"成立日期不能为空");
        }else if(StringUtils.isEmpty(house)) {
            ToastUtils.shortToast(this,"住所不能为空");
        }else if(StringUtils.isEmpty(qixian1)) {
            ToastUtils.shortToast(this,"营业期限不能为空");
        }else if(StringUtils.isEmpty(qixian2)) {
            ToastUtils.shortToast(this,"营业期限不能为空");
        }else if(StringUtils.isEmpty(faren)) {
            ToastUtils.shortToast(this,"法定代表人不能为空");
        }else if(StringUtils.isEmpty(fanwei)) {
            ToastUtils.shortToast(this,"经营范围不能为空");
        }else if(picLists7.size() == 0) {
            ToastUtils.shortToast(this,"执照副本不能为空");
        } else if(picLists9.size()==1||picLists9.size()==2) {
            ToastUtils.shortToast(this,"经办人身份证请上传完整");
        } else if(picLists11.size()==1) {
            ToastUtils.shortToast(this,"经办人名片请上传完整");
        } else {
            // Not cancelable, so the dialog stays until handler receives the submit reply or an
            // upload error dismisses it.
            progressDialog = ProgressDialog.show(this, "", "正在提交中", false);
            // Reset before the uploads start. handler1 submits only when index1 reaches exactly 3,
            // so a count left over from an earlier attempt would skip the submission or send it
            // too early.
            index1 = 0;
            // Buffers are emptied because upLoadPic1 appends the saved names; without this, a
            // retry would send names from both attempts.
            stringBuffer4.setLength(0);
            stringBuffer5.setLength(0);
            stringBuffer6.setLength(0);
            // These three calls share index1, and each posts one what=4 message when it finishes.
            // The order in which the responses arrive does not matter, because only the count is
            // checked.
            upLoadPic1(picLists7, stringBuffer4);
            upLoadPic1(picLists9, stringBuffer5);
            upLoadPic1(picLists11, stringBuffer6);
        }
    }

    /**
     * Checks the geti text fields (storeName is tested three times, with the same toast), then
     * picLists1, 3 and 5 with the same size rules as the enterprise form. On success it resets
     * index and the buffers and starts three uploads reporting what=3.
     */
    private void getiCertification() {
        String code = companyGeTiCode.getText().toString();
        String storeName = companyGeTiStoreName.getText().toString();
        String name = companyGeTiName.getText().toString();
        String date = companyGeTidate.getText().toString();
        String changsuo = companyGeTichangsuo.getText().toString();
        String fanwei = companyGeTifanwei.getText().toString();

        if(StringUtils.isEmpty(code)) {
            ToastUtils.shortToast(this,"社会信用代码不能为空");
        } else if(StringUtils.isEmpty(storeName)) {
            ToastUtils.shortToast(this,"商户名字不能为空");
        } else if(StringUtils.isEmpty(name)) {
            ToastUtils.shortToast(this,"经营者不能为空");
        } else if(StringUtils.isEmpty(date)) {
            ToastUtils.shortToast(this,"注册日期不能为空");
        }else if(StringUtils.isEmpty(changsuo)) {
            ToastUtils.shortToast(this,"经营场所不能为空");
        }else if(StringUtils.isEmpty(storeName)) {
            ToastUtils.shortToast(this,"商户名字不能为空");
        }else if(StringUtils.isEmpty(fanwei)) {
            ToastUtils.shortToast(this,"经营范围不能为空");
        }else if(StringUtils.isEmpty(storeName)) {
            ToastUtils.shortToast(this,"商户名字不能为空");
        }else if(picLists1.size() == 0) {
            ToastUtils.shortToast(this,"执照副本不能为空");
        } else if(picLists3.size()==1||picLists3.size()==2) {
            ToastUtils.shortToast(this,"经办人身份证请上传完整");
        } else if(picLists5.size()==1) {
            ToastUtils.shortToast(this,"经办人名片请上传完整");
        } else {
            progressDialog = ProgressDialog.show(this, "", "正在提交中", false);
            index = 0;
            stringBuffer1.setLength(0);
            stringBuffer2.setLength(0);
            stringBuffer3.setLength(0);
            upLoadPic(picLists1, stringBuffer1);
            upLoadPic(picLists3, stringBuffer2);
            upLoadPic(picLists5, stringBuffer3);
        }
    }

    /**
     * Checks the name, the ID number and allPic, then sends the personal request directly from
     * picList saveNames with no batch upload, because each photo was uploaded when it was picked.
     */
    private void personalCertification() {
        String name = personalName.getText().toString();
        String cardId = personalCardId.getText().toString();
        if (name.equals("")) {
            ToastUtils.shortToast(this, "名字不能为空");
            return;
        }
        if (cardId.equals("")) {
            ToastUtils.shortToast(this, "身份证号不能为空");
            return;
        }
        if (allPic < 3) {
            ToastUtils.shortToast(this, "身份证照片请上传完整");
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "正在提交中", false);
        // Type "0" is the personal form (geti sends "1", qiye "2"). The photo names go in slot
        // order 2, 0, 1, and the reply reaches handler as a SUCCESS message.
        NetworkUtils3.new_authentic(this, loginuser.getId(), loginuser.getToken()
                , "0", picList.get(2).getSaveName(), picList.get(0).getSaveName(), picList.get(1).getSaveName()
                , personalName.getText().toString(), personalCardId.getText().toString(), SUCCESS, handler);
    }

    /**
     * If either permission is missing, only the permission screen is shown; otherwise it builds an
     * ActionSheet with one blue item per entry in items, all sharing listener.
     */
    protected void showActionSheetDialog(String[] items) {
        mPermissionsChecher = new PermissionsChecker(this);
        if (mPermissionsChecher.lacksPermissions(PERMISSIONS1)) {
            startPermissionsActivity1();
        } else {
            // The sheet cannot be dismissed with the back key but closes on an outside touch,
            // which leaves the selected slot index set with no upload started.
            ActionSheet actionSheet = new ActionSheet(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
            for (int i = 0; i < items.length; i++) {
                actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                        listener);
            }
            actionSheet.show();
        }
    }


    //选择响应事件
    private ActionSheet.OnSheetItemClickListener listener = new ActionSheet.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            // Values 1 and 2 match the two items in order; any other value does nothing.
            switch (which) {
                case 1:
                    // The file is created and kept in imageFile before launching the camera,
                    // because the capture intent writes into it and onActivityResult reads this
                    // field rather than the returned data.
                    imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName());
                    startActivityForResult(ImageUploadUtil.intentImageCapture(CertificationActivity.this, imageFile), TAKE_PHOTO);
                    break;
                case 2:
                    // The gallery result comes back as a Uri in data, which is converted to a file
                    // in onActivityResult.
                    startActivityForResult(ImageUtil.intentChooseImg(), CHOOSE_PHOTO);
                    break;
            }
        }
    };


    /**
     * Two independent parts: request code 66 results from the grid selector are added to a
     * picLists pair chosen by selectorPic, and TAKE_PHOTO or CHOOSE_PHOTO results trigger an
     * immediate single-file upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "outputList" extra holds file paths. Each selectorPic value adds them to two lists:
        // the odd-numbered one is uploaded on submit and the even-numbered one is handed to the
        // matching adapter for display. Example: selectorPic 5 with two paths adds both to
        // picLists9 and picLists10.
        if (resultCode == RESULT_OK && requestCode == 66 ) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (selectorPic == 1){
                picLists1.addAll(images);
                picLists2.addAll(images);
                picAdapter1.addList(picLists2);

            } else if (selectorPic== 2){
                picLists3.addAll(images);
                picLists4.addAll(images);
                picAdapter2.addList(picLists4);

            } else if (selectorPic== 3){
                picLists5.addAll(images);
                picLists6.addAll(images);
                picAdapter3.addList(picLists6);

            } else if (4 == selectorPic){
                picLists7.addAll(images);
                picLists8.addAll(images);
                picAdapter4.addList(picLists8);

            } else if (5 == selectorPic){
                picLists9.addAll(images);
                picLists10.addAll(images);
                picAdapter5.addList(picLists10);
            } else if (6 == selectorPic){
                picLists11.addAll(images);
                picLists12.addAll(images);
                picAdapter6.addList(picLists12);
            }
        }



        switch (requestCode) {
            case TAKE_PHOTO:
                // Any result other than RESULT_CANCELED is processed, including results that are
                // not RESULT_OK.
                if (resultCode != RESULT_CANCELED) {
                    // The camera output is passed through ImageUtil before upload. The null check
                    // that follows guards the field, which was set before the camera launched.
                    ImageUtil.paizhaocreateImagefile(this, imageFile);
                    if (imageFile != null) {
                        doSendThread();
                    } else {
                        ToastUtils.shortToast(this, "图片太大无法上传");
                    }
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode != RESULT_CANCELED) {
                    // data is read without a null check, so this branch depends on the gallery
                    // returning an Intent whenever it does not cancel.
                    imageUri = data.getData();
                    // The picked image is turned into a file sized to the view-model width and
                    // height from BaseActivity; a null file means nothing is uploaded and a toast
                    // is shown.
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile != null) {
                        doSendThread();
                    } else {
                        ToastUtils.shortToast(this, "imageFile为空");
                    }
                }
                break;
        }
    }

    /**
     * Only the personal branch has an effect: the overlay for the slot is hidden, the uploaded
     * image is loaded, and allPic is recounted. Example: saveNames in slots 0 and 2 only give
     * allPic = 2, which personalCertification rejects.
     */
    private void showPic() {
        //个人照片
        if (selectPC) {
            switch (select) {
                case 0:
                    rl_personalAddZhen.setVisibility(View.GONE);
                    break;
                case 1:
                    rl_personalAddFan.setVisibility(View.GONE);
                    break;
                case 2:
                    rl_personalAddShouChi.setVisibility(View.GONE);
                    break;
            }
            Glide.with(mContext).load(picList.get(select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_personalCard[select]);
            // Recounted from scratch rather than incremented, so re-uploading the same slot does
            // not push the count above the number of filled slots.
            allPic = 0;
            for (PicInfo info : picList) {
                if (!TextUtils.isEmpty(info.getSaveName())) {
                    allPic++;
                }
            }

        } else if (selectGQ) {
        }
    }

    /**
     * Updates the geti view for the slot at geti_select after its upload succeeds and moves the
     * counters and isTwo flags the delete badges rely on.
     */
    private void showPicGeTi() {

        switch (geti_select) {
            case 0:
                //执照
                tv_addPic_geti_zhizhao.setVisibility(View.GONE);
                Glide.with(mContext).load(geti_PicList.get(geti_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_zhizhao);
                geti_pic++;
                break;
            case 1:
                tv_addPic_geti_card1.setVisibility(View.GONE);
                //第一张经办人身份证
                Glide.with(mContext).load(geti_PicList.get(geti_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenCard1);
                geti_cardCount++;
                isTwo = false;
                iv_miniPic1.setVisibility(View.VISIBLE);
                // After the first card is added, geti_cardCount becomes 1, so the second card slot
                // and its hint are revealed. At 2 or more they are left as they are.
                if (geti_cardCount < 2) {
                    tv_addPic_geti_card2.setVisibility(View.VISIBLE);
                    iv_jinbanrenCard2.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                tv_addPic_geti_card2.setVisibility(View.GONE);
                //第二张经办人身份证
                Glide.with(mContext).load(geti_PicList.get(geti_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenCard2);
                geti_cardCount++;
                iv_miniPic2.setVisibility(View.VISIBLE);
                // Marks the second card as present so that deleting the first one shifts this
                // photo down instead of clearing both.
                isTwo = true;
                break;
            case 3:
                tv_addPic_geti_ming1.setVisibility(View.GONE);
                //第一张经办人名片
                Glide.with(mContext).load(geti_PicList.get(geti_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenming1);
                geti_mingCard++;
                iv_miniPic3.setVisibility(View.VISIBLE);
                // Same reveal rule for name cards: a count below 2 after adding the first shows
                // the second slot.
                if (geti_mingCard < 2) {
                    tv_addPic_geti_ming2.setVisibility(View.VISIBLE);
                    iv_jinbanrenming2.setVisibility(View.VISIBLE);
                }
                isTwo2 = false;
                break;
            case 4:
                tv_addPic_geti_ming2.setVisibility(View.GONE);
                isTwo2 = true;
                //第二张经办人名片
                Glide.with(mContext).load(geti_PicList.get(geti_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenming2);
                geti_mingCard++;
                iv_miniPic4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Enterprise counterpart of showPicGeTi, driven by qiye_select, qiye_cardCount, qiye_mingCard
     * and the two qiye isTwo flags.
     */
    private void showPicQiYe() {
        switch (qiye_select) {
            case 0:
                tv_addPic_qiye_zhizhao.setVisibility(View.GONE);
                //照片
                Glide.with(mContext).load(qiye_PicList.get(qiye_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_zhizhao_qiye);
                qiye_pic++;
                break;
            case 1:
                tv_addPic_qiye_card1.setVisibility(View.GONE);
                //第一张经办人身份证
                Glide.with(mContext).load(qiye_PicList.get(qiye_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenCard1_qiye);
                qiye_cardCount++;
                isTwo_qiye = false;
                iv_qiyePic1.setVisibility(View.VISIBLE);
                // Example: first card upload brings qiye_cardCount from 0 to 1, which is below 2,
                // so the second card slot and its hint appear.
                if (qiye_cardCount < 2) {
                    tv_addPic_qiye_card2.setVisibility(View.VISIBLE);
                    iv_jinbanrenCard2_qiye.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                tv_addPic_qiye_card2.setVisibility(View.GONE);
                //第二张经办人身份证
                Glide.with(mContext).load(qiye_PicList.get(qiye_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenCard2_qiye);
                qiye_cardCount++;
                isTwo_qiye = true;
                iv_qiyePic2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_addPic_qiye_ming1.setVisibility(View.GONE);
                //第一张经办人名片
                Glide.with(mContext).load(qiye_PicList.get(qiye_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenming1_qiye);
                qiye_mingCard++;
                isTwo2_qiye = false;
                iv_qiyePic3.setVisibility(View.VISIBLE);

                if (qiye_mingCard < 2) {
                    tv_addPic_qiye_ming2.setVisibility(View.VISIBLE);
                    iv_jinbanrenming2_qiye.setVisibility(View.VISIBLE);
                }

                break;
            case 4:
                tv_addPic_qiye_ming2.setVisibility(View.GONE);
                //第二张经办人名片
                Glide.with(mContext).load(qiye_PicList.get(qiye_select).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_jinbanrenming2_qiye);
                qiye_mingCard++;
                isTwo2_qiye = true;
                iv_qiyePic4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Uploads imageFile under the key "image". On a successful response the first PicInfo from the
     * "list" array is stored in the slot of the current form, and that form's show method
     * refreshes the view. The form flags and index are read when the response arrives, so changing
     * the form in the meantime changes where the result goes.
     */
    public void doSendThread() {
        final HashMap<String, File> map = new HashMap<>();
        map.put("image", imageFile);
        ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload/batch", map, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("test","result"+result);
                // A response with success false is logged and otherwise ignored: no slot changes
                // and no toast.
                if (result.getBoolean("success")) {
                    // Only element 0 is used, because a single file was sent. An empty array makes
                    // get(0) throw.
                    List<PicInfo> list = JSONArray.parseArray(result.getString("list"), PicInfo.class);
                    if (selectPC) {
                        //个人
                        picList.set(select, list.get(0));
                        showPic();
                    } else {
                        if (selectGQ) {
                            //个体
                            geti_PicList.set(geti_select, list.get(0));
                            showPicGeTi();
                        } else {
                            //企业
                            qiye_PicList.set(qiye_select, list.get(0));
                            showPicQiYe();
                        }
                    }
                }
            }

            // Shows the exception message and dismisses the progress dialog if one exists; the
            // slot keeps its previous content.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.shortToast(CertificationActivity.this, e.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a bottom list popup from subscription_pop backed by datePicker2. The caller's
     * listener is attached to the confirm button, and cancel just dismisses. The popup and picker
     * fields are replaced on every call, so the confirm handler has to read them at click time.
     */
    private void initPopUpWindow2(final List<String> list, View.OnClickListener onClickListener) {
        View convertView = LayoutInflater.from(this)
                .inflate(R.layout.subscription_pop, null);
        TextView cancel = (TextView) convertView.findViewById(R.id.wheelpicker_tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow2.dismiss();
            }
        });
        datePicker2 = (WheelPicker) convertView.findViewById(R.id.wheelpicker_picker);
        datePicker2.setData(list);
        TextView confirm = (TextView) convertView.findViewById(R.id.wheelpicker_tv_confirm);
        confirm.setOnClickListener(onClickListener);
        mPopupWindow2 = new PopupWindow(convertView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow2.setContentView(convertView);
        mPopupWindow2.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_background));
        mPopupWindow2.setAnimationStyle(R.style.timepopwindow_anim_style);
        // Focusable and outside-touchable so that a tap outside closes the popup.
        mPopupWindow2.setFocusable(true);
        mPopupWindow2.setOutsideTouchable(true);
        mPopupWindow2.update();
        try {
            // Anchored at the bottom of the activity root. A failure to show is logged rather than
            // thrown.
            mPopupWindow2.showAtLocation((View) findViewsById(R.id.activity_certification),
                    Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            Log.e("huang", "e99=" + e.getMessage());
        }
        // The background is changed to transparent after the popup is shown.
        mPopupWindow2.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent));
    }

    /**
     * Receives the SUCCESS reply of every submit path. The "result" string is parsed as JSON; on
     * success the activity finishes, and in every case the "info" text is shown and the progress
     * dialog dismissed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    Bundle bundle = msg.getData();
                    String str = bundle.getString("result");
                    JSONObject jsonObject = JSON.parseObject(str);
                    Log.e("获取用户当前认证状态", str);
                    boolean success = jsonObject.getBoolean("success");
                    String info = jsonObject.getString("info");
                    if (success) {
                        finish();
                    }
                    ToastUtils.shortToast(CertificationActivity.this, info);
                    // Each submit path creates progressDialog before its request, so it is set
                    // whenever this reply arrives.
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    //上传图片用的数组
    public List<String> picLists1 = new ArrayList<>();
    /**
     * Lists come in pairs: the odd-numbered list of each pair is uploaded on submit and the
     * even-numbered one backs the matching grid adapter. picLists1, 3 and 5 are checked as geti
     * licence, card and name photos; picLists7, 9 and 11 as the enterprise equivalents.
     */
    public List<String> picLists2 = new ArrayList<>();
    public List<String> picLists3 = new ArrayList<>();
    public List<String> picLists4 = new ArrayList<>();
    public List<String> picLists5 = new ArrayList<>();
    public List<String> picLists6 = new ArrayList<>();
    public List<String> picLists7 = new ArrayList<>();
    public List<String> picLists8 = new ArrayList<>();
    public List<String> picLists9 = new ArrayList<>();
    public List<String> picLists10 = new ArrayList<>();
    public List<String> picLists11 = new ArrayList<>();
    public List<String> picLists12 = new ArrayList<>();
    //使用图片选择器添加图片
    public int selectorPic = -1;

    /**
     * 上传图片
     */
    private void upLoadPic(List<String> picList,final StringBuffer stringBuffer) {
        // Sends every path as one multipart batch keyed file0, file1 and so on, then appends the
        // returned saveNames to stringBuffer joined by commas. Example: two returned names a and b
        // give "a,b". Every outcome except an error posts what=3 to handler1, so the submit
        // counter advances.
        if (picList.size() != 0) {
            HashMap<String, File> fileList = new HashMap<>();
            for (int i = 0; i < picList.size(); i++) {
                fileList.put("file" + i, new File(picList.get(i)));
            }
            Log.e("list---file", fileList.size() + "====" + fileList.toString());
            ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload/batch", fileList, new ZsOkHttpCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.e("list", result.toString());
                    // The names come from the response order, not the order of the local list.
                    List<PicInfo> picInfoList = JSONArray.parseArray(result.getString("list"), PicInfo.class);
                    if (picInfoList != null) {
                        for (int i = 0; i < picInfoList.size(); i++) {
                            if (i != picInfoList.size() - 1) {
                                stringBuffer.append(picInfoList.get(i).getSaveName() + ",");
                            } else {
                                stringBuffer.append(picInfoList.get(i).getSaveName());
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    // The bundle's result is an empty string; handler1 uses these messages only
                    // for counting and reads no data from them.
                    bundle.putString("result", "");
                    Message message = new Message();
                    message.what = 3;
                    message.setData(bundle);
                    handler1.sendMessage(message);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Nothing is posted on error, so index stops below 3 and the final submission
                    // is not sent; the user has to submit again, which resets the counter.
                    Log.e("上传错误", e.toString() + "==id：" + id + "==" + call);
                    ToastUtils.shortToast(CertificationActivity.this, e.getMessage());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (picList.size() == 0) {
            stringBuffer.append("");
            Bundle bundle = new Bundle();
            bundle.putString("result", "");
            Message message = new Message();
            message.what = 3;
            message.setData(bundle);
            handler1.sendMessage(message);
        }
    }
    /**
     * Same batch upload as upLoadPic, but posting what=4 so that handler1 counts it toward the
     * enterprise submission with index1.
     */
    private void upLoadPic1(List<String> picList,final StringBuffer stringBuffer) {
        if (picList.size() != 0) {
            HashMap<String, File> fileList = new HashMap<>();
            for (int i = 0; i < picList.size(); i++) {
                fileList.put("file" + i, new File(picList.get(i)));
            }
            Log.e("list---file", fileList.size() + "====" + fileList.toString());
            ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload/batch", fileList, new ZsOkHttpCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.e("list", result.toString());
                    List<PicInfo> picInfoList = JSONArray.parseArray(result.getString("list"), PicInfo.class);
                    if (picInfoList != null) {
                        for (int i = 0; i < picInfoList.size(); i++) {
                            if (i != picInfoList.size() - 1) {
                                stringBuffer.append(picInfoList.get(i).getSaveName() + ",");
                            } else {
                                stringBuffer.append(picInfoList.get(i).getSaveName());
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "");
                    Message message = new Message();
                    message.what = 4;
                    message.setData(bundle);
                    handler1.sendMessage(message);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("上传错误", e.toString() + "==id：" + id + "==" + call);
                    ToastUtils.shortToast(CertificationActivity.this, e.getMessage());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (picList.size() == 0) {
            stringBuffer.append("");
            Bundle bundle = new Bundle();
            bundle.putString("result", "");
            Message message = new Message();
            message.what = 4;
            message.setData(bundle);
            handler1.sendMessage(message);
        }
    }
    /**
     * Counts finished geti uploads; reset to 0 in getiCertification and compared with 3 in
     * handler1.
     */
    private int index ;
    /**
     * Same counter for enterprise uploads, reset in qiyeCertification.
     */
    private int index1 ;

    /**
     * Comma-joined geti saveNames for licence, card and name photos, sent as the last three text
     * arguments of new_authentic_geti.
     */
    StringBuffer stringBuffer1 = new StringBuffer();
    StringBuffer stringBuffer2 = new StringBuffer();
    StringBuffer stringBuffer3 = new StringBuffer();

    /**
     * Enterprise equivalents, sent as the last three text arguments of new_authentic_qiye.
     */
    StringBuffer stringBuffer4= new StringBuffer();
    StringBuffer stringBuffer5 = new StringBuffer();
    StringBuffer stringBuffer6 = new StringBuffer();

    /**
     * Created as a field initializer, so it is bound to the thread that builds the activity, and
     * upload callbacks hand their results back through it. what=3 counts geti uploads and what=4
     * enterprise uploads. When a count reaches 3, the form is read again from the views and
     * submitted.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");

            JSONObject jsonObject = JSON.parseObject(result);
            Log.e("TAGGG=====", result);
            switch (msg.what) {
                case 3:
                    index++;
                    // Submits only on the third report. Example: licence batch done (1), empty
                    // card list (2), name batch done (3). The submission is sent then, whichever
                    // order the three arrived in.
                    if(index==3) {
                        // Type "1" is the geti form and the fixed "0" is the organize type that
                        // initData maps to the 个体工商户 label.
                        NetworkUtils3.new_authentic_geti(CertificationActivity.this, loginuser.getId(), loginuser.getToken()
                                , "1",
                                companyGeTiCode.getText().toString(),
                                companyGeTiStoreName.getText().toString(),
                                companyGeTiName.getText().toString(),
                                "0",
                                companyGeTidate.getText().toString(),
                                companyGeTichangsuo.getText().toString(),
                                companyGeTifanwei.getText().toString(),
                                stringBuffer1.toString(),
                                stringBuffer2.toString(),
                                stringBuffer3.toString(),
                                SUCCESS, handler);
                    }
                    break;
                case 4:
                    index1++;
                    // Type "2" is the enterprise form. The text fields are read at this moment, so
                    // edits made during the upload are included.
                    if(index1 == 3) {
                        NetworkUtils3.new_authentic_qiye(CertificationActivity.this, loginuser.getId(), loginuser.getToken()
                                , "2",
                                companyQiYeCode.getText().toString(),
                                companyQiYeName.getText().toString(),
                                companyQiYePrice.getText().toString(),
                                companyQiYeType.getText().toString(),
                                companyQiYedate.getText().toString(),
                                companyQiYeHouse.getText().toString(),
                                companyQiYeQiXian1.getText().toString(),
                                companyQiYeQiXian2.getText().toString(),
                                companyQiYeFaRen.getText().toString(),
                                companyQiYeFanwei.getText().toString(),
                                stringBuffer4.toString(),
                                stringBuffer5.toString(),
                                stringBuffer6.toString(),
                                SUCCESS, handler);
                    }
                    break;
            }
        }
    };

    /**
     * Finds the index of the tapped personal image in ids and stores it in select before opening
     * the sheet. A view id not found in ids does nothing.
     */
    private View.OnClickListener uploadPicPersonal = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        for(int i = 0 ;i < ids.length;i++) {
            if(view.getId() == ids[i]) {
                select = i;
                showActionSheetDialog(items);
                break;
            }
        }
        }
    };

}
