/*
 * Shows one article, picked by the "id" and "sectionId" extras, with its author, body, dianzan and
 * comment lists, one related article and an ad. It lets the user praise, collect, follow, share,
 * recommend, comment on or reply to the article, and pay for or download its attachment. initData
 * starts the detail, comment and dianzan requests, and every request reports back to the single
 * handler, keyed by a message code. The handler parses the JSON result, updates the shared state
 * (detail, the two lists with their start indexes, and the isParise, isColllect and isConcern
 * flags), then redraws through changeData, changDianData or changeCommentData. Clicks read those
 * flags to choose between the "0" (do) and "1" (undo) form of each request. onCreate must run
 * initData before bind, because bind uses writePopwindows, which initData creates.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.Ad;
import com.welleno.xiewen.bean.Analogue;
import com.welleno.xiewen.bean.ArticleCommentInfo;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.bean.LabelList;
import com.welleno.xiewen.bean.ThumbsUPInfo;
import com.welleno.xiewen.bean.ecology.ProductList;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.storedetail.SellerStateCommentAdapter;
import com.welleno.xiewen.ui.adapter.subscription.ContentAdapter;
import com.welleno.xiewen.ui.adapter.subscription.DianzanAdapter;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.LogUtils;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.CircleImageView;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyAlertDialog;
import com.welleno.xiewen.views.SharePopwindows;
import com.welleno.xiewen.views.TuijianPopwindows;
import com.welleno.xiewen.views.WritePopwindows;
import com.zzhoujay.richtext.RichText;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class SubscriptionDetailActivity extends BaseActivity implements View.OnClickListener {

    private ContentAdapter contentAdapter;
    private TextView title;//文章标题
    private TextView top_tv_title;
    private CircleImageView head;//文章作者头像
    private TextView name;//文章作者名字
    private RoundTextView seller;//商圈
    private TextView label1;//文章标签
    private RoundTextView hangjia;//行家
    private RoundTextView teacher;//讲师
    private RoundTextView concern;
    private RoundTextView weirenz, anoWeirenz1, anoWeirenz2;
    private RoundTextView anoHangjia1, anoHangjia2, anoTeacher1, anoTeacher2, anoSeller1, anoSeller2;
    private ImageView iv_download, iv_tuijian;
    private TextView download, tuijian;
    private TextView date;//发表时间
    private TextView content;//文章内容
    private TextView tv_contents;//文章内容
    private TextView commentCount;//评论数
    private TextView dianzanCount;//点赞数
    private ImageView store;//店铺图标
    private ImageView collect;//收藏
    private ImageView dianzan;//点赞
    private TextView comment;//评论
    private ImageView share;//分享
    private InputMethodManager imm;
    private TuijianPopwindows tuijianPopwindows;
    private RecyclerView contentRecyclerView;
    private RecyclerView recycleview;
    private LinearLayout ll_zhuanzai, ll_head;
    private TextView tv_zhuanzai;
    private ScrollView scrollowview_detail;
    // 广告
    private RelativeLayout guanggao;
    private View guanggaoView;
    private ImageView ad;
    //相关文章（底部）
    private RelativeLayout article1, article2;
    private CircleImageView anoHead1, anoHead2;
    private TextView anoName1, anoName2;
    private TextView anoType1, anoType2;
    private TextView anoTitle1, anoTitle2;
    private TextView anoCommentCount1, anoCommentCount2;
    private TextView anoDate1, anoDate2;
    private TextView anoCountImg1;
    /**
     * Three image slots for the related article's multi-cover layout, filled in findViewByIDS from
     * the ids in anoImgID in the same order; changeData draws at most this many covers.
     */
    private ImageView anoImage[] = new ImageView[3];
    private int anoImgID[] = {R.id.collectArticle_iv_img1, R.id.collectArticle_iv_img2, R.id.collectArticle_iv_img3};
    private ImageView anoDelete1;
    private ImageView anoV1,anoV2;
    private ImageView anoDelete2;
    ImageView anoImg;

    /**
     * Records which related-article layout changeData chose: true for the multi-image article1
     * block, false for the single-image or video article2 block.
     */
    private boolean sameFlag = true;

    private LinearLayout divide1, divide2;

    private RelativeLayout rl_comment;
    private LinearLayout rl_dianzan;
    private String tuijianContent;
    private ArticleDetail detail;//文章详情
    private RecyclerView recyclerView;
    private DianzanAdapter dianzanAdapter;
    private SellerStateCommentAdapter commentAdapter;
    private ArticleLabelAdapter adapter;

    private EmptyView emptyView;
    /**
     * Paging window for the dianzan list. Each request asks for 11 rows but keeps at most 10, so a
     * full reply proves another page exists. After the first page, startIndex moves to 10, then
     * 20, and so on.
     */
    private int dianzan_startIndex = 0, dianzan_pageSize = 11;
    /**
     * Paging window for the comment list. It works like the dianzan pair: 11 rows are requested,
     * at most 10 are kept, and the start index steps by 10.
     */
    private int comment_startIndex = 0, comment_pageSize = 11;
    /**
     * Set in the RecyclerView's onScrolled and read in onScrollStateChanged, so a page load fires
     * only once the last adapter row has been on screen when scrolling stops.
     */
    private int lastVisibleItemPosition;
    private SwipeRefreshLayout swipe_refresh_layout;// 下拉刷新
    private View view_dianzan, view_comment;
    /**
     * Set from the detail reply: false when the reply holds no "article" object, true otherwise.
     */
    private boolean isRequestData = true;
    private boolean isConcern = false;
    private boolean isColllect = false;
    private boolean isParise = false;
    /**
     * True while the server may hold more dianzan rows. A short or empty page sets it false, and
     * both scroll listeners then stop asking for more. A refresh does not reset it.
     */
    private boolean dianzan_isRequestData = true;
    private boolean comment_isRequestData = true;
    private WritePopwindows writePopwindows;
    /**
     * Which tab the shared recyclerView shows: true for the dianzan list, false for comments. It
     * routes refreshes and bottom-of-scroll paging, and changDianData and changeCommentData skip
     * redrawing when their tab is hidden.
     */
    private boolean dianzanOrCommment = false;
    private boolean commnetOrReplay = true;//true代表的是评论，false代表是回复
    /**
     * Both lists are handed to their adapters in bind and updated in place by the handler, so the
     * handler and the adapters always work on the same list objects.
     */
    private List<ThumbsUPInfo> dianzanList = new ArrayList<>();
    private List<ArticleCommentInfo> commentList = new ArrayList<>();
    private RelativeLayout rl_video;
    private RelativeLayout main_rl;
    /**
     * Screen width from getVmWidth, passed to contentAdapter.setList in changeData when the
     * article body is drawn as a list.
     */
    int width;
    /**
     * Message codes that tie each request to its branch in the handler. The handler also answers
     * code 1 (new comment), 244 (product lookup) and 245 (recommendation), which are written as
     * literals.
     */
    private final int READ_DETAIL_SUCCESS = 888;
    private final int DIANZAN_SUCCESS = 777;
    private final int COMMENT_SUCCESS = 666;
    private final int CONCERN_SUCCESS = 555;
    private final int COLLECT_SUCCESS = 444;
    private final int DIAN_SUCCESS = 333;
    /**
     * Article id from the launching intent. It is sent with every article request and handed to
     * writePopwindows.
     */
    private String id;
    private TextView label[] = new TextView[7];
    /**
     * Section id from the launching intent, 0 when absent. It goes with each detail request,
     * including the reload after payment.
     */
    private int sectionId=0;
    /**
     * Tag data for the image overlays built in initRecyclerView; getData appends three entries to
     * it.
     */
    private List<ProductList> list=new ArrayList<>();
    private ProductList bean;
    /**
     * Single callback point for all network replies. Every message must carry its JSON in the
     * bundle under "result", because each branch parses that before it checks msg.what. The
     * handler is created during construction, so it runs on the thread that built the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case READ_DETAIL_SUCCESS:
                    Log.e("文章详情", result);
                    // A reply without an "article" object leaves the previous detail in place.
                    // changeData then redraws from that old value, or does almost nothing when
                    // detail is still null. The progress dialog is closed either way.
                    ArticleDetail info = jsonObject.getObject("article", ArticleDetail.class);
                    if (info == null) {
                        isRequestData = false;
                    } else {
                        detail=info;
                        isRequestData = true;
                    }
                    changeData();
                    dismissProgressDialog();
                    break;
                case DIANZAN_SUCCESS:
                    Log.e("点赞", result);
                    List<ThumbsUPInfo> thumbsUPInfos = JSONArray.parseArray(jsonObject.getString("list"), ThumbsUPInfo.class);
                    // A start index of 0 means the first load or a pull-to-refresh, so the old
                    // rows are dropped before the new page is merged in.
                    if (dianzan_startIndex == 0) {
                        dianzanList.clear();
                    }
                    if (thumbsUPInfos == null || thumbsUPInfos.size() == 0) {
                        dianzan_isRequestData = false;
                    } else {
                        // With pageSize 11, a reply of 11 rows keeps 10 and leaves paging on; a
                        // reply of 4 rows keeps all 4 and turns paging off. For example, start 0
                        // returns 11 (10 kept), then start 10 returns 4, for 14 rows in total.
                        if (thumbsUPInfos.size() < dianzan_pageSize) {
                            dianzanList.addAll(thumbsUPInfos);
                            dianzan_isRequestData = false;
                        } else {
                            // The 11th row is only a marker that more rows exist. It is dropped
                            // here and fetched again as the first row of the next page, which
                            // starts 10 rows later.
                            thumbsUPInfos.remove(thumbsUPInfos.size() - 1);
                            dianzanList.addAll(thumbsUPInfos);
                            dianzan_isRequestData = true;
                        }
                    }
                    changDianData();
                    break;
                case COMMENT_SUCCESS:
                    Log.e("评论", result);
                    // Same paging rule as the dianzan branch: clear on start 0, keep all of a
                    // short page, and drop the marker row from a full page of 11.
                    List<ArticleCommentInfo> commentInfos = JSONArray.parseArray(jsonObject.getString("list"), ArticleCommentInfo.class);
                    if (comment_startIndex == 0) {
                        commentList.clear();
                    }
                    if (commentInfos == null || commentInfos.size() == 0) {
                        comment_isRequestData = false;
                    } else {
                        if (commentInfos.size() < comment_pageSize) {
                            commentList.addAll(commentInfos);
                            comment_isRequestData = false;
                        } else {
                            commentInfos.remove(commentInfos.size() - 1);
                            commentList.addAll(commentInfos);
                            comment_isRequestData = true;
                        }
                    }
                    changeCommentData();
                    break;
                case CONCERN_SUCCESS:
                    Log.e("关注", result);
                    // The request sent "1" when isConcern was true and "0" otherwise, so a
                    // successful reply simply flips the flag and restyles the button. A failed
                    // reply changes nothing.
                    boolean con = jsonObject.getBoolean("success");
                    if (con) {
                        if (isConcern) {
                            // The same broadcast action goes out for both follow and unfollow, so
                            // listeners learn only that the follow state changed, not in which
                            // direction.
                            Intent i = new Intent("com.welleno.article");
                            sendBroadcast(i);
                            isConcern = false;
                            concern.setText("+ 关注");
                            concern.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            concern.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAttention));
                            concern.setTextColor(getResources().getColor(R.color.colorAttention));
                        } else {
                            Intent i = new Intent("com.welleno.article");
                            sendBroadcast(i);
                            isConcern = true;
                            concern.setText("已关注");
                            concern.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            concern.getDelegate().setStrokeColor(getResources().getColor(R.color.colorDarkGray));
                            concern.setTextColor(getResources().getColor(R.color.colorDarkGray));
                        }

                    }
                    break;
                case COLLECT_SUCCESS:
                    Log.e("收藏", result);
                    // Like the follow branch, a successful reply flips isColllect and swaps the
                    // star icon. The toast wording depends on the state before the flip.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        if (isColllect) {
                            isColllect = false;
                            collect.setImageResource(R.drawable.pj_xx_icon_07);
                            ToastUtils.shortToast(context, "取消收藏成功");
                        } else {
                            ToastUtils.shortToast(context, "收藏成功");
                            isColllect = true;
                            collect.setImageResource(R.drawable.pj_xx_icon_03);
                        }
                    }
                    break;
                case DIAN_SUCCESS:
                    Log.e("点赞", result);
                    if (jsonObject.getBoolean("success")) {
                        if (isParise) {//true代表文章已经点赞
                            ToastUtils.shortToast(context, "取消点赞成功");
                            isParise = false;
                            // The count is stored as a string, so it is parsed, changed and
                            // written back; "5" becomes "4" here. A count that is not a number
                            // makes parseInt throw.
                            int d = Integer.parseInt(detail.getPraiseCount());
                            d--;
                            detail.setPraiseCount("" + d);
                            dianzanCount.setText(detail.getPraiseCount());
                            dianzan.setImageResource(R.drawable.shop_zan_icon1_03);
                            // Unliking drops this user's entry, wherever it sits in the list.
                            for (int i = 0; i < dianzanList.size(); i++) {
                                if (loginuser.getId().equals(dianzanList.get(i).getUserId())) {
                                    dianzanList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            EventBus.getDefault().post(22);
                            ToastUtils.shortToast(context, "点赞成功");
                            isParise = true;
                            dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
                            // The reply's "obj" is the new dianzan row. It is put at the head of
                            // the list so it shows first without reloading the page, and the count
                            // goes up by one, for example "5" to "6".
                            ThumbsUPInfo thumbsUPInfo=jsonObject.getObject("obj",ThumbsUPInfo.class);
                            dianzanList.add(0,thumbsUPInfo);
                            int d = Integer.parseInt(detail.getPraiseCount());
                            d++;
                            detail.setPraiseCount("" + d);
                            dianzanCount.setText(detail.getPraiseCount());
                        }
                        if (dianzanList.size() == 0) {
                            emptyView.setNotify("暂无点赞");
                        } else {
                            emptyView.setEmptyViewGone();
                        }
                        // After praising or unpraising, the view always switches to the dianzan
                        // tab so the user sees the change to the list.
                        recyclerView.setAdapter(dianzanAdapter);
                        view_comment.setVisibility(View.INVISIBLE);
                        view_dianzan.setVisibility(View.VISIBLE);
                        dianzanOrCommment = true;
                        dianzanAdapter.addList(dianzanList);
                        dianzanAdapter.notifyDataSetChanged();

                    }
                    break;
                // No request in this class uses code 1; the handler is passed to writePopwindows
                // in initData. On success the new comment goes to the head of the list, the
                // comment tab is shown, the count rises by one, and the input popup is cleared and
                // closed.
                case 1:
                    if (jsonObject.getBoolean("success")) {
                        ArticleCommentInfo commentInfo = jsonObject.getObject("obj", ArticleCommentInfo.class);
                        commentList.add(0, commentInfo);
                        if (commentList.size() == 0) {
                            emptyView.setNotify("暂无评论");
                        } else {
                            emptyView.setEmptyViewGone();
                        }
                        recyclerView.setAdapter(commentAdapter);
                        commentAdapter.addList(commentList);
                        commentAdapter.notifyDataSetChanged();
                        view_comment.setVisibility(View.VISIBLE);
                        view_dianzan.setVisibility(View.INVISIBLE);
                        int d = Integer.parseInt(detail.getCommentCount());
                        d++;
                        detail.setCommentCount("" + d);
                        commentCount.setText(detail.getCommentCount());
                        dianzanOrCommment = false;
                        writePopwindows.comment1.setText("");
                        writePopwindows.dismiss();
                        // toggleSoftInput flips the keyboard state. It is called here to close the
                        // keyboard that opened when the popup was shown.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                // Reply to findProduct. Only when the product lookup succeeds is the
                // recommendation sent, with code 245, so the two requests always run in that
                // order.
                case 244:
                    if (jsonObject.getBoolean("success")) {
                        // tuijianContent is the text the user typed in tuijianDialog. It is stored
                        // there because this reply no longer carries it.
                        NetworkUtils3.recommend(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), detail.getAuthorId(), detail.getId(), tuijianContent, 245, handler);
                    } else {
                        ToastUtils.shortToast(SubscriptionDetailActivity.this, "没找到相关商品");
                    }
                    break;
                case 245:
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(SubscriptionDetailActivity.this, "推荐成功");
                    }
                    break;
            }
        }
    };
    /**
     * Held as a field so the handler's toasts and the tag views built in doTag can use the
     * activity as their Context.
     */
    private Context context = this;
    private Bitmap bitmap;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void findViewByIDS() {
        width = getVmWidth();
        Log.e("tester", "getVmHeight==" + getVmHeight());
        scrollowview_detail = (ScrollView) findViewsById(R.id.scrollowview_detail);
        ll_zhuanzai = (LinearLayout) findViewById(R.id.ll_zhuanzai);
        tv_zhuanzai = (TextView) findViewById(R.id.tv_zhuanzai);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        tv_contents = (TextView) findViewsById(R.id.tv_contents);
        main_rl = (RelativeLayout) findViewById(R.id.main_rl);
        title = (TextView) findViewsById(R.id.title);
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("文章详情");
        name = (TextView) findViewsById(R.id.tv_name);
        seller = (RoundTextView) findViewsById(R.id.rtv_seller);
        teacher = (RoundTextView) findViewsById(R.id.rtv_lecturer);
        hangjia = (RoundTextView) findViewsById(R.id.rtv_professional);
        concern = (RoundTextView) findViewsById(R.id.concern);
        head = (CircleImageView) findViewsById(R.id.head);
        date = (TextView) findViewsById(R.id.date);
        content = (TextView) findViewsById(R.id.content);
        download = (TextView) findViewsById(R.id.tv_xiazai);
        iv_download = (ImageView) findViewsById(R.id.iv_xiazai);
        iv_tuijian = (ImageView) findViewsById(R.id.iv_tuijian);
        tuijian = (TextView) findViewsById(R.id.tv_tuijian);
        commentCount = (TextView) findViewsById(R.id.tv_commentCount);
        dianzanCount = (TextView) findViewsById(R.id.tv_dianzanCount);
        recyclerView = (RecyclerView) findViewsById(R.id.recycler);
        // With nested scrolling off, the outer ScrollView moves the whole page, and the ScrollView
        // listener below can detect the bottom of the page.
        recyclerView.setNestedScrollingEnabled(false);
        store = (ImageView) findViewsById(R.id.iv_store);
        collect = (ImageView) findViewsById(R.id.iv_collect);
        dianzan = (ImageView) findViewsById(R.id.iv_dianzan);
        comment = (TextView) findViewsById(R.id.xiepinglun);
        contentRecyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        anoWeirenz2 = (RoundTextView) findViewsById(R.id.author_concern_rtv_weirenzhen2);
        anoWeirenz1 = (RoundTextView) findViewsById(R.id.author_concern_rtv_weirenzhen);
        share = (ImageView) findViewsById(R.id.share);
        label1 = (TextView) findViewById(R.id.label1);
        weirenz = (RoundTextView) findViewsById(R.id.author_concern_rtv_weirenzhen);


        article1 = (RelativeLayout) findViewsById(R.id.ano_article1);
        anoHead1 = (CircleImageView) findViewsById(R.id.collectArticle_head);
        anoName1 = (TextView) findViewsById(R.id.collectArticle_tv_name);
        anoType1 = (TextView) findViewsById(R.id.collectArticle_tv_type);
        anoHangjia1 = (RoundTextView) findViewsById(R.id.collectArticle_rtv_professional);
        anoTeacher1 = (RoundTextView) findViewsById(R.id.collectArticle_rtv_lecturer);
        anoSeller1 = (RoundTextView) findViewsById(R.id.collectArticle_rtv_seller);
        anoV1=(ImageView) findViewsById(R.id.collectArticle_iv_V);
        // Fills anoImage in the same order as anoImgID, so index i in changeData's cover loop
        // draws into the i-th image view of the related-article block.
        for (int i = 0; i < 3; i++) {
            anoImage[i] = (ImageView) findViewsById(anoImgID[i]);
        }
        anoCountImg1 = (TextView) findViewsById(R.id.collectArticle_tv_more_pic);
        anoTitle1 = (TextView) findViewsById(R.id.collectArticle_tv_articleTitle);
        anoCommentCount1 = (TextView) findViewsById(R.id.collectArticle_tv_commentCount);
        anoDate1 = (TextView) findViewsById(R.id.collectArticle_tv_data);
        anoDelete1=(ImageView) findViewsById(R.id.collectArticle_iv_delete);
        divide1=(LinearLayout) findViewsById(R.id.divide1);
        divide2=(LinearLayout) findViewsById(R.id.divide2);

        rl_comment=(RelativeLayout) findViewsById(R.id.rl1);
        rl_dianzan=(LinearLayout)findViewsById(R.id.rl2);
        view_comment=findViewsById(R.id.comment_xiahuaxian);
        view_dianzan=findViewsById(R.id.dianzan_xiahuaxian);

        article2 = (RelativeLayout) findViewsById(R.id.ano_article2);
        anoHead2 = (CircleImageView) findViewsById(R.id.collectArticle2_head);
        anoName2 = (TextView) findViewsById(R.id.collectArticle2_tv_name);
        anoType2 = (TextView) findViewsById(R.id.collectArticle2_tv_type);
        anoHangjia2 = (RoundTextView) findViewsById(R.id.collectArticle2_rtv_professional);
        anoTeacher2 = (RoundTextView) findViewsById(R.id.collectArticle2_rtv_lecturer);
        anoSeller2 = (RoundTextView) findViewsById(R.id.collectArticle2_rtv_seller);
        anoImg = (ImageView) findViewsById(R.id.collectArticle2_iv_img);
        anoV2=(ImageView)findViewsById(R.id.collectArticle2_iv_V);
        anoTitle2 = (TextView) findViewsById(R.id.collectArticle2_tv_articleTitle);
        anoCommentCount2 = (TextView) findViewsById(R.id.collectArticle2_tv_commentCount);
        anoDate2 = (TextView) findViewsById(R.id.collectArticle2_tv_data);

        ad = (ImageView) findViewsById(R.id.ad);
        guanggao = (RelativeLayout) findViewsById(R.id.guanggao);
        guanggaoView = findViewsById(R.id.guanggao_view);
        anoDelete2=(ImageView) findViewsById(R.id.collectArticle2_iv_delete);
        rl_video = (RelativeLayout) findViewsById(R.id.rl_video);

        // emptyView must exist before initData, which sets its first message.
        emptyView = new EmptyView(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout12);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        scrollowview_detail.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                // The last direct child of the ScrollView is measured, and its bottom edge is the
                // full height of the scrolled content.
                View views = scrollowview_detail.getChildAt(scrollowview_detail.getChildCount() - 1);
                int d = views.getBottom();
                //滑到底部时加载下一页
                if (d - (scrollowview_detail.getHeight() + scrollowview_detail.getScrollY()) == 0) {
                    // Only the list of the tab that is showing is paged.
                    if (dianzanOrCommment && dianzan_isRequestData) {
                        // The start moves by pageSize - 1 = 10 because the handler kept only 10 of
                        // the 11 rows it received, so the next page begins at the dropped marker
                        // row.
                        dianzan_startIndex = dianzan_startIndex + (dianzan_pageSize - 1);
                        NetworkUtils3.article_praise_list(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), id, dianzan_startIndex + "", dianzan_pageSize + "", DIANZAN_SUCCESS, handler);
                    } else if (!dianzanOrCommment && comment_isRequestData) {
                        comment_startIndex = comment_startIndex + (comment_pageSize - 1);
                        NetworkUtils3.article_comment_list(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), id, comment_startIndex + "", comment_pageSize + "", COMMENT_SUCCESS, handler);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Every button acts on the article, so none works until its detail is in.
        if (detail == null) return;
        // Each action picks its request variant from a state flag that the handler flips once the
        // server replies. A second tap before the reply sends the same variant again.
        switch (view.getId()) {
            //1 取消点赞；0 点赞
            case R.id.iv_dianzan:
            case R.id.iv_dianzan1:
                // "1" asks the server to undo the praise and "0" to add it; the DIAN_SUCCESS
                // branch then flips isParise.
                if (isParise) {
                    NetworkUtils3.praise_article(this, loginuser.getId(), loginuser.getToken(), id, "1", DIAN_SUCCESS, handler);
                } else {
                    NetworkUtils3.praise_article(this, loginuser.getId(), loginuser.getToken(), id, "0", DIAN_SUCCESS, handler);
                }
                break;
            case R.id.iv_collect:
            case R.id.iv_collect1:
                // Same "1" undo and "0" add rule for collecting; the COLLECT_SUCCESS branch flips
                // isColllect.
                if (isColllect) {
                    NetworkUtils3.collect_article(this, loginuser.getId(), loginuser.getToken(), id, "1", COLLECT_SUCCESS, handler);
                } else {
                    NetworkUtils3.collect_article(this, loginuser.getId(), loginuser.getToken(), id, "0", COLLECT_SUCCESS, handler);
                }
                break;
            case R.id.iv_store:
            case R.id.iv_store1:
                //点击跳转到店铺详情
                Intent inte = new Intent(this, StoreDetailActivity.class);
                // storeId comes from the article, and type is always "0" from this screen.
                // changeData shows the store icon only when storeId is not "0".
                inte.putExtra("storeId", detail.getStoreId());
                inte.putExtra("type", "0");
                Log.e("tester", "detail.getId()==" + detail.getStoreId());
                startActivity(inte);
                break;
            case R.id.share:
                String content;
                // The share text is the first content item's remark. A fixed fallback text is used
                // when the content list is empty or that remark is empty.
                if (detail.getContentList().isEmpty() || TextUtils.isEmpty(detail.getContentList().get(0).getRemark())) {
                    content = "鞋问-鞋业内容共享平台";
                } else {
                    content = detail.getContentList().get(0).getRemark();
                }
                // A video article shares its single cover. Other articles share the first item of
                // coverList, or the single cover when that list is empty.
                if ("1".equals(detail.getIsVedio()) || detail.getCoverList().isEmpty()) {
                    // Both branches pass type 3 and a title of the form 【author】title; only the
                    // image passed differs.
                    SharePopwindows popwindows = new SharePopwindows(this, content, detail.getCover(), detail.getId(),
                            3, "【" + detail.getAuthorName() + "】" + detail.getTitle());
                    popwindows.showAtLocation((View) findViewById(R.id.rl3),
                            Gravity.BOTTOM, 0, 0);
                } else {
                    SharePopwindows popwindows = new SharePopwindows(this, content, detail.getCoverList().get(0),
                            detail.getId(), 3, "【" + detail.getAuthorName() + "】" + detail.getTitle());
                    popwindows.showAtLocation((View) findViewById(R.id.rl3),
                            Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.concern:
                // The author is followed or unfollowed through the same "0"/"1" rule, using
                // detail.getAuthorId().
                if (isConcern) {
                    NetworkUtils3.concern_author(this, loginuser.getId(), loginuser.getToken(), detail.getAuthorId(), "1", CONCERN_SUCCESS, handler);
                } else {
                    NetworkUtils3.concern_author(this, loginuser.getId(), loginuser.getToken(), detail.getAuthorId(), "0", CONCERN_SUCCESS, handler);
                }
                break;
            case R.id.iv_tuijian:
            case R.id.tv_tuijian:
                tuijianDialog();
                break;
            case R.id.iv_xiazai:
            case R.id.tv_xiazai:
                // The attachment opens directly when hasPay is "1" or the price is at most zero,
                // for example "0.00". A price like "9.9" shows the pay prompt instead. A price
                // that is not a number makes parseDouble throw.
                if (detail.getHasPay().equals("1")) {
                    Intent intent2 = new Intent(this, FuJianDownloadActivity.class);
                    intent2.putExtra("fujian", detail.getAttachment());
                    intent2.putExtra("articleId", detail.getId());
                    startActivity(intent2);
                } else {//如果没有支付过
                    if (Double.parseDouble(detail.getPrice()) <= 0){
                        Intent intent2 = new Intent(this, FuJianDownloadActivity.class);
                        intent2.putExtra("fujian", detail.getAttachment());
                        intent2.putExtra("articleId", detail.getId());
                        startActivity(intent2);
                    }else{
                        xiaDialog(detail.getAttachment());
                    }
                }
                break;
            case R.id.ano_article1:
                // Both related-article blocks open a new instance of this screen with the
                // analogue's id only, so sectionId falls back to 0 there.
                Intent intent = new Intent(this, SubscriptionDetailActivity.class);
                intent.putExtra("id", detail.getAnalogue().getId());
                startActivity(intent);
                break;
            case R.id.ano_article2:
                Intent intent1 = new Intent(this, SubscriptionDetailActivity.class);
                intent1.putExtra("id", detail.getAnalogue().getId());
                startActivity(intent1);
                break;

        }
    }

    /**
     * Payment prompt for a paid attachment. Cancel only closes the dialog. Confirm opens
     * PayChooseActivity with paymentType 2 and the article's price, and passes the attachment
     * through so the payment screen can hand it on.
     */
    private void xiaDialog(final String text) {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder().setTitle("支付提示").setMsg("是否前往支付？").
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubscriptionDetailActivity.this, PayChooseActivity.class);
                intent.putExtra("referId", detail.getId());
                intent.putExtra("paymentType", 2);
                intent.putExtra("payPrice", detail.getPrice());
                intent.putExtra("fujian", text);
                intent.putExtra("articleId", detail.getId());
                // Request code 222 brings control back to onActivityResult, which reloads the
                // detail so hasPay and the download state reflect the payment.
                startActivityForResult(intent, 222);
            }
        }).show();
    }

    private void tuijianDialog() {
        // The window is dimmed to half opacity while the recommend popup is open; the dismiss
        // listener set in bind restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        tuijianPopwindows.showAtLocation(getCurrentFocus(), Gravity.CENTER,
                0, 0);
        // The OK listener is set again on every open, replacing the previous one, so only one
        // listener ever receives the text.
        tuijianPopwindows.setOnOkListener(new TuijianPopwindows.OnOkListener() {
            @Override
            public void contentListener(String content) {
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.shortToast(SubscriptionDetailActivity.this, "不能为空");
                } else {
                    LogUtils.e(content);
                    tuijianContent = content;
                    // The text is kept in tuijianContent before the lookup, because the 244 reply,
                    // which triggers the recommendation, does not carry it back.
                    NetworkUtils3.findProduct(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), content, 244, handler);

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_detail);
        // initData must come before bind: bind wires listeners that use writePopwindows and
        // emptyView, which initData creates or configures first.
        initData();
        bind();

    }

    private void bind() {
        // Built here once per activity; tuijianDialog only shows it and resets its OK listener.
        tuijianPopwindows = new TuijianPopwindows(this, getVmWidth());
        tuijianPopwindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The related-article blocks, recommend, download, praise, collect, store, share and
        // follow views all share onClick, which tells them apart by view id.
        article1.setOnClickListener(this);
        article2.setOnClickListener(this);
        iv_tuijian.setOnClickListener(this);
        tuijian.setOnClickListener(this);
        dianzan.setOnClickListener(this);
        iv_download.setOnClickListener(this);
        download.setOnClickListener(this);
        collect.setOnClickListener(this);
        store.setOnClickListener(this);
        share.setOnClickListener(this);
        concern.setOnClickListener(this);

        // The adapters get the same list objects that the handler fills, so notifyDataSetChanged
        // after a reply shows the new rows.
        dianzanAdapter = new DianzanAdapter(this, dianzanList);
        commentAdapter = new SellerStateCommentAdapter(this, commentList);
        // The comment tab is the one shown first, matching dianzanOrCommment starting as false.
        LinearLayoutManager fullyLinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        // Tapping a comment opens writePopwindows in reply mode, aimed at that comment's author
        // name and id. Reply results come back through the handler passed to writePopwindows in
        // initData.
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                writePopwindows.setUserName(commentList.get(position).getUserName());
                writePopwindows.setReplayID(commentList.get(position).getId());
                writePopwindows.setCommnetOrReplay(false);
                writePopwindows.initData();
                writePopwindows.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Switches the shared recyclerView to the dianzan list, moves the underline and sets
        // dianzanOrCommment, so refresh and paging then act on dianzan rows.
        rl_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setAdapter(dianzanAdapter);
                view_comment.setVisibility(View.INVISIBLE);
                view_dianzan.setVisibility(View.VISIBLE);
                dianzanOrCommment = true;
                if (dianzanList.size() == 0) {
                    emptyView.setNotify("暂无点赞");
                } else {
                    emptyView.setEmptyViewGone();
                }
            }
        });
        // Mirror of the dianzan tab: it shows the comment adapter and routes refresh and paging to
        // comments.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setAdapter(commentAdapter);
                view_dianzan.setVisibility(View.INVISIBLE);
                view_comment.setVisibility(View.VISIBLE);
                dianzanOrCommment = false;
                if (commentList.size() == 0) {
                    emptyView.setNotify("暂无评论");
                } else {
                    emptyView.setEmptyViewGone();
                }
            }
        });

        // Opens writePopwindows in comment mode (true) rather than reply mode and raises the
        // keyboard with it.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writePopwindows.setCommnetOrReplay(true);
                writePopwindows.initData();
                writePopwindows.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the visible tab is reloaded, from start 0, so the handler clears that list
                // first. The spinner is stopped one second after that tab's redraw method runs.
                swipe_refresh_layout.setRefreshing(true);
                if (dianzanOrCommment) {//点赞页面
                    dianzan_startIndex = 0;
                    NetworkUtils3.article_praise_list(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), id, dianzan_startIndex + "", dianzan_pageSize + "", DIANZAN_SUCCESS, handler);
                } else {//评论页面
                    comment_startIndex = 0;
                    NetworkUtils3.article_comment_list(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), id, comment_startIndex + "", comment_pageSize + "", COMMENT_SUCCESS, handler);
                }
            }
        });


        //给recyclerview设置滑到底部加载更多事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //屏幕中最后一个可看到的item的位置
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //当前RecyclerView显示出来的item的总数
                int visibleItemCount = layoutManager.getChildCount();
                //RecyclerView的item的总数
                int totalItemCount = layoutManager.getItemCount();

                // The dianzan condition is tested first, whichever tab is visible. The comment
                // branch runs only once dianzan_isRequestData is false. Both need a non-empty
                // list, the scroll to have stopped, and the last row to have been visible.
                if (dianzan_isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    dianzan_startIndex = dianzan_startIndex + (dianzan_pageSize - 1);
                    NetworkUtils3.article_praise_list(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), id, dianzan_startIndex + "", dianzan_pageSize + "", DIANZAN_SUCCESS, handler);
                } else if (comment_isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    comment_startIndex = comment_startIndex + (comment_pageSize - 1);
                    NetworkUtils3.article_comment_list(SubscriptionDetailActivity.this, loginuser.getId(), loginuser.getToken(), id, comment_startIndex + "", comment_pageSize + "", COMMENT_SUCCESS, handler);
                }
            }
        });


    }

    /**
     * Copies text through the platform clipboard service using the plain-text setText form.
     */
    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text);
    }


    private void initData() {
        contentAdapter = new ContentAdapter(this);
        // Vertical scrolling is disabled so the outer ScrollView handles every drag over the
        // article body list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//解决ScrollView里存在多个RecyclerView时滑动卡顿的问题
            }
        };
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        contentRecyclerView.setAdapter(contentAdapter);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title is made focusable and given focus at start.
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        // The comment tab shows first, so the empty message begins as the comment one and the
        // dianzan underline is hidden.
        emptyView.setNotify("暂无评论");
        view_dianzan.setVisibility(View.GONE);
        divide1.setVisibility(View.GONE);
        divide2.setVisibility(View.GONE);
        // A missing "id" extra leaves id null, and that null is sent with every request below.
        id = getIntent().getStringExtra("id");
        sectionId=getIntent().getIntExtra("sectionId",0);
        // writePopwindows posts its results to this activity's handler, which is how the code 1
        // comment reply reaches it.
        writePopwindows = new WritePopwindows(this, id);
        writePopwindows.setHandler(handler);
        //请求数据
        showProgressDialog("加载中...");
        // Three requests go out together. Only the detail reply closes the progress dialog. The
        // list replies redraw only the tab that is visible at the time they arrive.
        NetworkUtils3.article_comment_list(this, loginuser.getId(), loginuser.getToken(), id, comment_startIndex + "", comment_pageSize + "", COMMENT_SUCCESS, handler);
        NetworkUtils3.article_praise_list(this, loginuser.getId(), loginuser.getToken(), id, dianzan_startIndex + "", dianzan_pageSize + "", DIANZAN_SUCCESS, handler);
        NetworkUtils3.article_detail(this, loginuser.getId(), loginuser.getToken(), id, sectionId+"", READ_DETAIL_SUCCESS, handler);

    }


    //显示评价列表
    private void changeCommentData() {
        // When the dianzan tab is showing, the new comment rows stay in commentList undrawn until
        // the comment tab is tapped, which switches adapters.
        if (!dianzanOrCommment) {//评价页面
            if (commentList.size() == 0) {
                emptyView.setNotify("暂无评论");
            } else {
                emptyView.setEmptyViewGone();
            }
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.addList(commentList);
            // The refresh spinner is stopped one second later instead of at once, and only when
            // this tab is the one visible.
            commentAdapter.notifyDataSetChanged();
            //延时暂停刷新
            swipe_refresh_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }, 1000);
        }
    }


    //显示点赞列表
    private void changDianData() {
        // Mirror of changeCommentData for the dianzan tab, drawing only while dianzanOrCommment is
        // true.
        if (dianzanOrCommment) {//点赞页面
            if (dianzanList.size() == 0) {
                emptyView.setNotify("暂无点赞");
            } else {
                emptyView.setEmptyViewGone();
            }
            recyclerView.setAdapter(dianzanAdapter);
            dianzanAdapter.addList(dianzanList);
            dianzanAdapter.notifyDataSetChanged();
            //延时暂停刷新
            swipe_refresh_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }, 1000);
        }
    }

    //显示数据
    private void changeData() {
        // Download controls are hidden when there is no attachment. An empty but non-null
        // attachment leaves them as they are, because the later isEmpty check only ever shows
        // them.
        if (detail!=null&&detail.getAttachment()==null){
            iv_download.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
        }
        anoDelete1.setVisibility(View.GONE);
        anoDelete2.setVisibility(View.GONE);
        if (detail != null) {
            // A storeId of "0" means the article has no store, so the store icon and the seller
            // badge stay in their layout state.
            if (!detail.getStoreId().equals("0")) {
                store.setVisibility(View.VISIBLE);
            }
            // isOriginal 1 shows the original-article label. Any other value shows the reprint
            // text, naming the source address when one is given.
            if (1==detail.getIsOriginal()) {
                ll_zhuanzai.setVisibility(View.VISIBLE);
                tv_zhuanzai.setText("原创文章");
            } else {
                ll_zhuanzai.setVisibility(View.VISIBLE);
                tv_zhuanzai.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(detail.getReprintAddress())) {
                    tv_zhuanzai.setText("文章内容转载而来");
                } else {
                    tv_zhuanzai.setText("文章内容来自" + detail.getReprintAddress());
                }
            }
            title.setText(detail.getTitle());
            Log.e("tester", "detail.getAuthorName==" + detail.getAuthorName());
            name.setText(detail.getAuthorName());
            // The author's picture loads asynchronously; the fallback drawable shows if loading
            // fails.
            Glide.with(this).load(detail.getAuthorPic()).error(R.drawable.pictures_no).into(head);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubscriptionDetailActivity.this, AuthorActivity.class);
                    intent.putExtra("id", detail.getAuthorId());
                    startActivity(intent);
                }
            });
            date.setText(detail.getTimeStr());
            if (!TextUtils.isEmpty(detail.getAttachment())) {
                iv_download.setVisibility(View.VISIBLE);
                download.setVisibility(View.VISIBLE);
            }
            // The identity codes build on each other: "1" shows the V mark, "2" also shows
            // hangjia, "3" adds teacher. Any other code shows none of them.
            switch (detail.getIdentity()) {
                case "1":
                    anoV1.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    hangjia.setVisibility(View.VISIBLE);
                    anoV1.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    hangjia.setVisibility(View.VISIBLE);
                    teacher.setVisibility(View.VISIBLE);
                    anoV1.setVisibility(View.VISIBLE);
                    break;
            }
            if (!detail.getStoreId().equals("0")) {
                seller.setVisibility(View.VISIBLE);
            }
            commentCount.setText(detail.getCommentCount());
            dianzanCount.setText(detail.getPraiseCount());
            // showType "2" renders the HTML body into the content TextView. Any other value hands
            // the structured content list to contentAdapter.
            if (detail.getShowType().equals("2")) {//富文本
                content.setVisibility(View.VISIBLE);
                tv_contents.setVisibility(View.GONE);
                RichText.fromHtml(detail.getContent()).into(content);
            } else {
                contentAdapter.setList(detail.getContentList(), width, detail.getAuthorId());
                contentAdapter.notifyDataSetChanged();
            }
            // The follow button's style and isConcern come from the server each time the detail
            // loads, so the CONCERN_SUCCESS branch always starts from the server's state.
            if (detail.getIsConcern().equals("1")) {
                concern.setText("已关注");
                isConcern = true;
                concern.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorWhite));
                concern.getDelegate().setStrokeColor(getResources().getColor(R.color.colorDarkGray));
                concern.setTextColor(getResources().getColor(R.color.colorDarkGray));
            } else {
                isConcern = false;
                concern.setText("+ 关注");
                concern.getDelegate().setBackgroundColor(getResources().getColor(R.color.colorWhite));
                concern.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAttention));
                concern.setTextColor(getResources().getColor(R.color.colorAttention));
            }
            //文章标签
            List<LabelList> labelLists = detail.getLabelList();
            // Label names are joined with three trailing spaces each, so labels "A" and "B" show
            // as "A   B   ". With no labels, the label row is not shown.
            StringBuffer labelBuffer = new StringBuffer();
            if (labelLists.size() > 0) {
                ll_head.setVisibility(View.VISIBLE);
                for (int i = 0; i < labelLists.size(); i++) {
                    labelBuffer.append(labelLists.get(i).getLabelName() + "   ");
                }
                label1.setText(labelBuffer);
            }

            //文章是否点赞和收藏
            if (detail.getHasPraise().equals("1")) {//文章点赞
                // These checks only switch the flags on. A reload where hasPraise or hasCollect is
                // not "1" keeps the earlier flag and icon. writePopwindows gets the same states.
                isParise = true;
                dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
                writePopwindows.setParise(true);
            }
            if (detail.getHasCollect().equals("1")) {//文章收藏
                collect.setImageResource(R.drawable.pj_xx_icon_03);
                writePopwindows.setColllect(true);
                isColllect = true;
            }
            //广告跟相关文章
            if (detail.getType().equals("0")) {
                // Type "0" articles show the ad and the related article. Any other type hides both
                // blocks and the tips view.
                Ad ad = detail.getAd();
                if (ad != null) {
                    ImageLoaderUtils.initImage(this, ad.getPic(), this.ad, R.drawable.kym_logo_03);
                } else {
                    guanggao.setVisibility(View.GONE);
                    guanggaoView.setVisibility(View.GONE);
                }
                Analogue analogue = detail.getAnalogue();
                if (analogue != null) {
                    // A video related article reuses the article2 text fields. It hides article1,
                    // main_rl and the article2 image, so only the text of the article2 block
                    // shows.
                    if(analogue.getIsVedio().equals("1")){//是视频的样式
                        anoName2.setText(analogue.getAuthorName());
                        anoType2.setText(analogue.getAuthorRemark());
                        Glide.with(this).load(analogue.getAuthorPic()).error(R.drawable.pictures_no).into(anoHead2);
                        anoTitle2.setText(analogue.getTitle());
                        anoCommentCount2.setText("评论数" + analogue.getCommentCount());
                        anoDate2.setText(analogue.getTimeStr());
                        main_rl.setVisibility(View.GONE);
                        article1.setVisibility(View.GONE);
                        anoImg.setVisibility(View.GONE);
                        sameFlag=false;
                        Uri uri=Uri.parse(analogue.getCover());

                    } else{
                    // A single cover uses the article2 block with one image. Two or more covers,
                    // or none, fall through to the article1 block with up to three images.
                    if (analogue.getCoverList().size() == 1) {
                        article1.setVisibility(View.GONE);
                        rl_video.setVisibility(View.GONE);
                        sameFlag = false;
                        anoName2.setText(analogue.getAuthorName());
                        anoType2.setText(analogue.getAuthorRemark());
                        Glide.with(this).load(analogue.getAuthorPic()).error(R.drawable.pictures_no).into(anoHead2);
                        // The string identity becomes an int first, with -1 for any unknown code;
                        // both 0 and -1 then leave the badges as they are.
                        int identity = -1;
                        switch (analogue.getIdentity()) {
                            case "0":
                                identity = 0;
                                break;
                            case "1":
                                identity = 1;
                                break;
                            case "2":
                                identity = 2;
                                break;
                            case "3":
                                identity = 3;
                                break;
                        }
                        switch (identity) {
                            case 1:
                                anoV2.setVisibility(View.VISIBLE);
                                anoHangjia2.setVisibility(View.GONE);
                                anoTeacher2.setVisibility(View.GONE);
                                break;
                            case 2:
                                anoHangjia2.setVisibility(View.VISIBLE);
                                anoTeacher2.setVisibility(View.GONE);
                                anoV2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                anoHangjia2.setVisibility(View.VISIBLE);
                                anoTeacher2.setVisibility(View.VISIBLE);
                                anoV2.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (!analogue.getStoreId().equals("0")) {
                            anoSeller2.setVisibility(View.VISIBLE);
                        }
                        ImageLoaderUtils.initImage(this, analogue.getCoverList().get(0), anoImg, R.drawable.kym_logo_03);
                        anoTitle2.setText(analogue.getTitle());
                        anoCommentCount2.setText("评论数" + analogue.getCommentCount());
                        anoDate2.setText(analogue.getTimeStr());
                    } else {
                        // Multi-cover layout. Unlike the article2 path, this path also hides the
                        // seller badge when storeId is "0", and it shows the cover count only for
                        // showType "1".
                        sameFlag = true;
                        article2.setVisibility(View.GONE);
                        anoName1.setText(analogue.getAuthorName());
                        Glide.with(this).load(analogue.getAuthorPic()).error(R.drawable.pictures_no).into(anoHead1);
                        switch (analogue.getIdentity()) {
                            case "1":
                                anoV1.setVisibility(View.VISIBLE);
                                anoHangjia1.setVisibility(View.GONE);
                                anoTeacher1.setVisibility(View.GONE);
                                break;
                            case "2":
                                anoHangjia1.setVisibility(View.VISIBLE);
                                anoTeacher1.setVisibility(View.GONE);
                                anoV1.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                anoHangjia1.setVisibility(View.VISIBLE);
                                anoTeacher1.setVisibility(View.VISIBLE);
                                anoV1.setVisibility(View.VISIBLE);
                                break;
                        }
                        if (!analogue.getStoreId().equals("0")) {
                            anoSeller1.setVisibility(View.VISIBLE);
                        } else {
                            anoSeller1.setVisibility(View.GONE);

                        }
                        anoType1.setText(analogue.getAuthorRemark());
                        anoTitle1.setText(analogue.getTitle());
                        anoCommentCount1.setText("评论数" + analogue.getCommentCount());
                        anoDate1.setText(analogue.getTimeStr());
                        if (analogue.getShowType().equals("1")) {
                            anoCountImg1.setVisibility(View.VISIBLE);
                            anoCountImg1.setText(String.valueOf(analogue.getCoverList().size()));
                        } else {
                            anoCountImg1.setVisibility(View.GONE);
                        }

                        // anoImage has only three slots, so covers beyond the third are not
                        // drawn.
                        for (int i = 0; i < analogue.getCoverList().size() && i < anoImage.length; i++) {
                            ImageLoaderUtils.initImage(this, analogue.getCoverList().get(i), anoImage[i], R.drawable.kym_logo_03);
                        }
                    }
                }
                } else {
                    // With no related article, both blocks and the tips view are hidden, so
                    // nothing is shown below the body.
                    article1.setVisibility(View.GONE);
                    article2.setVisibility(View.GONE);
                    findViewsById(R.id.tips).setVisibility(View.GONE);
                }
            } else {
                guanggao.setVisibility(View.GONE);
                guanggaoView.setVisibility(View.GONE);
                article1.setVisibility(View.GONE);
                article2.setVisibility(View.GONE);
                findViewsById(R.id.tips).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds product tag overlays on main_rl. getData fills list first. The tags are placed only
     * after the first global layout, when main_rl has been laid out and can hold the added views.
     */
    private void initRecyclerView() {
        getData();//图片标注数据
        //视图树观察者的使用  当布局完成之后才可以获取当前的数值
        ViewTreeObserver vto = main_rl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the tags are added a single time even
                // though adding them triggers more layout passes.
                main_rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                doTag();
            }

            private void doTag() {
                // Each tag entry gets its own RelativeLayout holding a 30dp icon at (x, y), up to
                // three small arrows, and up to three text labels stacked 32dp apart. x and y are
                // used as pixel margins without any dp conversion.
                for (int i = 0; i < list.size(); i++) {
                    final int x = list.get(i).getXaxis();
                    final int y = list.get(i).getYaxis();
                    Log.e("tester","x====="+x+"");
                    Log.e("tester","y===="+y+"");
                    ImageView icon=new ImageView(context);
                    ImageView iv_tip1=new ImageView(context);
                    iv_tip1.setId(R.id.imgtag_iv_tip1);
                    ImageView iv_tip2=new ImageView(context);
                    iv_tip2.setId(R.id.imgtag_iv_tip2);
                    ImageView iv_tip3=new ImageView(context);
                    iv_tip3.setId(R.id.imgtag_iv_tip3);
                    TextView tv_tag1=new TextView(context);
                    TextView tv_tag2=new TextView(context);
                    TextView tv_tag3=new TextView(context);
                    RelativeLayout rl_item=new RelativeLayout(context);
                    icon.setImageResource(R.drawable.shop_search_icon_03);

                    final int finalI = i;
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });
                    iv_tip1.setImageResource(R.drawable.yrz_bq_icon_03);
                    iv_tip1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });
                    iv_tip2.setImageResource(R.drawable.yrz_bq_icon_03);
                    iv_tip2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });
                    iv_tip3.setImageResource(R.drawable.yrz_bq_icon_03);
                    iv_tip3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });

                    // The state is chosen by which of code, name and price are non-empty: 1 to 3
                    // for one field, 4 to 6 for two, 7 for all three. With all three empty, state
                    // stays 0, no branch below runs, and every view keeps its default visibility
                    // with no text.
                    int state=0;
                    //标签类型
                    //1只有Code
                    if(!TextUtils.isEmpty(list.get(i).getProductCode())&&TextUtils.isEmpty(list.get(i).getName())&&TextUtils.isEmpty(list.get(i).getPrice())) {
                        state = 1;
                    }
                    //2.只有product
                    else if(TextUtils.isEmpty(list.get(i).getProductCode())&&!TextUtils.isEmpty(list.get(i).getName())&&TextUtils.isEmpty(list.get(i).getPrice())){
                        state = 2;
                    }
                    //3.只有Price
                    else if(TextUtils.isEmpty(list.get(i).getProductCode())&&TextUtils.isEmpty(list.get(i).getName())&&!TextUtils.isEmpty(list.get(i).getPrice())){
                        state = 3;
                    }
                    //4.code+name
                    else if(!TextUtils.isEmpty(list.get(i).getProductCode())&&!TextUtils.isEmpty(list.get(i).getName())&&TextUtils.isEmpty(list.get(i).getPrice())){
                        state = 4;

                    }
                    //5.code+price
                    else if(!TextUtils.isEmpty(list.get(i).getProductCode())&&TextUtils.isEmpty(list.get(i).getName())&&!TextUtils.isEmpty(list.get(i).getPrice())){
                        state = 5;

                    }
                    //6.name+price
                    else if(TextUtils.isEmpty(list.get(i).getProductCode())&&!TextUtils.isEmpty(list.get(i).getName())&&!TextUtils.isEmpty(list.get(i).getPrice())){
                        state = 6;

                    }
                    //7.code+product+price
                    else if(!TextUtils.isEmpty(list.get(i).getProductCode())&&!TextUtils.isEmpty(list.get(i).getName())&&!TextUtils.isEmpty(list.get(i).getPrice())){
                        state = 7;

                    }
                    //1、2、3
                    if (state==1||state==2||state==3) {
                        // The number of visible labels and arrows equals the number of filled
                        // fields, shown in the order code, name, price; for example, name plus
                        // price (state 6) shows the name on row one and the price on row two.
                        tv_tag1.setVisibility(View.VISIBLE);
                        tv_tag2.setVisibility(View.GONE);
                        tv_tag3.setVisibility(View.GONE);
                        iv_tip1.setVisibility(View.VISIBLE);
                        iv_tip2.setVisibility(View.GONE);
                        iv_tip3.setVisibility(View.GONE);
                        if (state==1) {
                            tv_tag1.setText(list.get(i).getProductCode());
                        } else if (state==2) {
                            tv_tag1.setText(list.get(i).getName());
                        } else {
                            tv_tag1.setText(list.get(i).getPrice());
                        }
                    } else if (state==4||state==5||state==6) {//4-6的情况
                        tv_tag1.setVisibility(View.VISIBLE);
                        tv_tag2.setVisibility(View.VISIBLE);
                        tv_tag3.setVisibility(View.GONE);
                        iv_tip1.setVisibility(View.VISIBLE);
                        iv_tip2.setVisibility(View.VISIBLE);
                        iv_tip3.setVisibility(View.GONE);
                        if (state==4) {
                            tv_tag1.setText(list.get(i).getProductCode());
                            tv_tag2.setText(list.get(i).getName());
                        } else if (state==5) {
                            tv_tag1.setText(list.get(i).getProductCode());
                            tv_tag2.setText(list.get(i).getPrice());
                        } else {
                            tv_tag1.setText(list.get(i).getName());
                            tv_tag2.setText(list.get(i).getPrice());
                        }
                    } else if (state==7){
                        tv_tag1.setVisibility(View.VISIBLE);
                        tv_tag2.setVisibility(View.VISIBLE);
                        tv_tag3.setVisibility(View.VISIBLE);
                        iv_tip1.setVisibility(View.VISIBLE);
                        iv_tip2.setVisibility(View.VISIBLE);
                        iv_tip3.setVisibility(View.VISIBLE);
                        tv_tag1.setText(list.get(i).getProductCode());
                        tv_tag2.setText(list.get(i).getName());
                        tv_tag3.setText(list.get(i).getPrice());
                    }
                    // All three labels share one style (white 10sp text, 5dp side padding, the tag
                    // background), and a tap on any of them shows a toast with the product name.
                    tv_tag1.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_tag1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                    tv_tag1.setPadding(DensityUtils.dp2px(context,5),0,DensityUtils.dp2px(context,5),0);
                    tv_tag1.setBackground(getResources().getDrawable(R.drawable.shape_tagimageview));
                    tv_tag1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });
                    tv_tag2.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_tag2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv_tag2.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                    tv_tag2.setPadding(DensityUtils.dp2px(context,5),0,DensityUtils.dp2px(context,5),0);
                    tv_tag2.setBackground(getResources().getDrawable(R.drawable.shape_tagimageview));
                    tv_tag2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });
                    tv_tag3.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_tag3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv_tag3.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f);
                    tv_tag3.setPadding(DensityUtils.dp2px(context,5),0,DensityUtils.dp2px(context,5),0);
                    tv_tag3.setBackground(getResources().getDrawable(R.drawable.shape_tagimageview));
                    tv_tag3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.shortToast(context,"点击了"+list.get(finalI).getName());
                        }
                    });


                    // The object returned is main_rl's own layout params, so setting its width and
                    // height also changes main_rl's own params. The same object is passed for
                    // every rl_item, so each overlay gets MATCH_PARENT width and 200dp height.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) main_rl.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = DensityUtils.dp2px(context,200);
                    main_rl.addView(rl_item, params);

                    // Children are added before their params are read. A view gets LayoutParams
                    // only when it is added to a parent, and the RelativeLayout.LayoutParams casts
                    // below depend on that.
                    rl_item.addView(icon);
                    rl_item.addView(iv_tip1);
                    rl_item.addView(iv_tip2);
                    rl_item.addView(iv_tip3);
                    rl_item.addView(tv_tag1);
                    rl_item.addView(tv_tag2);
                    rl_item.addView(tv_tag3);

                    // isRight 0 puts labels to the right of the point. The icon is centred by
                    // subtracting half its 30dp size. Arrows sit at x + 15dp, labels at x +
                    // 22.5dp, and rows are offset y - 15, y + 17 and y + 49 dp.
                    if (list.get(i).getIsRight() == 0) {
                        //小图标的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                        params_icon.width = DensityUtils.dp2px(context, 30);
                        params_icon.height = DensityUtils.dp2px(context, 30);
                        params_icon.setMargins(x - DensityUtils.dp2px(context,15), y - DensityUtils.dp2px(context,15), 0, 0);
                        //小三角形的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                        params_tip1.width = DensityUtils.dp2px(context,10);
                        params_tip1.height = DensityUtils.dp2px(context,10);
                        params_tip1.setMargins(x + DensityUtils.dp2px(context,15), y - DensityUtils.dp2px(context,5), 0, 0);
                        //TextView的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                        params_tag1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params_tag1.height = DensityUtils.dp2px(context,30);
                        params_tag1.setMargins(x + DensityUtils.dp2px(context,22.5f), y - DensityUtils.dp2px(context,15), 0, 0);
                        //小三角形的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                        params_tip2.width = DensityUtils.dp2px(context,10);
                        params_tip2.height = DensityUtils.dp2px(context,10);
                        params_tip2.setMargins(x + DensityUtils.dp2px(context,15), y + DensityUtils.dp2px(context,27), 0, 0);
                        //TextView的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                        params_tag2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params_tag2.height = DensityUtils.dp2px(context,30);
                        params_tag2.setMargins(x + DensityUtils.dp2px(context,22.5f), y + DensityUtils.dp2px(context,17), 0, 0);
                        //小三角形的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tip3 = (RelativeLayout.LayoutParams) iv_tip3.getLayoutParams();
                        params_tip3.width = DensityUtils.dp2px(context,10);
                        params_tip3.height = DensityUtils.dp2px(context,10);
                        params_tip3.setMargins(x + DensityUtils.dp2px(context,15), y + DensityUtils.dp2px(context,59), 0, 0);
                        //TextView的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tag3 = (RelativeLayout.LayoutParams) tv_tag3.getLayoutParams();
                        params_tag3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params_tag3.height = DensityUtils.dp2px(context,30);
                        params_tag3.setMargins(x + DensityUtils.dp2px(context,22.5f), y + DensityUtils.dp2px(context,49), 0, 0);
                    } else if (list.get(i).getIsRight() == 1) {
                        //箭头方向
                        iv_tip1.setImageResource(R.drawable.yrz_bq_icon);
                        iv_tip2.setImageResource(R.drawable.yrz_bq_icon);
                        iv_tip3.setImageResource(R.drawable.yrz_bq_icon);
                        //小图标的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_icon = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                        params_icon.width = DensityUtils.dp2px(context,30);
                        params_icon.height = DensityUtils.dp2px(context,30);
                        params_icon.setMargins(x - DensityUtils.dp2px(context,15), y - DensityUtils.dp2px(context,15), 0, 0);

                        //小三角形的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tip1 = (RelativeLayout.LayoutParams) iv_tip1.getLayoutParams();
                        params_tip1.width = DensityUtils.dp2px(context,10);
                        params_tip1.height = DensityUtils.dp2px(context,10);
                        params_tip1.setMargins(x - DensityUtils.dp2px(context,25), y - DensityUtils.dp2px(context,5), 0, 0);

                        //TextView的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tag1 = (RelativeLayout.LayoutParams) tv_tag1.getLayoutParams();
                        params_tag1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params_tag1.height = DensityUtils.dp2px(context,30);
                        Log.e("tester","TAG-tv_tag1=measureText======"+tv_tag1.getPaint().measureText(tv_tag1.getText().toString()));
                        // Left margin = x minus text width minus 32.5dp. At density 2, x = 320 and
                        // a 60px text give 320 - 60 - 65 = 195. With 10px padding on each side the
                        // label ends at 275, overlapping the arrow that starts at x - 25dp = 270.
                        int marleft_tag1=x - (int)tv_tag1.getPaint().measureText(tv_tag1.getText().toString())-DensityUtils.dp2px(context,32.5f);
                        params_tag1.setMargins(marleft_tag1, y - DensityUtils.dp2px(context,15), 0, 0);

                        //小三角形的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tip2 = (RelativeLayout.LayoutParams) iv_tip2.getLayoutParams();
                        params_tip2.width = DensityUtils.dp2px(context,10);
                        params_tip2.height = DensityUtils.dp2px(context,10);
                        params_tip2.setMargins(x - DensityUtils.dp2px(context,25), y + DensityUtils.dp2px(context,27), 0, 0);

                        //TextView的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tag2 = (RelativeLayout.LayoutParams) tv_tag2.getLayoutParams();
                        params_tag2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params_tag2.height = DensityUtils.dp2px(context,30);
                        Log.e("tester","TAG-tv_tag2_tameasureText=="+tv_tag2.getPaint().measureText(tv_tag2.getText().toString()));
                        int marleft_tag2=x - (int)tv_tag2.getPaint().measureText(tv_tag2.getText().toString())-DensityUtils.dp2px(context,32.5f);
                        params_tag2.setMargins(marleft_tag2, y +DensityUtils.dp2px(context, 17), 0, 0);

                        //小三角形的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tip3 = (RelativeLayout.LayoutParams) iv_tip3.getLayoutParams();
                        params_tip3.width = DensityUtils.dp2px(context,10);
                        params_tip3.height = DensityUtils.dp2px(context,10);
                        params_tip3.setMargins(x - DensityUtils.dp2px(context,25), y + DensityUtils.dp2px(context,59), 0, 0);

                        //TextView的位置以及大小规则定义
                        RelativeLayout.LayoutParams params_tag3 = (RelativeLayout.LayoutParams) tv_tag3.getLayoutParams();
                        params_tag3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params_tag3.height = DensityUtils.dp2px(context,30);
                        Log.e("tester","measureText======"+tv_tag3.getPaint().measureText(tv_tag3.getText().toString()));
                        int marleft_tag3=x - (int)tv_tag3.getPaint().measureText(tv_tag3.getText().toString())-DensityUtils.dp2px(context,32.5f);
                        params_tag3.setMargins(marleft_tag3, y + DensityUtils.dp2px(context,49), 0, 0);

                    }
                }

            }
        });
    }

    /**
     * Builds three tag entries in code. bb1 has empty code and price and a name, so it classifies
     * as state 2 and draws one name label right of (620, 205).
     */
    private void getData() {
         bean = new ProductList();
        bean.setName("");
        bean.setPrice("$1450.00");
        bean.setXaxis(70);
        bean.setYaxis(75);
        bean.setIsRight(0);
        ProductList bb=new ProductList();
        bb.setName("示例商品");
        bb.setProductCode("123489");
        bb.setXaxis(320);
        bb.setYaxis(165);
        bb.setIsRight(1);
        ProductList bb1 = new ProductList();
        bb1.setName("示例商品4");
        bb1.setPrice("");
        bb1.setProductCode("");
        bb1.setXaxis(620);
        bb1.setYaxis(205);
        bb1.setIsRight(0);
        // The list order sets drawing order: bb, then bean, then bb1; later tags are added after
        // and drawn over earlier ones where they overlap.
        list.add(bb);
        list.add(bean);
        list.add(bb1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 222, the payment screen, is handled. The detail is reloaded whatever
        // resultCode comes back, so a cancelled payment still refreshes the page.
        switch (requestCode) {
            case 222:
                Log.e("tester", "447879878--loginuser.getId()=" + loginuser.getId()
                        + "===id=="+id+"==sectionId=="+sectionId);
                NetworkUtils3.article_detail(this, loginuser.getId(), loginuser.getToken(), id, sectionId+"", READ_DETAIL_SUCCESS, handler);
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // All video players are released whenever the screen leaves the foreground, so playback
        // does not continue behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open; otherwise normal
        // back handling closes it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A fixed three-row list adapter. Each row inflates item_sub1 anew, without reusing
     * convertView, and getItem and getItemId return no data.
     */
    public class ContentAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view= getLayoutInflater().inflate(R.layout.item_sub1,null);
            return view;
        }
    }


}
