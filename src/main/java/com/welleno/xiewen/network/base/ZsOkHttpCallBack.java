/*
 * Receives either a parsed JSON reply or the failure of a request.
 */
package com.welleno.xiewen.network.base;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;

public interface ZsOkHttpCallBack {

    public void onSuccess(JSONObject result);

    public void onError(Call call, Exception e, int id);

}
