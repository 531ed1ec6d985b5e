/*
 * Common base for screens: onCreate reads the saved user into loginuser and registers the screen
 * with ActivityManager, onResume marks it current in MyApplication, and onDestroy unregisters it.
 * A subclass supplies findViewByIDS, which runs inside setContentView(int), so calling that after
 * super.onCreate lets it use loginuser and mContext. For paged lists the subclass assigns
 * materialRefreshLayout and getdata before onStart. The refresh listener moves startIndex and
 * calls getData, and the subclass passes each fetched page to changeData, which merges it and sets
 * isRequestData.
 */
package com.welleno.xiewen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.app.ProgressDialog;
import android.widget.PopupWindow;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.utils.ActivityManager;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.WheelDatePicker;
import com.welleno.xiewen.views.WheelPicker;

import java.util.List;

/**
 * Base of every screen. Setting the content view runs findViewByIDS, so a screen's views are
 * found as soon as its layout is in place. Paged lists work as in BaseFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public int startIndex = 0;
    /**
     * A page with 11 or more rows counts as full; changeData keeps 10 of them and load-more
     * advances startIndex by 10, so row 11 is only a marker.
     */
    public int pageSize = 11;
    /**
     * Set by changeData; while it is false, load-more fetches nothing.
     */
    public boolean isRequestData = true;
    public GetDataInterFace getdata;
    public MaterialRefreshLayout materialRefreshLayout;

    public interface GetDataInterFace {
        void getData();
    }

    protected UserInfo loginuser;
    protected Context mContext;
    public PopupWindow mPopupWindow;
    public WheelPicker datePicker;
    public WheelDatePicker wheelDatePicker;
    private ProgressDialog progressDialog;
    /**
     * Time of the previous isFastDoubleClick call, shared by every caller on this screen.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once per creation and null when nobody is saved; it is not refreshed here
        // afterwards.
        loginuser = MyApplication.getInstance().readLoginUser();
        ActivityManager.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload runs findViewByIDS; setting a View as the content does not.
        findViewByIDS();
    }

    protected abstract void findViewByIDS();

    @Override
    protected void onStart() {
        super.onStart();
        // The layout must be assigned before onStart, for example in findViewByIDS, or no listener
        // is attached; the listener is set again on each start.
        if (materialRefreshLayout != null) {
            materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    // Back to 0 so that changeData clears the list; getdata must be set, or this
                    // throws a NullPointerException.
                    startIndex = 0;
                    getdata.getData();
                }

                @Override
                public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                    if (isRequestData) {
                        // From 0 this gives 10, then 20, matching the 10 rows changeData keeps per
                        // full page.
                        startIndex = startIndex + pageSize - 1;
                        getdata.getData();
                    } else {
                        // Nothing more to load, so the spinner closes after 1000 ms without a
                        // request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                materialRefreshLayout.finishRefreshLoadMore();
                            }
                        }, 1000);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewsById(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The bundle goes in as the intent's extras; the started screen reads it with getBundle.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public void setGetdata(GetDataInterFace getdata) {
        this.getdata = getdata;
    }

    /**
     * As BaseFragment.changeData: a startIndex of 0 replaces the list, and a full page's last row
     * only tells that more exists.
     */
    public <T, B extends RecyclerView.Adapter & AdapterData> void changeData(List<T> beans, List<T> beans1, B adapter) {
        if (startIndex == 0) {
            beans.clear();
        }
        // Example with pageSize 11: 11 rows drop the last and add 10, isRequestData true; 7 rows
        // add all 7, false; null or empty adds nothing, false.
        if (beans1 != null && beans1.size() != 0) {
            if (beans1.size() < pageSize) {
                beans.addAll(beans1);
                isRequestData = false;
            } else {
                beans1.remove(beans1.size() - 1);
                beans.addAll(beans1);
                isRequestData = true;
            }
        } else {
            isRequestData = false;
        }
        ((AdapterData) adapter).setBean(beans);
        // The adapter gets the merged list, and both refresh states are closed whichever gesture
        // started the load.
        adapter.notifyDataSetChanged();
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefreshLoadMore();
            materialRefreshLayout.finishRefresh();
        }
    }

    public int getVmWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public int getVmHeight() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * True when the last call was less than the given milliseconds ago.
     */
    public boolean isFastDoubleClick(int millis) {
        long now = System.currentTimeMillis();
        // The time is updated even when the call was fast. With millis 500, calls at 1000 and 1300
        // ms give true for the second, and a tap every 300 ms keeps giving true.
        boolean fast = now - lastClickTime < millis;
        lastClickTime = now;
        return fast;
    }

    /**
     * A wheel of the items at the bottom of the screen; confirm reads datePicker's position.
     */
    public void initPopUpWindow(List<String> items, View.OnClickListener confirm) {
        View view = LayoutInflater.from(this).inflate(R.layout.subscription_pop, null);
        // Overwritten on each call, so confirm reads the latest wheel.
        datePicker = (WheelPicker) view.findViewById(R.id.wheelpicker_picker);
        datePicker.setData(items);
        showPopUpWindow(view, getWindow().getDecorView(), confirm);
    }

    /**
     * A date wheel at the bottom of the screen; confirm reads wheelDatePicker's date.
     */
    public void initPopUpWindow(View anchor, View.OnClickListener confirm) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_datepicker, null);
        wheelDatePicker = (WheelDatePicker) view.findViewById(R.id.wheelpicker_date);
        showPopUpWindow(view, anchor, confirm);
    }

    private void showPopUpWindow(View view, View anchor, View.OnClickListener confirm) {
        view.findViewById(R.id.wheelpicker_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever mPopupWindow holds at that moment, the last popup shown.
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.wheelpicker_tv_confirm).setOnClickListener(confirm);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        // With focus, outside touch and a background set, a tap outside dismisses the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showProgressDialog(String msg) {
        // Created once and reused; the message and cancel settings are applied again on each call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public Boolean dismissProgressDialog() {
        // True only when a showing dialog was closed; false if none was created or it is not
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Called by the application when the network goes away.
     */
    public void onDisconnect() {
        ToastUtils.shortToast(this, "网络连接已断开");
    }
}
