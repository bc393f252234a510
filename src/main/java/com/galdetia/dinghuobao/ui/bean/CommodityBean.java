package com.galdetia.dinghuobao.ui.bean;

import com.galdetia.dinghuobao.ui.bean.type.TypeCommdityBean;

/**
 * description 搜索结果商品. Same fields as TypeCommdityBean (int id, String wholeSale and
 * commodityExitCount, int saleCount used as the entered quantity), so it reuses that class.
 */
public class CommodityBean extends TypeCommdityBean {

    /**
     * fastjson needs this no-argument constructor to create result items.
     */
    public CommodityBean() {
    }
}
