/*
 * Shows one article posted by a store, with a header to share or praise it and two lists below it:
 * its comments and its praises. initData starts three requests (comments, praises and the detail),
 * and all of them answer through one Handler. The Handler picks a branch by msg.what, parses the
 * JSON reply and then refreshes views through changeData, changeCommentData or changDianData.
 * dianzanOrCommment records which list the single RecyclerView shows, and so which list a pull to
 * refresh or a load-more acts on. The write popup gets the same Handler, and message code 1 puts a
 * newly posted comment at the top of the comment list.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ArticleCommentInfo;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.bean.ThumbsUPInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.SellerStateCommentAdapter;
import com.welleno.xiewen.ui.adapter.subscription.DianzanAdapter;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.DianPopWindows;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.FullyLinearLayoutManager;
import com.welleno.xiewen.views.StoreWritePopwindows;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的动态详情
 */
public class SellerStateDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes passed to NetworkUtils3 with each request and matched in handleMessage, so
     * each reply finds its own branch there.
     */
    private final int READ_DETAIL_SUCCESS = 888;

    /**
     * Code for a page of the praise list.
     */
    private final int DIANZAN_SUCCESS = 777;

    /**
     * Code for a page of the comment list.
     */
    private final int COMMENT_SUCCESS = 666;

    /**
     * Code for the reply to toggling the current user's praise on the article.
     */
    private final int DIAN_SUCCESS = 333;

    /**
     * Article id read from the intent extra "id". Every request and the write popup use it.
     */
    private String id;

    private TextView content;

    private TextView name;

    private TextView date;

    private TextView title;

    private ImageView head;

    private ImageView share;

    private ImageView img;

    private TextView comment;

    private TextView commentCount;

    private TextView dianzanCount;

    private RelativeLayout rl_comment;

    private LinearLayout rl_dianzan;

    private boolean isConcern = false;

    /**
     * True while the user has praised the article. changeData sets it from hasPraise "1", and a
     * successful DIAN_SUCCESS reply flips it. onClick sends "1" while it is true and "0"
     * otherwise.
     */
    private boolean isParise = false;

    private InputMethodManager imm;

    /**
     * Offset of the next praise page. Each full page moves it forward by pageSize - 1, so with 11
     * it goes 0, 10, 20.
     */
    private int dianzan_startIndex = 0;

    /**
     * Pages ask for 11 rows but keep at most 10. An 11th row only shows that more exist, and it is
     * fetched again as the first row of the next page.
     */
    private int dianzan_pageSize = 11;

    private int comment_startIndex = 0;

    private int comment_pageSize = 11;

    /**
     * Cleared once a page comes back short or empty. From then on, load-more makes no request
     * until a refresh or reload returns a full page.
     */
    private boolean dianzan_isRequestData = true;

    private boolean comment_isRequestData = true;

    /**
     * True while the praise list is on screen, false for comments. Refresh, load-more and the two
     * list updaters act only on the list it names.
     */
    private boolean dianzanOrCommment = false;

    /**
     * Underline views under the comment and praise tabs. The visible one marks the active tab.
     */
    private View commentXia;

    private View dainzanXia;

    private ImageView iv_dianzan;

    /**
     * Rows for the two adapters. handleMessage clears a list on a reply for offset 0 and appends
     * later pages to it.
     */
    private List<ThumbsUPInfo> dianzanList = new ArrayList<>();

    private List<ArticleCommentInfo> commentList = new ArrayList<>();

    private RecyclerView recyclerView;

    private DianzanAdapter dianzanAdapter;

    private SellerStateCommentAdapter commentAdapter;

    private EmptyView emptyView;

    private MaterialRefreshLayout materialRefreshLayout;

    /**
     * Set by the first successful detail reply and null until then, which the share button checks.
     */
    private ArticleDetail detail;

    /**
     * Popup for writing a comment or a reply. It receives the article id, this handler and the
     * praise flag.
     */
    private StoreWritePopwindows storeWritePopwindows;

    @Override
    protected void findViewByIDS() {
        rl_comment = (RelativeLayout) findViewsById(R.id.rl1);
        comment = (TextView) findViewsById(R.id.xiepinglun);
        commentCount = (TextView) findViewsById(R.id.sellerStateDetail_tv_commentCount);
        rl_dianzan = (LinearLayout) findViewsById(R.id.rl2);
        dianzanCount = (TextView) findViewsById(R.id.sellerStateDetail_tv_dianzanCount);
        content = (TextView) findViewsById(R.id.sellerStateDetail_tv_content);
        name = (TextView) findViewsById(R.id.sellerStateDetail_tv_name);
        share = (ImageView) findViewsById(R.id.share);
        date = (TextView) findViewsById(R.id.sellerStateDetail_tv_date);
        title = (TextView) findViewsById(R.id.top_tv_title);
        head = (ImageView) findViewsById(R.id.sellerStateDetail_iv_head);
        img = (ImageView) findViewsById(R.id.sellerStateDetail_iv_img);
        commentXia = findViewsById(R.id.sellerStateDetail_comment_xiahuaxian);
        dainzanXia = findViewsById(R.id.sellerStateDetail_dianzan_xiahuaxian);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        dainzanXia.setVisibility(View.GONE);
        emptyView = new EmptyView(this);
        materialRefreshLayout = (MaterialRefreshLayout) findViewsById(R.id.articleCollect_refresh);
        iv_dianzan = (ImageView)findViewsById(R.id.iv_dianzan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_state_detail);
        initData();
        bind();
    }

    private void initData() {
        // All three requests start at offset 0 and share one handler. Their replies may come in
        // any order, so each branch of handleMessage updates only its own views.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        id = getIntent().getStringExtra("id");
        Log.e("id",id);
        storeWritePopwindows = new StoreWritePopwindows(SellerStateDetailActivity.this,id);
        storeWritePopwindows.setHandler(handler);
        NetworkUtils3.article_comment_list(this,loginuser.getId(),loginuser.getToken(),id,comment_startIndex+"",comment_pageSize+"",COMMENT_SUCCESS,handler);
        NetworkUtils3.article_praise_list(this,loginuser.getId(),loginuser.getToken(),id,dianzan_startIndex+"",dianzan_pageSize+"",DIANZAN_SUCCESS,handler);
        NetworkUtils3.article_detail(this,loginuser.getId(),loginuser.getToken(),id,"0",READ_DETAIL_SUCCESS,handler);
    }

    private void bind() {
        // Comments are the first list shown, which matches dianzanOrCommment starting as false.
        dianzanAdapter = new DianzanAdapter(this,dianzanList);
        commentAdapter = new SellerStateCommentAdapter(this, commentList);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);

        iv_dianzan.setOnClickListener(this);
        rl_dianzan.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        findViewsById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("huang","6666666666666");
                // detail is filled only by a successful detail reply, so a tap before that does
                // nothing.
                if (detail == null) {
                    return;
                }
                DianPopWindows popWindows = new DianPopWindows(SellerStateDetailActivity.this, findViewById(R.id.activity_seller_state_detail),"作者:"+detail.getAuthorName(),detail.getAuthorPic(),detail.getAuthorId(),4,0,"来自 "+loginuser.getName()+" 的分享");
                popWindows.showAtLocation((View) findViewById(R.id.activity_seller_state_detail), Gravity.BOTTOM, 0, 0);
            }
        });

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a comment opens the popup in reply mode, aimed at that comment's author
                // and id. toggleSoftInput then toggles the soft keyboard.
                storeWritePopwindows.setUserName(commentList.get(position).getUserName());
                storeWritePopwindows.setReplayID(commentList.get(position).getId());
                storeWritePopwindows.setCommnetOrReplay(false);
                storeWritePopwindows.initData();
                storeWritePopwindows.showAtLocation(SellerStateDetailActivity.this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same popup in comment mode, for a comment on the article itself.
                storeWritePopwindows.initData();
                storeWritePopwindows.setCommnetOrReplay(true);
                storeWritePopwindows.showAtLocation(SellerStateDetailActivity.this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Refresh reloads only the list on screen from offset 0. The handler sees offset 0
                // and clears that list before adding the page.
                if(dianzanOrCommment){
                    dianzan_startIndex = 0;
                    NetworkUtils3.article_praise_list(SellerStateDetailActivity.this,loginuser.getId(),loginuser.getToken(),id,dianzan_startIndex+"",dianzan_pageSize+"",DIANZAN_SUCCESS,handler);
                }else {
                    comment_startIndex = 0 ;
                    NetworkUtils3.article_comment_list(SellerStateDetailActivity.this,loginuser.getId(),loginuser.getToken(),id,comment_startIndex+"",comment_pageSize+"",COMMENT_SUCCESS,handler);
                }
            }
            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout){
                if(dianzanOrCommment){
                    // While more rows are expected, this steps forward by pageSize - 1 (10) and
                    // fetches. changDianData then ends the load-more spinner when the reply
                    // arrives.
                    if(dianzan_isRequestData){
                        dianzan_startIndex = dianzan_startIndex + (dianzan_pageSize-1);
                        NetworkUtils3.article_praise_list(SellerStateDetailActivity.this,loginuser.getId(),loginuser.getToken(),id,dianzan_startIndex+"",dianzan_pageSize+"",DIANZAN_SUCCESS,handler);
                    }else {
                        // With no more rows, no request is made, and the spinner is closed after
                        // one second instead.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                materialRefreshLayout.finishRefreshLoadMore();
                            }
                        }, 1000);
                    }
                }else {
                    if(comment_isRequestData){
                        comment_startIndex = comment_startIndex + (comment_pageSize-1);
                        NetworkUtils3.article_comment_list(SellerStateDetailActivity.this,loginuser.getId(),loginuser.getToken(),id,comment_startIndex+"",comment_pageSize+"",COMMENT_SUCCESS,handler);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                materialRefreshLayout.finishRefreshLoadMore();
                            }
                        }, 1000);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v){
        // Handles the praise icon and the two tab headers. Each tab swaps the shared
        // RecyclerView's adapter, the underline and the empty hint.
        switch (v.getId()){
            case R.id.iv_dianzan:
                // The icon, the flag and the list change only when the DIAN_SUCCESS reply reports
                // success, not at the tap.
                if(isParise){
                    NetworkUtils3.praise_article(this,loginuser.getId(),loginuser.getToken(),id,"1",DIAN_SUCCESS,handler);
                }else {
                    NetworkUtils3.praise_article(this,loginuser.getId(),loginuser.getToken(),id,"0",DIAN_SUCCESS,handler);
                }
                break;
            case R.id.rl1:
                dianzanOrCommment = false;
                recyclerView.setAdapter(commentAdapter);
                commentXia.setVisibility(View.VISIBLE);
                dainzanXia.setVisibility(View.INVISIBLE);
                if(commentList.size() == 0){
                    emptyView.setNotify("暂无评论");
                }else {
                    emptyView.setEmptyViewGone();
                }
                break;
            case R.id.rl2:
                dianzanOrCommment = true;
                recyclerView.setAdapter(dianzanAdapter);
                commentXia.setVisibility(View.INVISIBLE);
                dainzanXia.setVisibility(View.VISIBLE);
                if(dianzanList.size() == 0){
                    emptyView.setNotify("暂无点赞");
                }else {
                    emptyView.setEmptyViewGone();
                }
                break;
            case R.id.share:
                Log.e("huang","11111111111111111");
                DianPopWindows popWindows = new DianPopWindows(SellerStateDetailActivity.this, findViewById(R.id.activity_store_detail),detail.getContent(),detail.getAuthorPic(),detail.getAuthorId(),4,3,"来自 "+loginuser.getName()+" 的分享");
                popWindows.showAtLocation((View) findViewById(R.id.activity_store_detail), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    private void changeData(){
        // Fills the header from detail. The cover view is made visible only when the cover list
        // has an entry, and only the first entry is loaded.
        ImageLoaderUtils.initImage(this,detail.getAuthorPic(),head, R.drawable.kym_logo_03);
        List<String> lists = detail.getCoverList();
        if(lists.size() > 0){
            img.setVisibility(View.VISIBLE);
            ImageLoaderUtils.initImage(this,detail.getCoverList().get(0),img,R.drawable.kym_logo_03);
        }
        name.setText(detail.getAuthorName());
        title.setText(detail.getAuthorName());
        date.setText(detail.getTimeStr());
        RichText.from(detail.getContent()).into(content);
        commentCount.setText(detail.getCommentCount());
        dianzanCount.setText(detail.getPraiseCount());
        // hasPraise "1" marks the article as praised and swaps in the filled icon. Any other value
        // leaves the flag and the icon as they were.
        if(detail.getHasPraise().equals("1")){
            isParise = true;
            storeWritePopwindows.setParise(isParise);
            iv_dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
        }
    }


    private void changeCommentData(){
        // The empty hint is updated whichever tab is shown. The adapter and both spinners are
        // touched only while the comment tab is on screen.
        if(commentList.size() == 0){
            emptyView.setNotify("暂无评论");
        }else {
            emptyView.setEmptyViewGone();
        }
        if(!dianzanOrCommment){
            recyclerView.setAdapter(commentAdapter);
            commentAdapter.addList(commentList);
            commentAdapter.notifyDataSetChanged();
            materialRefreshLayout.finishRefreshLoadMore();
            materialRefreshLayout.finishRefresh();
        }
    }

    private void changDianData(){
        // Praise counterpart of changeCommentData, with the same steps, run only while the praise
        // tab is shown.
        if(dianzanList.size() == 0){
            emptyView.setNotify("暂无点赞");
        }else {
            emptyView.setEmptyViewGone();
        }
        if(dianzanOrCommment){
            recyclerView.setAdapter(dianzanAdapter);
            dianzanAdapter.addList(dianzanList);
            dianzanAdapter.notifyDataSetChanged();
            materialRefreshLayout.finishRefreshLoadMore();
            materialRefreshLayout.finishRefresh();
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message must carry a JSON string under "result" in its data. It is parsed once
            // before the switch, and most branches show "info" as a toast when "success" is false.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case READ_DETAIL_SUCCESS:
                    Log.e("huang", "文章详情==" + result);
                    if (jsonObject.getBoolean("success")) {
                        ArticleDetail info = jsonObject.getObject("article", ArticleDetail.class);
                        // A null article leaves detail unchanged, and changeData is not called.
                        if (info == null) {
                            isRequestData = false;
                        } else {
                            detail = info;
                            isRequestData = true;
                            changeData();
                        }
                    } else {
                        ToastUtils.shortToast(SellerStateDetailActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case DIANZAN_SUCCESS:
                    Log.e("点赞",result);
                    if(jsonObject.getBoolean("success")){
                        List<ThumbsUPInfo> thumbsUPInfos = JSONArray.parseArray(jsonObject.getString("list"), ThumbsUPInfo.class);
                        // A reply for offset 0 replaces the list. This is how a refresh and the
                        // undo reload start over.
                        if (dianzan_startIndex == 0) {
                            dianzanList.clear();
                        }
                        if (thumbsUPInfos == null || thumbsUPInfos.size() == 0) {
                            dianzan_isRequestData = false;
                        } else {
                            // 返回数量不足一页时，不再请求下一页
                            if (thumbsUPInfos.size() < dianzan_pageSize) {
                                // Example: 7 rows back means the end was reached, so all 7 are
                                // kept and load-more stops.
                                dianzanList.addAll(thumbsUPInfos);
                                dianzan_isRequestData = false;
                            } else {
                                // 最后一条会在下一页开头重复出现，先去掉再添加
                                thumbsUPInfos.remove(thumbsUPInfos.size() - 1);
                                // Example: with 11 rows back, 10 are kept, and the next offset,
                                // 10, starts with the dropped row.
                                dianzanList.addAll(thumbsUPInfos);
                                dianzan_isRequestData = true;
                            }
                        }
                        changDianData();
                    }else {
                        ToastUtils.shortToast(SellerStateDetailActivity.this,jsonObject.getString("info"));
                    }
                    break;
                case COMMENT_SUCCESS:
                    Log.e("评论",result);
                    if(jsonObject.getBoolean("success")){
                        List<ArticleCommentInfo> commentInfos = JSONArray.parseArray(jsonObject.getString("list"), ArticleCommentInfo.class);
                        // Same paging rules as the praise branch, applied to commentList and
                        // comment_startIndex.
                        if (comment_startIndex == 0) {
                            commentList.clear();
                        }
                        if (commentInfos == null || commentInfos.size() == 0) {
                            comment_isRequestData = false;
                        } else {
                            // 返回数量不足一页时，不再请求下一页
                            if (commentInfos.size() < comment_pageSize) {
                                commentList.addAll(commentInfos);
                                comment_isRequestData = false;
                            } else {
                                // 最后一条会在下一页开头重复出现，先去掉再添加
                                commentInfos.remove(commentInfos.size() - 1);
                                commentList.addAll(commentInfos);
                                comment_isRequestData = true;
                            }
                        }
                        changeCommentData();
                    }else {
                        ToastUtils.shortToast(SellerStateDetailActivity.this,jsonObject.getString("info"));
                    }
                    break;
                case DIAN_SUCCESS:
                    Log.e("点赞", result);
                    if(jsonObject.getBoolean("success")){
                        // Undoing a praise reloads the praise list from its first page. The praise
                        // branch below inserts the returned entry at index 0.
                        if(isParise){
                            isParise = false;
                            storeWritePopwindows.setParise(isParise);
                            storeWritePopwindows.initData();
                            iv_dianzan.setImageResource(R.drawable.shop_zan_icon1_03);
                            // The reload is asynchronous. The adapter below is refreshed with the
                            // old rows at once. The first page replaces them when the
                            // DIANZAN_SUCCESS reply runs changDianData, which acts because this
                            // branch makes the praise tab active.
                            dianzan_startIndex = 0;
                            NetworkUtils3.article_praise_list(SellerStateDetailActivity.this,loginuser.getId(),loginuser.getToken(),id,dianzan_startIndex+"",dianzan_pageSize+"",DIANZAN_SUCCESS,handler);
                            recyclerView.setAdapter(dianzanAdapter);
                            commentXia.setVisibility(View.INVISIBLE);
                            dainzanXia.setVisibility(View.VISIBLE);
                            dianzanOrCommment = true;
                            dianzanAdapter.addList(dianzanList);
                            dianzanAdapter.notifyDataSetChanged();
                        }else {
                            isParise = true;
                            storeWritePopwindows.setParise(isParise);
                            storeWritePopwindows.initData();
                            iv_dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
                            // The server returns the new praise entry under "obj". It is put first
                            // so it shows at the top.
                            ThumbsUPInfo thumbsUPInfo = jsonObject.getObject("obj",ThumbsUPInfo.class);
                            dianzanList.add(0,thumbsUPInfo);
                            // Both branches switch the screen to the praise tab so the change is
                            // visible.
                            recyclerView.setAdapter(dianzanAdapter);
                            commentXia.setVisibility(View.INVISIBLE);
                            dainzanXia.setVisibility(View.VISIBLE);
                            dianzanOrCommment = true;
                            dianzanAdapter.addList(dianzanList);
                            dianzanAdapter.notifyDataSetChanged();
                        }
                        // This check runs before any reload returns. Example: undoing the only
                        // praise still finds 1 row here and hides the hint; the empty reload then
                        // clears the list, and changDianData shows the hint.
                        if(dianzanList.size() == 0){
                            emptyView.setNotify("暂无点赞");
                        }else {
                            emptyView.setEmptyViewGone();
                        }
                    }
                    break;
                case 1:
                    // Adds the newly posted comment, read from "obj", to the top of the list and
                    // switches to the comment tab. A reply without success changes nothing here.
                    if(jsonObject.getBoolean("success")){
                        ArticleCommentInfo commentInfo = jsonObject.getObject("obj",ArticleCommentInfo.class);
                        commentList.add(0,commentInfo);
                        recyclerView.setAdapter(commentAdapter);
                        commentAdapter.addList(commentList);
                        commentAdapter.notifyDataSetChanged();
                        commentXia.setVisibility(View.VISIBLE);
                        dainzanXia.setVisibility(View.INVISIBLE);
                        dianzanOrCommment = false;
                        // Empties the popup's text view and closes the popup, so the posted text
                        // is not shown when it opens again.
                        storeWritePopwindows.comment1.setText("");
                        storeWritePopwindows.dismiss();
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        if(commentList.size() == 0){
                            emptyView.setNotify("暂无评论");
                        }else {
                            emptyView.setEmptyViewGone();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
