// Stand-in for the old WeChat SDK's BaseReq (libammsdk, not served): a request to the WeChat client.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
