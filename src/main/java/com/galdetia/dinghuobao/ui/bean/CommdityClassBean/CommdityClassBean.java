package com.galdetia.dinghuobao.ui.bean.CommdityClassBean;

/**
 * description 筛选页的二级分类, from CommdityClassBaseBean.promotionList.
 */
public class CommdityClassBean {
    /**
     * A String, since the search filter joins the selected ids into one text.
     */
    private String classifySecondId ;
    /**
     * Shown in the filter list; it is filled only when the JSON key matches this name.
     */
    private String classifySecondName ;

    /**
     * fastjson needs this no-argument constructor to build each list item.
     */
    public CommdityClassBean() {
    }

    public String getClassifySecondId() {
        return classifySecondId;
    }

    public void setClassifySecondId(String classifySecondId) {
        this.classifySecondId = classifySecondId;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public void setClassifySecondName(String classifySecondName) {
        this.classifySecondName = classifySecondName;
    }
}
