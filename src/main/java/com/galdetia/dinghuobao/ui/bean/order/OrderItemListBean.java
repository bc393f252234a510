/*
 * Carries the fields of one order line as a mutable holder. Each private field is read and written
 * only through its own getter and setter, with no checks or conversion, and toString prints every
 * field. Unset fields keep Java defaults, so ints read 0, doubles 0.0 and strings null.
 */
package com.galdetia.dinghuobao.ui.bean.order;

public class OrderItemListBean {

    /**
     * Kept apart from id; no setter here updates one from the other, so the caller has to fill
     * both.
     */
    private int commodityInformationId;
    private String commodityImgUrl;
    private String wholeSale;
    private String saveStyle;
    private String orderId;
    private String placeOrigin;
    /**
     * Held as an int, while commodityExitCount below is a String; combining the two needs an
     * explicit parse, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private int commodityNo;
    /**
     * Both prices are binary doubles, so a value such as 0.1 is not stored exactly. Sums over
     * several lines can drift in the last digits, which matters when totals are shown or compared.
     */
    private double commodityPrice;
    private String commodityExitCount;
    /**
     * Kept as raw text; nothing here parses it, so its format is whatever the caller supplied.
     */
    private String limitTime;
    private String commodityStand;
    private double commodityDiscountPrice;
    /**
     * A plain int; nothing here limits it to any set of values.
     */
    private int commodityStatus;
    private int id;
    private String commodityName;
    private String promotion;

    public int getCommodityInformationId() {
        return commodityInformationId;
    }

    public void setCommodityInformationId(int commodityInformationId) {
        this.commodityInformationId = commodityInformationId;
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

    public String getSaveStyle() {
        return saveStyle;
    }

    public void setSaveStyle(String saveStyle) {
        this.saveStyle = saveStyle;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlaceOrigin() {
        return placeOrigin;
    }

    public void setPlaceOrigin(String placeOrigin) {
        this.placeOrigin = placeOrigin;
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

    public String getCommodityExitCount() {
        return commodityExitCount;
    }

    public void setCommodityExitCount(String commodityExitCount) {
        this.commodityExitCount = commodityExitCount;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getCommodityStand() {
        return commodityStand;
    }

    public void setCommodityStand(String commodityStand) {
        this.commodityStand = commodityStand;
    }

    public double getCommodityDiscountPrice() {
        return commodityDiscountPrice;
    }

    public void setCommodityDiscountPrice(double commodityDiscountPrice) {
        this.commodityDiscountPrice = commodityDiscountPrice;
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

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * Builds one line from all sixteen fields in declaration order. String fields are wrapped in
     * single quotes, so a null prints as 'null' and an empty value as ''. Numbers print bare, for
     * example commodityPrice=12.5.
     */
    @Override
    public String toString() {
        return "OrderItemListBean{" +
                "commodityInformationId=" + commodityInformationId +
                ", commodityImgUrl='" + commodityImgUrl + '\'' +
                ", wholeSale='" + wholeSale + '\'' +
                ", saveStyle='" + saveStyle + '\'' +
                ", orderId='" + orderId + '\'' +
                ", placeOrigin='" + placeOrigin + '\'' +
                ", commodityNo=" + commodityNo +
                ", commodityPrice=" + commodityPrice +
                ", commodityExitCount='" + commodityExitCount + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", commodityStand='" + commodityStand + '\'' +
                ", commodityDiscountPrice=" + commodityDiscountPrice +
                ", commodityStatus=" + commodityStatus +
                ", id=" + id +
                ", commodityName='" + commodityName + '\'' +
                ", promotion='" + promotion + '\'' +
                '}';
    }
}
