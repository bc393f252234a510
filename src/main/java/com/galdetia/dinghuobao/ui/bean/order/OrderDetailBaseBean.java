package com.galdetia.dinghuobao.ui.bean.order;

/**
 * description 订单详情外层数据: order (-> OrderDetailInfoBean) and commodityList (-> OrderDetailListBean),
 * both raw text for the caller to parse.
 */
public class OrderDetailBaseBean {
    /**
     * Either field is null when its key is absent, so check before the second parse.
     */
    private String order ;
    private String commodityList ;

    /**
     * fastjson needs this no-argument constructor.
     */
    public OrderDetailBaseBean() {
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(String commodityList) {
        this.commodityList = commodityList;
    }
}
