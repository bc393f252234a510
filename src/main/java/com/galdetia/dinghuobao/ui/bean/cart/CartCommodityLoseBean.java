/*
 * Has the same nine fields, types and toString layout as CartCommodityBean, without
 * commodityDiscountPrice and commodityExitCount. It does not implement Serializable, so writing it
 * with ObjectOutputStream throws NotSerializableException. With no declared constructor, fields
 * start at 0, 0.0 or null.
 */
package com.galdetia.dinghuobao.ui.bean.cart;

public class CartCommodityLoseBean {

    private int commodityInformationId;
    /**
     * wholeSale is text here, as in CartCommodityBean, and not the int used in
     * CommodityDetailBean.
     */
    private String wholeSale;
    private int commodityNo;
    private double commodityPrice;
    private String commodityImgUrl;
    private String commodityStand;
    /**
     * commodityStatus defaults to 0, and no value is checked or mapped to a meaning.
     */
    private int commodityStatus;
    private int id;
    private String commodityName;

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
     * Fields print in declaration order with strings quoted, so an instance with only commodityNo
     * set to 2 reads CartCommodityLoseBean{commodityInformationId=0, wholeSale='null',
     * commodityNo=2, and so on.
     */
    @Override
    public String toString() {
        return "CartCommodityLoseBean{" +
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
