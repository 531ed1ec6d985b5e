// Stand-in for the old WeChat SDK's WXAPIFactory (libammsdk, not served): hands out an IWXAPI
// that takes any non-empty app id and keeps none; no payment goes anywhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /** appId may be null and given later through registerApp. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalApi();
    }

    private static final class LocalApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return appId != null && !appId.isEmpty();
        }

        /** No WeChat client is on this device, so no request can be sent and nothing is paid. */
        @Override
        public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
            return false;
        }
    }
}
