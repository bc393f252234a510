package com.galdetia.dinghuobao.ui.bean.home;

/**
 * description 首页新品到货, one grid cell: the same fields as a hot-sale cell.
 */
public class HomeNewCommdityBean extends HomeHotSaleBean {
}
