package com.welleno.xiewen.network.base;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * context is static, so calling setContext on any instance from myInstant replaces the value every
 * instance sees.
 */
public class ZsOkHttpUtils {

    private static Context context;

    public static ZsOkHttpUtils myInstant() {
        ZsOkHttpUtils zsOkHttpUtils = new ZsOkHttpUtils();
        return zsOkHttpUtils;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each map entry becomes one form field, and an empty map posts an empty form. The reply text
     * is parsed with fastjson before it reaches onSuccess.
     */
    public static void doPost(String url, HashMap<String, String> hashMap, final ZsOkHttpCallBack zsOk) {
        PostFormBuilder okb = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            okb.addParams(entry.getKey(), entry.getValue());
        }
        okb.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                zsOk.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("返回数据", response);
                JSONObject JSresult;
                try {
                    JSresult = JSON.parseObject(response);
                } catch (RuntimeException e) {
                    zsOk.onError(null, e, id);
                    return;
                }
                if (JSresult == null) {
                    zsOk.onError(null, new IllegalStateException("empty response"), id);
                    return;
                }
                zsOk.onSuccess(JSresult);
            }
        });
    }


    //上传文件
    public static void upFileLoad(String url, HashMap<String, File> fileHashMap,final ZsOkHttpCallBack zsOkHttpCallBack) {
        PostFormBuilder post = OkHttpUtils.post().url(url);
        for (Map.Entry<String, File> entry : fileHashMap.entrySet()) {
            // Every file is sent under the same field name "file", with the file's path string as
            // its filename. The map keys are never sent.
            post.addFile("file", ""+entry.getValue(), entry.getValue());
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                zsOkHttpCallBack.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject JSresult;
                try {
                    JSresult = JSON.parseObject(response);
                } catch (RuntimeException e) {
                    zsOkHttpCallBack.onError(null, e, id);
                    return;
                }
                if (JSresult == null) {
                    zsOkHttpCallBack.onError(null, new IllegalStateException("empty response"), id);
                    return;
                }
                zsOkHttpCallBack.onSuccess(JSresult);
            }
        });
    }


}
