/*
 * Describes one hot-category entry: a display name, an image URL, a hot flag, wholesale text and
 * three integer ids (its own id plus first- and second-level classify ids). It is a mutable holder
 * whose getters return exactly what the setters stored, with no validation.
 */
package com.galdetia.dinghuobao.ui.bean.home;

/**
 * descriptio 热门分类  数据类
 */
public class HomeHotBean {
    private String commodityClassifyName;
    /**
     * Integer ids default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int classifyFirstId;
    private int id;
    private String classifyHot;
    private String imgUrl;
    private String wholeSale;
    private int  classifySecondId ;

    public int getClassifySecondId() {
        return classifySecondId;
    }

    public void setClassifySecondId(int classifySecondId) {
        this.classifySecondId = classifySecondId;
    }

    public String getWholeSale() {
        return wholeSale;
    }

    public void setWholeSale(String wholeSale) {
        this.wholeSale = wholeSale;
    }

    public int getClassifyFirstId() {
        return classifyFirstId;
    }

    public void setClassifyFirstId(int classifyFirstId) {
        this.classifyFirstId = classifyFirstId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassifyHot() {
        return classifyHot;
    }

    public void setClassifyHot(String classifyHot) {
        this.classifyHot = classifyHot;
    }

    public String getCommodityClassifyName() {
        return commodityClassifyName;
    }

    public void setCommodityClassifyName(String commodityClassifyName) {
        this.commodityClassifyName = commodityClassifyName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Prints five of the seven fields; wholeSale and classifySecondId do not appear, so logs of
     * this string will not show them.
     */
    @Override
    public String toString() {
        return "HomeHotBean{" +
                "commodityClassifyName='" + commodityClassifyName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", classifyFirstId=" + classifyFirstId +
                ", id=" + id +
                ", classifyHot='" + classifyHot + '\'' +
                '}';
    }
}
