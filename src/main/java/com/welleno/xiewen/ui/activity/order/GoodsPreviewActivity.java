/*
 * Shows a product preview with its name, price and an image banner, loaded from the server by the
 * "id" intent extra. findViewByIDS binds the views and then calls initMyData, which requests the
 * details through NetworkUtils3.product_detail. The reply reaches handlerDetail, which stores the
 * product and calls changeData to fill the views. Tapping a banner image opens a picture viewer at
 * that image. Tapping the textView12 label opens the full detail screen with the same id, labelId
 * and ttype.
 */
package com.welleno.xiewen.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.GoodDetailInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;

/**
 * 商品预览
 */
public class GoodsPreviewActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_price,tv_name;
    private Banner banner;
    private String id ;
    private TextView tv;
    private int ttype;
    private String labelId;
    /**
     * Message code passed to the request and matched in handlerDetail, so the two must stay equal.
     */
    private static final int GOODDETAIL_SUCCESS = 1;
    /**
     * Stays null until a successful reply carries a product, and changeData does nothing while it
     * is null.
     */
    private GoodDetailInfo goodDetailInfo;

    @Override
    protected void findViewByIDS() {
        tv=(TextView)findViewById(R.id.textView12);
        tv.setOnClickListener(this);
        tv_price = (TextView)findViewById(R.id.textView11);
        tv_name = (TextView)findViewById(R.id.textView10);
        banner = (Banner) Utils.findViewsById(this,
                R.id.goodDetail_banner);

        TextView tv_title = (TextView) findViewById(R.id.top_tv_title);
        tv_title.setText("商品预览");
        // The request is sent only after every view above is bound, so the views the reply fills
        // already exist.
        initMyData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_preview);


    }


    private void initMyData() {
        id=getIntent().getStringExtra("id");
        labelId=getIntent().getStringExtra("labelId");
        // ttype defaults to 0 when the extra is missing, and it is only passed on to
        // GoodsDetailActivity1.
        ttype =getIntent().getIntExtra("ttype",0);
        //获取商品详情
        NetworkUtils3.product_detail(this,loginuser.getId(),loginuser.getToken(),
                id,GOODDETAIL_SUCCESS,handlerDetail);

    }



    private Handler handlerDetail = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case GOODDETAIL_SUCCESS:
                    Log.e("huang", "商品详情==" + result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        GoodDetailInfo goodDetailInfo1 = jsonObject.getObject("product", GoodDetailInfo.class);
                        // The inherited isRequestData flag is set false when the reply has no
                        // product, and goodDetailInfo then keeps its earlier value.
                        if(goodDetailInfo1==null){
                            isRequestData = false;
                        }else{
                            goodDetailInfo = goodDetailInfo1;
                            isRequestData = true;
                        }

                        changeData();
                    }else {
                        // A reply with success false shows the server's "info" message and closes
                        // the preview.
                        String info = jsonObject.getString("info");
                        ToastUtils.shortToast(GoodsPreviewActivity.this,info);
                        finish();
                        return;
                    }


                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView12:
                Intent i=new Intent(mContext, GoodsDetailActivity1.class);
                i.putExtra("id",id);
                i.putExtra("labelId",labelId);
                // The detail screen receives the same three extras this screen received.
                i.putExtra("ttype",ttype);
                startActivity(i);
                break;
        }
    }


    private void changeData(){
        if(goodDetailInfo!=null){
            tv_name.setText(goodDetailInfo.getName());
            tv_price.setText("￥ " + goodDetailInfo.getPrice());
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(goodDetailInfo.getPicList());
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // list2 is a fresh copy of the picture URLs, and ArticalDetailActivity1
                    // receives it as "list".
                    ArrayList<String> list2 = new ArrayList<>();
                    list2.clear();
                    list2.addAll(goodDetailInfo.getPicList());
                    Log.e("huang", "position=" + position);
                    if (list2.size() > 0) {

                        // pos becomes the first index whose URL equals the clicked one, so with
                        // URLs [a, b, a] a tap on position 2 gives pos 0.
                        int pos = -1;
                        for (int i = 0; i < list2.size(); i++) {
                            if (goodDetailInfo.getPicList().get(position).equals(list2.get(i))) {
                                pos = i;
                                break;
                            }
                        }
                            Intent i = new Intent(GoodsPreviewActivity.this, ArticalDetailActivity1.class);
                            i.putStringArrayListExtra("list", list2);
                            i.putExtra("pos", pos);
                            startActivity(i);
                    }
                }
            });
            // The loader, images and click listener are all set before start, which begins showing
            // the banner.
            banner.start();
        }

    }






    public class GlideImageLoader extends ImageLoader {
        /**
         * path is cast to String, so every picList entry must be a URL string, and a failed load
         * shows default_icon instead.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load((String) path).error(R.drawable.default_icon).into(imageView);
        }
    }
}
