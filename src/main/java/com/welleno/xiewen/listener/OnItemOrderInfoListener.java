package com.welleno.xiewen.listener;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public interface OnItemOrderInfoListener {
    /**
     * 收积分点击
     *
     * @param groupPosition
     * @param totalScore
     * @param TotalView
     * @param imageViews
     * @param cbmap
     */
    public void onScoreClick(int groupPosition, TextView totalScore, TextView TotalView, ImageView imageViews, HashMap<Integer, Boolean> cbmap);

    /**
     * 选择支付方式
     *
     * @param iType
     * @param tv
     */
    public void onPayStyleClick(int iType, TextView tv);

    /**
     * 选择发票
     *
     * @param iType
     * @param tv
     */
    public void onFapiaoClick(int iType, TextView tv);

    /**
     * 匿名
     *
     * @param iType
     * @param iv
     * @param cbmap
     */
    public void onNimingClick(int iType, ImageView iv, HashMap<Integer, Boolean> cbmap);

    /**
     * 选择产品颜色
     * @param iType
     * @param tv
     */
    public void onProductColorClick(int iType,TextView tv);
}
