/*
 * onResume drives the flow: each time the screen comes forward it either requests the missing
 * permissions or finishes. The system's answer comes to onRequestPermissionsResult, which finishes
 * or shows the denied panel. The panel's quit button cancels, and its settings button opens the
 * system page for this app. Callers start the screen through the static startActivityForResult
 * with the permission names and read the result code.
 */
package com.welleno.xiewen.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

/**
 * Asks for the runtime permissions it was started with. It finishes with RESULT_OK once all are
 * granted; when one is refused it explains and offers the app's settings, and leaving from there
 * finishes with RESULT_CANCELED.
 */
public class PermissionsActivity extends BaseActivity {
    private static final String EXTRA_PERMISSIONS = "com.welleno.xiewen.permission.extra_permission";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionsChecker checker;
    private String[] permissions;
    private View ll_denied;
    /**
     * Cleared after a refusal so that the onResume which follows the system dialog doesn't ask
     * again at once; coming back from the settings asks again.
     */
    private boolean isRequireCheck = true;

    /**
     * Permission names travel as a string array extra. With none given, lacksPermissions sees an
     * empty array, and the screen finishes with RESULT_OK on its first resume.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra becomes an empty array, so later code never sees null.
        if (permissions == null) {
            permissions = new String[0];
        }
        checker = new PermissionsChecker(this);
        setContentView(R.layout.activity_permissions_request);
    }

    @Override
    protected void findViewByIDS() {
        ll_denied = findViewById(R.id.permissions_ll_denied);
        findViewById(R.id.permissions_btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.permissions_btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system details page for this package. Coming back triggers onResume,
                // which checks again because the resume after the refusal has already reset the
                // flag.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRequireCheck) {
            isRequireCheck = true;
            return;
        }
        if (checker.lacksPermissions(permissions)) {
            // The denied panel is hidden while the system dialog is up, so it shows only after a
            // fresh refusal.
            ll_denied.setVisibility(View.GONE);
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            allPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are ignored.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, starts false and stays false,
        // so it counts as a refusal. Otherwise a single denied entry is enough to refuse.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            ll_denied.setVisibility(View.VISIBLE);
        }
    }

    private void allPermissionsGranted() {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }
}
