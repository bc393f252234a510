/*
 * Carries the three home-page recommendation payloads as plain strings: hot-sale classes, newly
 * arrived commodities and hot-sale commodities. Each value is stored and returned exactly as set.
 * The bean does no parsing or checking, and an unset field reads as null.
 */
package com.galdetia.dinghuobao.ui.bean.home;

/**
 * description 首页推荐数据
 */
public class HomeCommodityBean {
    private  String  hotSaleClassList ;
    private  String  newsArriveCommodityList ;
    private  String  hotSaleCommotidyList ;

    public String getHotSaleClassList() {
        return hotSaleClassList;
    }

    public void setHotSaleClassList(String hotSaleClassList) {
        this.hotSaleClassList = hotSaleClassList;
    }

    public String getNewsArriveCommodityList() {
        return newsArriveCommodityList;
    }

    public void setNewsArriveCommodityList(String newsArriveCommodityList) {
        this.newsArriveCommodityList = newsArriveCommodityList;
    }

    public String getHotSaleCommotidyList() {
        return hotSaleCommotidyList;
    }

    public void setHotSaleCommotidyList(String hotSaleCommotidyList) {
        this.hotSaleCommotidyList = hotSaleCommotidyList;
    }
}
