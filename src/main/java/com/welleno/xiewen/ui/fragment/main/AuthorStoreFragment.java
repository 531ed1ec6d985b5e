/*
 * Shows one author's store profile in a fragment. newInstance puts the author id into the
 * arguments, onCreate reads it back, and onCreateViews inflates the layout, finds the views, wires
 * the click listeners and sends the author-info request. The reply comes back to the handler as a
 * JSON string. On what 1 with success it fills storeInfo, copies the store id into
 * concernStoreInfo and calls fillData to populate the views. The QR, address and share listeners
 * do nothing until storeInfo is set. Static helpers save a bitmap to the gallery and check whether
 * a package is installed.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ConcernStoreInfo;
import com.welleno.xiewen.bean.StoreInfo;
import com.welleno.xiewen.bean.ecology.TypeInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.SharePopwindows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 鞋问
 *  作者详情
 */

public class AuthorStoreFragment extends BaseFragment {


    /**
     * Root of the inflated layout. The share listener also uses it as the anchor view for the
     * popup.
     */
    private View view;
    private ImageView iv_bg,iv_head,iv_ewm;
    private TextView tv_name,tv_introduce,tv_goods,tv_phone,tv_address;
    private RoundTextView rtv_company,rtv_storeShare,rtv_goInStore;

