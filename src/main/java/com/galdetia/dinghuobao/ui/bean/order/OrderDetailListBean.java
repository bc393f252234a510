/*
 * Describes one commodity line inside an order detail. It holds the owning order id, the commodity
 * information id and number, name and image path. It also holds prices, stock text, origin,
 * storage style, standard, status, wholesale and promotion text, and a time limit. Each getter
 * returns exactly what its setter stored, with no validation and no derived value. The line's own
 * id is separate from commodityInformationId and from orderId, so three different identifiers sit
 * in one object.
 */
package com.galdetia.dinghuobao.ui.bean.order;

/**
 * description  订单详情数据 ---  list
 */
public class OrderDetailListBean {
    /**
     * commodityInformationId, commodityNo and id are ints that read 0 until set, so a zero id
     * cannot be told from a missing one.
     */
    private int   commodityInformationId ;
    private String commodityImgUrl ;//  图片路径
    private String wholeSale ;
    private String saveStyle ;
    /**
     * orderId is a String, the same type as the id in the order beans, so it can be matched
     * against those ids with equals.
     */
    private  String orderId ;
    private  String  placeOrigin ;
    private  int  commodityNo;
    /**
     * Normal and discount prices are kept side by side, and the bean neither picks one nor
     * computes a difference. For example, 20.0 and 15.0 stay as two values, and the caller works
     * out the 5.0 saving.
     */
    private double commodityPrice ;
    /**
     * Stock count is held as text, so it must be parsed before it can be compared with a quantity.
     */
    private String commodityExitCount ;
    /**
     * limitTime and promotion are plain strings, and no format is enforced here.
     */
    private  String limitTime ;
    private  String commodityStand ;
    private double commodityDiscountPrice ;
    /**
     * commodityStatus is a bare int; this bean defines no named constants or range checks for it.
     */
    private int commodityStatus ;
    private  int id ;
    private  String commodityName ;
    private  String promotion ;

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
     * Prints all sixteen fields in declaration order, quoting string values.
     */
    @Override
    public String toString() {
        return "OrderDetailListBean{" +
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
