/*
 * Describes one commodity line in a cart with eleven mutable fields and plain accessors. It
 * implements Serializable, and since every field is a primitive or a String, an instance can be
 * written with Java object serialization. Unlike ActivityCommodityBean and CommodityDetailBean,
 * wholeSale and commodityExitCount are strings here, so code copying between those types must
 * convert them, for example int 3 to "3".
 */
package com.galdetia.dinghuobao.ui.bean.cart;

import java.io.Serializable;

public class CartCommodityBean implements Serializable {

    /**
     * commodityDiscountPrice defaults to 0.0 and nothing ties it to commodityPrice; a setter
     * stores any double as given.
     */
    private double commodityDiscountPrice;
    /**
     * commodityExitCount is kept as a String, so comparing or adding it needs parsing by the
     * caller, and an unset value is null, not 0.
     */
    private String commodityExitCount;
    private int commodityInformationId;
    private String wholeSale;
    /**
     * commodityNo is an int with no bounds check; 0 or a negative number is stored unchanged.
     */
    private int commodityNo;
    private double commodityPrice;
    private String commodityImgUrl;
    private String commodityStand;
    private int commodityStatus;
    private int id;
    private String commodityName;

    public double getCommodityDiscountPrice() {
        return commodityDiscountPrice;
    }

    public void setCommodityDiscountPrice(double commodityDiscountPrice) {
        this.commodityDiscountPrice = commodityDiscountPrice;
    }

    public String getCommodityExitCount() {
        return commodityExitCount;
    }

    public void setCommodityExitCount(String commodityExitCount) {
        this.commodityExitCount = commodityExitCount;
    }

    public int getCommodityInformationId() {
        return commodityInformationId;
    }

    public void setCommodityInformationId(int commodityInformationId) {
        this.commodityInformationId = commodityInformationId;
    }

    public String getWholeSale() {
        return wholeSale;
    }

    public void setWholeSale(String wholeSale) {
        this.wholeSale = wholeSale;
    }

    public int getCommodityNo() {
        return commodityNo;
    }

    public void setCommodityNo(int commodityNo) {
        this.commodityNo = commodityNo;
    }

    public double getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getCommodityImgUrl() {
        return commodityImgUrl;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        this.commodityImgUrl = commodityImgUrl;
    }

    public String getCommodityStand() {
        return commodityStand;
    }

    public void setCommodityStand(String commodityStand) {
        this.commodityStand = commodityStand;
    }

    public int getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(int commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * Prints nine of the eleven fields in the order below, leaving out commodityDiscountPrice and
     * commodityExitCount, so two beans that differ only in those fields print the same text. With
     * only setId(3) called, the output ends in id=3, commodityName='null'}.
     */
    @Override
    public String toString() {
        return "CartCommodityBean{" +
                "commodityInformationId=" + commodityInformationId +
                ", wholeSale='" + wholeSale + '\'' +
                ", commodityNo=" + commodityNo +
                ", commodityPrice=" + commodityPrice +
                ", commodityImgUrl='" + commodityImgUrl + '\'' +
                ", commodityStand='" + commodityStand + '\'' +
                ", commodityStatus=" + commodityStatus +
                ", id=" + id +
                ", commodityName='" + commodityName + '\'' +
                '}';
    }
}
