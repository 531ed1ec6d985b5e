/*
 * Sends form posts and file uploads through OkHttpUtils and turns each reply into a
 * ZsOkHttpCallBack call. A transport failure goes straight to onError. A body arrives as a string,
 * and parse turns it into a JSONObject. An empty or unparsable body also ends in onError, so for
 * each request the callback gets exactly one call, either onSuccess or onError. The request
 * methods are static and need no instance or context.
 */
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

public class ZsOkHttpUtils {

    /**
     * The field is static, so setContext on any instance changes the value that every instance
     * returns.
     */
    private static Context context;

    /**
     * Each call returns a new object, not a shared one; the only state they share is the static
     * context.
     */
    public static ZsOkHttpUtils myInstant() {
        return new ZsOkHttpUtils();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each map entry becomes one form field, with the key as its name and the value as its value.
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
                // Logs the whole raw reply before parsing.
                Log.e("返回数据", response);
                JSONObject JSresult = parse(response, zsOk, id);
                if (JSresult != null)
                    zsOk.onSuccess(JSresult);
            }
        });
    }


    /**
     * The reply as a JSON object, or null after onError when it is empty or not JSON.
     */
    private static JSONObject parse(String response, ZsOkHttpCallBack callBack, int id) {
        try {
            JSONObject result = JSON.parseObject(response);
            if (result != null)
                return result;
            // Transport failures pass the real Call; parse failures pass null as the call, so
            // onError code must not rely on it.
            callBack.onError(null, new IllegalStateException("empty response"), id);
        } catch (RuntimeException e) {
            callBack.onError(null, e, id);
        }
        return null;
    }

    //上传文件
    public static void upFileLoad(String url, HashMap<String, File> fileHashMap,final ZsOkHttpCallBack zsOkHttpCallBack) {
        PostFormBuilder post = OkHttpUtils.post().url(url);
        for (Map.Entry<String, File> entry : fileHashMap.entrySet()) {
            // Every file goes under the same field name "file", with the File's string form as its
            // filename; the map keys are not sent.
            post.addFile("file", ""+entry.getValue(), entry.getValue());
        }
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                zsOkHttpCallBack.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject JSresult = parse(response, zsOkHttpCallBack, id);
                if (JSresult != null)
                    zsOkHttpCallBack.onSuccess(JSresult);
            }
        });
    }


}
