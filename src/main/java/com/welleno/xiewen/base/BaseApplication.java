/*
 * Keeps a static reference to the running application, stored in onCreate, and holds one current
 * BaseActivity that is set through setCurrentActivity. onDisconnect forwards to that activity when
 * one is set.
 */
package com.welleno.xiewen.base;

import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    private BaseActivity currentActivity;

    private static BaseApplication instance;

    public BaseApplication() {
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void onDisconnect() {
        networkAvailable = false;
        if(currentActivity != null)
            currentActivity.onDisconnect();
    }

    /**
     * Throws a RuntimeException instead of returning null if onCreate has not yet stored the
     * instance.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            throw new RuntimeException("BaseApplication cannot registered!");
        }
        return instance;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    private boolean networkAvailable;
}
