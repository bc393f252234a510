package com.galdetia.dinghuobao.ui.bean.commdity;

/**
 * description 商品详情外层数据; commodity is raw text that the caller parses into CommodityDetailBean.
 */
public class CommodityDetailBaseBean {
    /**
     * Null when the response has no commodity key; check it before parsing again.
     */
    private String commodity ;

    public CommodityDetailBaseBean() {
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }
}
