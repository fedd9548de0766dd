/*
 * Read-only holder for one home carousel item: three strings with getters and no setters. toString
 * prints each field, and null shows as "null".
 */
package com.solrafen.eden_app.bean;

/**
 * description: 首页轮播图
 */

public class BannerBean {

    private String bannerUri;
    private String bannerLink;
    private String title;

    public String getBannerUri() {
        return bannerUri;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "bannerUri='" + bannerUri + '\'' +
                ", bannerLink='" + bannerLink + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
