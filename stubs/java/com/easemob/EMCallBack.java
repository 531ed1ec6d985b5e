// Plain stand-in for the Easemob chat cloud's SDK (a vendor jar, not served): the result of a call.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
