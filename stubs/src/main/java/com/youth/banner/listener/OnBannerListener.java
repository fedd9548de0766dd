// Stand-in for the banner library's OnBannerListener (not served by Maven Central): reports the clicked slide.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
