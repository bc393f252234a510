/*
 * Holds two strings, brandList and promotionList, as unparsed text behind a no-argument
 * constructor, getters and setters, with no checks or derived values.
 */
package com.galdetia.dinghuobao.ui.bean.CommdityClassBean;

public class CommdityClassBaseBean {
    private String brandList;
    private String promotionList;

    public CommdityClassBaseBean() {
    }

    public String getBrandList() {
        return brandList;
    }

    public void setBrandList(String brandList) {
        this.brandList = brandList;
    }

    public String getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(String promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Each value is wrapped in single quotes, so a field never set prints as brandList='null'
     * rather than being left out.
     */
    @Override
    public String toString() {
        return "CommdityClassBaseBean{" +
                "brandList='" + brandList + '\'' +
                ", promotionList='" + promotionList + '\'' +
                '}';
    }
}
