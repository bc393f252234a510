/*
 * Groups three strings, ccommodity, commodityLoseList and commodityList, as unparsed text behind
 * plain accessors; any conversion into CartCommodityBean or CartCommodityLoseBean objects happens
 * outside this class.
 */
package com.galdetia.dinghuobao.ui.bean.cart;

public class CartBaseBean {
    private String ccommodity;
    private String commodityLoseList;
    private String commodityList;

    public CartBaseBean() {
    }

    public String getCcommodity() {
        return ccommodity;
    }

    public void setCcommodity(String ccommodity) {
        this.ccommodity = ccommodity;
    }

    public String getCommodityLoseList() {
        return commodityLoseList;
    }

    public void setCommodityLoseList(String commodityLoseList) {
        this.commodityLoseList = commodityLoseList;
    }

    public String getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(String commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * Every field is quoted, so unset ones print as 'null', for example commodityList='null'.
     */
    @Override
    public String toString() {
        return "CartBaseBean{" +
                "ccommodity='" + ccommodity + '\'' +
                ", commodityLoseList='" + commodityLoseList + '\'' +
                ", commodityList='" + commodityList + '\'' +
                '}';
    }
}
