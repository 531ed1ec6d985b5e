// Stand-in for ShareSDK's SinaWeibo platform (Mob's vendor SDK, not served): the 新浪微博 share target.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
