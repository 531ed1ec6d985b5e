/*
 * Shows the detail screen for one article. It reads the article id and section id from the
 * launching intent, requests the article over the network, then fills a ViewPager of per-item
 * fragments, a non-scrolling list, labels, counters and status icons from the parsed result. Every
 * NetworkUtils3 call reports back through the shared handler with a what code chosen by the
 * caller: 888 for the full load, 200 for the onResume refresh, 2 to 5 for collect and praise, and
 * 244 then 245 for the recommend flow. The field detail holds the last parsed article and is the
 * state that every click and handler branch reads. A broadcast receiver registered in
 * findViewByIDS marks the article as paid, so the attachment download opens without the payment
 * prompt.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.bean.ContentList;
import com.welleno.xiewen.bean.LabelList;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.main.CommentAndPraiseActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.subscription.ArticleDetailAdapter;
import com.welleno.xiewen.ui.adapter.subscription.ContentAdapter3;
import com.welleno.xiewen.ui.fragment.artical.ArticalFragment;
import com.welleno.xiewen.utils.ImageLoaderUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.CircleImageView;
import com.welleno.xiewen.views.MyAlertDialog;
import com.welleno.xiewen.views.SharePopwindows;
import com.welleno.xiewen.views.WritePopwindows;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章详情
 */
public class ArticalDetailActivity extends BaseActivity implements View.OnClickListener {
        /**
         * One ArticalFragment per content item, cleared and rebuilt on each changeData call and
         * handed to the pager adapter.
         */
        private List<Fragment> fragmentList = new ArrayList<>();
        private WritePopwindows writePopwindows;

        /**
         * What code for the full load started by initData; only this code runs changeData, while
         * the onResume refresh uses 200 and updates only the counters and the praise icon.
         */
        private final int READ_DETAIL_SUCCESS = 888;
        private static final int CONCERN_SUCCESS = 808;
        private ViewPager viewPager;
        private LinearLayout ll_comment, ll_dianzan, ll_download, ll_zhuanzai;

        private CircleImageView head;
        public ArticleDetailAdapter adapter;
        private ContentAdapter3 contentAdapter3;

        private ImageView share, store, dianzan, cotentImg, collect, iv_praise, iv_store, iv_collect, iv_download, iv_zhuanfa, img,img_height,iv_tuijian;
        private TextView comment, tuijian, xiepinglun, tv_num, tv_zhuanzai, dianzanCount, title, date, download, content, contents, commentCount;
        private View view_comment, view_dianzan;
        /**
         * Both are read from intent extras in initData, which runs in onCreate before onResume, so
         * the onResume refresh always has them set.
         */
        private String id;
        private int sectionId;
        /**
         * Last article parsed from any detail response; a response without an article leaves the
         * previous value in place, because only non-null results are assigned.
         */
        private ArticleDetail detail;
        private LinearLayout ll9,ll_authors;
        private boolean isConcern = false;//取消/关注
        private boolean isColllect = false;//取消/收藏
        private boolean isParise = false;//取消/点赞
        /**
         * label[k] is paired with labelID[k]; both arrays hold five entries to match the fixed
         * loop count in findViewByIDS.
         */
        private TextView[] label = new TextView[5];
        private int labelID[] = {R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5};//标签的ID
        private RecyclerView recyclerView,recyclerView1;
        /**
         * Updated in onPageSelected from the selected pager position.
         */
        private int mpos;

