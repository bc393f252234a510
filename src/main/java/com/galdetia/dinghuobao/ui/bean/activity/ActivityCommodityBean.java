/*
 * Carries one commodity record as sixteen mutable fields reached through paired getters and
 * setters, with no validation, conversion or derived values. No constructor is declared, so Java
 * supplies the no-argument one, and ints start at 0, doubles at 0.0 and strings at null until a
 * setter runs. Its field names and types match CommodityDetailBean one for one, but neither class
 * extends the other, so moving data between them means copying field by field.
 */
package com.galdetia.dinghuobao.ui.bean.activity;

public class ActivityCommodityBean {
    private int id;
    /**
     * classifyFirstId, classifySecondId and brandId are plain ints, so an unset value and a stored
     * 0 look the same to callers.
     */
    private int classifyFirstId;
    private int classifySecondId;
    private int brandId;
    private String commodityName;
    private String commodityImgUrl;
    /**
     * commodityPrice and commodityDiscountPrice are independent doubles; nothing here requires the
     * discount price to be at or below the price, or either to be positive.
     */
    private double commodityPrice;
    private double commodityDiscountPrice;
    private String commodityStand;
    private String placeOrigin;
    /**
     * limitTime and saveStyle are free text, so no date format, range or allowed value is checked
     * when they are set.
     */
    private String limitTime;
    private String saveStyle;
    /**
     * commodityStatus, wholeSale and commodityExitCount are ints that default to 0; the class
     * gives no meaning to particular values and accepts negatives unchanged.
     */
    private int commodityStatus;
    private int wholeSale;
    private int commodityExitCount;
    /**
     * promotion stays raw text and is null until set; any parsing of its contents happens outside
     * this class.
     */
    private String promotion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassifyFirstId() {
        return classifyFirstId;
    }

    public void setClassifyFirstId(int classifyFirstId) {
        this.classifyFirstId = classifyFirstId;
    }

    public int getClassifySecondId() {
        return classifySecondId;
    }

    public void setClassifySecondId(int classifySecondId) {
        this.classifySecondId = classifySecondId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    public double getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public double getCommodityDiscountPrice() {
        return commodityDiscountPrice;
    }

    public void setCommodityDiscountPrice(double commodityDiscountPrice) {
        this.commodityDiscountPrice = commodityDiscountPrice;
    }

    public String getCommodityStand() {
        return commodityStand;
    }

    public void setCommodityStand(String commodityStand) {
        this.commodityStand = commodityStand;
    }

    public String getPlaceOrigin() {
        return placeOrigin;
    }

    public void setPlaceOrigin(String placeOrigin) {
        this.placeOrigin = placeOrigin;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getSaveStyle() {
        return saveStyle;
    }

    public void setSaveStyle(String saveStyle) {
        this.saveStyle = saveStyle;
    }

    public int getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(int commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public int getWholeSale() {
        return wholeSale;
    }

    public void setWholeSale(int wholeSale) {
        this.wholeSale = wholeSale;
    }

    public int getCommodityExitCount() {
        return commodityExitCount;
    }

    public void setCommodityExitCount(int commodityExitCount) {
        this.commodityExitCount = commodityExitCount;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * Lists all sixteen fields in declaration order, quoting strings but not numbers, so after
     * only setId(7) the text begins ActivityCommodityBean{id=7, classifyFirstId=0, and later shows
     * commodityName='null' and commodityPrice=0.0.
     */
    @Override
    public String toString() {
        return "ActivityCommodityBean{" +
                "id=" + id +
                ", classifyFirstId=" + classifyFirstId +
                ", classifySecondId=" + classifySecondId +
                ", brandId=" + brandId +
                ", commodityName='" + commodityName + '\'' +
                ", commodityImgUrl='" + commodityImgUrl + '\'' +
                ", commodityPrice=" + commodityPrice +
                ", commodityDiscountPrice=" + commodityDiscountPrice +
                ", commodityStand='" + commodityStand + '\'' +
                ", placeOrigin='" + placeOrigin + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", saveStyle='" + saveStyle + '\'' +
                ", commodityStatus=" + commodityStatus +
                ", wholeSale=" + wholeSale +
                ", commodityExitCount=" + commodityExitCount +
                ", promotion='" + promotion + '\'' +
                '}';
    }
}
