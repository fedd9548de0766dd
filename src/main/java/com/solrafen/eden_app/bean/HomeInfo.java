/*
 * Groups the home page data: two lists of LoanInfo, one of them the VIP channels, and one list of
 * BannerBean. Setters keep the given list reference without copying, and getters return that same
 * list, so a change through either shows in the other; each list is null until set.
 */
package com.solrafen.eden_app.bean;

import java.util.List;

/**
 * description: 主页信息
 */

public class HomeInfo {

    private List<LoanInfo> vipChannels;
    private List<LoanInfo> channels;
    private List<BannerBean> banners;

    public List<LoanInfo> getVipChannels() {
        return vipChannels;
    }

    public void setVipChannels(List<LoanInfo> vipChannels) {
        this.vipChannels = vipChannels;
    }

    public List<LoanInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<LoanInfo> channels) {
        this.channels = channels;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public String toString() {
        return "HomeInfo{" +
                "vipChannels=" + vipChannels +
                ", channels=" + channels +
                ", banners=" + banners +
                '}';
    }
}
