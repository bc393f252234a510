package com.galdetia.dinghuobao.ui.bean.home;

/**
 * description 首页新品到货, one grid cell.
 */
public class HomeNewCommdityBean {
    /**
     * id and wholeSale are Strings, as they go straight into the detail page's bundle.
     */
    private String id ;
    private String commodityName ;
    private String commodityImgUrl ;
    private String wholeSale ;// 批购倍数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityImgUrl() {
        return commodityImgUrl;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        this.commodityImgUrl = commodityImgUrl;
    }

    public String getWholeSale() {
        return wholeSale;
    }

    public void setWholeSale(String wholeSale) {
        this.wholeSale = wholeSale;
    }
}
