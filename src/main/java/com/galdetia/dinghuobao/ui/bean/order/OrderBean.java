/*
 * Represents one order as it appears in the order list: id, address id, status, creation and
 * payment times, totals, coupon, freight, user phone, payment type and the commodities. Values are
 * stored and returned unchanged, with no validation or derived fields. Several types differ from
 * OrderBaseBean: here addressId is an int and paymentType a String. payMoney is also a String,
 * alongside the double orderMoney and orderRealPrice, so code moving data between the beans has to
 * convert these.
 */
package com.galdetia.dinghuobao.ui.bean.order;

/**
 * descriptio 订单数据  列表接口数据类
 */
public class OrderBean {

    private  String id ;//  订单id
    /**
     * As an int, an address id that is never set reads as 0.
     */
    private int addressId ; // 地址Id
    private int orderStatue ;// 订单状态
    private String createOrderTime ; // 订单创建时间
    private double orderMoney ;//  订单总额
    private double orderRealPrice ; // 订单实际价格
    /**
     * The coupon is a single String; the bean does not apply it to any amount.
     */
    private String orderCoupon ;// 优惠券
    private int orderFreight ;//  订单运费
    private String userPhone ;// 用户手机
    private String payTime ;// 支付时间
    /**
     * Held as text, so a value such as "12.50" must be parsed before any arithmetic with
     * orderMoney or orderRealPrice.
     */
    private String payMoney ;// 支付金额
    private String paymentType ;//  支付方式
    /**
     * Commodities are kept as one String, and this bean does not split it into items.
     */
    private String commodityInformationList ; // 商品

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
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

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getOrderRealPrice() {
        return orderRealPrice;
    }

    public void setOrderRealPrice(double orderRealPrice) {
        this.orderRealPrice = orderRealPrice;
    }

    public String getOrderCoupon() {
        return orderCoupon;
    }

    public void setOrderCoupon(String orderCoupon) {
        this.orderCoupon = orderCoupon;
    }

    public int getOrderFreight() {
        return orderFreight;
    }

    public void setOrderFreight(int orderFreight) {
        this.orderFreight = orderFreight;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCommodityInformationList() {
        return commodityInformationList;
    }

    public void setCommodityInformationList(String commodityInformationList) {
        this.commodityInformationList = commodityInformationList;
    }

    /**
     * Prints all thirteen fields in declaration order, quoting string values.
     */
    @Override
    public String toString() {
        return "OrderBean{" +
                "id='" + id + '\'' +
                ", addressId=" + addressId +
                ", orderStatue=" + orderStatue +
                ", createOrderTime='" + createOrderTime + '\'' +
                ", orderMoney=" + orderMoney +
                ", orderRealPrice=" + orderRealPrice +
                ", orderCoupon='" + orderCoupon + '\'' +
                ", orderFreight=" + orderFreight +
                ", userPhone='" + userPhone + '\'' +
                ", payTime='" + payTime + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", commodityInformationList='" + commodityInformationList + '\'' +
                '}';
    }
}
