/*
 * Carries the basic data of one order: prices, freight, timeout, payment type, user phone, item
 * count, id, status, creation time, address id and the commodity list. It only stores and returns
 * values. No total is computed from orderRealPrice, orderMoney and orderFreight, and the bean does
 * not check that they agree. The commodity list is a single String, and status and payment type
 * are bare ints with no constants defined here.
 */
package com.galdetia.dinghuobao.ui.bean.order;

/**
 * description 订单信息
 */
public class OrderBaseBean {

    private double orderRealPrice ;// 订单实际价格
    private double orderMoney ;// 支付金额 ;
    /**
     * Freight is an int while both prices are doubles, so adding freight to a price widens the
     * result to double.
     */
    private int orderFreight ;// 运费
    private int expirationTime ; // 超时时间
    private String userPhone ;
    /**
     * count is stored independently of commodityList; nothing here derives one from the other.
     */
    private int count ;
    private String id ;// 订单ID
    private int orderStatue ;// 订单状态
    private String createOrderTime ; // 创建订单时间
    private String commodityList ; // 商品数据集合
    /**
     * addressId is a String in this bean but an int in OrderBean, so moving it between the two
     * requires parsing or formatting.
     */
    private String addressId ; // 地址ID



    private  int  paymentType ; //  支付方式

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public double getOrderRealPrice() {
        return orderRealPrice;
    }

    public void setOrderRealPrice(double orderRealPrice) {
        this.orderRealPrice = orderRealPrice;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public int getOrderFreight() {
        return orderFreight;
    }

    public void setOrderFreight(int orderFreight) {
        this.orderFreight = orderFreight;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(int orderStatue) {
        this.orderStatue = orderStatue;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(String commodityList) {
        this.commodityList = commodityList;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Prints eleven of the twelve fields; paymentType is not included.
     */
    @Override
    public String toString() {
        return "OrderBaseBean{" +
                "orderRealPrice=" + orderRealPrice +
                ", orderMoney=" + orderMoney +
                ", orderFreight=" + orderFreight +
                ", expirationTime=" + expirationTime +
                ", userPhone='" + userPhone + '\'' +
                ", count=" + count +
                ", id='" + id + '\'' +
                ", orderStatue=" + orderStatue +
                ", createOrderTime='" + createOrderTime + '\'' +
                ", commodityList='" + commodityList + '\'' +
                ", addressId='" + addressId + '\'' +
                '}';
    }
}