    /**
     * Taken from the "authorId" argument in onCreate and sent as the author to look up in
     * getStoreInfo.
     */
    private String authorId;
    private LinearLayout ll_address;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_author_store, container, false);

        // initView must run before bindEven, because bindEven sets listeners on buttons that
        // initView finds.
        initView(view);

        bindEven();

        // The request ends here; the data arrives later through the handler, so the views stay
        // empty until fillData runs.
        getStoreInfo();

        return view;
    }

    /*
   响应组件实例化
    */
    private void initView(View view){

        ll_address=(LinearLayout) Utils.findViewsById(view,R.id.ll_address);
        iv_bg = (ImageView) Utils.findViewsById(view, R.id.authorStore_iv_bg);
        iv_head = (ImageView) Utils.findViewsById(view, R.id.authorStore_iv_logo);
        iv_ewm = (ImageView) Utils.findViewsById(view, R.id.authorStore_iv_ewm);
        tv_name = (TextView) Utils.findViewsById(view, R.id.authorStore_tv_name);
        rtv_company = (RoundTextView) Utils.findViewsById(view, R.id.authorStore_rtv_company);
        tv_introduce = (TextView) Utils.findViewsById(view, R.id.authorStore_tv_introduce);
        tv_goods = (TextView) Utils.findViewsById(view, R.id.authorStore_tv_goods);
        tv_phone = (TextView) Utils.findViewsById(view, R.id.authorStore_tv_phone);
        tv_address = (TextView) Utils.findViewsById(view, R.id.authorStore_tv_address);
        rtv_storeShare = (RoundTextView) Utils.findViewsById(view, R.id.authorStore_rtv_share);
        rtv_goInStore = (RoundTextView) Utils.findViewsById(view, R.id.authorStore_rtv_goStore);
        iv_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeInfo == null) return;
                // The viewer activity takes a list of images plus a start index, so the single QR
                // code URL goes in as a one-item list at position 0.
                ArrayList<String> list=new ArrayList<>();
                list.add(storeInfo.getQrCode());
                Intent i=new Intent(getActivity(), ArticalDetailActivity1.class);
                i.putStringArrayListExtra("list",list);
                i.putExtra("pos",0);
                startActivity(i);
            }
        });
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeInfo == null) return;
                // The coordinates become strings by concatenation, and area and src are passed
                // empty, so the region and src parts of the map URI come out blank.
                openBaiduMap(getActivity(), storeInfo.getLat()+"",storeInfo.getLng()+"","","");
            }
        });
    }
    private Dialog dialog;

    private void confrimDialog() {

        dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_confirm_order1, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Centers the dialog; its content width is set to the full display width below, and its
        // height wraps the content.
        dialogWindow.setGravity(Gravity.CENTER);

        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);


        // 获取当前Activity所在的窗体
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // 设置Dialog的宽度为当前手机屏幕的宽度
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() * 1, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Because of this, the back key does not close the dialog; only the cancel row below
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        ImageView iv_photo=(ImageView) Utils.findViewsById(inflate,R.id.imageView7);
        RelativeLayout ll_cancel=(RelativeLayout) Utils.findViewsById(inflate,R.id.ll_cancel);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        ImageView img = (ImageView) inflate.findViewById(R.id.imgs);
        // Shows the store's QR code in the dialog, with the pictures_no drawable if loading fails.
        Glide.with(getActivity()).load(storeInfo.getQrCode()).error(R.drawable.pictures_no).into(img);
    }

    /**
     * Created up front so the go-in-store click never dereferences null; the handler fills in its
     * referId only after a successful reply.
     */
    private ConcernStoreInfo concernStoreInfo=new ConcernStoreInfo();

    /**
     * Factory that stores the id under "authorId", the key onCreate reads back.
     */
    public static AuthorStoreFragment newInstance(String stringExtra) {
        Bundle args = new Bundle();
        args.putString("authorId", stringExtra);
        AuthorStoreFragment fragment = new AuthorStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Relies on the arguments set by newInstance; a fragment built any other way has no Bundle
        // here.
        authorId=getArguments().getString("authorId");
    }

    /*
       获取作者信息
       */
    private void getStoreInfo(){
        // The reply is posted to handler: what 1 carries the server's answer and what 999 means a
        // network error.
        NetworkUtils.getAuthorInfo(getActivity(),loginuser,authorId,1,1,1,1,handler);
    }

    /**
     * This stays null until the handler gets a successful reply with what 1. Until then the click
     * listeners that read it do nothing.
     */
    private StoreInfo storeInfo;
    private void fillData(){

        // Glide.with(this) ties the three image loads to the fragment's lifecycle.
        Glide.with(this).load(storeInfo.getSignPic()).into(iv_bg);
        Glide.with(this).load(storeInfo.getPic()).into(iv_head);
        Glide.with(this).load(storeInfo.getQrCode()).into(iv_ewm);
        // Both branches show the badge; an empty type string shows the "未认证" label instead of
        // hiding it.
        if (!TextUtils.isEmpty(storeInfo.getTypeStr())){
            rtv_company.setVisibility(View.VISIBLE);
            rtv_company.setText(storeInfo.getTypeStr());
        }else {
            rtv_company.setVisibility(View.VISIBLE);
            rtv_company.setText("未认证");
        }
        StringBuffer labelBuffer = new StringBuffer();
        // Each product type name is followed by three spaces, e.g. types "A" and "B" give "A   B
        // ".
        for (int i = 0; i < storeInfo.getProductTypeList().size(); i++){
            labelBuffer.append(storeInfo.getProductTypeList().get(i).getName()+"   ");
        }
        tv_goods.setText(labelBuffer+"");

        tv_name.setText(storeInfo.getName());
        tv_introduce.setText(storeInfo.getRemark());
        tv_phone.setText(storeInfo.getPhone());
        // Province, city, area and street are joined without separators; a null part would appear
        // as the text "null".
        tv_address.setText(storeInfo.getProvince()+storeInfo.getCity()+storeInfo.getArea()+storeInfo.getAddress());
    }


    /*
 事件绑定
  */
    private void bindEven(){

        rtv_goInStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), StoreDetailActivity.class);
                // Sends the id the handler copied from the store reply, with type "0", to the
                // store detail screen.
                intent.putExtra("storeId",concernStoreInfo.getReferId());
                intent.putExtra("type","0");
                startActivity(intent);
            }
        });

        rtv_storeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeInfo == null) return;
                // The variable view here is the fragment's root view, not the clicked button v, so
                // the popup below is anchored on the whole layout.
                Log.e("AuthorStore", "66666==storeInfo.getId()==" + storeInfo.getId());
                String remark = "鞋问-鞋业内容共享平台";
                // The popup gets a fixed slogan, the QR code URL, the store id, 0, and a title
                // that puts the store name in 【】 brackets.
                SharePopwindows popwindows = new SharePopwindows(getActivity(), remark, storeInfo.getQrCode(), storeInfo.getId(), 0,"【"+storeInfo.getName()+"】的鞋问服务窗口");
                popwindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
    }
    /*
     * 保存位图到本地图库
     * @param context
     * @param bmp 要保存的位图
     */
    public static  void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(),
                "Boohee");
        // mkdir creates only this one level, and a failure is not checked, so the write below
        // would then throw and only be logged.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp names the file, so each save makes a new file rather than
        // overwriting.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100, the maximum the compress call accepts.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Adds the saved file to the system image store under its file name, with no
            // description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }

    /**
     * Handler created with no Looper, so it runs messages on the thread that builds the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the fragment has left its activity has nothing to show on.
            if (!isAdded()) return;
            // The reply is a JSON string under the "result" key; its "success" flag chooses
            // between reading "store" and showing "info".
            String result = msg.getData().getString("result");
            Log.e("首页数据", result);
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            String errorInfo;
            switch (msg.what){
                case 1:
                    if (success){
                        storeInfo = jsonObject.getObject("store", StoreInfo.class);
                        // Copied so the go-in-store button can send the store id without touching
                        // storeInfo.
                        concernStoreInfo.setReferId(storeInfo.getId());
                        fillData();
                    }else {
                        errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(getActivity(), errorInfo);
                    }
                    break;
                case 999:
                    ToastUtils.shortToast(getActivity(), "网络连接错误，请重试");
                    break;
            }
        }
    };

    public void openBaiduMap(Context cx,String lat,String lng,String area,String src){
        // Checks for the Baidu Maps package first; otherwise the app store page for it is opened
        // instead.
        if (isAvilible(cx, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Builds a driving-directions intent URI to the given lat,lng, labeled "我的目的地",
                // addressed to the Baidu Maps package through its bdapp scheme.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:"+lat+","+lng+"|name:我的目的地" +        //终点
                        "&mode=driving&" +          //导航路线方式
                        "region="+area+"&" +
                        "src="+src+"#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                // NEW_TASK is needed when cx is not an Activity context, and TASK_ON_HOME sends
                // back presses from the map to the home screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                cx.startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged, so the click then does nothing visible.
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(cx, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            // Opens the market link for the Baidu Maps package in whatever app store handles
            // market URIs.
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            cx.startActivity(intent);
        }
    }
    /**
     * Gathers the names of all installed packages and checks for an exact match; if the package
     * manager returns null, the result is false.
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，压入packageNames中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
