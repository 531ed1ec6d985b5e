/*
 * Runs a QR code scanner screen. The camera preview starts decoding as soon as the views are found
 * and again on every resume, and the camera stops in onStop. A decoded text of the form type#id
 * opens either a store detail page or an author page. A button toggles the flashlight when the
 * device has one, and a notice panel appears when the camera cannot be opened. If the camera
 * permission is missing at creation, a permission screen is started for result.
 */
package com.welleno.xiewen.ui.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.utils.Utils;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Only the camera permission is checked and requested.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    private TextView topTvTitle;
    private RelativeLayout rl_open;
    private TextView tv_open;
    /**
     * Tracks the flashlight state for the toggle. It starts false, so the first tap turns the
     * light on.
     */
    private boolean isOpenLight = false;
    private QRCodeView mQRCodeView;
    private RelativeLayout rl_notify;
    private String resultString;
    private String id;
    private int type;

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    // 请求权限码
    private final int REQUEST_CODE = 10;

    @Override
    protected void findViewByIDS() {
        topTvTitle = (TextView) Utils.findViewsById(this, R.id.top_tv_title);// 标题
        topTvTitle.setText("扫一扫");
        rl_open = (RelativeLayout) findViewsById(R.id.saomiao_rl_openLight);
        tv_open = (TextView) findViewsById(R.id.saomiao_tv_openLight);
        rl_notify = (RelativeLayout) Utils.findViewsById(this, R.id.chshier_rl_cameraNotifity);
        mQRCodeView = (QRCodeView) Utils.findViewsById(this, R.id.fragment_cashier_zxing);
        // The delegate is set before scanning starts so that decode results and camera errors
        // reach this activity.
        mQRCodeView.setDelegate(this);
        mQRCodeView.startSpot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 不黑屏
        // bindEven uses rl_open, so findViewByIDS must already have found the views by this point.
        bindEven();

        // 缺少权限时, 进入权限配置页面
        mPermissionsChecker = new PermissionsChecker(this);
        // Binding and scanning are not held back while the permission screen is shown.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    private void bindEven() {
        rl_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no flash, checkFlashlight shows a toast, and the state and the label are
                // left unchanged.
                if (checkFlashlight()) {
                    if (isOpenLight) {
                        isOpenLight = false;
                        tv_open.setText("打开闪关灯");
                        mQRCodeView.closeFlashlight();
                    } else {
                        isOpenLight = true;
                        tv_open.setText("关闭闪关灯");
                        mQRCodeView.openFlashlight();
                    }
                }
            }
        });

    }

    // 是否支持闪光灯
    private boolean checkFlashlight() {
        boolean flag = true;
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(this, "当前设备没有闪光灯", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start hides the camera-error notice; it reappears only if opening the camera fails
        // again.
        rl_notify.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning restarts on every resume, pairing with stopCamera in onStop.
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner view before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("resultString", result);
        resultString = result;

        // Only text starting with "0#" or "1#" and followed by an id is handled, read as "type#id". Example: "0#25" opens
        // store 25 with type "0", and "1#7" opens author 7. Any other text is ignored.
        if ((result.startsWith("1#") || result.startsWith("0#")) && result.split("#").length > 1) {

            String[] strings = result.split("#");
            // The prefix check leaves only "0" or "1" as the first part, so parseInt yields 0 or
            // 1. Parts after a second # are dropped, e.g. "1#7#9" gives id "7".
            type = Integer.parseInt(strings[0]);
            id = strings[1];

            // 店铺 type==0  作者 type==1
            if (type == 0) {
                // The store page gets the id as storeId plus type "0"; the author page, reached
                // only for type 1, gets it as id.
                Intent intent = new Intent(this, StoreDetailActivity.class);
                intent.putExtra("storeId", id);
                intent.putExtra("type", "0");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AuthorActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("fds", "onScanQRCodeOpenCameraError: ");
        // The notice stays visible until the next onStart.
        rl_notify.setVisibility(View.VISIBLE);
        Log.e("相机打开出错", "打开相机出错");
    }

}
