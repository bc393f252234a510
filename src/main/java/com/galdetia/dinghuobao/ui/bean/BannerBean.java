/*
 * Single-field holder for one banner's image address, read and written only through its getter and
 * setter.
 */
package com.galdetia.dinghuobao.ui.bean;

/**
 * description 首页轮播图, one banner image.
 */
public class BannerBean {
    private String bannerImageUrl ;// 图片地址

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }
}