        /**
         * Created with the no-argument constructor, so it uses the looper of the thread that
         * builds the activity, which is the main thread, and the UI calls in each branch run
         * there. Every message must carry a "result" string in its data bundle, because it is
         * parsed as JSON before the switch for every code.
         */
        public Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        Bundle bundle = msg.getData();
                        String result = bundle.getString("result");
                        JSONObject jsonObject = JSON.parseObject(result);
                        String message;
                        switch (msg.what) {
                                case 200:
                                        // Refresh branch for code 200 from onResume: it updates
                                        // counts and the praise icon but leaves the pager, labels
                                        // and collect icon untouched.
                                        final ArticleDetail info1 = jsonObject.getObject("article", ArticleDetail.class);

                                        // isRequestData is an inherited field that records whether
                                        // this response carried an article.
                                        if (info1 == null) {
                                                isRequestData = false;
                                        } else {
                                                detail = info1;
                                                isRequestData = true;
                                        }
                                        // detail may still hold an earlier article when info1 is
                                        // null, so this only stops when no article has ever been
                                        // loaded.
                                        if (detail == null) {
                                                break;
                                        }
                                        // The comment count and praise count come from the current
                                        // detail, which is the previous article if this response
                                        // had none.
                                        commentCount.setText(detail.getCommentCount());
                                        dianzanCount.setText(detail.getPraiseCount());
                                    /*文章是否点过赞*/
                                        if (detail.getHasPraise().equals("0")) {
                                                // hasPraise "0" means not praised; any other value
                                                // is treated as praised.
                                                iv_praise.setImageResource(R.drawable.tj_dz_icon);
                                        } else {
                                                iv_praise.setImageResource(R.drawable.shop_zan_icon2_03);
                                        }
                                        break;
                                case READ_DETAIL_SUCCESS:
                                        Log.e("文章详情", result);

                                        // Full-load branch: the parsed article replaces detail and
                                        // changeData rebuilds the whole screen.
                                        final ArticleDetail info = jsonObject.getObject("article", ArticleDetail.class);

                                        if (info == null) {
                                                isRequestData = false;
                                        } else {
                                                detail = info;
                                                isRequestData = true;
                                        }
                                        // changeData checks for a null detail itself, so a first
                                        // response without an article leaves the screen empty.
                                        changeData();

                                        break;
                                case 2:
                                        /*收藏*/
                                        message = "收藏成功";
                                        ToastUtils.shortToast(ArticalDetailActivity.this, message);
                                        // Code 2 is only sent by the collect request in onClick;
                                        // the local flag is set to "1" so the next tap sends the
                                        // uncollect request with code 3.
                                        detail.setHasCollect("1");
                                        iv_collect.setImageResource(R.drawable.tj_sc2_icon_14);// 实心
                                        break;
                                case 3:
                                        /*取消收藏*/
                                        message = "取消收藏成功";
                                        ToastUtils.shortToast(ArticalDetailActivity.this, message);
                                        // Code 3 is the uncollect reply; resetting the flag to "0"
                                        // makes the next tap collect again, without reloading the
                                        // article.
                                        detail.setHasCollect("0");
                                        iv_collect.setImageResource(R.drawable.tj_sc_icon_14);// 空心
                                        break;
                                case 4:
                                        /*文章点赞*/
                                        message = "点赞成功";
                                        ToastUtils.shortToast(ArticalDetailActivity.this, message);
                                        // Unlike collect, praise is not flipped locally: initData
                                        // re-requests with code 888, so the whole page, including
                                        // the praise state and count, is rebuilt from the server.
                                        initData();
                                        break;
                                case 5:
                                        //取消文章点赞
                                        message = "取消点赞成功";
                                        ToastUtils.shortToast(ArticalDetailActivity.this, message);
                                        initData();
                                        break;
                                // Reply to the product lookup from DialogDel. On success, the
                                // recommend request is chained using the text saved in
                                // tuijianContent, and its reply returns as code 245.
                                case 244:
                                        //根据key查询商品
                                        if (jsonObject.getBoolean("success")) {
                                                // dlg is the dialog built in DialogDel, the only
                                                // place that sends a request with code 244.
                                                dlg.dismiss();
                                                NetworkUtils3.recommend(ArticalDetailActivity.this, loginuser.getId(), loginuser.getToken(), detail.getAuthorId(), detail.getId(), tuijianContent, 245, handler);
                                        } else {
                                                ToastUtils.shortToast(ArticalDetailActivity.this, "没找到相关商品");
                                        }
                                        break;
                                case 245:
                                        // Only success shows a toast; a failed recommend reply
                                        // shows nothing.
                                        if (jsonObject.getBoolean("success")) {
                                                ToastUtils.shortToast(ArticalDetailActivity.this, "推荐成功");

                                        }
                                        break;
                        }
                }
        };
        /**
         * Created in registerPaySuccessReceiver and unregistered in onDestroy when not null.
         */
        private MyReceiver receiver;

        @Override
        protected void findViewByIDS() {
                // The pay receiver is registered here when views are bound, so it is listening
                // before a payment screen can be opened from the download button.
                registerPaySuccessReceiver();
                recyclerView1= (RecyclerView) findViewById(R.id.recyclerView);

                contentAdapter3 = new ContentAdapter3(this);
                        // canScrollVertically returning false stops this RecyclerView from
                        // scrolling vertically by itself.
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this){
                        @Override
                        public boolean canScrollVertically() {
                                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                                return false;
                        }
                };
                recyclerView1.setLayoutManager(linearLayoutManager);
                recyclerView1.setAdapter(contentAdapter3);
                ll9 = (LinearLayout) findViewById(R.id.ll9);
                img_height= (ImageView) findViewById(R.id.img_height);
                ll_authors = (LinearLayout) findViewById(R.id.ll_authors);
                ll_zhuanzai = (LinearLayout) findViewById(R.id.ll_zhuanzai);
                ll_download = (LinearLayout) findViewById(R.id.ll_download);
                tv_zhuanzai = (TextView) findViewById(R.id.tv_zhuanzai);
                viewPager = findViewsById(R.id.viewPager);
                iv_collect = findViewsById(R.id.iv_collect);
                iv_collect.setOnClickListener(this);
                iv_praise = findViewsById(R.id.iv_dianzan);
                iv_store = findViewsById(R.id.iv_store);
                iv_download = findViewsById(R.id.tuji_download);

                iv_zhuanfa = findViewsById(R.id.tuji_zhuanfa);
                tuijian = findViewsById(R.id.tuiji_tuijian);
                xiepinglun = findViewsById(R.id.xiepinglun);
                tv_num = findViewsById(R.id.tv_num);

                ll_comment = findViewsById(R.id.ll_comment);
                ll_comment.setOnClickListener(this);
                ll_dianzan = findViewsById(R.id.ll_praise);
                ll_dianzan.setOnClickListener(this);

                head = findViewsById(R.id.head);
                content = findViewsById(R.id.content);
                contents = findViewsById(R.id.contents);
                commentCount = findViewsById(R.id.tv_commentCount);
                dianzanCount = findViewsById(R.id.tv_dianzanCount);
                // Binds the five label views by index, label[k] from labelID[k].
                for (int k = 0; k < 5; k++) {
                        label[k] = findViewsById(labelID[k]);
                }

                // Every registered view routes to onClick, which switches on the view id.
                iv_praise.setOnClickListener(this);
                iv_store.setOnClickListener(this);
                iv_download.setOnClickListener(this);
                iv_zhuanfa.setOnClickListener(this);
                tuijian.setOnClickListener(this);
                xiepinglun.setOnClickListener(this);
                ll_authors.setOnClickListener(this);

        }
        /**
         * Makes the status bar translucent only on API 19 and above; older versions are left
         * unchanged.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void setTransparentBar() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Window window = getWindow();
                        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
        }
        /**
         * Sets the layout and starts the full load; onResume runs right after and sends its own
         * code-200 request, so two detail requests go out when the screen first opens.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_artical_detail);
                initData();
        }


        /**
         * 初始化。获取数据
         */
        private void initData() {

                // sectionId defaults to 0 when the extra is missing and is sent as text, for
                // example 3 becomes "3".
                id = getIntent().getStringExtra("id");
                sectionId = getIntent().getIntExtra("sectionId", 0);
                NetworkUtils3.article_detail(this, loginuser.getId(), loginuser.getToken(), id, sectionId + "", READ_DETAIL_SUCCESS, handler);
        }

        /**
         * 获取数据后的数据处理
         */
        private void changeData() {
                // Does nothing until an article has been parsed.
                if (detail != null) {
                        /*是否有关联店铺*/
                        if (!detail.getStoreId().equals("0")) {
                                iv_store.setVisibility(View.VISIBLE);
                        }
                        // Each content URL is loaded as a bitmap asynchronously, and its height is
                        // appended to list3 when it is ready, so list3 follows load-completion
                        // order rather than content order and grows again on every rebuild.
                        for (int i = 0; i < detail.getContentList().size(); i++) {
                             Glide.with(this).load(detail.getContentList().get(i).getContent()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int height = resource.getHeight();
                                        list3.add(height);

                                }
                        });
                        }
                        // A new write popup is created on each rebuild, bound to the article id
                        // and reporting through the shared handler.
                        writePopwindows = new WritePopwindows(this, detail.getId());
                        writePopwindows.setHandler(handler);
                        // The first item's remark is shown at start; get(0) needs at least one
                        // content item.
                        content.setText(detail.getContentList().get(0).getRemark());
                        /*设置标签*/
                        StringBuffer labelBuffer = new StringBuffer();
                        // Each label name is followed by three spaces, so labels "A" and "B" give
                        // "A   B   ".
                        for (int j = 0; j < detail.getLabelList().size(); j++) {
                                labelBuffer.append(detail.getLabelList().get(j).getLabelName() + "   ");
                        }
                        int size = detail.getContentList().size();
                        contents.setText(labelBuffer);
                        // The page counter starts at the first item, for example "1/4" for four
                        // content items.
                        tv_num.setText("1/" + size);
                        ImageLoaderUtils.initImage(this, detail.getAuthorPic(), head, R.drawable.pictures_no);
                        commentCount.setText(detail.getCommentCount());
                        dianzanCount.setText(detail.getPraiseCount());
                        List<ContentList> list = detail.getContentList();
                        // list2 is cleared first so repeated loads do not add duplicates; it keeps
                        // the content of every item whose type is not "1".
                        list2.clear();
                        for (int i = 0; i <list.size() ; i++) {
                                if (!"1".equals(list.get(i).getType())) {
                                        list2.add(list.get(i).getContent());

                                }
                        }
                        contentAdapter3.setList(list2);
                        // Each fragment gets its index and the author id, plus the whole article
                        // in its arguments under the key "detail".
                        fragmentList.clear();

                        for (int i = 0; i <detail.getContentList().size() ; i++) {
                                ArticalFragment articalFragment = new ArticalFragment();
                                articalFragment.setCount(i,detail.getAuthorId());

                                // After the loop, count holds the last content index, for example
                                // 3 for four items.
                                count=i;
                                Log.e("huang", "count -===" + count);
                                //传递数据
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("detail", detail);
                                articalFragment.setArguments(bundle);
                                fragmentList.add(articalFragment);
                        }
                        // The pager gets a fresh adapter only when ss is not 2 and at least one
                        // fragment exists; otherwise the current adapter stays and the pager just
                        // returns to page 0.
                        if (2!=ss) {
                                if (fragmentList.size() > 0) {
                                        adapter = new ArticleDetailAdapter(null);
                                        // New adapter over the support fragment manager and the
                                        // rebuilt fragment list.
                                        adapter = new ArticleDetailAdapter(getSupportFragmentManager(), fragmentList);
                                        viewPager.setAdapter(adapter);
                                        viewPager.setCurrentItem(0);
                                }
                        }else {
                                viewPager.setCurrentItem(0);
                        }


                        ll9.setBackground(getResources().getDrawable(R.drawable.shape_tagimageview2));
                        // isOriginal 1 marks an original article; any other value shows reprint
                        // text, with the reprint address appended when it is non-empty.
                        if (1 == detail.getIsOriginal()) {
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
                        /*是否已经收藏*/
                        if (detail.getHasCollect().equals("0")) {
                                // hasCollect "0" means not collected; any other value shows the
                                // collected icon.
                                iv_collect.setImageResource(R.drawable.tj_sc_icon_14);// 空心
                        } else {
                                iv_collect.setImageResource(R.drawable.tj_sc2_icon_14);// 实心
                        }
                        /*是否已经点赞*/
                        if (detail.getHasPraise().equals("0")) {
                                iv_praise.setImageResource(R.drawable.tj_dz_icon);
                        } else {
                                iv_praise.setImageResource(R.drawable.shop_zan_icon2_03);
                        }
                        /*是否有附件*/
                        if (!detail.getAttachment().equals("")) {
                                // The download row and button appear only when the attachment
                                // string is non-empty, and they are not hidden again on a later
                                // rebuild.
                                ll_download.setVisibility(View.VISIBLE);
                                iv_download.setVisibility(View.VISIBLE);
                        }
                        // Existing listeners are cleared first, so repeated changeData calls do
                        // not stack page listeners.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                        try {

                                                mpos = position;
                                                // Shows the 1-based page over the total, for example
                                                // position 2 of 4 gives "3/4"; size is captured from
                                                // the rebuild that added this listener.
                                                tv_num.setText( mpos++ +1+ "/" + size);
                                                // Any exception here, such as an index outside the
                                                // content list, is logged and swallowed rather than
                                                // crashing the pager.
                                                content.setText(detail.getContentList().get(position).getRemark());
                                        }catch (Exception e){
                                        Log.e("huang", "e5="+e.getMessage());
                                }


                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                        });

                }
        }

        /**
         * Content strings of the non-type-"1" items, shared with contentAdapter3 through setList.
         */
        ArrayList<String> list2 = new ArrayList<>();
        private int count = 0;
        HashMap<Integer, Integer> map2 = new HashMap<>();

        @Override
        public void onClick(View view) {
                // All buttons are inert until an article has loaded.
                if (detail == null) {
                        return;
                }
                switch (view.getId()) {
                        case R.id.ll_authors:
                                Intent intent1 = new Intent(this, AuthorActivity.class);
                                intent1.putExtra("id", detail.getAuthorId());
                                intent1.putExtra("type", 0);
                                startActivity(intent1);
                         break;
                        case R.id.tuji_download:
                                // The download screen opens directly when hasPay is "1" or the
                                // parsed price is at most 0, so "0.00" counts as free; a higher
                                // price goes to the payment prompt, and a price that is not
                                // numeric makes parseDouble throw.
                                if (detail.getHasPay().equals("1")) {
                                        Intent intent2 = new Intent(this, FuJianDownloadActivity.class);
                                        intent2.putExtra("fujian", detail.getAttachment());
                                        intent2.putExtra("articleId", detail.getId());
                                        startActivity(intent2);
                                }else {
                                        if (Double.parseDouble(detail.getPrice())<=0) {
                                                Intent intent2 = new Intent(this, FuJianDownloadActivity.class);
                                                intent2.putExtra("fujian", detail.getAttachment());
                                                intent2.putExtra("articleId", detail.getId());
                                                startActivity(intent2);
                                        }else {
                                                xiaDialog(detail.getAttachment());
                                        }
                                }

                                break;
                        case R.id.tuiji_tuijian:

                                DialogDel();
                                break;
                        case R.id.tuji_zhuanfa://分享
                                // The share text is the first item's remark, or a fixed fallback
                                // when that remark is empty.
                                String s;
                                /*分享首页显示的是  封面图片和第一段内型.*/
                                if (TextUtils.isEmpty( detail.getContentList().get(0).getRemark())) {
                                        s="鞋问-鞋业内容共享平台";
                                }else {
                                        s=detail.getContentList().get(0).getRemark();
                                }
                                // Video articles share the cover image and other articles share
                                // the first content item's content; both pass share type 3 and a
                                // title of the author name in 【】 followed by the article title.
                                if ("1".equals(detail.getIsVedio())) {
                                        SharePopwindows popwindows = new SharePopwindows(this, s,detail.getCover(), detail.getId(), 3,"【"+detail.getAuthorName()+"】"+detail.getTitle());
                                        popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                }else {
                                        SharePopwindows popwindows = new SharePopwindows(this, s,detail.getContentList().get(0).getContent(), detail.getId(), 3,"【"+detail.getAuthorName()+"】"+detail.getTitle());
                                        popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                }
                                break;
                        case R.id.ll_comment://评论
                                // The comment area and the write-comment button both open
                                // CommentAndPraiseActivity with type 0, and the praise area uses
                                // type 1; all of them pass the current praise flag as "detail".
                                Intent intent2 = new Intent(this, CommentAndPraiseActivity.class);
                                intent2.putExtra("id", detail.getId());
                                intent2.putExtra("type", 0);
                                intent2.putExtra("detail", detail.getHasPraise());
                                startActivity(intent2);
                         break;
                        case R.id.ll_praise://点赞
                             Intent intent3 = new Intent(this, CommentAndPraiseActivity.class);
                             intent3.putExtra("id", detail.getId());
                             intent3.putExtra("detail", detail.getHasPraise());
                             intent3.putExtra("type", 1);
                             startActivity(intent3);
                               break;
                        case R.id.iv_dianzan:
                            // Not praised sends flag "0" with reply code 4, and praised sends flag
                            // "1" with code 5, the reverse of the collect call's flag meaning.
                            if (detail.getHasPraise().equals("0")) {
                                    NetworkUtils3.praise_article(this, loginuser.getId(), loginuser.getToken(), detail.getId(), "0", 4, handler);
                            } else {
                                    NetworkUtils3.praise_article(this, loginuser.getId(), loginuser.getToken(), detail.getId(), "1", 5, handler);
                            }

                            break;
                        case R.id.iv_collect://收藏
                                // For collect, flag "1" collects, with reply code 2, and flag "0"
                                // uncollects, with code 3.
                                if (detail.getHasCollect().equals("0")) {
                                        NetworkUtils3.collect_article(this, loginuser.getId(), loginuser.getToken(), detail.getId(), "1", 2, handler);

                                } else {
                                        NetworkUtils3.collect_article(this, loginuser.getId(), loginuser.getToken(), detail.getId(), "0", 3, handler);
                                }
                                break;
                        case R.id.iv_store://关联店铺
                                // storeId is passed as the string from the article and type as the
                                // string "0".
                                Intent intent = new Intent(this, StoreDetailActivity.class);
                                intent.putExtra("storeId", detail.getStoreId());
                                intent.putExtra("type", "0");
                                Log.e("huang", "detail.getId()==" + detail.getStoreId());
                                startActivity(intent);
                                break;
                        case R.id.xiepinglun://写评论
                                Intent intent4 = new Intent(this, CommentAndPraiseActivity.class);
                                intent4.putExtra("id", detail.getId());
                                intent4.putExtra("type", 0);
                                intent4.putExtra("detail",detail.getHasPraise());
                                startActivity(intent4);
                                break;
                }
        }
        //支付
        private void xiaDialog(final String text) {
                // The cancel listener is empty; confirm opens the payment chooser for this article
                // with paymentType 2, the price as a string, and the attachment.
                MyAlertDialog dialog = new MyAlertDialog(this);
                dialog.builder().setTitle("支付提示").setMsg("是否前往支付？").setNegativeButton("取消", new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                        })
                        .setPositiveButton("确定", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        Intent intent = new Intent(ArticalDetailActivity.this, PayChooseActivity.class);
                                        intent.putExtra("referId", detail.getId());
                                        intent.putExtra("paymentType", 2);
                                        intent.putExtra("payPrice", detail.getPrice());
                                        intent.putExtra("fujian", text);
                                        intent.putExtra("articleId", detail.getId());
                                        Log.e("huang", "111111111111===" + text);
                                        // Request code 222 only gets a log line in
                                        // onActivityResult; the paid state is set on detail by
                                        // MyReceiver instead.
                                        startActivityForResult(intent, 222);

                                }
                        }).show();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {

                // super is not called. Case 222 logs and then falls through to default, so no
                // request code changes any state.
                switch (requestCode) {

                        case 222:
                                Log.e("huang", "44");

                        default:
                                break;
                }
        }

        private AlertDialog dlg;
        private String  tuijianContent;

        /**
         * Builds the recommend dialog and shows it before calling window.setContentView, so the
         * custom layout replaces the content of the window the dialog has already set up. Its
         * buttons read from et_two inside that layout, not from the EditText passed to setView.
         */
        public void DialogDel() {
                dlg = new AlertDialog.Builder(this).create();
                final EditText et = new EditText(mContext);
                dlg.setView(et);
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dia_font_size1);
                final EditText et_code = (EditText) window.findViewById(R.id.et_two);
                et_code.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                });

                window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                                // Cancel only dismisses; tuijianContent keeps any earlier value.
                                dlg.dismiss();
                        }
                });
                window.findViewById(R.id.btn_sure).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {


                                // Emptiness is checked before trimming, so input made only of
                                // spaces passes and is sent as an empty string. The trimmed text
                                // is saved in tuijianContent because the 244 branch of the handler
                                // reuses it for the recommend call.
                                if (TextUtils.isEmpty(et_code.getText())) {
                                        ToastUtils.shortToast(ArticalDetailActivity.this, "不能为空");
                                } else {
                                        tuijianContent = et_code.getText().toString().trim();
                                        NetworkUtils3.findProduct(ArticalDetailActivity.this, loginuser.getId(), loginuser.getToken(), tuijianContent, 244, handler);
                                }

                        }
                });

        }

        @Override
        protected void onResume() {
                super.onResume();
                // Refresh with code 200 on every resume, so counts and the praise icon catch up
                // after returning from the comment or praise screens.
                NetworkUtils3.article_detail(this, loginuser.getId(), loginuser.getToken(), id, sectionId + "", 200, handler);
        }
        @Override
        protected void onPause() {
                super.onPause();
                // Releases every JCVideoPlayer instance whenever the screen leaves the foreground.
                JCVideoPlayer.releaseAllVideos();
        }
        @Override
        public void onBackPressed() {
                // When the video player reports that it handled the back press, the activity stays
                // open.
                if (JCVideoPlayer.backPress()) {
                        return;
                }
                super.onBackPressed();
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // receiver is null if findViewByIDS never ran, and unregistering it then would
                // fail.
                if (receiver != null) {
                        unregisterReceiver(receiver);
                }
        }

        private void registerPaySuccessReceiver() {
                IntentFilter intentFilter = new IntentFilter();
                // Listens for a single custom action; any broadcast with that action marks the
                // current article as paid.
                intentFilter.addAction("com.welleno.xiewen");
                receiver = new MyReceiver();
                registerReceiver(receiver, intentFilter);
        }

        class MyReceiver extends BroadcastReceiver {

                @Override
                public void onReceive(Context context, Intent intent) {
                        Log.e("huang", "附件测试");
                        // Setting hasPay to "1" makes the next download tap open the download
                        // screen directly; this needs detail to be loaded already.
                        detail.setHasPay("1");

                }
        }
        /**
         * Compared with 2 in changeData to decide whether the pager adapter is rebuilt.
         */
        int ss = 0;



        /**
         * Bitmap heights collected from the Glide callbacks in changeData.
         */
        ArrayList<Integer> list3 = new ArrayList<>();
        private List<Integer> integerList = new ArrayList<>();
        /**
         * Once connected, the scanner client scans one fixed JPEG path and disconnects when the
         * scan completes.
         */
        final MediaScannerConnection msc = new MediaScannerConnection(mContext, new MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                        msc.scanFile("/sdcard/Boohee/image.jpg", "image/jpeg");
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                        Log.e("huang", "scan completed");
                        msc.disconnect();
                }
        });

}
