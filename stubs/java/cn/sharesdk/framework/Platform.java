// Stand-in for ShareSDK's Platform (Mob's vendor SDK, not served): a share target that keeps
// what was shared, in memory, and reports the share to its listener as done.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Platform {
    /** Share type of a link card built from title, text, image and url. */
    public static final int SHARE_WEBPAGE = 4;
    /** The action code handed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Records the share (see ShareSDK.getShared) and calls the listener's onComplete with the
     * shared values. There is no client app or network behind it, so a share never fails.
     */
    public void share(ShareParams params) {
        HashMap<String, Object> result = new HashMap<>(params.values);
        ShareSDK.record(name, params.values);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    public static class ShareParams {
        final Map<String, Object> values = new LinkedHashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
