/*
 * Holds one second-level classification entry, with plain getters and setters and a toString over
 * all five fields; SecondListBean collects these in a list.
 */
package com.galdetia.dinghuobao.ui.bean.type;

public class SecondClassBean {

    private int id;
    private String imgUrl;
    /**
     * A String rather than a boolean, so any flag test on it compares text and must handle null,
     * its value when unset.
     */
    private String classifyHot;
    private String commodityClassifyName;
    /**
     * Has the same name and int type as the field in TypeCommdityBean, and reads 0 when unset.
     */
    private int classifyFirstId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public int getClassifyFirstId() {
        return classifyFirstId;
    }

    public void setClassifyFirstId(int classifyFirstId) {
        this.classifyFirstId = classifyFirstId;
    }

    @Override
    public String toString() {
        return "SecondClassBean{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", classifyHot='" + classifyHot + '\'' +
                ", commodityClassifyName='" + commodityClassifyName + '\'' +
                ", classifyFirstId=" + classifyFirstId +
                '}';
    }
}
