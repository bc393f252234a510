package com.galdetia.dinghuobao.ui.bean.CommdityClassBean;

/**
 * description 筛选页的品牌, from CommdityClassBaseBean.brandList.
 */
public class BrandClassBean {
    /**
     * A String, since the search filter joins the selected ids into one text.
     */
    private String brandId ;
    /**
     * Shown in the filter list; like brandId it is filled only when the JSON key matches this
     * name.
     */
    private String brandName ;

    /**
     * fastjson needs this no-argument constructor.
     */
    public BrandClassBean() {
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
