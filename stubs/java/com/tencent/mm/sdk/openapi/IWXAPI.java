// Stand-in for the old WeChat SDK's IWXAPI (libammsdk, not served). There is no WeChat client
// or pay service behind it: nothing is ever paid through it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Registers the app id with WeChat; true when the id was taken. */
    boolean registerApp(String appId);

    /** Hands the request to the WeChat client; false when it could not be sent. */
    boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req);
}
