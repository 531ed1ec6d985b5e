/*
 * Registers the app's WeChat app id with the WeChat client each time the broadcast it listens for
 * arrives, creating a fresh API object each time.
 */
package com.welleno.xiewen.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 向微信客户端信任支付appId
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp(WXConstants.APP_ID);
    }
}
