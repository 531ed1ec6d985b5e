// Stand-in for ShareSDK's WechatMoments platform (Mob's vendor SDK, not served): the 微信朋友圈 share target.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
