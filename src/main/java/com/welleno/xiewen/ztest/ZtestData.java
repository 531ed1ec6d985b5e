/*
 * Holds one eagerly created shared instance, returned by getInstance, plus a static address list
 * shared by every caller.
 */
package com.welleno.xiewen.ztest;

import com.welleno.xiewen.bean.AddressInfo;

import java.util.List;

/**
 * 单例--为了避免多个对象的创建
 * */
public class ZtestData {
    public static final ZtestData testDate = new ZtestData();
    public static List<AddressInfo> addressInfoList;
    /**
     * 私有化
     * 同时保证上面是单例
     */
    private ZtestData(){

    }

    public static ZtestData getInstance(){

        return testDate;
    }

    public void set(int position) {



    }
}
