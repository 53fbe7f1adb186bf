/*
 * Holds ad settings: six boolean switches, plus URL and image strings for a banner and an
 * interstitial, read through getters and set through setters.
 */
package com.selbenix.app.bean;

public class AdBean {
    /**
     * All six flags default to false until set, so a switch that was never set reads as false.
     */
    private boolean ad2020,home,banner,type,fliter,search;
    /**
     * These strings stay null until set, and the getters return them as they are, without mapping
     * null to an empty string.
     */
    private String bannerUrl,bannerImg,interstitialUrl,interstitialImg;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getInterstitialImg() {
        return interstitialImg;
    }

    public String getInterstitialUrl() {
        return interstitialUrl;
    }

    public boolean isAd2020() {
        return ad2020;
    }

    public boolean isBanner() {
        return banner;
    }
    public boolean isFliter() {
        return fliter;
    }

    public boolean isHome() {
        return home;
    }
    public boolean isSearch() {
        return search;
    }
    public boolean isType() {
        return type;
    }

    /**
     * Only this setter returns this for chaining; every other setter in this class returns void.
     */
    public AdBean setAd2020(boolean ad2020) {
        this.ad2020 = ad2020;
        return this;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setFliter(boolean fliter) {
        this.fliter = fliter;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public void setInterstitialImg(String interstitialImg) {
        this.interstitialImg = interstitialImg;
    }

    public void setInterstitialUrl(String interstitialUrl) {
        this.interstitialUrl = interstitialUrl;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public void setType(boolean type) {
        this.type= type;
    }



}
