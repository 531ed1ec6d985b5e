// Stand-in for com.youth.banner's OnBannerListener (not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the page of the image at this position of the list given to setImages. */
    void OnBannerClick(int position);
}
