/*
 * Shows the image at the URL passed as the "qrCode" extra and lets the user save it to the phone's
 * photo gallery. Glide loads it for display, with a placeholder on error. Tapping the download
 * icon starts DownloadImageAsyncTask, which streams the same URL into a new jpg in the cache
 * directory on a background thread. On the main thread the saved file is decoded at screen size,
 * shown, inserted into MediaStore and confirmed with a toast. Download progress is reported as a
 * percentage to LoadingHandler.
 */
package com.welleno.xiewen.ui.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.utilss.ImageUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class DownLoadImagesActivity extends BaseActivity implements View.OnClickListener {

    private String qrCode;
    private ImageView imag;

    @Override
    protected void findViewByIDS() {
        qrCode= getIntent().getStringExtra("qrCode");

        imag=  findViewById(R.id.imgs);
        ImageView download =  findViewById(R.id.imageView7);
        download.setOnClickListener(this);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl2);
        // An empty listener still makes the layout clickable, so taps on it are consumed instead
        // of reaching the views behind it.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Glide.with(this).load(qrCode).
                error(R.drawable.pictures_no).into(imag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_down_load_images);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView7:
                DownloadImageAsyncTask downloadImageAsyncTask = new DownloadImageAsyncTask(this);
                // The same URL that Glide displays is downloaded again in full.
                downloadImageAsyncTask.execute(qrCode);
                break;
        }

    }

    private final static int HANDLER_LOADING = 0x106;
    private final LoadingHandler loadingHandler = new LoadingHandler(this);

    /**
     * Static, holding only a weak reference, so a pending message does not keep a closed activity
     * alive; messages are ignored once the activity is gone.
     */
    private static class LoadingHandler extends Handler {
        private final WeakReference<DownLoadImagesActivity> mActivity;

        public LoadingHandler(DownLoadImagesActivity activity) {
            mActivity = new WeakReference<DownLoadImagesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DownLoadImagesActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLER_LOADING:

                        int progress = (int) msg.obj;
                        break;
                }
            }
        }
    }

    /**
     * The saved path travels to onPostExecute through localFilePath rather than the return value;
     * null there means the download failed.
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
        protected String doInBackground(String... params) {
            URL fileUrl = null;
            try {
                fileUrl = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (fileUrl != null) {
                HttpURLConnection conn = null;
                FileOutputStream fos = null;
                InputStream is = null;
                InputStream input = null;
                try {
                    conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    int lengthOfFile = conn.getContentLength();

                    File cacheDir = activity.getCacheDir();
                    // A random name gives every download its own file, so earlier downloads are
                    // never overwritten.
                    File f = new File(cacheDir, UUID.randomUUID().toString() + ".jpg");
                    localFilePath = f.getPath();

                    if (!f.exists()) {
                        File parentFile = f.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                    }
                    fos = new FileOutputStream(f);

                    is = conn.getInputStream();
                    input = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    long total = 0;
                    while ((len = input.read(buffer)) > 0) {
                        total += len; // total = total + len
                        // The total is a long so that total * 100 cannot overflow int; e.g. 262144
                        // of 524288 bytes gives 50.
                        publishProgress((int) (total * 100 / lengthOfFile));
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IO error clears the path so onPostExecute reports failure instead of
                    // reading a partial file.
                    localFilePath = null;
                } finally {
                    // Runs after the explicit closes as well; closing a stream twice or a null one
                    // is harmless through closeQuietly.
                    closeQuietly(fos);
                    closeQuietly(is);
                    closeQuietly(input);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (localFilePath == null) {
                Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
                return;
            }
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;     // 屏幕宽度（像素）
            int height = metric.heightPixels;   // 屏幕高度（像素）

            // Decoded at no more than the screen size so that a large image does not need a
            // full-size bitmap in memory.
            Bitmap b = ImageUtil.decodeScaleImage(localFilePath, width, height);
            imag.setImageBitmap(b);
            String timeTemp = System.currentTimeMillis() + ".jpg";
            // The current time in milliseconds is used as the gallery title, so each save gets a
            // distinct name.
            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), b, timeTemp, "牙医助理");
            Toast.makeText(activity, "成功保存到相册", Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Message msg = loadingHandler.obtainMessage();
            msg.obj = values[0];
            msg.what = HANDLER_LOADING;
            // Calls handleMessage directly on the main thread rather than posting it, so the
            // message is handled at once.
            loadingHandler.handleMessage(msg);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Used in finally blocks: null is ignored and an error on close is only logged, so cleanup
     * never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
