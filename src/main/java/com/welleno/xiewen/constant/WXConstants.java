/*
 * Holds the app id, merchant number and key strings for weixin payment requests.
 */
package com.welleno.xiewen.constant;

public class WXConstants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信开放平台审核通过的应用APPID
    public final static String MCH_ID = "YOUR_MCH_ID"; // 微信支付商户号
    public static final String API_KEY = "YOUR_API_KEY";  // 商户号对应的密钥
}
