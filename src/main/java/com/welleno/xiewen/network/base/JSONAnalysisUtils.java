/*
 * Turns a server reply, or a failure, into an Android Message and posts it to the caller's
 * Handler. The caller's request code goes into Message.what, so one handler can tell several
 * requests apart. A reply travels as its JSON string under the bundle key "result", and the
 * receiver parses it back. The two jsonUtils overloads build the same message.
 */
package com.welleno.xiewen.network.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JSONAnalysisUtils {

    public static void jsonUtils(JSONObject result, Context context, Handler handler, Integer intent) {
        Log.e("test",intent+"请求传达");
        Bundle bundle = new Bundle();
        bundle.putString("result", result.toString());
        Message message = new Message();
        message.what = intent;  //message.what接收message的标志。
        message.setData(bundle);
        // The message is handled later on the thread that owns the handler, not inside this call.
        handler.sendMessage(message);
    }

    public static void jsonUtils(JSONObject result, Handler handler, Integer intent) {
        Log.e("test",intent+"请求传达");
        Bundle bundle = new Bundle();
        bundle.putString("result", result.toString());
        Message message = new Message();
        message.what = intent;  //message.what接收message的标志。
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * The bundle stays empty, so a receiver that reads "result" gets null and must not parse it as
     * JSON.
     */
    public static void errorJsonUtils(Handler handler, Integer intent) {
        Bundle bundle = new Bundle();
        Message message = new Message();
        message.what = intent;  //message.what接收message的标志。
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Builds {"success":false,"info":...} so receivers can handle a network failure the same way
     * as a failed server reply, by reading success and info.
     */
    public static void jsonUtilsError(Context context, Handler handler, Integer intent) {
        Bundle bundle = new Bundle();
        Map<String, Object> mhashMap = new HashMap<>();
        mhashMap.put("success", false);
        mhashMap.put("info", "错误，请检查网络");
        bundle.putString("result", JSONObject.toJSONString(mhashMap));
        Message message = new Message();
        message.what = intent;  //message.what接收message的标志。
        message.setData(bundle);
        handler.sendMessage(message);
    }

}
