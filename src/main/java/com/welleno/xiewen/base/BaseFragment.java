/*
 * Base for paged list fragments: the root view is built once and cached, and a refresh layout
 * drives paging. A subclass returns its root from onCreateViews and sets materialRefreshLayout and
 * getdata before onStart. Refresh resets startIndex and load-more advances it, and both then call
 * getData. The fetched page is passed to changeData, which merges it into the list and decides
 * whether more pages remain. Popup and progress-dialog helpers are also provided.
 */
package com.welleno.xiewen.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.ui.adapter.mine.AdapterData;
import com.welleno.xiewen.views.WheelPicker;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Offset for the next fetch: 0 after a refresh, and pageSize - 1 more after each load-more.
     */
    public int startIndex = 0;

    /**
     * changeData treats a page of this size as full and keeps all but its last row, so a full page
     * adds 10 new rows.
     */
    public int pageSize = 11;

    /**
     * Set false by changeData after a short or empty page; load-more then only ends its spinner.
     */
    public boolean isRequestData = true;
    /**
     * Both refresh callbacks call this without a null check, so it must be set first.
     */
    public BaseFragment.GetDataInterFace getdata;

    public interface GetDataInterFace {
        void getData();
    }
    /**
     * Must be set before onStart so xxcbind can attach the listener; if it is null, changeData
     * skips ending the animations.
     */
    public MaterialRefreshLayout materialRefreshLayout;


    protected View main_view;

    protected UserInfo loginuser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginuser = MyApplication.getInstance().readLoginUser();
    }

    /**
     * Reuses main_view when present; if onCreateViews throws, the error is logged and null is
     * returned, so the next call tries again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (main_view == null) {
                main_view = onCreateViews(inflater, container);
            }
        } catch (Exception e) {
            Log.e("huang","e21="+e.getMessage());
        }
        return main_view;
    }

    @Override
    public void onStart() {
        super.onStart();
        xxcbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root so the next onCreateView can return it without it still having
        // a parent.
        if (main_view != null) {
            ((ViewGroup) main_view.getParent()).removeView(main_view);
        }
    }

    protected abstract View onCreateViews(LayoutInflater inflater, ViewGroup container);
    //获取屏幕的宽度
    public int getVmWidth(){
        // Needs an attached fragment, because getActivity() supplies the window manager; the same
        // holds for getVmHeight.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int windowWidth = metric.widthPixels;  // 窗口的宽度
        return windowWidth;
    }
    //获取屏幕的高度
    public int getVmHeight(){
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int windowHeight = metric.heightPixels;  // 窗口的高度
        return windowHeight;
    }

    public void setGetdata(GetDataInterFace getdata) {
        this.getdata = getdata;
    }

    /**
     * Merges a fetched page into beans. At offset 0 the list is cleared first. A page shorter than
     * pageSize is appended and ends paging. A full page has its last row removed from beans1
     * itself and keeps paging on. A null or empty page ends paging. Example: 11 rows at offset 0
     * keep 10; then 4 rows at offset 10 give 14 and stop.
     */
    public <T, B extends RecyclerView.Adapter & AdapterData> void changeData(List<T> beans, List<T> beans1, B adapter) {
        if (startIndex == 0) {
            beans.clear();
        }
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
        adapter.notifyDataSetChanged();
        if (materialRefreshLayout != null) {
            Log.i("test", "结束刷新");
            materialRefreshLayout.finishRefreshLoadMore();
            materialRefreshLayout.finishRefresh();
        }
    }
    /**
     * Runs on every onStart and does nothing unless materialRefreshLayout is already set.
     */
    void xxcbind() {
        if (materialRefreshLayout != null) {
            materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    Log.i("test", "刷新");
                    startIndex = 0;
                    getdata.getData();
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    Log.i("test", "是否加载更多");
                    if (isRequestData) {
                        Log.i("test", "加载更多执行");
                        // Steps by pageSize - 1 to match the rows changeData keeps from a full
                        // page, so the offsets go 0, 10, 20.
                        startIndex = startIndex + pageSize - 1;
                        getdata.getData();
                    } else {
                        // When no pages remain, the spinner still closes after one second, posted
                        // on the calling thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 结束上拉刷新...
                                BaseFragment.this.materialRefreshLayout.finishRefreshLoadMore();
                            }
                        }, 1000);
                    }
                }


            });
        }
    }


    /**
     * 设置时间弹窗吗pop显示对应dialog
     */
    private PopupWindow mPopupWindow;
    /**
     * Builds and shows a new bottom popup on each call, with the given strings in the wheel
     * picker; mPopupWindow points at the latest popup, and both buttons dismiss it.
     */
    public void initPopUpWindow(final List<String> userTypeNameList) {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.subscription_pop, null);
        TextView cancel = (TextView) convertView.findViewById(R.id.wheelpicker_tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        WheelPicker datePicker = (WheelPicker) convertView.findViewById(R.id.wheelpicker_picker);
        datePicker.setData(userTypeNameList);
        TextView confirm = (TextView) convertView.findViewById(R.id.wheelpicker_tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Shown at the bottom, anchored on the activity's window decor view.
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    /**
     * The dialog is created once and reused; each call sets the message and shows it, cancelable
     * by back but not by touches outside it.
     */
    @SuppressLint("ResourceType")
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    /**
     * Returns true only if a dialog existed and was showing when called.
     */
    public Boolean dismissProgressDialog() {
        Boolean b = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            b = true;
        }
        return b;
    }
    private ProgressDialog progressDialog;

}
