package com.galdetia.dinghuobao.ui.bean.type;

/**
 * description 一级分类; its id is the parent id of SecondClassBean.classifyFirstId.
 */
public class FirstClassBean {
    private int id ;
    private String commodityClassifyName ;// 分类名称

    /**
     * Java's default constructor serves fastjson here, as none is declared.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null when the key is absent.
     */
    public String getCommodityClassifyName() {
        return commodityClassifyName;
    }

    public void setCommodityClassifyName(String commodityClassifyName) {
        this.commodityClassifyName = commodityClassifyName;
    }
}
