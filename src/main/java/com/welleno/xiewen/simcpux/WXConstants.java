/*
 * Holds the WeChat app id, API key and merchant number used for payment.
 */
package com.welleno.xiewen.simcpux;

public class WXConstants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";
    public static final String MCH_ID = "YOUR_MCH_ID";//商户号
}
