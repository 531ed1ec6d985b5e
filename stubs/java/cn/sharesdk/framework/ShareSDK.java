// Stand-in for ShareSDK's entry class (Mob's vendor SDK, not served): hands out the five share
// targets the app uses and keeps every share made through them, in memory, for a test to read.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShareSDK {
    private static Context appContext;
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final List<Map<String, Object>> shared = new ArrayList<>();

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The platform of that name (one instance each), or null for a name it doesn't know. */
    public static synchronized Platform getPlatform(String name) {
        if (appContext == null) {
            throw new IllegalStateException("ShareSDK.initSDK has not been called");
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    static synchronized void record(String platformName, Map<String, Object> values) {
        Map<String, Object> entry = new LinkedHashMap<>(values);
        entry.put("platform", platformName);
        shared.add(Collections.unmodifiableMap(entry));
    }

    /**
     * Every share made so far, oldest first: the values set on the ShareParams under the keys
     * title, text, imageUrl, url, titleUrl, site, shareType, and the platform's name under
     * "platform". Not part of the app's calls: it is how a test sees what was shared.
     */
    public static synchronized List<Map<String, Object>> getShared() {
        return Collections.unmodifiableList(new ArrayList<>(shared));
    }
}
