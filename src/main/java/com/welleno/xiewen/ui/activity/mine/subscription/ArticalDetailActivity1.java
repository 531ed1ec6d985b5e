/*
 * Shows the images of one article as a swipeable gallery with a "current/total" counter, and saves
 * the image on screen to the device's photo library when the save view is tapped. The image URLs,
 * their heights and the start page come in through the intent. When an authorId is also given, the
 * screen first fetches that author's article list. If the first article in that list is
 * watermarked, every image URL gets resize and watermark processing parameters, and the gallery
 * and the save action use those URLs instead of the raw ones. Saving runs on an AsyncTask: it
 * downloads into the cache directory, decodes the file scaled to the screen, shows the result in
 * imag, and inserts it into the MediaStore.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ArticleDetail;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.subscription.ArticleDetailAdapter;
import com.welleno.xiewen.ui.fragment.artical.ArticalFragment1;
import com.welleno.xiewen.utilss.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ArticalDetailActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * 用户关注成功
     */
    private static final int CONCERN_SUCCESS = 808;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ArticleDetail detail;
    /**
     * 阅读详情
     */
    private final int READ_DETAIL_SUCCESS = 888;
    private boolean isConcern = false;
    private boolean isColllect = false;
    private boolean isParise = false;
    private TextView name;
    private ImageView imag;
    private TextView tv_num;
    private TextView title;
    /**
     * Screen width from getVmWidth, used as the w_ value when building watermarked URLs.
     */
    int width;
    private TextView tuijian;
    private ImageView iv_praise;
    private ImageView iv_store;
    private ImageView iv_collect;
    private ImageView iv_zhuanfa;
    private TextView xiepinglun;
    public static RoundTextView concern;

    private int count = 0;
    private int startIndex = 0;
    private int pageSize = 11;
    /**
     * Author articles from the latest response; only the first entry's watermark flag and picture
     * are read.
     */
    private List<MainArticleInfo> replenishOrderInfoList = new ArrayList<>();
    /**
     * Watermark picture path with Constants.BaseImageUrl stripped off; it stays "" when the
     * picture URL does not contain that prefix.
     */
    String waterPic = "";
    private RoundTextView seller;
    private RoundTextView teacher;
    private RoundTextView shiming;
    private RoundTextView hangjia;
    private RoundTextView weirenz;
    private ArticleDetailAdapter adapter;
    private int sectionId;

    private static final int HANDLER_LOADING = 0x106;
    private final LoadingHandler loadingHandler = new LoadingHandler(this);
    private String id;
    /**
     * Raw image URLs from the "list" extra; its order sets the page indexes and must match
     * integerArrayList.
     */
    private ArrayList<String> infoList;
    /**
     * Watermarked URLs, filled only when the first author article is watermarked; whenever it is
     * non-empty, the pages and downloads use it in place of infoList.
     */
    private ArrayList<String> StringList = new ArrayList<>();
    /**
     * Per-image heights from the "integerList" extra, read by the same index as infoList, so it
     * needs at least as many entries.
     */
    private ArrayList<Integer> integerArrayList;
    private TextView save;
    /**
     * Blocks repeated save taps for 2 seconds after each accepted tap.
     */
    private boolean isClick;
    String authorId;
    /**
     * Zero-based page to open first; pos1 is a copy used for the first counter text.
     */
    private int pos;
    private int pos1;
    private int mpos;

    /**
     * Receives the author-list response; 666 matches the message code passed in getDataList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    String result = msg.getData().getString("result");
                    com.alibaba.fastjson.JSONObject jsonObject2 = JSON.parseObject(result);
                    List<MainArticleInfo> infoLists = JSONArray.parseArray(jsonObject2.getString("list"), MainArticleInfo.class);

                    replenishOrderInfoList.clear();
                    replenishOrderInfoList.addAll(infoLists);

                    if (replenishOrderInfoList.size() > 0) {
                        // Only the first article decides whether every image gets a watermark.
                        if (1 == replenishOrderInfoList.get(0).getIsWaterMark()) {
                            String s = replenishOrderInfoList.get(0).getWaterMarkPic();
                            if (s.contains(Constants.BaseImageUrl)) {
                                waterPic = s.replace(Constants.BaseImageUrl, "");
                            }
                            // With waterPic "a.png", this gives
                            // "xiewen/images/a.png?x-oss-process=image/resize,P_30", the watermark
                            // image with its own resize step.
                            String swater = "xiewen/images/" + waterPic + "?x-oss-process=image/resize,P_30";
                            // NO_WRAP keeps line breaks out of the encoded text so it can sit
                            // inside a URL parameter.
                            String encodedString = Base64.encodeToString(swater.getBytes(), Base64.NO_WRAP);
                            for (int i = 0; i < infoList.size(); i++) {
                                // Example: raw URL ".../img.jpg", height 600, width 1080 gives
                                // ".../img.jpg?x-oss-process=image/resize,m_fill,h_600,w_1080,limit_0/watermark,image_<encoded>,g_center",
                                // so each page is sized to the screen width and its own height,
                                // with the watermark centred.
                                String ss = infoList.get(i) + "?x-oss-process=image/resize,m_fill,h_" + integerArrayList.get(i) + ",w_" + width + ",limit_0"
                                        + "/watermark,image_" + encodedString + ",g_center";
                                StringList.add(ss);
                            }
                        }
                    }
                    // The gallery is built only after the response arrives, with or without
                    // watermarks.
                    changeData();
                    break;
            }
        }
    };

    /**
     * Builds one ArticalFragment1 per image. Each fragment gets the whole URL list plus its own
     * index through setCount, then the pager is shown and the counter is set.
     */
    private void changeData() {
        for (int i = 0; i < infoList.size(); i++) {
            ArticalFragment1 fragment = new ArticalFragment1();
            fragment.setCount(i);
            Log.e("huang", "count -===" + count);
            Bundle bundle = new Bundle();
            // All fragments share the same list; the watermarked list wins whenever it has
            // entries.
            if (StringList.size() > 0) {
                bundle.putStringArrayList("list", StringList);
            } else {
                bundle.putStringArrayList("list", infoList);
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // The adapter is attached only when there is at least one image.
        if (fragmentList.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            adapter = new ArticleDetailAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
        }
        // Jumps to the requested start page, e.g. pos 2 opens the third image.
        viewPager.setCurrentItem(pos);
        int size = infoList.size();
        // The post-increment uses pos1 before it changes, so pos1 2 with 5 images shows "3/5".
        tv_num.setText((pos1++) + 1 + "/" + size);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Turns the zero-based page into a one-based counter. The total is the size
                // captured when the gallery was built, e.g. page 0 of 5 shows "1/5".
                mpos = i;
                try {
                    tv_num.setText((mpos++) + 1 + "/" + size);
                } catch (Exception e) {
                    Log.e("huang", "e99=" + e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    protected void findViewByIDS() {
        imag = (ImageView) findViewById(R.id.imag);
        viewPager = findViewsById(R.id.viewPager);

        // The view with id content acts as the save button.
        save = findViewsById(R.id.content);
        save.setOnClickListener(this);
        tv_num = findViewsById(R.id.tv_num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData can build the pager at once
        // through changeData.
        setContentView(R.layout.activity_artical_detail1);

        initData();
    }

    private void initData() {
        width = getVmWidth();
        pos = getIntent().getIntExtra("pos", 0);

        pos1 = pos;
        id = getIntent().getStringExtra("id");
        sectionId = getIntent().getIntExtra("sectionId", 0);
        infoList = new ArrayList<>();
        infoList.clear();
        // The "list" extra must be present; addAll fails on a missing list.
        infoList.addAll(getIntent().getStringArrayListExtra("list"));
        integerArrayList = getIntent().getIntegerArrayListExtra("integerList");

        authorId = getIntent().getStringExtra("authorId");

        // An authorId means the watermark check runs first; otherwise the raw URLs are shown
        // straight away.
        if (!TextUtils.isEmpty(authorId)) {
            getDataList();
        } else {
            changeData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content:
                Log.e("huang", "getCurrentItem==" + viewPager.getCurrentItem());
                // Only the first tap in each 2-second window starts a download.
                if (!isClick) {
                    isClick = true;

                    // The loop stops at the current page index, so only the image on screen is
                    // downloaded.
                    for (int i = 0; i <= viewPager.getCurrentItem(); i++) {
                        if (i == viewPager.getCurrentItem()) {
                            if (StringList.size() > 0) {
                                new DownloadImageAsyncTask(this).execute(StringList.get(i));
                            } else {
                                new DownloadImageAsyncTask(this).execute(infoList.get(i));
                            }
                            break;
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 2000);
                }
                break;
        }
    }

    /**
     * Downloads one image URL into a new cache file and hands the file path to onPostExecute
     * through localFilePath, not through the return value.
     */
    public class DownloadImageAsyncTask extends AsyncTask<String, Integer, String> {

        private Activity activity;
        private String localFilePath;

        public DownloadImageAsyncTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... _url) {
            URL url = null;
            try {
                url = new URL(_url[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection connection = null;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            if (url != null) {
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.connect();

                    int lengthOfFile = connection.getContentLength();
                    File cacheDir = this.activity.getCacheDir();
                    // A random UUID name gives every save its own file, so repeated saves never
                    // overwrite each other.
                    File path = new File(cacheDir, UUID.randomUUID().toString() + ".jpg");
                    this.localFilePath = path.getPath();
                    // Creates the cache directory if it is missing before the stream opens the
                    // file.
                    if (!path.exists()) {
                        File parentFile = path.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                    }
                    fileOutputStream = new FileOutputStream(path);
                    inputStream = connection.getInputStream();
                    connection.getInputStream();

                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int len = 0;
                    // Copies the body in 1 KB chunks until read returns no more bytes.
                    while ((len = inputStream.read(buffer)) > 0) {
                        total += len;
                        // 计算下载进度
                        publishProgress((int) (total * 100 / lengthOfFile));
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null path tells onPostExecute that the download failed, so nothing is
                    // shown or saved.
                    this.localFilePath = null;
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ArticalDetailActivity1.this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            if (this.localFilePath == null) {
                return;
            }
            Bitmap decodeScaleImage = ImageUtil.decodeScaleImage(this.localFilePath, screenWidth, screenHeight);
            if (decodeScaleImage == null) {
                return;
            }
            imag.setImageBitmap(decodeScaleImage);

            // The current time in milliseconds names the gallery entry.
            String name = System.currentTimeMillis() + ".jpg";
            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), decodeScaleImage, name, "牙医助理");
            Toast.makeText(this.activity, "成功保存到相册", Toast.LENGTH_LONG).show();
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The percentage is passed to loadingHandler by calling handleMessage directly, so it
            // runs at once on the calling thread rather than being queued.
            Message message = ArticalDetailActivity1.this.loadingHandler.obtainMessage();
            message.obj = values[0];
            message.what = HANDLER_LOADING;
            ArticalDetailActivity1.this.loadingHandler.handleMessage(message);
        }
    }

    /**
     * Holds the activity only weakly, so a pending message does not keep a closed screen in
     * memory.
     */
    private static class LoadingHandler extends Handler {
        private final WeakReference<ArticalDetailActivity1> mActivity;

        public LoadingHandler(ArticalDetailActivity1 activity) {
            mActivity = new WeakReference<ArticalDetailActivity1>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticalDetailActivity1 activity = mActivity.get();
            if (activity != null) {

                switch (msg.what) {
                    case HANDLER_LOADING:
                        Integer progressInteger = (Integer) msg.obj;
                        break;
                }
            }
        }
    }

    /**
     * Requests the first page (startIndex 0, 11 items) of the author's articles; the reply reaches
     * handler as message 666.
     */
    private void getDataList() {
        NetworkUtils.getAuthorInfo(ArticalDetailActivity1.this, loginuser,
                authorId, 0, startIndex, pageSize, 666, handler);
    }
}
