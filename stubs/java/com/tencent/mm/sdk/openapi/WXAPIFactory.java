// Stand-in for the old WeChat SDK's WXAPIFactory (libammsdk, not served): hands out an IWXAPI
// that only keeps the app id it is registered with; no payment goes anywhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /** appId may be null and given later through registerApp. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalApi(appId);
    }

    private static final class LocalApi implements IWXAPI {
        private String appId;

        LocalApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            if (this.appId != null && !this.appId.equals(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        /** No WeChat client is on this device, so no request can be sent and nothing is paid. */
        @Override
        public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
            return false;
        }
    }
}
