/*
 * Carries one commodity entry as a mutable holder, with a plain getter and setter per field and a
 * toString over all of them; nothing is validated or converted. Many fields share names and types
 * with OrderItemListBean. This class adds saleCount, brandId and the two classify ids, and has no
 * orderId or promotion field. Unset fields keep Java defaults: 0, 0.0 or null.
 */
package com.galdetia.dinghuobao.ui.bean.type;

public class TypeCommdityBean {

    private String commodityImgUrl;
    private String wholeSale;
    private String saveStyle;
    private String placeOrigin;
    /**
     * An int count, unlike commodityExitCount, which is text. Combining the two needs
     * Integer.parseInt on the string, which throws NumberFormatException on non-numeric text.
     */
    private int saleCount;
    /**
     * Both prices are binary doubles, so a value like 0.1 is not exact and sums can drift in the
     * last digits. Round before showing or comparing totals.
     */
    private double commodityPrice;
    /**
     * Both classify ids are plain ints and read 0 when unset; classifyFirstId has the same name
     * and type as the field in SecondClassBean.
     */
    private int classifyFirstId;
    private String commodityExitCount;
    private String limitTime;
    private String commodityStand;
    private double commodityDiscountPrice;
    /**
     * A plain int; nothing here restricts which values it may take.
     */
    private int commodityStatus;
    /**
     * A String, unlike the int ids beside it, so it is compared with equals rather than == and may
     * be null.
     */
    private String brandId;
    private int classifySecondId;
    private int id;
    private String commodityName;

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

    public String getPlaceOrigin() {
        return placeOrigin;
    }

    public void setPlaceOrigin(String placeOrigin) {
        this.placeOrigin = placeOrigin;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public double getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public int getClassifyFirstId() {
        return classifyFirstId;
    }

    public void setClassifyFirstId(int classifyFirstId) {
        this.classifyFirstId = classifyFirstId;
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

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getClassifySecondId() {
        return classifySecondId;
    }

    public void setClassifySecondId(int classifySecondId) {
        this.classifySecondId = classifySecondId;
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
     * Prints all sixteen fields in declaration order. String values appear inside single quotes,
     * so a missing name shows as 'null'. Numbers appear bare, for example saleCount=3.
     */
    @Override
    public String toString() {
        return "TypeCommdityBean{" +
                "commodityImgUrl='" + commodityImgUrl + '\'' +
                ", wholeSale='" + wholeSale + '\'' +
                ", saveStyle='" + saveStyle + '\'' +
                ", placeOrigin='" + placeOrigin + '\'' +
                ", saleCount=" + saleCount +
                ", commodityPrice=" + commodityPrice +
                ", classifyFirstId=" + classifyFirstId +
                ", commodityExitCount='" + commodityExitCount + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", commodityStand='" + commodityStand + '\'' +
                ", commodityDiscountPrice=" + commodityDiscountPrice +
                ", commodityStatus=" + commodityStatus +
                ", brandId='" + brandId + '\'' +
                ", classifySecondId=" + classifySecondId +
                ", id=" + id +
                ", commodityName='" + commodityName + '\'' +
                '}';
    }
}
